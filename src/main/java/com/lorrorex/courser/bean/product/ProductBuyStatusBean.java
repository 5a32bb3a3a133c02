/*
 * Response extending BaseDataV2 with DataBean as its payload type; the payload holds buy flags and
 * a list of LiveTimeVOs.
 */
package com.lorrorex.courser.bean.product;

import com.lorrorex.base.bean.BaseDataV2;

import java.io.Serializable;
import java.util.List;

public class ProductBuyStatusBean extends BaseDataV2<ProductBuyStatusBean.DataBean> implements Serializable {
   public static class DataBean{
        public List<LiveTimeVOs> liveTimeVOs;

        public List<LiveTimeVOs> getLiveTimeVOs() {
            return liveTimeVOs;
        }

        public void setLiveTimeVOs(List<LiveTimeVOs> liveTimeVOs) {
            this.liveTimeVOs = liveTimeVOs;
        }

        /**
         * Kept as ints rather than booleans, so readers compare them against specific values; both
         * stay 0 until set.
         */
        private int isBuy;
        private int buyType;

        public int getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(int isBuy) {
            this.isBuy = isBuy;
        }

        public int getBuyType() {
            return buyType;
        }

        public void setBuyType(int buyType) {
            this.buyType = buyType;
        }


   }
}
