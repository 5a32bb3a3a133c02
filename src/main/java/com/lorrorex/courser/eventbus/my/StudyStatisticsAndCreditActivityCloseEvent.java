/*
 * Plain marker object outside EventBase with no data; build just returns a new instance.
 */
package com.lorrorex.courser.eventbus.my;

public class StudyStatisticsAndCreditActivityCloseEvent {
    public StudyStatisticsAndCreditActivityCloseEvent(){

    }

    public static StudyStatisticsAndCreditActivityCloseEvent build(){
        return new StudyStatisticsAndCreditActivityCloseEvent();
    }

}
