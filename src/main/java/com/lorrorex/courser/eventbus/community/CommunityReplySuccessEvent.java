/*
 * Carries a single answer id; build makes a new instance each call and fills that field.
 */
package com.lorrorex.courser.eventbus.community;

import com.lorrorex.base.event.EventBase;

public class CommunityReplySuccessEvent extends EventBase {
	public String answerId;

	public static CommunityReplySuccessEvent build(String answerId) {
		CommunityReplySuccessEvent event = new CommunityReplySuccessEvent();
		event.answerId = answerId;
		return event;
	}
}
