/*
 * Carries one live goods entry as public fields: string lists, long ids and values, a title and
 * topDateTitle, int status values, a price and a tdal teacher list.
 */
package com.lorrorex.courser.bean.mall;

import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

public class LiveGoodInformation {

    public List<String> ladc;
    public List<String> lasb;
    public long csid;
    public String title;
    public String latp;
    public long lvstm;
    public long lvetm;
    public List<String> lage;
    public long potm;
    public List<String> catid;
    public String topDateTitle;

    public int lvsts;
    public long price;
    public long prid;
    public long tstm;
    public long tedm;
    public List<GoodsInformation.Teacher> tdal;
    public int isrm;

    /**
     * A separate Teacher type from the GoodsInformation.Teacher elements that tdal holds.
     */
    public class Teacher {
        public String tnme;
        public String tion;
        public int tid;
    }

}
