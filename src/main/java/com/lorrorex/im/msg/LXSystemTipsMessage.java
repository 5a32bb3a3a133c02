/*
 * Holds a String as an LXMessage of type MsgType.TYPE_SYSTEM_TIPS. Creation goes through the
 * nested Builder: its setters store values unchecked and return the builder for chaining. build()
 * forwards them to the private constructor, with null for anything never set.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

public class LXSystemTipsMessage extends LXMessage<String> {

    /**
     * Because TYPE_SYSTEM_TIPS is fixed here, the builder has no setter for the message type.
     */
    private LXSystemTipsMessage(String targetId, LXUserInfo sender, String content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, MsgType.TYPE_SYSTEM_TIPS);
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

        public LXSystemTipsMessage build() {
            return new LXSystemTipsMessage(targetId, sender, content, conversationType);
        }

    }

}
