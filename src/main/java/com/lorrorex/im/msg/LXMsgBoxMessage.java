/*
 * Message-box message with a String body, tagged MsgBox. It is built through the nested Builder
 * because the constructor is private.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

/**
 * 消息盒子
 *
 */
public class LXMsgBoxMessage extends LXMessage<String> {

    /**
     * Private, so every instance is made by Builder.build() and carries the MsgBox tag.
     */
    private LXMsgBoxMessage(String targetId, LXUserInfo sender, String content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "MsgBox");
    }

    /**
     * Stores each value and returns this so calls can be chained. Unset values stay null.
     */
    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private String content;
        private LXConversationType conversationType;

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

        /**
         * Copies the current fields into a new message. No validation is made.
         */
        public LXMsgBoxMessage build() {
            return new LXMsgBoxMessage(targetId, sender, content, conversationType);
        }
    }
}
