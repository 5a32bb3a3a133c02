/*
 * Response to grabbing a drainage red packet; BaseDataV2 wraps the payload, which is typed here as
 * DataBean.
 */
package com.lorrorex.courser.bean.drainageredpacket;

import com.lorrorex.base.bean.BaseDataV2;

/**
 * 引流红包：抢红包接口返回数据实体
 */
public class RobRedPacketResponseBean extends BaseDataV2<RobRedPacketResponseBean.DataBean> {

    /**
     * Plain payload with a getter and setter for each field; amount is 0.0 and the id is null
     * until set.
     */
    public static class DataBean {

        /**
         * 引流红包id
         */
        private String redPacketId;

        /**
         * 抢到的红包金额（元）
         */
        private double amount;

        public String getRedPacketId() {
            return redPacketId;
        }

        public void setRedPacketId(String redPacketId) {
            this.redPacketId = redPacketId;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
