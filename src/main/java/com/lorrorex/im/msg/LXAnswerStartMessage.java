/*
 * Defines the message that opens a quick-answer round: an LXAnswer payload tagged PROBLEM_START,
 * which can be created directly or through the nested Builder.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXAnswer;
import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

/**
 * 抢答开始消息
 *
 */
public class LXAnswerStartMessage extends LXMessage<LXAnswer> {
    /**
     * Public, so the Builder is optional. The tag passed to LXMessage is fixed here, so every
     * instance reports PROBLEM_START from getType().
     */
    public LXAnswerStartMessage(String targetId, LXUserInfo sender, LXAnswer content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "PROBLEM_START");
    }

    /**
     * Mutable holder for the constructor arguments. The setters return this so calls can be
     * chained, and fields keep their last assigned value between builds.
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
         * No field is validated, so unset ones reach the message as null. Repeated calls produce
         * separate messages that share the same payload reference.
         */
        public LXAnswerStartMessage build() {
            return new LXAnswerStartMessage(targetId, sender, content, conversationType);
        }
    }
}
