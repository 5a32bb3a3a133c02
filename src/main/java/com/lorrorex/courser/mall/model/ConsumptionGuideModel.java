/*
 * Paged product list for the consumption guide. updateCartState stores the cart's product ids and
 * a rule id, and getBaseUrl folds them into the guide URL that the base class pages through, with
 * replies parsed as ConsumptionGuideResponse.
 */
package com.lorrorex.courser.mall.model;

import android.support.annotation.Nullable;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.mall.ConsumptionGuideResponse;
import com.lorrorex.courser.bean.mall.LoadMoreResponse;
import com.lorrorex.courser.mall.contract.ProductListContract;

import java.util.Arrays;
import java.util.List;

/**
 * 消费引导Model
 */
public class ConsumptionGuideModel extends BaseLoadMoreModel<GoodsInformation> implements ProductListContract.ProductListPresenter {

    /** 购物车商品ID */
    private long[] selectedProductIds;

    /** 活动规则 */
    private long activityRuleId;

    public ConsumptionGuideModel(LoadMoreCallback<List<GoodsInformation>> callback) {
        super(callback);
    }

    @Override
    public void updateCartState(@Nullable long[] selectedProductIds, long activityRuleId) {
        // Must be called before refresh or loadMore, since getBaseUrl reads these fields on every
        // page request.
        this.selectedProductIds = selectedProductIds;
        this.activityRuleId = activityRuleId;
    }

    @Override
    String getBaseUrl() {
        String productIds = Arrays.toString(selectedProductIds);
        // 去掉 Arrays.toString 的方括号并使用逗号分隔
        if (productIds.contains("[") || productIds.contains("]")) {
            // Example: {3, 15} becomes "[3, 15]", then "3, 15", then "3,15"; an empty array ends
            // as an empty list, and a null array stays as the text null because it has no
            // brackets.
            productIds = productIds.substring(1, productIds.length() - 1);
            productIds = productIds.replace(", ", ",");
        }
        return String.format(ApiUrls.CONSUMPTION_GUIDE_URL, productIds, activityRuleId);
    }

    @Override
    Class<? extends LoadMoreResponse> logout() {
        return ConsumptionGuideResponse.class;
    }

}
