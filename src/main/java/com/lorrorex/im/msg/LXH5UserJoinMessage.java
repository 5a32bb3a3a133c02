/*
 * Message announcing that a user has joined a chat room, tagged APP_H5_USER_JOIN, with a String
 * body. Beyond the base fields it carries its own join timestamp, which the Builder sets and which
 * the setter can change after construction.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

/**
 * 加入聊天室消息类型
 *
 */
public class LXH5UserJoinMessage extends LXMessage<String> {
    /**
     * A primitive long, so it reads 0 when the Builder's setUserJoinTime was never called. It is
     * the only field this subclass adds to LXMessage.
     */
    private long userJoinTime;
    /**
     * The base fields go to LXMessage first, as Java requires, and only then is the join time
     * stored.
     */
    private LXH5UserJoinMessage(String targetId, LXUserInfo sender, String content, LXConversationType conversationType, long userJoinTime) {
        super(targetId, sender, content, conversationType, "APP_H5_USER_JOIN");
        this.userJoinTime = userJoinTime;
    }

    public long getUserJoinTime() {
        return userJoinTime;
    }

    /**
     * Lets the join time be replaced after building, unlike the base fields, which only the
     * constructor sets.
     */
    public void setUserJoinTime(long userJoinTime) {
        this.userJoinTime = userJoinTime;
    }

    /**
     * Mirrors the constructor arguments. userJoinTime starts at 0 and the other fields start at
     * null until their setters run.
     */
    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private String content;
        private LXConversationType conversationType;
        private long userJoinTime;

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setSender(LXUserInfo sender) {
            this.sender = sender;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setConversationType(LXConversationType conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        public Builder setUserJoinTime(long userJoinTime) {
            this.userJoinTime = userJoinTime;
            return this;
        }

        /**
         * Copies all five fields. For example, a Builder given only setContent("hi") produces a
         * message with join time 0 and null target, sender and conversation type.
         */
        public LXH5UserJoinMessage build() {
            return new LXH5UserJoinMessage(targetId, sender, content, conversationType, userJoinTime);
        }
    }
}
