package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * One page of the courses the user can continue (续报): BaseDataV2 with a DataBean holding the
 * page's content. systemTime (of BaseDataV2) is the server time that the renewal windows are
 * compared with.
 */
public class CourseContinueBean extends BaseDataV2<CourseContinueBean.DataBean> {

    public static class DataBean {
        private int pageNum;
        private int pageSize;
        private int total;
        private List<CotBean> content;

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotal() {
            return total;
        }

        public List<CotBean> getContent() {
            return content;
        }

        public void setContent(List<CotBean> content) {
            this.content = content;
        }

        /**
         * A course the user bought and the renewal plan that continues it. The times are in
         * milliseconds.
         */
        public static class CotBean {
            private long goodsId;
            private String goodsName;
            private String goodsImage;
            private long planId;
            private String planName;
            private String expectedDesc;
            private long renewalStartTime;
            private long renewalEndTime;
            private boolean isReserved;

            public long getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public long getPlanId() {
                return planId;
            }

            public String getPlanName() {
                return planName;
            }

            public String getExpectedDesc() {
                return expectedDesc;
            }

            public long getRenewalStartTime() {
                return renewalStartTime;
            }

            public long getRenewalEndTime() {
                return renewalEndTime;
            }

            public boolean isReserved() {
                return isReserved;
            }

            public void setReserved(boolean reserved) {
                isReserved = reserved;
            }
        }
    }
}
