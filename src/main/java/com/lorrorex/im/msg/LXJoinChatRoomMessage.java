/*
 * Message sent when someone joins a chat room, tagged JoinChatRoom, with a String body. The
 * constructor is private, so the nested Builder is the way to make one.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

public class LXJoinChatRoomMessage extends LXMessage<String> {
    /**
     * Fixes the tag and forwards the rest to LXMessage unchanged.
     */
    private LXJoinChatRoomMessage(String targetId, LXUserInfo sender, String content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "JoinChatRoom");
    }

    /**
     * Chained setters store the four values. Any value left unset reaches the message as null.
     */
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
         * Creates a new message from the current fields without checking them.
         */
        public LXJoinChatRoomMessage build() {
            return new LXJoinChatRoomMessage(targetId, sender, content, conversationType);
        }
    }
}
