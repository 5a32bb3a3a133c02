/*
 * Typed response whose payload is MinePageAchievementBean: a double totalStudyHours, an int credit
 * point and level, and a level icon string. Each is bound through Gson's SerializedName to a JSON
 * key of the same name.
 */
package com.lorrorex.courser.bean.my;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

public class MinePageAchievementResult extends BaseDataV2<MinePageAchievementResult.MinePageAchievementBean> {

    public static class MinePageAchievementBean{

        @SerializedName("totalStudyHours")
        public double totalStudyHours;
        @SerializedName("creditPoint")
        public int creditPoint;
        @SerializedName("creditLevel")
        public int creditLevel;
        @SerializedName("creditLevelIcon")
        public String creditLevelIcon;
    }
}
