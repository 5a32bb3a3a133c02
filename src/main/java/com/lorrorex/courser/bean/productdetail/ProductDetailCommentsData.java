/*
 * Nests comment data three levels deep: rpbd holds a Pcat page with cur, siz and tot counters. Its
 * cot list holds Cot entries, and each Cot carries its own list of Eltad short comments.
 */
package com.lorrorex.courser.bean.productdetail;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class ProductDetailCommentsData extends BaseData {

    public Rpbd rpbd;

    public class Rpbd {

        public Pcat pcat;

        public String prse;

    }

    public class Pcat{

        //商品顶部评论信息
        public List<Cot> cot;

        //offset
        public int cur;

        public int siz;

        public int tot;

    }

    public class Cot{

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
     * ryume, ryun and tsct are all int here, while ProductDetailData.Eltad declares ryume and ryun
     * as String and tsct as long.
     */
    public class Eltad{

        //短评论类型
        public int rtp;

        // 短评论创建时间
        public String crat;

        //点赞数
        public int ryume;

        // 踩数
        public int ryun;

        // 评论更新时间
        public int tsct;
    }
}
