/*
 * Like message carrying a List of LXUserIdName, tagged praise. The constructor is private, so
 * instances are created through the nested Builder.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserIdName;
import com.lorrorex.im.model.LXUserInfo;

import java.util.List;

/**
 * 点赞消息
 *
 */
public class LXPraiseMessage extends LXMessage<List<LXUserIdName>> {
    /**
     * Private. The list passed in is kept as the same reference, so edits to it after building
     * show through getContent().
     */
    private LXPraiseMessage(String targetId, LXUserInfo sender, List<LXUserIdName> content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "praise");
    }

    /**
     * Chained setters gather the four values. A null or empty list is not rejected.
     */
    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private List<LXUserIdName> content;
        private LXConversationType conversationType;

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setSender(LXUserInfo sender) {
            this.sender = sender;
            return this;
        }

        public Builder setContent(List<LXUserIdName> content) {
            this.content = content;
            return this;
        }

        public Builder setConversationType(LXConversationType conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        /**
         * Returns a new message. Messages built from one Builder share its list object.
         */
        public LXPraiseMessage build() {
            return new LXPraiseMessage(targetId, sender, content, conversationType);
        }
    }
}
