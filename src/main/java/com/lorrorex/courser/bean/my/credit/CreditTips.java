/*
 * Pairs a responder id with a nested CreditReward; MassMicResponse uses it as BaseDataV2's type
 * argument.
 */
package com.lorrorex.courser.bean.my.credit;

import com.google.gson.annotations.SerializedName;

public class CreditTips {

    @SerializedName("userResponderId")
    public String userResponderId;

    @SerializedName("creditReward")
    public CreditReward creditReward;
}
