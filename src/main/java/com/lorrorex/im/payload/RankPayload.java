/*
 * Ranking payload: data is a string, and the "extra" object wraps a "rankList" array. Reading
 * ranks takes two steps, getExtra().getRanks(), and either step returns null when its key is
 * missing.
 */
package com.lorrorex.im.payload;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.im.model.LXIMRank;

import java.util.List;

/**
 * 排行榜 payload
 */
public class RankPayload extends BasePayload<String> {

    @SerializedName("extra")
    private RankList extra;

    public RankList getExtra() {
        return extra;
    }

    public void setExtra(RankList extra) {
        this.extra = extra;
    }

    /**
     * Exists only to match the nesting of the JSON, so that rankList sits inside extra.
     */
    public static class RankList {
        @SerializedName("rankList")
        private List<LXIMRank> ranks;

        public List<LXIMRank> getRanks() {
            return ranks;
        }

        public void setRanks(List<LXIMRank> ranks) {
            this.ranks = ranks;
        }
    }
}
