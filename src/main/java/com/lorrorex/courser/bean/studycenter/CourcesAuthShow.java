/*
 * Wraps the course purchase-permission reply in one Rpbd object. Rpbd holds three int ids, a name
 * string and two long values, each bound to its JSON key with @SerializedName. The accessors only
 * get and set, with no checks.
 */
package com.lorrorex.courser.bean.studycenter;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

/**
 * desc : 描述:验证有权限购买的课程
 */

public class CourcesAuthShow extends BaseData {

    @SerializedName("rpbd")
    private Rpbd rpbd;

    public Rpbd getRpbd() {
        return rpbd;
    }

    public void setRpbd(Rpbd rpbd) {
        this.rpbd = rpbd;
    }

    /**
     * Rpbd is an inner class, not static, so each instance holds a reference to a CourcesAuthShow.
     * Creating one by hand needs outer.new Rpbd().
     */
    public class Rpbd {

        @SerializedName("prid")
        private int prid;

        @SerializedName("csid")
        private int csid;

        @SerializedName("trid")
        private int trid;

        @SerializedName("prnme")
        private String prnme;

        /**
         * tedm and tstm are longs; nothing here relates the two or checks their order.
         */
        @SerializedName("tedm")
        private long tedm;

        @SerializedName("tstm")
        private long tstm;

        public int getPrid() {
            return prid;
        }

        public void setPrid(int prid) {
            this.prid = prid;
        }

        public int getCsid() {
            return csid;
        }

        public void setCsid(int csid) {
            this.csid = csid;
        }

        public int getTrid() {
            return trid;
        }

        public void setTrid(int trid) {
            this.trid = trid;
        }

        public String getPrnme() {
            return prnme;
        }

        public void setPrnme(String prnme) {
            this.prnme = prnme;
        }

        public long getTedm() {
            return tedm;
        }

        public void setTedm(long tedm) {
            this.tedm = tedm;
        }

        public long getTstm() {
            return tstm;
        }

        public void setTstm(long tstm) {
            this.tstm = tstm;
        }
    }
}
