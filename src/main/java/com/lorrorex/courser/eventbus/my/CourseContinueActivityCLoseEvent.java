/*
 * Plain marker object, not an EventBase subclass, so it has no eventKey; build returns a new
 * instance.
 */
package com.lorrorex.courser.eventbus.my;

public class CourseContinueActivityCLoseEvent {
    public CourseContinueActivityCLoseEvent(){

    }
    public static CourseContinueActivityCLoseEvent build(){
        return new CourseContinueActivityCLoseEvent();
    }

}
