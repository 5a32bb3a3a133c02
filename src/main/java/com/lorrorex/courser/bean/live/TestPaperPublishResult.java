/*
 * Response model whose BaseDataV2 payload says whether a test paper has been published and gives
 * its publish id; Gson fills both fields from the JSON keys named in the annotations.
 */
package com.lorrorex.courser.bean.live;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

public class TestPaperPublishResult extends BaseDataV2<TestPaperPublishResult.TestPaperPublishBean> {

    public class TestPaperPublishBean {

        @SerializedName("havePublishTestPaper")
        private boolean havePublishTestPaper;

        /**
         * Left null when the response has no publishId key, and havePublishTestPaper likewise
         * stays false.
         */
        @SerializedName("publishId")
        private String publishId;

        public boolean isHavePublishTestPaper() {
            return havePublishTestPaper;
        }

        public void setHavePublishTestPaper(boolean havePublishTestPaper) {
            this.havePublishTestPaper = havePublishTestPaper;
        }

        public String getPublishId() {
            return publishId;
        }

        public void setPublishId(String publishId) {
            this.publishId = publishId;
        }
    }
}
