/*
 * Holds one product detail under rpbd as a flat record of ids, prices, times, flags and label
 * arrays. It also carries nested lists of ImageInfo pictures, Tdal teachers and a block of
 * comments. Every nested type is a plain field holder with no methods.
 */
package com.lorrorex.courser.bean.productdetail;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 商品详情
 *
 */
public class ProductDetailData extends BaseData {

    public Rpbd rpbd;

    public class Rpbd{

        // 商品id
        public long prid;

        public boolean opath;

        public String pmtpe;

        public String ptdil;

        public int tstcut;

        //课程类别
        public String[] lasb;

        //课程等级
        public String[] lage;

        // 课程描述
        public String[] ladc;

        // 是否收藏
        public boolean isct;

        // 标题
        public String activityItemTitle;
        // 报名费
        public long acpce;

        // 是否报名
        public boolean pens;

        /**
         * biust and diust share the ImageInfo type; nothing here sorts entries by weight, so they
         * keep the order in which they were filled.
         */
        public List<ImageInfo> biust;

        public List<ImageInfo> diust;

        public long activityItemId;

        // 教师列表
        public List<Tdal> tdal;

        // 原价
        public long mprice;

        // 价格
        public long price;

        public String pve;

        public int plct;

        public long potm;

        public int icdv;

        // 日期
        public String rsturd;

        //直播结束时间
        public long tsenm;

        //直播开始时间
        public long tstm;

        // 标题
        public String title;

        public String gdip;

        // 课程评论
        public int evgptt;

        // 接受时间（秒）
        public long tsacen;

        // 接受时间（分）
        public int tsased;

        public String latp;

        // 预定时间（秒）
        public long actyrd;

        public int ifor;

        public int cateid;

        public int slct;

        public int invt;

        // 活动类型 1:折扣,2:优惠券
        public int actyts;

        public String actle;

        public String aslbe;

        /**
         * 是否已邀请他人当我老师
         */
        public boolean isiv;
        //	课程类型
        public int tctp;

        // 领取测试课时间
        public int tftls;

        // 课程Id
        public long csid;
        // 免费领课时长
        public long tftl;

        public String evgply;

        // 邀请状态
        public int tsastt;

        public int tstat;

        /**
         * 01 未发
         * 02 发布
         * 03 完结
         */
        public int lvsts;

        public String spul;

        public String blul;

        public int ibty;

        public boolean iscm;

        public String gdvd;

        public long rid;

        // 	是否PDF
        public boolean ihdlpdf;

        // 是否有PDF视频
        public boolean ihdlpvo;

        // 是否有视频
        public boolean ihdlvo;

        // 播放时间
        public long lvstm;
        public long lvetm;

        // 退款类型
        public int isrm;

        // 课程评价
        public EvaluateData.Rpbd pvcsw;

        public int iclt;

        public int gdcv;

        // 商品类型(1:套餐,2:课程)
        public int gdtp;

        public long tsacst;

        public long tstam;

        public long tedm;

    }

    public class ImageInfo{
        public int width;

        public int height;

        public String url;

        public int image_id;

        public int weight;
    }

    /**
     * Has the same fields as ProductDetailCommentsData.Cot but is a separate type, and
     * ProductDetailCommentListData uses it for its page entries.
     */
    public class Elubs{

        // 	评价id
        public String eid;

        // 用户名称
        public String rnme;

        // 星级
        public int scre;

        // 内容
        public String ucon;

        // 评论时间
        public String ctat;

        // 	更新时间
        public long tsct;

        // 	短评论
        public List<Eltad> eltad;

    }

    /**
     * ryume and ryun are String and tsct is long here, while ProductDetailCommentsData.Eltad
     * declares all three as int, so values need conversion to move between the two types.
     */
    public class Eltad{

        //短评论类型
        public int rtp;

        // 短评论创建时间
        public String crat;

        //点赞数
        public String ryume;

        // 踩数
        public String ryun;

        // 评论更新时间
        public long tsct;
    }

    /**
     * Holds the same seven fields as ProductDetailTeacherData.Rpbd but is a distinct type, so one
     * cannot be passed where the other is expected.
     */
    public class Tdal{
        public int tid;

        public String tnme;

        public String tion;

        public int ict;

        public String hvcf;

        public int cont;

        public String taqft;
    }
}
