/*
 * Supplies Credit as BaseDataV2's type argument, a tree of static nested classes mapped through
 * @SerializedName keys. Credit holds three strings, an UpgradeProgress, a StudyRank whose
 * rankItems are RankItem entries, and a list of DailyCreditRecord shared with
 * CreditDynamicResponse. Each annotated key matches its field name, so renaming a field alone
 * keeps the JSON mapping.
 */
package com.lorrorex.courser.bean.my.credit;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class CreditResponse extends BaseDataV2<CreditResponse.Credit> {

    public static class Credit {

        @SerializedName("helpUrl")
        public String helpUrl;

        @SerializedName("creditLevelIcon")
        public String creditLevelIcon;

        @SerializedName("creditLevelBackground")
        public String creditLevelBackground;

        @SerializedName("upgradeProgress")
        public UpgradeProgress upgradeProgress;

        @SerializedName("studyRank")
        public StudyRank studyRank;

        @SerializedName("dailyCreditRecords")
        public List<DailyCreditRecord> dailyCreditRecords;

        public static class UpgradeProgress {

            /**
             * Holds lists of strings and of boxed Integers, so entries of creditPointPhases can be
             * null, unlike the entries of an int array.
             */
            @SerializedName("creditLevels")
            public List<String> creditLevels;

            @SerializedName("creditLevel")
            public long creditLevel;

            @SerializedName("creditPointPhases")
            public List<Integer> creditPointPhases;

            @SerializedName("creditPoint")
            public long creditPoint;

            /**
             * The only float here; the counts around it are long.
             */
            @SerializedName("creditProgress")
            public float creditProgress;

            @SerializedName("creditPointLimit")
            public long creditPointLimit;
        }

        public static class StudyRank {

            @SerializedName("title")
            public String title;

            @SerializedName("rankItems")
            public List<RankItem> rankItems;

            public static class RankItem {

                @SerializedName("rank")
                public long rank;

                // 是否显示趋势
                @SerializedName("showTrend")
                public boolean showTrend = true;

                @SerializedName("trend")
                public String trend;

                @SerializedName("creditPoint")
                public long creditPoint;

                @SerializedName("itemName")
                public String itemName;
            }
        }
    }
}
