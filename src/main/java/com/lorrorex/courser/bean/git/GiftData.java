/*
 * Gift list response: rpbd is a list of entries, each giving a gift's id, name, icon, price, limit
 * count and the other fields noted below, all read by field name.
 */
package com.lorrorex.courser.bean.git;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 礼物数据信息
 *
 */
public class GiftData extends BaseData {

    // 免费礼物
    public static final int GIFT_FREE = 0;

    public List<Rpbd> rpbd;


    public class Rpbd {

        // 礼物id
        public int gftid;

        // 礼物名称
        public String name;

        // 礼物生命周期
        public long tsfrz;

        // 礼物icon
        public String icon;

        // 礼物体力值
        public int price;

        // 礼物限制数量
        public int lmtcnt;

        // 礼物人群属性
        public int crtp;

    }
}
