/*
 * Message sent when someone leaves a chat room, tagged LeaveChatRoom, with a String body. It is
 * created only through the nested Builder since the constructor is private.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

public class LXQuitChatRoomMessage extends LXMessage<String> {
    /**
     * Fixes the tag and forwards the other arguments unchanged to LXMessage.
     */
    private LXQuitChatRoomMessage(String targetId, LXUserInfo sender, String content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "LeaveChatRoom");
    }

    /**
     * Setters return this for chaining. Any value not set remains null.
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
         * Builds a fresh message from the current fields without checks.
         */
        public LXQuitChatRoomMessage build() {
            return new LXQuitChatRoomMessage(targetId, sender, content, conversationType);
        }
    }
}
