/*
 * Response holding one flash-sale product under rpbd. It carries price fields, a Pch list and
 * notice text for Ali payment. Rpbd is a non-static inner class filled by Gson through its field
 * names.
 */
package com.lorrorex.courser.bean.seckill;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.pay.order.create.Pch;

import java.util.List;

/**
 * 秒杀商品实体
 *
 */
public class SecKillProductData extends BaseData {

    public Rpbd rpbd;
    public class Rpbd{
        public List<Pch> pch;
        public long cub;
        public long pid;
        public long itemid;
        public String nam;
        public long fef;
        public long ppr;
        public String pty;
        public String tip;
        public int got;
        public String url;
        public String aliNoticeTitle;  //使用阿里前标题提醒
        public String aliNoticeDescription; //使用阿里前文案
        /**
         * An int flag rather than a boolean, so callers compare it against numbers.
         */
        public int useAli;   //	是否使用阿里支付
        /**
         * True means the product is listed but the detail page is not opened.
         */
        public boolean nex;//是否活动即将开始 true 在姚课列表页不进详情




    }
}
