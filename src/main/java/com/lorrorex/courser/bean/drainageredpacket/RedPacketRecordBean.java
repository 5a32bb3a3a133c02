/*
 * Response for the red packet claim history; the DataBean payload holds the total cash amount and
 * the list of claim records, each with a lesson id, a claim time string and an amount.
 */
package com.lorrorex.courser.bean.drainageredpacket;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * 引流红包 领取记录列表 实体
 */

public class RedPacketRecordBean extends BaseDataV2<RedPacketRecordBean.DataBean> {

    public static class DataBean {

        /**
         * 提现总金额
         */
        private double totalCashAmount;

        private List<ReceiveRecordDTOSBean> receiveRecordDTOS;

        /**
         * Amounts are held as double, so a sum like 0.1 + 0.2 yields 0.30000000000000004; display
         * code must format it.
         */
        public double getTotalCashAmount() {
            return totalCashAmount;
        }

        public void setTotalCashAmount(double totalCashAmount) {
            this.totalCashAmount = totalCashAmount;
        }

        /**
         * Returns the list stored by setReceiveRecordDTOS as is, so it is null until set; callers
         * should check before iterating.
         */
        public List<ReceiveRecordDTOSBean> getList() {
            return receiveRecordDTOS;
        }

        public void setReceiveRecordDTOS(List<ReceiveRecordDTOSBean> receiveRecordDTOS) {
            this.receiveRecordDTOS = receiveRecordDTOS;
        }

        public static class ReceiveRecordDTOSBean {

            /**
             * 领取红包的课程id
             */
            private int lessonId;

            /**
             * 领取红包的时间
             */
            private String receiveTime;

            /**
             * 领取红包金额
             */
            private double receiveAmount;

            public int getLessonId() {
                return lessonId;
            }

            public void setLessonId(int lessonId) {
                this.lessonId = lessonId;
            }

            /**
             * receiveTime is kept as the text it was set to; no parsing happens here.
             */
            public String getReceiveTime() {
                return receiveTime;
            }

            public void setReceiveTime(String receiveTime) {
                this.receiveTime = receiveTime;
            }

            public double getReceiveAmount() {
                return receiveAmount;
            }

            public void setReceiveAmount(double receiveAmount) {
                this.receiveAmount = receiveAmount;
            }
        }
    }
}
