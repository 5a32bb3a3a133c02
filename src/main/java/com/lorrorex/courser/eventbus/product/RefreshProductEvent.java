/*
 * Carries goods info, activity info and a serviceTime value under a key, built either through the
 * public constructor or through the nested Builder. The Builder collects values through chained
 * setters, and builde hands them to the constructor, which sets the key through the inherited
 * setEventKey. Any setter that is not called leaves its field null, or 0 for serviceTime.
 */
package com.lorrorex.courser.eventbus.product;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;
import com.lorrorex.courser.bean.product.GoodsInfo;

/**
 * 刷新商品事件
 */

public class RefreshProductEvent extends EventBase {

    public ActivityServiceInfo.ActivityInfoBean activityInfo;
    public GoodsInfo goodsInfo;
    public long serviceTime;

    public RefreshProductEvent(String eventKey, GoodsInfo goodsInfo,
                               ActivityServiceInfo.ActivityInfoBean activityInfo,long serviceTime) {
        this.setEventKey(eventKey);
        this.goodsInfo = goodsInfo;
        this.activityInfo = activityInfo;
        this.serviceTime = serviceTime;
    }

    /**
     * Thin wrapper that just calls builder.builde(); a null builder throws NullPointerException.
     */
    public static RefreshProductEvent build(Builder builder) {
        return builder.builde();
    }

    public static class Builder {

        private String eventKey;
        private ActivityServiceInfo.ActivityInfoBean activityInfo;
        private GoodsInfo goodsInfo;
        private long serviceTime;

        public Builder setEventKey(String key) {
            this.eventKey = key;
            return this;
        }
        public Builder setActivityInfo(ActivityServiceInfo.ActivityInfoBean bean) {
            this.activityInfo = bean;
            return this;
        }

        public Builder setGoodsInfo(GoodsInfo info) {
            goodsInfo = info;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new event from the current values, so
         * one Builder can produce several events.
         */
        public RefreshProductEvent builde() {
            return new RefreshProductEvent(eventKey, goodsInfo, activityInfo,serviceTime);
        }


        public Builder setServiceTime(long serviceTime) {
            this.serviceTime = serviceTime;
            return this;
        }
    }
}
