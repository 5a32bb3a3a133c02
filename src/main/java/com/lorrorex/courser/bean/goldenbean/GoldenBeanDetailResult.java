/*
 * Gson target for the bean income and expense list: rpbd holds page counters and a list cot of
 * GoldenBeanDetailBean records, each with a description, a long date and an int amount.
 */
package com.lorrorex.courser.bean.goldenbean;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * 金豆收支明细响应结果
 *
 */
public class GoldenBeanDetailResult extends BaseData implements Serializable {

    public GoldenBeanDetail rpbd;

    public class GoldenBeanDetail implements Serializable {
        /**
         * Short field names are bound to longer JSON keys: number fills cur, totalElements fills
         * tot, size fills siz and datas fills cot. The fields next, previous and totalPages use
         * their own names.
         */
        @SerializedName("number")
        public int cur;//当前页码
        @SerializedName("totalElements")
        public int tot;
        @SerializedName("size")
        public int siz;
        public boolean next;
        public boolean previous;
        public int totalPages;
        @SerializedName("datas")
        public List<GoldenBeanDetailBean> cot;
    }

    public class GoldenBeanDetailBean implements Serializable {

        // 收支描述
        @SerializedName("pcn")
        public String produceChannelName;
        // 收支日期
        @SerializedName("date")
        public long effectiveDate;

        // 收支金额
        @SerializedName("pc")
        public int produceScore;


    }

}
