/*
 * Wraps a String payload as an LXMessage of type MsgType.TYPE_RELIEVE_ALL. The private constructor
 * leaves the nested Builder as the way for other classes to create one. Its setters store values
 * without checks and can be chained in any order before build(), and any unset field arrives in
 * LXMessage as null.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

public class LXRelieveALLMessage extends LXMessage<String> {

    /**
     * The message type is supplied here rather than by the caller, so this class can only produce
     * TYPE_RELIEVE_ALL messages.
     */
    private LXRelieveALLMessage(String targetId, LXUserInfo sender, String content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, MsgType.TYPE_RELIEVE_ALL);
    }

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

        public LXRelieveALLMessage build() {
            return new LXRelieveALLMessage(targetId, sender, content, conversationType);
        }

    }
}
