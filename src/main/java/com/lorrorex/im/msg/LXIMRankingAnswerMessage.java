/*
 * Message publishing the quick-answer leaderboard as a List of LXIMRank, tagged
 * ANSWER_CARD_RANK_LIST. It is built through the nested Builder because the constructor is
 * private.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXIMRank;
import com.lorrorex.im.model.LXUserInfo;

import java.util.List;

/**
 * 抢答 排行榜 消息
 *
 */
public class LXIMRankingAnswerMessage extends LXMessage<List<LXIMRank>> {
    /**
     * Private. The list reference becomes the payload unchanged, so it keeps whatever order the
     * caller gave it.
     */
    private LXIMRankingAnswerMessage(String targetId, LXUserInfo sender, List<LXIMRank> content, LXConversationType conversationType) {
        super(targetId, sender, content, conversationType, "ANSWER_CARD_RANK_LIST");
    }

    /**
     * The setters chain by returning this. An empty or null ranking list is accepted.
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
         * Passes the Builder's current fields through. Messages built from the same Builder share
         * one list object.
         */
        public LXIMRankingAnswerMessage build() {
            return new LXIMRankingAnswerMessage(targetId, sender, content, conversationType);
        }
    }
}
