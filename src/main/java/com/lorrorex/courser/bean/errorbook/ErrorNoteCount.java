/*
 * Response that wraps the per-tab note counts in BaseDataV2 as DataBean.
 */
package com.lorrorex.courser.bean.errorbook;

import com.lorrorex.base.bean.BaseDataV2;

/**
 * 错题数量: the number of a subject's notes in each time tab, total0 all, total1 the last week,
 * total2 the last month.
 */
public class ErrorNoteCount extends BaseDataV2<ErrorNoteCount.DataBean> {

    /**
     * Getters only, so code outside this class cannot change the counts; each count is 0 when not
     * set.
     */
    public static class DataBean {
        private int total0;
        private int total1;
        private int total2;

        public int getTotal0() {
            return total0;
        }

        public int getTotal1() {
            return total1;
        }

        public int getTotal2() {
            return total2;
        }
    }
}
