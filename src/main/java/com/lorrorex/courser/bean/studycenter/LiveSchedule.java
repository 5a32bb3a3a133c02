/*
 * BaseData response whose rpbd is a list of Rpbd entries, each holding a list of
 * LiveTimeCourseBean and several scalar values read straight from the payload.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class LiveSchedule extends BaseData {
    public class Rpbd {
        public long lsdte;
        public List<LiveTimeCourseBean> crsws;
        public boolean tndte;
        public int lsdtus;
        public String lsdtwe;
        public String lscid;
        public String blul;
    }

    public List<Rpbd> rpbd;
}
