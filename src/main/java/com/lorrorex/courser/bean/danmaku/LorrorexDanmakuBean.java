/*
 * Plain holder for one danmaku message; content and chat_time are public fields, and the rest go
 * through accessors.
 */
package com.lorrorex.courser.bean.danmaku;

/**
 * 一条弹幕: 内容、发送时间 (秒), 发送人的 id 和角色; added 标记本地加入、还没有从服务端回来的弹幕.
 */
public class LorrorexDanmakuBean {

    public String content;

    /**
     * Whole seconds, so two messages sent in the same second share a value.
     */
    public int chat_time;

    private String role;

    private String userId;

    private boolean added;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
