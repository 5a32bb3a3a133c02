/*
 * Response whose getData turns rpbd into a LeaveInfo, copying pds, styid, styl, tr and tc into its
 * create time, bottle type, message, read time and expire time.
 */
package com.lorrorex.courser.bean.goldenbean;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.goldenbean.data.LeaveInfo;

public class GoldenRsBean extends BaseData {

    public String rpds;
    public String rped;
    public RpbdBean rpbd;

    public LeaveInfo getData() {
        LeaveInfo leaveInfo = new LeaveInfo();
        // With rpbd null, the LeaveInfo is returned as its no-argument constructor left it.
        // Missing keys pass through as -1 or an empty string.
        if (rpbd != null) {
            leaveInfo.setCreateTime(rpbd.pds);
            leaveInfo.setBottleType(rpbd.styid);
            leaveInfo.setMessage(rpbd.styl);
            leaveInfo.setReadTime(rpbd.tr);
            leaveInfo.setExpireTime(rpbd.tc);
        }
        return leaveInfo;
    }

    public static class RpbdBean {

        public long pds = -1;
        public int styid = -1;
        public String styl = "";
        public long tr = -1;
        public long tc = -1;
    }


}
