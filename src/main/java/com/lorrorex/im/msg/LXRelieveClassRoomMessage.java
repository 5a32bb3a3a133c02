/*
 * Wraps a String payload as an LXMessage whose type is always MsgType.TYPE_RELIEVE_CLASSROOM.
 * Other classes create it only through the nested Builder, whose chained setters record values
 * unchecked. build() hands them to the private constructor, and any setter never called leaves
 * null.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

public class LXRelieveClassRoomMessage extends LXMessage<String> {

    private LXRelieveClassRoomMessage(String targetId, LXUserInfo sender, String content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, MsgType.TYPE_RELIEVE_CLASSROOM);
    }

    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private String content;
        private LXConversationType conversationType;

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

        /**
         * build() can be called repeatedly; each call returns a separate message built from
         * whatever the setters last stored.
         */
        public LXRelieveClassRoomMessage build() {
            return new LXRelieveClassRoomMessage(targetId, sender, content, conversationType);
        }

    }
}
