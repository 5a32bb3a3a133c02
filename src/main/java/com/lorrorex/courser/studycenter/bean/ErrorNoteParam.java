/*
 * Serializable holder for a topic id, its position and a from-live flag; with no constructor of
 * its own, each value stays null, 0 or false until its setter runs.
 */
package com.lorrorex.courser.studycenter.bean;

import java.io.Serializable;

public class ErrorNoteParam implements Serializable {

	private static final long serialVersionUID = 4601499218824751375L;
	private String topicid;
	private long topicPosition;
	private boolean isFromLive;

	public String getTopicid() {
		return topicid;
	}

	public void setTopicid(String topicid) {
		this.topicid = topicid;
	}

	public boolean isFromLive() {
		return isFromLive;
	}

	public void setFromLive(boolean fromLive) {
		isFromLive = fromLive;
	}

	public long getTopicPosition() {
		return topicPosition;
	}

	public void setTopicPosition(long topicPosition) {
		this.topicPosition = topicPosition;
	}
}
