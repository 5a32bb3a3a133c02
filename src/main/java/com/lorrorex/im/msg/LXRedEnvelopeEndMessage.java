/*
 * Message announcing that a red envelope has closed, carrying an LXRedEnvelope payload with the
 * fixed tag CloseRedEvelopes. It is built only through the nested Builder because the constructor
 * is private.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXRedEnvelope;
import com.lorrorex.im.model.LXUserInfo;

/**
 * 结束 红包消息
 *
 */
public class LXRedEnvelopeEndMessage extends LXMessage<LXRedEnvelope> {

    /**
     * The envelope parameter is what becomes the payload returned by getContent(). The tag is
     * passed exactly as spelled, so receivers comparing types must use the same spelling.
     */
    private LXRedEnvelopeEndMessage(String targetId, LXUserInfo sender, LXRedEnvelope envelope, LXConversationType conversationType) {
        super(targetId, sender, envelope, conversationType, "CloseRedEvelopes");
    }

    /**
     * Collects values through chained setters. The envelope is held in content and stays null if
     * never set.
     */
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
         * Passes the Builder's current fields to the constructor, with content supplying the
         * envelope. Nothing is validated.
         */
        public LXRedEnvelopeEndMessage build() {
            return new LXRedEnvelopeEndMessage(targetId, sender, content, conversationType);
        }
    }
}
