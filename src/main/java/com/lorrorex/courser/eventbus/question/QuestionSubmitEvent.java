/*
 * Payload-free event: build returns a fresh instance and sets no key or state.
 */
package com.lorrorex.courser.eventbus.question;

import com.lorrorex.base.event.EventBase;

/**
 * 提交作业
 */

public class QuestionSubmitEvent extends EventBase {

    public static QuestionSubmitEvent build() {
        return new QuestionSubmitEvent();
    }

}
