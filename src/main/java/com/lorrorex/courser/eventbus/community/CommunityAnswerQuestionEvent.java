/*
 * Carries a single question id, set by build through a fresh instance on every call.
 */
package com.lorrorex.courser.eventbus.community;

import com.lorrorex.base.event.EventBase;

public class CommunityAnswerQuestionEvent extends EventBase {
	public String questionId;

	public static CommunityAnswerQuestionEvent build(String questionId) {
		CommunityAnswerQuestionEvent event = new CommunityAnswerQuestionEvent();
		event.questionId = questionId;
		return event;
	}
}
