/*
 * Holds one refund list entry: a subset of the detail fields (no rba, rec or rfe) plus pid and
 * pna, with the prs list kept private behind getPrs and setPrs.
 */
package com.lorrorex.courser.bean.my.refund;

import java.util.List;

public class RefundItem {
    public int cou;
    public long oid;
    public String rct;
    public String rea;
    public long rei;
    public String rer;
    public long ret;
    public long rid;
    public long rti;
    public long pid;
    public String pna;
    public String sta;


    private List<PrsBean> prs;


    public List<PrsBean> getPrs() {
        return prs;
    }

    public void setPrs(List<PrsBean> prs) {
        this.prs = prs;
    }

    /**
     * This PrsBean is static, so it can be created without a RefundItem, unlike the inner PrsBean
     * of RefundDetailData that has the same four fields.
     */
    public static class PrsBean {

        private int id;
        private String nam;
        private int cot;
        private int pri;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNam() {
            return nam;
        }

        public void setNam(String nam) {
            this.nam = nam;
        }

        public int getCot() {
            return cot;
        }

        public void setCot(int cot) {
            this.cot = cot;
        }

        public int getPri() {
            return pri;
        }

        public void setPri(int pri) {
            this.pri = pri;
        }
    }
}
