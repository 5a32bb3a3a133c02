/*
 * Extends BaseData with a list of Rpbd entries of six strings each, plus the rped and rpds
 * strings.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class SubjectLabelData extends BaseData {

    public List<Rpbd> rpbd;
    public String rped, rpds;

    public static class Rpbd {
        /**
         * Only lasb and lpvna have accessors. Here lasb is a single String, not the List<String>
         * used in other beans.
         */
        public String icon, hlicon, lasb, licon, sfwd, lpvna;

        public String getLasb() {
            return lasb;
        }

        public void setLasb(String lasb) {
            this.lasb = lasb;
        }

        public String getLpvna() {
            return lpvna;
        }

        public void setLpvna(String lpvna) {
            this.lpvna = lpvna;
        }
    }
}
