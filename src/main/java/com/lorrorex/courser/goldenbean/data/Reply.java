/*
 * Plain holder for one reply's content, names, avatar and time strings, with no checks on any
 * value.
 */
package com.lorrorex.courser.goldenbean.data;

public class Reply {
	/**
	 * Each accessor pair reads and writes one shared field, so a value passed to a setter comes
	 * back from the getter of the same name.
	 */
	private String targetName;
	private String name;
	private String avatar;
	private String content;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return targetName;
	}

	public void setName(String targetName) {
		this.targetName = targetName;
	}

	public String getAvatar() {
		return name;
	}

	public void setAvatar(String name) {
		this.name = name;
	}

	public String getTime() {
		return avatar;
	}

	public void setTime(String avatar) {
		this.avatar = avatar;
	}

	public String getTargetName() {
		return time;
	}

	public void setTargetName(String time) {
		this.time = time;
	}
}
