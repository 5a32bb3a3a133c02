/*
 * Message announcing that everyone is muted, tagged FORBIDDEN_ALL, with a free-form String body.
 * The constructor is private, so instances are made only through the nested Builder.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

/**
 *  禁言所有人
 *
 */
public class LXForbiddenAllMessage extends LXMessage<String> {
    /**
     * Reachable only from Builder.build(). The fixed tag means callers cannot send this class
     * under any other type.
     */
    private LXForbiddenAllMessage(String targetId, LXUserInfo sender, String content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "FORBIDDEN_ALL");
    }

    /**
     * The setters store values and return this so they can be chained. Nothing is required, and
     * each unset field stays null.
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
         * Copies the current Builder fields into a new message. Later setter calls do not affect
         * messages already built.
         */
        public LXForbiddenAllMessage build() {
            return new LXForbiddenAllMessage(targetId, sender, content, conversationType);
        }
    }
}
