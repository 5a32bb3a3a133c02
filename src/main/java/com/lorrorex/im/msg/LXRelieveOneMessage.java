/*
 * Carries a list of LXUserIdName entries as an LXMessage of type MsgType.TYPE_RELIEVE_ONE. Callers
 * fill the nested Builder through chained setters and then call build(). build() passes the values
 * to the private constructor without validation, and an unset field becomes null.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXUserIdName;
import com.lorrorex.im.model.LXUserInfo;

import java.util.List;

public class LXRelieveOneMessage extends LXMessage<List<LXUserIdName>> {

    private LXRelieveOneMessage(String targetId, LXUserInfo sender, List<LXUserIdName> content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, MsgType.TYPE_RELIEVE_ONE);
    }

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

        /**
         * Stores the caller's list reference, not a copy, so later changes to that list show up in
         * any message built from it.
         */
        public Builder setContent(List<LXUserIdName> content) {
            this.content = content;
            return this;
        }

        public Builder setConversationType(LXConversationType conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        public LXRelieveOneMessage build() {
            return new LXRelieveOneMessage(targetId, sender, content, conversationType);
        }

    }

}
