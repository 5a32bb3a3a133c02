/*
 * Defines the message that closes a quick-answer round: an LXAnswer payload sent with the fixed
 * type tag PROBLEM_END, and assembled either directly or through the nested Builder.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXAnswer;
import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

/**
 * 抢答结束消息
 *
 */
public class LXAnswerEndMessage extends LXMessage<LXAnswer> {
    /**
     * Public, unlike most sibling constructors, so callers may skip the Builder. The type tag is
     * still fixed and cannot be chosen.
     */
    public LXAnswerEndMessage(String targetId, LXUserInfo sender, LXAnswer content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "PROBLEM_END");
    }

    /**
     * Collects the four constructor arguments one setter at a time. Each setter returns this, so
     * the calls can be chained before build().
     */
    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private LXAnswer content;
        private LXConversationType conversationType;

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setSender(LXUserInfo sender) {
            this.sender = sender;
            return this;
        }

        public Builder setContent(LXAnswer content) {
            this.content = content;
            return this;
        }

        public Builder setConversationType(LXConversationType conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        /**
         * Passes on whatever was set. Any setter not called leaves its field null, and nothing is
         * checked, so a reused Builder yields a new message on each call.
         */
        public LXAnswerEndMessage build() {
            return new LXAnswerEndMessage(targetId, sender, content, conversationType);
        }
    }
}
