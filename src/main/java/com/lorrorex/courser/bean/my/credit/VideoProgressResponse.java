/*
 * A standalone holder, not a BaseDataV2 subclass, that pairs a token with a CreditReward under the
 * key creditRewardVO.
 */
package com.lorrorex.courser.bean.my.credit;

import com.google.gson.annotations.SerializedName;

public class VideoProgressResponse {

    @SerializedName("token")
    public String token;

    @SerializedName("creditRewardVO")
    public CreditReward creditRewardVO;

}
