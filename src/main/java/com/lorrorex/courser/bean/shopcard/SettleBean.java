/*
 * Models a settlement response. rpbd carries numeric totals, a tip, a url, pch entries of typed
 * tips, and cogs groups that each pair an acr activity discount and an ocp entry with their prs
 * product lines. The only behaviour is isSuccess, which defers to BaseData.
 */
package com.lorrorex.courser.bean.shopcard;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class SettleBean extends BaseData{

    public String rpds;
    public RpbdBean rpbd;
    public String rped;

    /**
     * Delegates unchanged to the base check, so unlike ShopCardProductListResult it still reports
     * success when rpbd is null.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess();
    }

    public static class RpbdBean {

        public long cub;
        public long tpa;
        public long fef;
        public long dis;
        public boolean nex;
        public String tip;
        public String url;
        public String che;
        public List<PchBean> pch;
        public List<CogsBean> cogs;
        public long activityId = 0;
        public long ruleId = 0;

        public static class PchBean {

            public String typ;
            public String tip;
        }

        public static class CogsBean {

            public boolean ndc;
            public AcrBean acr;
            public OcpBean ocp;
            public List<PrsBean> prs;

            public static class AcrBean {

                public String acn;
                public long aid;
                public long disamt;
            }

            public static class OcpBean{
                public String cst;
                public String cna;
                public long pri;
                public String coi;
                public String ctn;
            }

            public static class PrsBean {

                public long pri;
                public boolean isg;
                public long cou;
                public String nam;
                public long pid;
            }
        }
    }
}
