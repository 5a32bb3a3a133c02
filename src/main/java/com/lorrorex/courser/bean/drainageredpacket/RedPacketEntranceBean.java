/*
 * Response for the red packet entrance query; its DataBean payload holds an entrance type code and
 * a cash-out page URL, and its helper methods turn the code into a yes or no for each entrance.
 */
package com.lorrorex.courser.bean.drainageredpacket;

import com.lorrorex.base.bean.BaseDataV2;

/**
 * 引流红包：入口接口返回数据实体
 */

public class RedPacketEntranceBean extends BaseDataV2<RedPacketEntranceBean.DataBean> {

    /**
     * Codes for DataBean.entranceType; isWithdraw and isRedPacketRecord compare against the first
     * two.
     */
    public static final int RED_PACKET_RECORD = 1;//领取记录
    public static final int RED_PACKET_WITHDRAW = 2;//提现入口
    public static final int RED_PACKET_NOENTRANCE = 3;//无入口

    public static class DataBean {

        /**
         * 入口类型：
         * 1：展示“红包领取记录”；
         * 2：展示“提现入口”；
         * 其他：不展示
         */
        private int entranceType;

        /**
         * 提现入口h5对应页面
         */
        private String cashOutUrl;

        /**
         * 2：进入提现入口
         */
        public boolean isWithdraw() {
            return RED_PACKET_WITHDRAW == entranceType;
        }

        /**
         * 领取记录
         */
        public boolean isRedPacketRecord() {
            return RED_PACKET_RECORD == entranceType;
        }

        /**
         * 无入口
         */
        public boolean isNoEntrance() {
            // True for every code other than 1 or 2, such as 3, 0 for a missing value, or any
            // unknown code.
            return !(isWithdraw() || isRedPacketRecord());
        }

        public int getEntranceType() {
            return entranceType;
        }

        public void setEntranceType(int entranceType) {
            this.entranceType = entranceType;
        }

        public String getCashOutUrl() {
            return cashOutUrl;
        }

        public void setCashOutUrl(String cashOutUrl) {
            this.cashOutUrl = cashOutUrl;
        }
    }
}
