package com.lorrorex.courser.eventbus.chat;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.chat.QuestionStopData;

/**
 * Holds QuestionStopData passed to the constructor and exposes it through a getter; no setter
 * exists, so the reference stays fixed once the event is built.
 */
public class QuestionStopEvent extends EventBase {
    private QuestionStopData questionStopData;

    public QuestionStopEvent(QuestionStopData questionStopData) {
        this.questionStopData = questionStopData;
    }

    public QuestionStopData getQuestionStopData() {
        return questionStopData;
    }
}
