/*
 * Response model for a list of recommended teachers, filled by Gson from rpbd. Each cot entry maps
 * short server keys onto longer field names, and the paging values tot, cur and siz are ints here.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class RecommendTeacherListBean extends BaseData
{
    @SerializedName(value = "rpbd")
    public RpbdBean rpbd;

    public static class RpbdBean
    {
        @SerializedName(value = "cot")
        public List<CotBean> cot;
        @SerializedName(value = "tot")
        public int tot;
        @SerializedName(value = "cur")
        public int cur;
        @SerializedName(value = "siz")
        public int siz;

        /**
         * One teacher. The keys tnme, tion, intr and lasb are mapped, although the sample above
         * lists only the numeric keys; all their fields stay null when those keys are absent.
         */
        public static class CotBean
        {
            /**
             * tid : 10000
             * ict : 10000
             * fancnt : 10000
             * sex : 10000
             * cont : 10000
             * gftcnt : 10000
             * tplct : 10000
             */

            @SerializedName(value = "tid")
            public int teacherId;
            @SerializedName(value = "tnme")
            public String teacherName;
            @SerializedName(value = "tion")
            public String teacherIcon;
            @SerializedName(value = "ict")
            public int ict;
            @SerializedName(value = "fancnt")
            public int fanCount;
            @SerializedName(value = "sex")
            public int sex;
            @SerializedName(value = "cont")
            public int courseNumber;
            @SerializedName(value = "gftcnt")
            public int giftCount;
            @SerializedName(value = "tplct")
            public int tplct;
            @SerializedName(value = "intr")
            public String introduction;
            /**
             * Subject labels as plain strings; null when lasb is absent.
             */
            @SerializedName(value = "lasb")
            public List<String> subjectLabel;
        }
    }
}
