/*
 * Wraps one page of selected-question items in a DataBean carried by BaseDataV2, with a stricter
 * success test.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.ArrayList;
import java.util.List;

public class NewSelectQuestionResult extends BaseDataV2<NewSelectQuestionResult.DataBean> {

    private boolean success;

    /**
     * All three must hold: data is present, the inherited isSucceed check passes, and the local
     * success flag is set. Because the flag starts false, a result whose flag is never set counts
     * as failed.
     */
    public boolean isSuccess() {
        return getData() != null && isSucceed() && success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {

        private int currentNumber;
        private int pageSize;
        private int totalElements;
        private int totalPages;
        /**
         * Starts as an empty list and has no setter here, so getContent gives a list to iterate.
         */
        private List<SelectQuestionListBean> content = new ArrayList<>();


        public int getCurrentNumber() {
            return currentNumber;
        }


        public int getPageSize() {
            return pageSize;
        }


        public int getTotalElements() {
            return totalElements;
        }


        public int getTotalPages() {
            return totalPages;
        }


        public List<SelectQuestionListBean> getContent() {
            return content;
        }

    }

}
