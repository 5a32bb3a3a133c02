/*
 * Holds one comment with its author fields, time, level, reply switch, tags, credit level display
 * values and a list of RepBean replies.
 */
package com.lorrorex.courser.bean.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 评论
 */

public class PcatBean implements Serializable {
    public String cid;
    public String cna;
    public String con;
    public String uic;
    public String una;
    public String durl;
    public long cti;
    /**
     * 用户等级
     */
    public int lev;
    public int rtp;
    public boolean rsi;//回复开关
    public List<RepBean> rep;
    public List<String> tag;

    /**
     * These three fields carry explicit SerializedName keys equal to their own names, so renaming
     * a Java field keeps its JSON key unchanged.
     */
    @SerializedName("creditLevel")
    public String creditLevel; // 学分等级

    @SerializedName("creditBackgroundColor")
    public String creditBackgroundColor;// 学分等级背景色

    @SerializedName("leId")
    public String leId;

    public class RepBean implements Serializable {
        public String rco;
        public int rtp;
        public long rti;
        public String rna;
        public String ric;
    }
}
