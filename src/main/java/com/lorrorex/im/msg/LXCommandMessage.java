/*
 * Builds general command messages carrying a String body. Unlike its siblings, the caller picks
 * the type tag through the Builder instead of the class fixing it.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

public class LXCommandMessage extends LXMessage<String> {
    /**
     * Private, so instances come only from Builder.build(). The type argument is handed to
     * LXMessage unchanged and cannot be altered afterwards.
     */
    private LXCommandMessage(String targetId, LXUserInfo sender, String content, LXConversationType conversationType, @MsgType String type) {
        super(targetId, sender, content, conversationType, type);
    }

    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private String content;
        private LXConversationType conversationType;
        private String type;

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
         * Sets the tag that getType() will later return. If this is never called, the built
         * message has a null type.
         */
        public Builder setType(@MsgType String type) {
            this.type = type;
            return this;
        }

        /**
         * Performs no checks. For example, a Builder given only setContent("x") yields a message
         * whose target, sender, conversation type and type are all null.
         */
        public LXCommandMessage build() {
            return new LXCommandMessage(targetId, sender, content, conversationType, type);
        }
    }
}
