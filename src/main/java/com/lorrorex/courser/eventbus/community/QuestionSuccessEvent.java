/*
 * Declares no fields of its own; build stores the given key in the inherited eventKey field and
 * returns the event.
 */
package com.lorrorex.courser.eventbus.community;

import com.lorrorex.base.event.EventBase;

public class QuestionSuccessEvent extends EventBase
{

    public static QuestionSuccessEvent build(String eventKey)
    {
        QuestionSuccessEvent makeQuestionEvent = new QuestionSuccessEvent();
        makeQuestionEvent.eventKey = eventKey;
        return makeQuestionEvent;
    }
}
