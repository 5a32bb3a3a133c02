/*
 * Extends BaseData with one rpbd object that pairs the headt and subt string triples and a prot
 * number with a list of GoodsInformation items. All state is private and reached through plain
 * getters and setters, which return and store references without copying.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 名师推荐
 */

public class RecommendData extends BaseData {
    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    /**
     * The six string fields and prot use the same names as in PublicClassModule, but here they are
     * private and wrapped in accessors.
     */
    public static class RpbdBean {

        private String headt;
        private String headtc;
        private String headtf;
        private String subt;
        private String subtc;
        private String subtf;
        private int prot;
        /**
         * data is null until set, so callers must check it before iterating. An empty list and a
         * missing one are different states here.
         */
        private List<GoodsInformation> data;

        public String getHeadt() {
            return headt;
        }

        public void setHeadt(String headt) {
            this.headt = headt;
        }

        public String getHeadtc() {
            return headtc;
        }

        public void setHeadtc(String headtc) {
            this.headtc = headtc;
        }

        public String getHeadtf() {
            return headtf;
        }

        public void setHeadtf(String headtf) {
            this.headtf = headtf;
        }

        public String getSubt() {
            return subt;
        }

        public void setSubt(String subt) {
            this.subt = subt;
        }

        public String getSubtc() {
            return subtc;
        }

        public void setSubtc(String subtc) {
            this.subtc = subtc;
        }

        public String getSubtf() {
            return subtf;
        }

        public void setSubtf(String subtf) {
            this.subtf = subtf;
        }

        public int getProt() {
            return prot;
        }

        public void setProt(int prot) {
            this.prot = prot;
        }

        public List<GoodsInformation> getData() {
            return data;
        }

        public void setData(List<GoodsInformation> data) {
            this.data = data;
        }
    }
}
