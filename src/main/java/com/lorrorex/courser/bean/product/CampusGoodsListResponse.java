/*
 * Paged campus goods list nested as response, then rpbd, then pcat, whose cot holds
 * GoodsInformation entries. Fields are private with getters and setters. Each @SerializedName
 * equals its field name, so the JSON keys stay fixed even if a Java field is renamed.
 */
package com.lorrorex.courser.bean.product;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

public class CampusGoodsListResponse extends BaseData {

    @SerializedName("rpbd")
    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    /**
     * Static nested, so instances need no enclosing response; it holds only the pcat reference.
     */
    public static class RpbdBean {

        @SerializedName("pcat")
        private PcatBean pcat;

        public PcatBean getPcat() {
            return pcat;
        }

        public void setPcat(PcatBean pcat) {
            this.pcat = pcat;
        }
    }

    /**
     * Holds four int counters and the item list. Any int that is never set stays 0, and an unset
     * cot stays null, so getCot callers must handle null.
     */
    public static class PcatBean {

        @SerializedName("cur")
        private int cur;
        @SerializedName("siz")
        private int siz;
        @SerializedName("pages")
        private int pages;
        @SerializedName("tot")
        private int tot;
        @SerializedName("cot")
        private List<GoodsInformation> cot;

        public int getCur() {
            return cur;
        }

        public void setCur(int cur) {
            this.cur = cur;
        }

        public int getSiz() {
            return siz;
        }

        public void setSiz(int siz) {
            this.siz = siz;
        }

        public int getTot() {
            return tot;
        }

        public void setTot(int tot) {
            this.tot = tot;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<GoodsInformation> getCot() {
            return cot;
        }

        public void setCot(List<GoodsInformation> cot) {
            this.cot = cot;
        }
    }
}
