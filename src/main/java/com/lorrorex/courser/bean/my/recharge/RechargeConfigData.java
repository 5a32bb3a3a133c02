/*
 * Extends BaseData with an inner Rpbd holding two ints, a string, and lists of RechargePriceConfig
 * and PayChannelShowInfo.
 */
package com.lorrorex.courser.bean.my.recharge;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class RechargeConfigData extends BaseData {

    public Rpbd rpbd;

    /**
     * These are inner classes, so each instance belongs to an enclosing RechargeConfigData.
     */
    public class Rpbd {

        public int rcmip;
        public int rcmap;
        public String pynt;
        public List<RechargePriceConfig> rcps;
        public List<PayChannelShowInfo> pychs;
    }

    public class RechargePriceConfig {
        public long price;
        public String itunesId;
        /**
         * Each price entry and each channel entry has its own checked flag, which is false when
         * the key is absent.
         */
        public boolean checked;
    }


    public class PayChannelShowInfo {
        public String key;
        public String note;
        public String desc;
        public String name;
        public String icon;
        public boolean checked;
    }
}
