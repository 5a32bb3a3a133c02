/*
 * Detail response for a flash-sale product. Everything sits under rpbd as a RpbdBean, reachable
 * through the public field or its getter and setter. Most fields bind by annotations whose keys
 * match the field names. isrm, and hvcf and taqft in TdalBean, have no annotation but bind under
 * the same names by Gson's default. Nested lists carry teacher entries (TdalBean), image sets
 * (ImageInfo) and review entries (Elubs). Elubs reuses ProductDetailData.Eltad for its inner list.
 */
package com.lorrorex.courser.bean.seckill;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.productdetail.ProductDetailData;

import java.util.List;

/**
 * 秒杀商品详情实体类
 *
 */
public class SecondKillProductDetailData extends BaseData {

    /**
     * Public and also wrapped by accessors, so reads through either path see the same object.
     */
    @SerializedName("rpbd")
    public RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    public static class RpbdBean {
        @SerializedName("acpce")
        public int acpce;
        @SerializedName("blul")
        public String blul;
        @SerializedName("csid")
        public int csid;
        @SerializedName("gdtp")
        public int gdtp;
        @SerializedName("gdvd")
        public String gdvd;
        @SerializedName("hgdfg")
        public boolean hgdfg;//当日“采购”按钮置灰
        @SerializedName("ibty")
        public int ibty;
        @SerializedName("iby")
        public int iby;
        @SerializedName("iclt")
        public int iclt;
        @SerializedName("ifor")
        public int ifor;
        @SerializedName("ihdlpdf")
        public boolean ihdlpdf;
        @SerializedName("ihdlpvo")
        public boolean ihdlpvo;
        @SerializedName("ihdlvo")
        public boolean ihdlvo;
        @SerializedName("isct")
        public boolean isct;
        @SerializedName("isiv")
        public boolean isiv;
        /**
         * No annotation, but Gson's default naming still binds it to the key "isrm".
         */
        public int isrm;
        @SerializedName("latp")
        public String latp;
        /**
         * Paired with mendTime as a long start and end. Both are 0 when the keys are absent.
         */
        @SerializedName("mstartTime")
        public long mstartTime;
        @SerializedName("mendTime")
        public long mendTime;
        @SerializedName("mprice")
        public int mprice;
        @SerializedName("pens")
        public boolean pens;
        @SerializedName("price")
        public int price;
        @SerializedName("prid")
        public long prid;
        @SerializedName("ptdil")
        public String ptdil;
        @SerializedName("rid")
        public long rid;
        @SerializedName("rsturd")
        public String rsturd;
        @SerializedName("spul")
        public String spul;
        @SerializedName("tctp")
        public int tctp;
        @SerializedName("tdal")
        public List<TdalBean> tdal;
        @SerializedName("tedm")
        public long tedm;
        @SerializedName("title")
        public String title;
        @SerializedName("tsacst")
        public long tsacst;
        @SerializedName("tsenm")
        public long tsenm;
        @SerializedName("tstat")
        public int tstat;
        @SerializedName("cateid")
        public int cateid;
        @SerializedName("tsacen")
        public long tsacen;
        @SerializedName("tstm")
        public long tstm;
        @SerializedName("evgptt")
        public int evgptt;
        @SerializedName("slct")
        public int slct;
        @SerializedName("evgply")
        public String evgply;
        @SerializedName("tstcut")
        public int tstcut;
        /**
         * Read together with showInventory; the count is shown only when that flag is true.
         */
        @SerializedName("invt")
        public int invt;         //库存
        @SerializedName("showComment")
        public boolean showComment; //是否显示评论  true 显示.
        @SerializedName("showInventory")
        public boolean showInventory; //是否显示库存数  true 显示.
        @SerializedName("showTeacher")
        public boolean showTeacher; //是否显示老师   true 显示.
        @SerializedName("tftl")
        public int tftl;
        /**
         * Each entry is an ImageInfo bound by plain field names, including image_id with its
         * underscore.
         */
        @SerializedName("diust")
        public List<ImageInfo> diust;
        @SerializedName("plct")
        public int plct;
        /**
         * Review entries, each possibly carrying its own eltad list.
         */
        @SerializedName("elubs")
        public List<Elubs> elubs;
        /**
         * Same ImageInfo shape as diust, kept as a separate list.
         */
        @SerializedName("biust")
        public List<ImageInfo> biust;
        @SerializedName("potm")
        public int potm;
        @SerializedName("ladc")
        public List<String> ladc;
        @SerializedName("lasb")
        public List<String> lasb;
        @SerializedName("lage")
        public List<String> lage;
        @SerializedName("iscm")
        public boolean iscm;
        @SerializedName("actyts")
        public int actyts;
        @SerializedName("tstam")
        public long tstam;

        @SerializedName("actyrd")
        public int actyrd;

        /**
         * Teacher entry. tion, hvcf and taqft are optional per the notes above, so they may be
         * null.
         */
        public static class TdalBean {
            /**
             * tnme : 黄某某
             * cont : 幽默风趣,亲近学生,看起来就像你们的同学
             * lsub : 小学语文
             * tid : 3
             * ict : 0
             * tion	:	职务（非）,非为“老师”
             * hvcf	:	认证（非）,非为“已认证”
             * taqft	:	意见反馈（非）,非为意见反馈icon
             */

            @SerializedName("tnme")
            public String tnme;
            @SerializedName("cont")
            public String cont;
            @SerializedName("tion")
            public String tion;
            /**
             * No annotation here or on taqft; both still bind to the keys "hvcf" and "taqft" by
             * field name.
             */
            public String hvcf;
            public String taqft;
            @SerializedName("tid")
            public int tid;
            @SerializedName("ict")
            public int ict;
        }

    }

    /**
     * Declared on the outer class as a non-static inner class, yet used from the static RpbdBean
     * for diust and biust.
     */
    public class ImageInfo {
        public String url;
        public int width;
        public int height;
        public int weight;
        public int image_id;
    }

    /**
     * Review entry. Its id is a String while tsct is a long, matching the sample values shown.
     */
    public class Elubs {
        /**
         * eid : 10360187
         * tsct : 1475280000
         * ctat : 那时的孩子回首，这竟然是我年少时不愿的禁锢
         * ucon : 翰林院最喜欢
         * rnme : 2016暑期初三定向提升　复习全能人生赢家
         * scre : 0
         */

        public String eid;
        public long tsct;
        public String ctat;
        public String ucon;
        public String rnme;
        public int scre;
        /**
         * Reuses the Eltad type from ProductDetailData, so a change to that class also changes how
         * this list binds.
         */
        public List<ProductDetailData.Eltad> eltad;
    }
}
