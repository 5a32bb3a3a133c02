package com.lorrorex.courser.bean.mall;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 赠品信息：一个活动规则可选的赠品件数与已选的赠品。
 */
public class GiftProductListResponse extends BaseData {

    @SerializedName("rpbd")
    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    public static class RpbdBean {
        /**
         * 可选赠品件数
         */
        private int giftCount;
        /**
         * 已选的赠品
         */
        private List<GiftProduct> giftList;

        public int getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public List<GiftProduct> getGiftList() {
            return giftList;
        }

        public void setGiftList(List<GiftProduct> giftList) {
            this.giftList = giftList;
        }
    }

    public static class GiftProduct {
        private long productId;
        private String productName;

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
