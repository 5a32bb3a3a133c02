/*
 * Flattens a shopping-cart list response into display rows. rpbd.cartProducts holds groups, each
 * with a valid flag, its product list and an optional activityVo. getShopCardDataModelList walks
 * the groups and their products in order and emits one ShopCartData for each non-null product.
 * Each row pairs a GroupHeader with group-level flags and an ActivityInfo that holds activity and
 * product fields plus a position-based sort order. The checked state, gift count, limited flag and
 * sort order all depend on a product's index within its group, so each row's values depend on
 * where it sits.
 */
package com.lorrorex.courser.bean.shopcard;

import android.text.TextUtils;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.util.GoodsDisplayUtils;
import com.lorrorex.courser.shopcard.impl.ShopCartData;

import java.util.ArrayList;
import java.util.List;

public class ShopCardProductListResult extends BaseData {

    public ShopCardRpbd rpbd;

    /**
     * Success also requires rpbd, so callers that check isSuccess can read rpbd without a null
     * check.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && rpbd != null;
    }

    /**
     * Returns a new, possibly empty list and never null. Null groups, groups without a product
     * list, and null products are skipped and produce no row.
     */
    public List<ShopCartData> getShopCardDataModelList() {
        List<ShopCartData> shopCartDataModelList = new ArrayList<>();
        if (isSuccess() && rpbd != null && rpbd.cartProducts != null) {
            for (int index = 0; index < rpbd.cartProducts.size(); index++) {
                ShopCardRpbd.CartProductsBean cartProductsBean = rpbd.cartProducts.get(index);
                if (cartProductsBean != null && cartProductsBean.productVoList != null) {
                    ShopCardActivityInfo activityInfo = rpbd.cartProducts.get(index).activityVo;
                    // Running total of gift products seen so far in this group. It is stored only
                    // on the group's last row: with gifts at positions 0 and 2 of three products,
                    // the third row gets count 2.
                    int count = 0;
                    for (int childIndex = 0; childIndex < cartProductsBean.productVoList.size(); childIndex++) {
                        GoodsInformation productListBean = cartProductsBean.productVoList.get(childIndex);
                        if (productListBean != null) {
                            ShopCartData shopCartDataModel = new ShopCartData();
                            ShopCartData.GroupHeader promotion = new ShopCartData.GroupHeader();
                            if (activityInfo!=null) {
                                // With an activity present, the first row is checked for a valid
                                // group only when giveType is 2 to 7, and always for an invalid
                                // group. For example, a valid group of two under giveType 3 gives
                                // rows checked true, then false.
                                if (cartProductsBean.valid) {
                                    if (activityInfo.giveType >= 2 && activityInfo.giveType <= 7) {
                                        if (childIndex == 0) {
                                            shopCartDataModel.setChecked(true);
                                        } else {
                                            shopCartDataModel.setChecked(false);
                                        }
                                    } else {
                                        shopCartDataModel.setChecked(false);
                                    }
                                } else if (!cartProductsBean.valid ) {
                                    if (childIndex == 0) {
                                        shopCartDataModel.setChecked(true);
                                    } else {
                                        shopCartDataModel.setChecked(false);
                                    }
                                }else{
                                    shopCartDataModel.setChecked(false);
                                }
                                promotion.setHighestLevel(activityInfo.isHighestLevel);
                                promotion.setActivityTitle(cartProductsBean.activityVo.activityTitle);
                                promotion.setHeaderActivityType(cartProductsBean.activityVo.headerActivityType);
                            }else {
                                if (!cartProductsBean.valid) {
                                    if (childIndex == 0) {
                                        shopCartDataModel.setChecked(true);
                                    }else {
                                        shopCartDataModel.setChecked(false);
                                    }
                                }else {
                                    shopCartDataModel.setChecked(false);
                                }
                            }
                            if (productListBean.gift){
                                count ++;
                            }
                            if (childIndex == cartProductsBean.productVoList.size() - 1){
                                shopCartDataModel.setCount(count);
                            }
                            // Only the first row of an invalid group carries the ids of all its
                            // non-null products, so the whole invalid group can be handled through
                            // that one header.
                            if (!cartProductsBean.valid && childIndex == 0){
                                List<Long> prids = new ArrayList<>();
                                for (int j = 0; j < cartProductsBean.productVoList.size(); j++){
                                    if (cartProductsBean.productVoList.get(j) != null) {
                                        prids.add(cartProductsBean.productVoList.get(j).prid);
                                    }
                                }
                                promotion.setInvalidProductIds(prids);
                            }
                            // Every row gets its own freshly built list of all product ids in its
                            // group, rebuilt for each row.
                            List<Long> productIds = new ArrayList<>();
                            for (int j = 0; j < cartProductsBean.productVoList.size(); j++){
                                if (cartProductsBean.productVoList.get(j) != null) {
                                    productIds.add(cartProductsBean.productVoList.get(j).prid);
                                }
                            }
                            shopCartDataModel.setProductIds(productIds);
                            promotion.setValid(cartProductsBean.valid);
                            // Only the first row of the first cartProducts entry can be the first
                            // group, and only if it was checked. If entry 0 is skipped or
                            // unchecked, no row is flagged.
                            if (shopCartDataModel.isChecked() && index == 0 && childIndex == 0){
                                //标记列表中的第一个分组头
                                promotion.setFirstGroup(true);
                            }else {
                                promotion.setFirstGroup(false);
                            }
                            shopCartDataModel.setExpired(cartProductsBean.valid);
                            ShopCartData.ActivityInfo activity = new ShopCartData.ActivityInfo();
                            activity.setPurchased(productListBean.gift);
                            if (activityInfo != null) {
                                // finished is true only when the status is exactly "VALID".
                                // activityStatus must be non-null whenever activityVo is present.
                                if (activityInfo.activityStatus.equals("VALID")) {
                                    activity.setFinished(true);
                                } else {
                                    activity.setFinished(false);
                                }
                                activity.setVisible(activityInfo.selectGift);
                                // Activity fields go into setters whose names differ from theirs:
                                // ruleId to deadline, activityId to updateTime, activityMatch to
                                // buttonText, activityName to imageUrl and activityType to url.
                                activity.setDeadline(activityInfo.ruleId);
                                activity.setUpdateTime(activityInfo.activityId);
                                activity.setButtonText(activityInfo.activityMatch);
                                activity.setImageUrl(activityInfo.activityName);
                                activity.setUrl(activityInfo.activityType);
                                // limited is set only on a group's last row, when giveType is 2 to
                                // 7 and activityMatch is not empty. Every other row gets false.
                                if (childIndex == cartProductsBean.productVoList.size()-1){
                                    if (activityInfo.giveType >= 2 && activityInfo.giveType <= 7){
                                        if (!TextUtils.isEmpty(activityInfo.activityMatch)){
                                            activity.setLimited(true);
                                        }else {
                                            activity.setLimited(false);
                                        }
                                    }else {
                                        activity.setLimited(false);
                                    }
                                }else {
                                    activity.setLimited(false);
                                }
                            } else {
                                activity.setLimited(false);
                            }
                            activity.setDuration(productListBean.activityCount);
                            activity.setCreateTime(productListBean.prid);
                            activity.setTitle(productListBean.title);
                            // Comparing the string form makes the check work whatever type isrm
                            // has: enabled only when it prints as "2".
                            activity.setEnabled(TextUtils.equals("" + productListBean.isrm, "2"));
                            activity.setBadge(getGoodsPlayTimes(productListBean));
                            activity.setStartTime(productListBean.currPrice);
                            activity.setTags(productListBean.lasb);
                            activity.setSubtitle(getGoodsValidity(productListBean));
                            activity.setType(productListBean.timeShowType);
                            ShopCartData.ActivityInfo.LessonSchedule lessonSchedule = new ShopCartData.ActivityInfo.LessonSchedule();
                            if (productListBean.lessonOpenTime != null){
                                lessonSchedule.setStartMillis(productListBean.lessonOpenTime.lessonOpenTimeFrom);
                                lessonSchedule.setEndMillis(productListBean.lessonOpenTime.lessonOpenTimeTo);
                                lessonSchedule.setLabel(productListBean.lessonOpenTime.openTimeDisplay);
                            }
                            activity.setSchedule(lessonSchedule);
                            // optional only when productChecked prints as "1".
                            activity.setOptional(TextUtils.equals("1","" + productListBean.productChecked));
                            activity.setDescription(getTeacherName(productListBean));
                            //按商品在分组中的位置设置样式
                            if (cartProductsBean.productVoList.size() == 1){
                                activity.setSortOrder(1);
                            }else if (cartProductsBean.productVoList.size() == 2){
                                if (childIndex == 0){
                                    activity.setSortOrder(2);
                                }else {
                                    if (activity.isLimited()) {
                                        activity.setSortOrder(5);
                                    } else {
                                        activity.setSortOrder(3);
                                    }
                                }
                            }else {
                                if (childIndex == 0) {
                                    activity.setSortOrder(2);
                                } else if (childIndex == cartProductsBean.productVoList.size() - 1) {
                                    if (activity.isLimited()) {
                                        activity.setSortOrder(5);
                                    } else {
                                        activity.setSortOrder(3);
                                    }
                                } else {
                                    activity.setSortOrder(4);
                                }
                            }
                            shopCartDataModel.setActivity(activity);
                            shopCartDataModel.setPromotion(promotion);
                            shopCartDataModelList.add(shopCartDataModel);
                        }

                    }
                }
            }
        }
        return shopCartDataModelList;
    }

    /**
     * Delegates the validity text to GoodsDisplayUtils.
     */
    private String getGoodsValidity(GoodsInformation productListBean) {
        return GoodsDisplayUtils.getTimeDescription(productListBean);
    }

    /**
     * Delegates the play-count or status text to GoodsDisplayUtils.
     */
    private String getGoodsPlayTimes(GoodsInformation productListBean) {
        return GoodsDisplayUtils.getCountOrStatusText(productListBean);
    }
    /**
     * 组织老师
     */
    private String getTeacherName(GoodsInformation productListBean) {
        // Joins up to the first three teacher names, each followed by two spaces. A name is added
        // only while the current text length plus that name's length stays under 24, and the
        // prefix is not counted for the first name. For example, a 5-character first name gives
        // "老师: " plus the name and two spaces, 11 characters. A 12-character second name passes
        // because 11 + 12 = 23, bringing the text to 25, so any third name is dropped. Returns ""
        // when there are no teachers.
        StringBuffer name = new StringBuffer();
        if (productListBean.tdal != null && productListBean.tdal.size() > 0) {
            int size = productListBean.tdal.size() > 3 ? 3 : productListBean.tdal.size();
            for (int i = 0; i < size; i++) {
                if (productListBean.tdal.get(i).tnme != null
                        && (name.toString().length() + productListBean.tdal.get(i).tnme.length()) < 24) {
                    if (i == 0) {
                        // The prefix is added only when the first teacher passes the check.
                        name.append("老师: ");
                    }
                    name.append(productListBean.tdal.get(i).tnme + "  ");
                }
            }
        }
        return name.toString();
    }

    /**
     * Of these fields, only cartProducts is read by this class; the totals and counts are not used
     * when building rows.
     */
    public static class ShopCardRpbd {
        public int cartTotalDiscounts;
        public int selectedCount;
        public int cartTotalPrice;
        public int moduleId;
        public long count;
        public int uid;
        public List<CartProductsBean> cartProducts;

        /**
         * One cart group: its valid flag, its products, and an optional shared activity that
         * drives checking and limits.
         */
        public static class CartProductsBean {

            public boolean valid;
            public List<GoodsInformation> productVoList;
            public ShopCardActivityInfo activityVo;
        }
    }
}
