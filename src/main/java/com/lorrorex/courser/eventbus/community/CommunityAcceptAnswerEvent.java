/*
 * Pairs an answer id with an accept flag; build creates the event and sets both public fields in
 * one call.
 */
package com.lorrorex.courser.eventbus.community;

import com.lorrorex.base.event.EventBase;

public class CommunityAcceptAnswerEvent extends EventBase {
	public String answerId;
	public boolean isAccept;

	public static CommunityAcceptAnswerEvent build(String answerId, boolean isAccept) {
		CommunityAcceptAnswerEvent event = new CommunityAcceptAnswerEvent();
		event.answerId = answerId;
		event.isAccept = isAccept;
		return event;
	}
}
