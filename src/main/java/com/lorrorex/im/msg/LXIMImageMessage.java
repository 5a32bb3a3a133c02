/*
 * Message carrying an LXIMImage payload, tagged image. Instances come only from the nested Builder
 * because the constructor is private.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXUserInfo;

/**
 *  图片的消息
 *
 */
public class LXIMImageMessage extends LXMessage<LXIMImage> {
    /**
     * Private constructor. The tag is fixed and sent to LXMessage together with the caller's image
     * object.
     */
    private LXIMImageMessage(String targetId, LXUserInfo sender, LXIMImage content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "image");
    }

    /**
     * Setters return this so the four values can be chained. Any value left unset stays null.
     */
    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private LXIMImage content;
        private LXConversationType conversationType;

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setSender(LXUserInfo sender) {
            this.sender = sender;
            return this;
        }

        public Builder setContent(LXIMImage content) {
            this.content = content;
            return this;
        }

        public Builder setConversationType(LXConversationType conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        /**
         * Performs no validation. A missing image simply becomes a null payload.
         */
        public LXIMImageMessage build() {
            return new LXIMImageMessage(targetId, sender, content, conversationType);
        }
    }
}
