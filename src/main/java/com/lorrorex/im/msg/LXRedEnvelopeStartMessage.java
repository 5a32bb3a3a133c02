/*
 * Packages an LXRedEnvelope as an LXMessage whose type is fixed to MsgType.TYPE_RED_ENVELOPE. The
 * constructor is private, so other classes create one through the nested Builder: call its setters
 * in any order, then call build(). Nothing is validated, so any field that is never set reaches
 * the LXMessage constructor as null.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXRedEnvelope;
import com.lorrorex.im.model.LXUserInfo;

public class LXRedEnvelopeStartMessage extends LXMessage<LXRedEnvelope> {

    private LXRedEnvelopeStartMessage(String targetId, LXUserInfo sender, LXRedEnvelope content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, MsgType.TYPE_RED_ENVELOPE);
    }

    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private LXRedEnvelope content;
        private LXConversationType conversationType;

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setSender(LXUserInfo sender) {
            this.sender = sender;
            return this;
        }

        public Builder setContent(LXRedEnvelope content) {
            this.content = content;
            return this;
        }

        public Builder setConversationType(LXConversationType conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        /**
         * Each call makes a new message from the current field values. The builder keeps those
         * values, so reusing it yields messages that share the same content object.
         */
        public LXRedEnvelopeStartMessage build() {
            return new LXRedEnvelopeStartMessage(targetId, sender, content, conversationType);
        }

    }

}
