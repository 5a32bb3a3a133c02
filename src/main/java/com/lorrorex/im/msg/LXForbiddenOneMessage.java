/*
 * Message that mutes a list of specific users, tagged FORBIDDEN_USER. Its payload is a List of
 * LXUserIdName rather than text, and it is created only via the nested Builder.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserIdName;
import com.lorrorex.im.model.LXUserInfo;

import java.util.List;

/**
 *  单独禁言多人
 *
 */
public class LXForbiddenOneMessage extends LXMessage<List<LXUserIdName>> {
    /**
     * Private constructor. The list passed in becomes the payload as the same reference, so later
     * changes to that list show through getContent().
     */
    private LXForbiddenOneMessage(String targetId, LXUserInfo sender, List<LXUserIdName> content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "FORBIDDEN_USER");
    }

    /**
     * Gathers arguments through chained setters. A null or empty list is accepted without
     * complaint.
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
         * Uses the Builder's current list reference, so two messages built from one Builder share
         * the same list object.
         */
        public LXForbiddenOneMessage build() {
            return new LXForbiddenOneMessage(targetId, sender, content, conversationType);
        }
    }
}
