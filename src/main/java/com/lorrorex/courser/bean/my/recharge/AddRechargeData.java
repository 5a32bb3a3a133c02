/*
 * Extends BaseData with rpbd as a list of Bean, an inner class with five string fields.
 */
package com.lorrorex.courser.bean.my.recharge;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class AddRechargeData extends BaseData {

    public List<Bean> rpbd;

    public class Bean {
        public String tok;
        public String sid;
        public String shi;
        public String ptt;
        public String ptl;
    }
}
