/*
 * Response wrapper for a class coin ranking: the generic base holds a list of DataBean rows, each
 * a plain mutable record that ChatGoldContainView hands to GoldCoinRankView.setClassGoldData and
 * its class adapter.
 */
package com.lorrorex.lx_gold.bean;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class ClassAwardRank extends BaseDataV2<List<ClassAwardRank.DataBean>> {
    public static class DataBean {
        private int rank;
        private String managerName;
        private String subClassName;
        private double coinNum;
        /**
         * Per-row boolean that the view code here never reads; ChatGoldContainView checks the self
         * flag only on AwardRank rows, never on class rows.
         */
        private boolean classSelf;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getManagerName() {
            return managerName;
        }

        public void setManagerName(String managerName) {
            this.managerName = managerName;
        }

        public String getSubClassName() {
            return subClassName;
        }

        public void setSubClassName(String subClassName) {
            this.subClassName = subClassName;
        }

        public double getCoinNum() {
            return coinNum;
        }

        public void setCoinNum(double coinNum) {
            this.coinNum = coinNum;
        }

        public boolean isClassSelf() {
            return classSelf;
        }

        public void setClassSelf(boolean classSelf) {
            this.classSelf = classSelf;
        }
    }
}
