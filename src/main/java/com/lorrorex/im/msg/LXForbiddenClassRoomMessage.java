/*
 * Message announcing that a classroom has been muted, tagged FORBIDDEN_CLASSROOM, with a String
 * body. It is built only through the nested Builder because its constructor is private.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserInfo;

/**
 *  课堂禁言
 *
 */
public class LXForbiddenClassRoomMessage extends LXMessage<String> {
    /**
     * Private, so Builder.build() is the only way to create one. The tag is hard-coded and passed
     * straight to LXMessage.
     */
    private LXForbiddenClassRoomMessage(String targetId, LXUserInfo sender, String content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "FORBIDDEN_CLASSROOM");
    }

    /**
     * Holds the target, sender, body and conversation type until build(). Setters return this for
     * chaining, and unset fields remain null.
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
         * No validation is done, so a missing target or sender reaches the message as null. Each
         * call creates a fresh instance.
         */
        public LXForbiddenClassRoomMessage build() {
            return new LXForbiddenClassRoomMessage(targetId, sender, content, conversationType);
        }
    }
}
