/*
 * Message publishing the sign-in leaderboard as a List of LXIMRank, tagged SIGN_RANK_LIST.
 * Instances come only from the nested Builder since the constructor is private.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXIMRank;
import com.lorrorex.im.model.LXUserInfo;

import java.util.List;

/**
 * 签到 排行榜 消息
 *
 */
public class LXIMRankingSignInMessage extends LXMessage<List<LXIMRank>> {
    /**
     * Differs from the quick-answer ranking message only in its fixed tag, which decides how
     * receivers tell the two apart via getType().
     */
    private LXIMRankingSignInMessage(String targetId, LXUserInfo sender, List<LXIMRank> content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "SIGN_RANK_LIST");
    }

    /**
     * Gathers values through chained setters. Unset fields are null and the list is not copied.
     */
    public static class Builder {
        private String targetId;
        private LXUserInfo sender;
        private List<LXIMRank> content;
        private LXConversationType conversationType;

        public Builder setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Builder setSender(LXUserInfo sender) {
            this.sender = sender;
            return this;
        }

        public Builder setContent(List<LXIMRank> content) {
            this.content = content;
            return this;
        }

        public Builder setConversationType(LXConversationType conversationType) {
            this.conversationType = conversationType;
            return this;
        }

        /**
         * Does no validation and returns a new message on each call.
         */
        public LXIMRankingSignInMessage build() {
            return new LXIMRankingSignInMessage(targetId, sender, content, conversationType);
        }
    }
}
