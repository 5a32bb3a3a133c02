/*
 * Pairs a question id with an integer count; build returns a new event holding both values as
 * given.
 */
package com.lorrorex.courser.eventbus.community;

import com.lorrorex.base.event.EventBase;

public class CommunityUpdateAnswerNumEvent extends EventBase {
	public String questionId;
	public int num;

	public static CommunityUpdateAnswerNumEvent build(String questionId, int num) {
		CommunityUpdateAnswerNumEvent event = new CommunityUpdateAnswerNumEvent();
		event.questionId = questionId;
		event.num = num;
		return event;
	}
}
