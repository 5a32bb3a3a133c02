/*
 * Reply message: a String body plus an LXIMQuoted describing the message being answered, tagged
 * quoted. The quoted part is kept in this subclass rather than in the base payload, and it can be
 * replaced after construction.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXIMQuoted;
import com.lorrorex.im.model.LXUserInfo;

/**
 *  该消息为 ： 引用消息，即回复某人所发的消息
 *
 */
public class LXIMQuotedMessage extends LXMessage<String> {
    /**
     * Kept apart from content, which holds only the reply text. Because the setter exists, this
     * field can change after building.
     */
    private LXIMQuoted quoted;
    /**
     * Parameter order differs from the other constructors: quoted comes before conversationType.
     * The Builder supplies them in this order, so keep the two in step when editing.
     */
    private LXIMQuotedMessage(String targetId, LXUserInfo sender, String content, LXIMQuoted quoted, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "quoted");
        this.quoted = quoted;
    }

    public LXIMQuoted getQuoted() {
        return quoted;
    }

    public void setQuoted(LXIMQuoted quoted) {
        this.quoted = quoted;
    }

    /**
     * Collects five values through chained setters. quoted is optional here and stays null if
     * never set.
     */
    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private String content;
        private LXConversationType conversationType;
        private LXIMQuoted quoted;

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

        public Builder setQuoted(LXIMQuoted quoted) {
            this.quoted = quoted;
            return this;
        }

        /**
         * Arguments are reordered to match the constructor, with quoted placed fourth. No checks
         * are made.
         */
        public LXIMQuotedMessage build() {
            return new LXIMQuotedMessage(targetId, sender, content, quoted, conversationType);
        }
    }
}
