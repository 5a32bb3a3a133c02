/*
 * Holds refund detail under rpbd: a set of numeric and text fields plus a prs list of PrsBean
 * entries, each with an id, a name and two int values behind plain getters and setters.
 */
package com.lorrorex.courser.bean.my.refund;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class RefundDetailData extends BaseData {
    public Rpbd rpbd;

    /**
     * Rpbd and its PrsBean are non-static inner classes, so each instance holds a reference to its
     * enclosing object and cannot be created without one.
     */
    public class Rpbd {

        public int cou;
        public long oid;
        public List<PrsBean> prs;
        public int rba;
        public String rct;
        public String rea;
        public long rec;
        public long rei;
        public String rer;
        public long ret;
        public long rfe;
        public long rid;
        public long rti;
        public String sta;

        public class PrsBean {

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
}
