/*
 * Signal-only event; build sets neither eventKey nor eventState, so the type alone identifies it.
 */
package com.lorrorex.courser.eventbus.question;

import com.lorrorex.base.event.EventBase;

/**
 * 作业倒计时结束
 */

public class QuestionTimeOutEvent extends EventBase {

    public static QuestionTimeOutEvent build(){
        return new QuestionTimeOutEvent();
    }

}
