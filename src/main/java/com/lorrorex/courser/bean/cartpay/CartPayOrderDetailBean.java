/*
 * Response bean whose rpbd is an OrderDetailResponse: an OrderDetailShow with ShowPrice and
 * ShowExpress parts, a list of CartOrderGroup entries each pairing an activity and a coupon with
 * ProductionShow items, plus payment channel entries and notice texts. Every nested class except
 * ShowExpressRecord is an inner (non-static) class, so creating one outside this bean needs an
 * enclosing CartPayOrderDetailBean instance.
 */
package com.lorrorex.courser.bean.cartpay;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.pay.order.OrderCourseLiveTimeResponses;

import java.util.List;

public class CartPayOrderDetailBean extends BaseData {

    public OrderDetailResponse rpbd;

    public class OrderDetailResponse {
        public long cti;//当前时间戳
        public boolean cap;
        public OrderDetailShow ode;
        public List<CartOrderGroup> cogs;
        public String cam;
        /**
         * Payment channels here use the PayChannelShow type with showName, tip and typ, whereas
         * the pre-order response in CartProductData uses the Pch type for its pch list.
         */
        public List<PayChannelShow> pch;


        public String tip;// "页面顶部避免误会的提醒"
        public List<String> specialCouponList;//可使用的特权券列表（凭证码）
        public String aliNoticeTitle;//"支付宝停服说明按钮文字"
        public String aliNoticeDescription;//"支付宝停服说明内容"
        public int useAli;//使用支付方式标识  1 微信支付,2 支付宝支付
    }

    public class PayChannelShow {
        public String showName;
        public String tip;
        public String typ;
    }

    public class OrderDetailShow {

        public long dis;
        public long oid;
        public long pat;
        public long pet;
        public ShowPrice pri;
        public ShowExpress exp;
        public String ors;
        public long crt;
        public boolean ctf;
        public String cut;
        /**
         * mrc appears both on the order here and on each ProductionShow item.
         */
        public int mrc;
        public long opy;
    }

    public class ShowPrice {
        public long fep;
        public long fet;
        public long fec;
        public long fef;
        public long feb;
        public long specialCouponPart;//校区卡与老生卡的面值个数

    }

    public class ShowExpress {
        public String nam;
        public String dic;
        public String pho;
        public String not;
        public String cin;
        public String add;
        public String pap;
        public List<ShowExpressRecord> res;
        /**
         * res and recordList are two distinct fields with the same ShowExpressRecord element type.
         */
        public List<ShowExpressRecord> recordList;
    }

    public static class ShowExpressRecord {
        public String checkUrl;
        public String expressNo;//"快递单号"
        public String exc;//"快递公司编号"
    }

    public class CartOrderGroup {
        /**
         * This acr uses the inner CartActivityRequest of this class, not the one nested in
         * CartPayRequest, although both carry acn, aid and disamt.
         */
        public CartActivityRequest acr;
        /**
         * OrderCoupon here includes showFaceValue, which the OrderCoupon in CartPayRequest does
         * not have.
         */
        public OrderCoupon ocp;

        public List<ProductionShow> prs;
    }

    public class ProductionShow {
        /**
         * Live time entries reuse OrderCourseLiveTimeResponses from the pay.order package, as the
         * goods items in CartProductData do.
         */
        public List<OrderCourseLiveTimeResponses> courseLiveTimeResponses;
        public String pve;
        public long pid;
        public String cut;
        public String nam;
        public int cou;
        public long pri;
        public ActivitySummaryShow act;
        public int mrc;
    }

    public class ActivitySummaryShow {
        public DownPriceShow dpr;
        public BuySendShow bse;

        public String gid;
        public String nam;
    }

    //下单时购物车活动
    public class CartActivityRequest {

        public String acn;//"活动名称"
        public long aid;//"活动Id"
        public long disamt;//"活动优惠面值"
    }

    //订单优惠券列表
    public class OrderCoupon {

        public String cst;//"券使用情况" 激活、冻结、使用、退款、过期、失效
        public String cna;//"券名称,列表使用"
        public boolean showFaceValue;   //是否显示面值
        public String ctn; //券类型 mid:中途专有券
        public String coi;
        public long pri;//"当前券的价格"
    }

    public class DownPriceShow {
        public long pri;
    }

    public class BuySendShow {
        public boolean nex;
    }
}
