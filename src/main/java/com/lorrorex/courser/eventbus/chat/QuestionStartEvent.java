package com.lorrorex.courser.eventbus.chat;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.chat.QuestionStartData;

/**
 * Holds QuestionStartData passed to the constructor and exposes it through a getter; with no
 * setter, the reference never changes after construction.
 */
public class QuestionStartEvent extends EventBase {

	private QuestionStartData questionStartData;


	public QuestionStartEvent(QuestionStartData questionStartData) {
        this.questionStartData = questionStartData;
	}
	public QuestionStartData getQuestionStartData() {
		return questionStartData;
	}

}
