/*
 * Models a promotion-choice response whose rpbd list holds one entry per promotion, each with a
 * send item and nested ruleCaches that list gift products. getPromotionList is the only behaviour:
 * it copies each rpbd entry, with light reshaping, into a PromotionItem.
 */
package com.lorrorex.courser.bean.shopcard;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.shopcard.dialog.PromotionItem;

import java.util.ArrayList;
import java.util.List;

public class ChoosePromotionBean extends BaseData {

    public String rpds;
    public String rped;
    public List<RpbdBean> rpbd;

    public static class RpbdBean {

        public long iprio;
        public boolean hgdfg;
        public String atitl;
        public long atsct;
        public long itemid;
        public long prid;
        public long prmtp;
        public String promotionTypeDesc;
        public long atsen;
        public long itsen;
        public long aprio;
        public long itsds;
        public long aprice;
        public String ititl;
        public long atsds;
        public long aid;
        public SendBean send;
        public long rid;
        public int showStartTime;
        public int showEndTime;
        public long giveType;
        public String showLable;
        public List<RuleCachesBean> ruleCaches;

        public static class SendBean {
            public String name;

            public String pdtp;
            public long prid;
            public long cnt;
        }

        public static class RuleCachesBean {
            public long courseId;
            public long giveType;
            public long buyCount;
            public long giftCount;
            public long ruleSort;
            public long promotionItemId;
            public List<GiftProductListBean> giftProductList;

            public static class GiftProductListBean {
                public long productId;
                public long mallPrice;
                public long giftSort;
                public String productName;
            }
        }
    }

    /**
     * Builds a new list on each call, one PromotionItem per rpbd entry in the same order. A null
     * or empty rpbd gives an empty list, never null. Every rpbd element is expected to be
     * non-null, because its fields are read directly.
     */
    public List<PromotionItem> getPromotionList(){
        List<PromotionItem> mPromotionList = new ArrayList<>();
        if (rpbd != null && rpbd.size() > 0){
            for (RpbdBean data: rpbd) {
                PromotionItem item = new PromotionItem();
                // Keeps at most the first two characters of the type description as the title. For
                // example, "ABCD" becomes "AB", while null, "A" and "AB" are copied unchanged.
                if (data.promotionTypeDesc != null && data.promotionTypeDesc.length() > 2){
                    item.title = data.promotionTypeDesc.substring(0,2);
                } else {
                    item.title = data.promotionTypeDesc;
                }
                item.description = data.ititl;
                item.promotionId = data.itemid;
                item.productId = data.prid;
                // aprice is stored twice: raw in priceFen, and formatted by convertFen2YuanString
                // in price.
                item.price = StringUtils.convertFen2YuanString(data.aprice);
                item.priceFen = data.aprice;
                // The item's start and end times come from itsds and itsen, not from the similarly
                // named atsds and atsen.
                item.startTime = data.itsds;
                item.endTime = data.itsen;
                item.showLabel = data.showLable;
                // tsrp is not declared in this class, so it is inherited from BaseData's chain,
                // and every item in one list gets the same response time.
                item.responseTime = tsrp;
                item.promotionTypeDesc = data.promotionTypeDesc;
                item.startTimeType = data.showStartTime;
                item.endTimeType = data.showEndTime;
                item.ruleId = data.rid;
                mPromotionList.add(item);
            }
        }
        return mPromotionList;
    }
}
