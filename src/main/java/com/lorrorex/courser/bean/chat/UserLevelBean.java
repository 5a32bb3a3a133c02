/*
 * Holds a numeric level, a chat name and a chat background colour through plain getter and setter
 * pairs. level starts at 0 and both strings start as null until they are set.
 */
package com.lorrorex.courser.bean.chat;

public class UserLevelBean {

    private String chatBackgroundColor;
    private String chatName;
    private int level;

    public String getChatBackgroundColor() {
        return chatBackgroundColor;
    }

    public void setChatBackgroundColor(String chatBackgroundColor) {
        this.chatBackgroundColor = chatBackgroundColor;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
