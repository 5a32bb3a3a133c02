/*
 * A title and an int creditPoint, each pinned to its JSON key by @SerializedName.
 */
package com.lorrorex.courser.bean.my.credit;

import com.google.gson.annotations.SerializedName;

public class CreditRewardPrompt {

    @SerializedName("title")
    public String title;

    @SerializedName("creditPoint")
    public int creditPoint;
}
