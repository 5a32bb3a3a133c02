/*
 * Models a comment listing: rpbd holds a list of Pcat comments plus a total and the prse string,
 * and each Pcat may carry its own list of Rep replies. Gson binds the lurl and durl keys to
 * libertyUrls and decorateUrl through annotations. ProductDetailData reuses Rpbd as its pvcsw
 * field.
 */
package com.lorrorex.courser.bean.productdetail;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class EvaluateData extends BaseData {

    public Rpbd rpbd;

    public class Rpbd{
        public List<Pcat> pcat;

        public int total;

        public String prse;
    }

    public class Pcat{
        public String cid; // 评论ID

        public String uic; // 用户ID

        public String una; // 用户名称

        public String cna;

        @SerializedName("lurl")
        public List<String> libertyUrls; // 课程图片

        public String con; // 评论内容

        public String[] tag;

        public long cti; // 评论时间

        public int lev;

        public int rtp;

        @SerializedName("durl")
        public String decorateUrl; // 装饰图

        public List<Rep> rep; // 评论回复

        public boolean rsi;

        /**
         * Identity rests on cid alone: two Pcat with equal cid, or both with null cid, are equal
         * however their other fields differ, so collections treat them as one comment.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o)
                return true;
            if (!(o instanceof Pcat))
                return false;

            Pcat item = (Pcat) o;
            return (null != this.cid ? this.cid.equals(item.cid) : item.cid == null);
        }

        /**
         * Hashes cid only, to stay consistent with equals; every entry with a null cid hashes to
         * 0.
         */
        @Override
        public int hashCode() {
            return null != this.cid ? cid.hashCode() : 0;
        }
    }

    public class Rep{

        /**回复人id*/
        public String ric;

        /**回复人名称*/
        public String rna;

        public int rtp;

        /**回复内容*/
        public String rco;

        /**回复时间*/
        public long rti;

    }
}
