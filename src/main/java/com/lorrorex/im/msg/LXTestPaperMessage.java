/*
 * Carries an LXTestPaper as an LXMessage whose type, unlike the other message classes here, is
 * chosen by the caller. The Builder collects target, sender, content, conversation type and a
 * @MsgType string through chained setters. build() passes them to the public constructor, which
 * can also be called directly.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXTestPaper;
import com.lorrorex.im.model.LXUserInfo;

public class LXTestPaperMessage extends LXMessage<LXTestPaper> {

    public LXTestPaperMessage(String targetId, LXUserInfo sender, LXTestPaper content, LXConversationType conversationType, @MsgType String messageType) {
        super(targetId, sender, content, conversationType, messageType);
    }

    public static class Builder {
        private String targetId;
        @MsgType
        private String type;
        private LXUserInfo sender;
        private LXTestPaper content;
        private LXConversationType conversationType;

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setMessageType(@MsgType String msgType) {
            this.type = msgType;
            return this;
        }

        public Builder setSender(LXUserInfo sender) {
            this.sender = sender;
            return this;
        }

        public Builder setContent(LXTestPaper content) {
            this.content = content;
            return this;
        }

        public Builder setConversationType(LXConversationType conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        public LXTestPaperMessage build() {
            return new LXTestPaperMessage(targetId, sender, content, conversationType, type);
        }

    }
}
