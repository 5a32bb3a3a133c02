/*
 * Models a cart response with the same group shape that ShopCardProductListResult reads, but with
 * its own nested types. rpbd holds cart totals and cartProducts groups. Each group carries an
 * activityVo, a valid flag and a productVoList of detailed product records with teacher entries in
 * tdal. The class only holds data and has no methods.
 */
package com.lorrorex.courser.bean.shopcard;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class UpdateActivityBean extends BaseData {

    public RpbdBean rpbd;

    public static class RpbdBean {

        public long count;
        public long uid;
        public long moduleId;
        public long selectedCount;
        public long cartTotalDiscounts;
        public long cartTotalPrice;
        /**
         * Groups in the order the response lists them, each with its own activity and products.
         */
        public List<CartProductsBean> cartProducts;

        public static class CartProductsBean {

            public ActivityVoBean activityVo;
            public boolean valid;
            /**
             * Items are ProductVoListBean, not GoodsInformation, so this list cannot be passed
             * directly to code that expects GoodsInformation.
             */
            public List<ProductVoListBean> productVoList;

            public static class ActivityVoBean {

                public long ruleId;
                public String activityTitle;
                public boolean selectGift;
                public String activityStatus;
                /**
                 * activityId is a String here, while ShopCardActivityInfo declares it as a long.
                 */
                public String activityId;
                public String activityMatch;
                public String activityType;
                public String activityName;
                public boolean canUseCoupon;
                public long activityTotalDiscounts;
                /**
                 * Unlike ShopCardActivityInfo, this type has no headerActivityType or giveType, so
                 * gift-type checks keyed on giveType cannot be made from it.
                 */
                public boolean isHighestLevel ;
            }

            public static class ProductVoListBean {

                public String latp;
                public long gdtp;
                public long tctp;
                public long price;
                public String pmtpe;
                public long tedm;
                public boolean inCart;
                public long invt;
                public long quantity;
                public long activityCount;
                public long acpce;
                public long plsts;
                public long tstm;
                public String title;
                public long mstartTime;
                public boolean showInventory;
                public long actyts;
                public long actyrd;
                public long potm;
                public boolean gift;
                public long productTotalPrice;
                public String aslbe;
                public boolean hgdfg;
                public String actle;
                public long cateid;
                public long currPrice;
                public List<String> lage;
                public List<String> lasb;
                public long mendTime;
                public long tsct;
                public long tftl;
                public long prid;
                public long activityItemId;
                public long slct;
                public long tstat;
                public long tstam;
                public long tsenm;
                public long tsacst;
                public long tsacen;
                public long mprice;
                public boolean isiv;
                /**
                 * A numeric check flag, where ShopCardProductListResult's rows treat the string
                 * form "1" as optional.
                 */
                public long productChecked;
                /**
                 * Teacher entries, each with a tnme name and tid.
                 */
                public List<TdalBean> tdal;

                public static class TdalBean {

                    public String drtul;
                    public String tnme;
                    public long tid;
                    public String tion;
                    /**
                     * Element type is left unspecified, so items must be cast by the reader.
                     */
                    public List<?> lbul;
                }

            }
        }
    }
}
