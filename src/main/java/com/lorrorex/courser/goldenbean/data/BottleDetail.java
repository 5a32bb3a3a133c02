/*
 * Mutable holder for what is shown about one bottle: text fields, a status, its LeaveInfo, a
 * remark, replies and image items. Every field is set and read through plain accessors with no
 * checks, so any field other than status starts as null.
 */
package com.lorrorex.courser.goldenbean.data;

import java.util.List;

import com.lorrorex.courser.goldenbean.view.widget.BeanProgressItem;

public class BottleDetail {
	private String title;
	private String subtitle;
	private String date;
	/**
	 * Starts as a fixed placeholder text, so getStatus returns it until setStatus replaces it.
	 */
	private String status = "敬请期待";
	private LeaveInfo leaveInfo;
	private String remark;
	private List<Reply> replies;
	private List<BeanProgressItem> images;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public LeaveInfo getLeaveInfo() {
		return leaveInfo;
	}

	public void setLeaveInfo(LeaveInfo leaveInfo) {
		this.leaveInfo = leaveInfo;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<Reply> getReplies() {
		return replies;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show here.
	 */
	public void setReplies(List<Reply> replies) {
		this.replies = replies;
	}

	public List<BeanProgressItem> getImages() {
		return images;
	}

	public void setImages(List<BeanProgressItem> images) {
		this.images = images;
	}

}
