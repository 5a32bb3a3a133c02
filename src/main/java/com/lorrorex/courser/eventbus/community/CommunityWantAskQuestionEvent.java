/*
 * Carries a single question id; build returns a fresh event with only that public field set.
 */
package com.lorrorex.courser.eventbus.community;

import com.lorrorex.base.event.EventBase;

public class CommunityWantAskQuestionEvent extends EventBase {
	public String questionId;

	public static CommunityWantAskQuestionEvent build(String questionId) {
		CommunityWantAskQuestionEvent event = new CommunityWantAskQuestionEvent();
		event.questionId = questionId;
		return event;
	}
}
