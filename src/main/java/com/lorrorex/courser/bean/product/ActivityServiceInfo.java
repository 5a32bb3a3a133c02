/*
 * Product activity data covering coupon batch ids and face value strings, activity info, added
 * services, flash sale, gift, and promotion status codes. The outer class, ActivityInfoBean and
 * AddService implement Serializable. The nested types are inner classes, so each instance is tied
 * to an outer ActivityServiceInfo.
 */
package com.lorrorex.courser.bean.product;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ActivityServiceInfo implements Serializable {


    public List<Integer> couponBatchIdList;

    public List<String> couponFaceValueList;

    public ActivityInfoBean activityInfo;
    public List<AddService> addServiceList;
    public SecKillInfoBean secKillInfo;
    public GoodsGiftBean goodsGift;

    public class ActivityInfoBean implements Serializable {

        public int activityItemId;
        public String actle;
        public String pmtpe;
        public int acpce;
        public String aslbe;
        public int tsased;
        public int tsastt;
        public long tsacst;
        public long tsacen;
        public int pve;
        public int actyrd;
        public int actyts;
    }

    public class AddService implements Serializable {
        public String serveTitle;
        public String serveContent;

    }

    /**
     * 秒杀信息
     */
    public class SecKillInfoBean {

        public String secKillTitle;
        public long secKillStartTime;
        public long secKillEndTime;
        public long secKillPrice;//秒杀价格

    }

    /**
     * 赠品信息
     */
    public class GoodsGiftBean {

        public String giftName;
        public String giftContent;
        public GiftPictureBean giftPicture;
    }

    public class GiftPictureBean {

        public String url;
        public int weight;
        public int height;


    }

    //促销状态
    @Retention(RetentionPolicy.CLASS)
    public @interface PromoteStatus {
        /**
         * Promotion status codes run from 0 to 2. The annotation uses CLASS retention, so it stays
         * in class files but is not visible through runtime reflection.
         */
        int NO_PROMOTE = 0;
        int NO_START = 1;
        int START = 2;
    }
}
