/*
 * Pairs an answer id with a star flag; build returns a new event with both public fields set.
 */
package com.lorrorex.courser.eventbus.community;

import com.lorrorex.base.event.EventBase;

public class CommunityStarAnswerEvent extends EventBase {
	public String answerId;
	public boolean isStar;

	public static CommunityStarAnswerEvent build(String answerId, boolean isStar) {
		CommunityStarAnswerEvent event = new CommunityStarAnswerEvent();
		event.answerId = answerId;
		event.isStar = isStar;
		return event;
	}
}
