/*
 * Message carrying an LXIMProduct payload, tagged product. It is assembled through the nested
 * Builder since the constructor is private.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.model.product.LXIMProduct;

/**
 * 商品消息
 *
 */
public class LXIMProductMessage extends LXMessage<LXIMProduct> {
    /**
     * Only Builder.build() can call this, which ensures each instance carries the product tag.
     */
    private LXIMProductMessage(String targetId, LXUserInfo sender, LXIMProduct content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "product");
    }

    /**
     * Stores each value and returns this for chaining. Fields not set are null at build time.
     */
    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private LXIMProduct content;
        private LXConversationType conversationType;

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setSender(LXUserInfo sender) {
            this.sender = sender;
            return this;
        }

        public Builder setContent(LXIMProduct content) {
            this.content = content;
            return this;
        }

        public Builder setConversationType(LXConversationType conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        /**
         * Builds a new message from the current fields. The same product object is referenced, not
         * copied.
         */
        public LXIMProductMessage build() {
            return new LXIMProductMessage(targetId, sender, content, conversationType);
        }
    }
}
