/*
 * BaseData response whose rpbd body carries one CreditRewardPrompt under key creditRewardPrompt;
 * both rpbd and the prompt stay null when absent.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.my.credit.CreditRewardPrompt;

public class LiveCommentResponse extends BaseData {
    @SerializedName("rpbd")
    public Body rpbd;

    public static class Body {
        @SerializedName("creditRewardPrompt")
        public CreditRewardPrompt creditRewardPrompt;
    }
}
