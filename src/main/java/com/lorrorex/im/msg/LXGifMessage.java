/*
 * Message carrying an animated sticker as an LXGif payload, tagged gif. The constructor is
 * private, so instances are assembled through the nested Builder.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXGif;
import com.lorrorex.im.model.LXUserInfo;

/**
 *  gif 的消息，即表情
 *
 */
public class LXGifMessage extends LXMessage<LXGif> {
    /**
     * Only Builder.build() calls this. The tag is fixed, so getType() on any instance returns gif.
     */
    private LXGifMessage(String targetId, LXUserInfo sender, LXGif content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "gif");
    }

    /**
     * The setters assign a field and return this for chaining. Nothing is mandatory, and fields
     * never set stay null.
     */
    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private LXGif content;
        private LXConversationType conversationType;

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setSender(LXUserInfo sender) {
            this.sender = sender;
            return this;
        }

        public Builder setContent(LXGif content) {
            this.content = content;
            return this;
        }

        public Builder setConversationType(LXConversationType conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        /**
         * Does no checks. The LXGif reference is passed on as given, and a fresh message is
         * returned on each call.
         */
        public LXGifMessage build() {
            return new LXGifMessage(targetId, sender, content, conversationType);
        }
    }
}
