/*
 * Holds one Rpbd of short-named scalar fields plus two GoodsInformation lists, sclst and cclst,
 * bound under the JSON key rpbd.
 */
package com.lorrorex.courser.bean.teacher;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

public class TeachrtDetailData extends BaseData {

    @SerializedName("rpbd")
    public Rpbd rpbd;

    public class Rpbd {
        public int tid;
        public String tnme;
        public int sex;
        public String intr;
        public String tion;
        public String hvcf;
        public String tbgi;
        public int tplct;
        /**
         * lasb is an array here, while FollowTeacherListData types its field of that name as
         * List<String>.
         */
        public String[] lasb;
        public String psnl;
        public String taqft;
        /**
         * These int fields stay 0 when absent, so a real 0 cannot be told apart from a missing
         * key.
         */
        public int fancnt;
        public int cccnt;
        public int sccnt;
        public int cont;
        public int gftcnt;
        public int ict;
        public  int ishd;
        public List<GoodsInformation> sclst;
        public List<GoodsInformation> cclst;
    }
}
