/*
 * Message carrying an LXGift payload, tagged gift, built through the nested Builder. The class is
 * marked @Deprecated, so the compiler warns wherever it is used.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXGift;
import com.lorrorex.im.model.LXUserInfo;

/**
 *  礼物消息类型
 *
 */
@Deprecated
public class LXGiftMessage extends LXMessage<LXGift> {
    /**
     * Private, so the Builder is the only entry point. The fixed tag is handed to LXMessage.
     */
    private LXGiftMessage(String targetId, LXUserInfo sender, LXGift content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "gift");
    }

    /**
     * Chained setters collect the four values. Each unset value remains null when build() runs.
     */
    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private LXGift content;
        private LXConversationType conversationType;

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setSender(LXUserInfo sender) {
            this.sender = sender;
            return this;
        }

        public Builder setContent(LXGift content) {
            this.content = content;
            return this;
        }

        public Builder setConversationType(LXConversationType conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        /**
         * Returns a new message from the current fields without validating them.
         */
        public LXGiftMessage build() {
            return new LXGiftMessage(targetId, sender, content, conversationType);
        }
    }
}
