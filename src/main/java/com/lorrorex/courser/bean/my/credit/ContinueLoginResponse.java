/*
 * Supplies Credit as BaseDataV2's type argument, and each Credit field is pinned to its JSON key
 * by @SerializedName.
 */
package com.lorrorex.courser.bean.my.credit;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

public class ContinueLoginResponse extends BaseDataV2<ContinueLoginResponse.Credit> {

    public static class Credit {
        @SerializedName("title")
        public String title;

        @SerializedName("creditPoint")
        public int creditPoint;

        @SerializedName("continueReportCount")
        public int continueReportCount;

        /**
         * A primitive, so it is false when the key is absent.
         */
        @SerializedName("isShow")
        public boolean isShow;
    }
}
