/*
 * Typed as BaseDataV2 carrying a list of DataBean rows, each a mutable holder of one student's
 * rank, name, coin text and own-row flag, filled by the JSON parser through its fields and read
 * through the getters.
 */
package com.lorrorex.lx_gold.bean;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class AwardRank extends BaseDataV2<List<AwardRank.DataBean>> {
    /**
     * One row of the student coin ranking. The enclosing type carries a list of these rows as its
     * data. GoldCoinRankView.setData shows them when the list is non-empty.
     */
    public static class DataBean {
        /**
         * Position as the server sends it; the class keeps no ordering rule of its own.
         */
        private int rank;
        private String studentName;
        /**
         * Coin amount as the server sends it. It is shown as text ("+" prefix in the list, plain in
         * the gold tab and the own count views).
         */
        private String coinNum;
        /**
         * Flag for the student's own row; nothing here keeps it to a single row.
         */
        private boolean studentSelf;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getCoinNum() {
            return coinNum;
        }

        public void setCoinNum(String coinNum) {
            this.coinNum = coinNum;
        }

        public boolean isStudentSelf() {
            return studentSelf;
        }

        public void setStudentSelf(boolean studentSelf) {
            this.studentSelf = studentSelf;
        }
    }
}
