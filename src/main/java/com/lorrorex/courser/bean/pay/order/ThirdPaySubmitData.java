/*
 * Models a third-party payment submit result: BaseData fields plus an Rpbd with a long oid and a
 * list of PayTokenShow entries, each of which may carry JdPayParams.
 */
package com.lorrorex.courser.bean.pay.order;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class ThirdPaySubmitData extends BaseData {

    public Rpbd rpbd;

    public class Rpbd {
        public long oid;
        public List<PayTokenShow> pat;
    }

    /**
     * Has the same fields as the pay package's PayTokenShow but is a separate type, and its
     * JdPayParams lacks appId.
     */
    public class PayTokenShow {
        /**
         * 返回中间态，string
         * 内部编码，表示客户端下单的方式，例如：AlipayApp,WxApp
         */
        public String shi;
        /**
         * 返回中间态，string
         * 包含来源渠道的编码
         */
        public String sid;
        /**
         * 返回中间态，char
         * token type
         */
        public String ptt;
        /**
         * 返回中间态，string
         * 具体的支付渠道
         */
        public String ptl;
        /**
         * 返回中间态，string
         * 间接交易返回的token
         */
        public String tok;

        public JdPayParams paramMap;

    }

    public class JdPayParams {
        //京东H5
        public String signData;
        public String merchant;
        public String orderId;
    }

}
