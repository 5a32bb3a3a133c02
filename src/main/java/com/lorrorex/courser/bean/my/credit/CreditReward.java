/*
 * A reward flag, a point count and a prompt title, reused by FinishLessonCreditResponse,
 * CreditTips and VideoProgressResponse.
 */
package com.lorrorex.courser.bean.my.credit;

import com.google.gson.annotations.SerializedName;

public class CreditReward {

    @SerializedName("rewardResult")
    public boolean rewardResult;

    @SerializedName("rewardCreditPoint")
    public int rewardCreditPoint;

    @SerializedName("rewardPromptTitle")
    public String rewardPromptTitle;
}
