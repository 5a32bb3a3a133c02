/*
 * Drives the gift picker's network work. It pages through gift candidates via the base class,
 * using the item and rule ids stored by addGift, and separately fetches the gift list for an item
 * and submits a new selection. Each of those two keeps one request in a field, cancelled when it
 * is replaced, and load cancels all four requests. Their replies are screened for null or
 * unsuccessful responses before reaching the caller's LoginCheckCallback.
 */
package com.lorrorex.courser.mall.model;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.mall.ConsumptionGuideResponse;
import com.lorrorex.courser.bean.mall.GiftProductListResponse;
import com.lorrorex.courser.bean.mall.LoadMoreResponse;
import com.lorrorex.courser.bean.mall.SelectGiftResponse;
import com.lorrorex.courser.mall.contract.GiftContract;

import java.util.Arrays;
import java.util.List;

/**
 * 礼物选择Model
 */
public class GiftSelectModel extends BaseLoadMoreModel<GoodsInformation> implements GiftContract.GiftPresenter {

    /** 参与活动ID */
    private long activityItemId;

    /** 活动规则ID */
    private long activityRuleId;

    /** 礼物列表请求 */
    private GenericBeanRequest giftRequest;

    /** 选择礼品请求 */
    private GenericBeanRequest selectGiftRequest;

    public GiftSelectModel(LoadMoreCallback<List<GoodsInformation>> callback) {
        super(callback);
    }

    @Override
    String getBaseUrl() {
        // Both ids are 0 until addGift is called, so addGift must run before refresh or loadMore.
        return String.format(ApiUrls.GIFT_CONSUMPTION_GUIDE_URL, activityItemId, activityRuleId);
    }

    @Override
    Class<? extends LoadMoreResponse> logout() {
        return ConsumptionGuideResponse.class;
    }

    @Override
    public void addGift(long activityItemId, long activityRuleId) {
        // Stored only for getBaseUrl; the ids given to loadGiftList and selectGifts are passed
        // separately and do not touch these fields.
        this.activityItemId = activityItemId;
        this.activityRuleId = activityRuleId;
    }

    @Override
    public void load() {
        // super.load cancels the refresh and load-more requests; the two below belong to this
        // class.
        super.load();
        if (giftRequest != null) {
            giftRequest.cancel();
        }
        if (selectGiftRequest != null) {
            selectGiftRequest.cancel();
        }
    }

    /**
     * 加载礼物列表
     */
    @Override
    public void loadGiftList(long activityItemId, long activityRuleId, final LoginCheckCallback<GiftProductListResponse> callback) {
        // Only the newest gift list request is held, so the previous one is cancelled before the
        // field is replaced.
        if (giftRequest != null) {
            giftRequest.cancel();
        }
        String url = String.format(ApiUrls.GIFT_PRODUCT_LIST_URL, activityItemId, activityRuleId);
        giftRequest = new GenericBeanRequest<>(url, GiftProductListResponse.class);
        giftRequest.setTag(this);
        giftRequest.execute(new LoginCheckCallback() {

            @Override
            public void onAccept(Object o) {
                handleSuccess((GiftProductListResponse) o);
            }

            @Override
            public void onReject(Object o) {
                handleError((GiftProductListResponse) o);
            }

            public void handleSuccess(GiftProductListResponse giftProductListResponse) {
                // A null reply, an unsuccessful one, or one without a body all take the error
                // path.
                if (giftProductListResponse == null || !giftProductListResponse.isSuccess() || giftProductListResponse.getRpbd() == null) {
                    handleError(giftProductListResponse);
                } else {
                    callback.onReject(giftProductListResponse);
                }
            }

            public void handleError(GiftProductListResponse giftProductListResponse) {
                callback.onAccept(giftProductListResponse);
            }
        });
    }

    @Override
    public void selectGifts(long[] giftIds, long activityItemId, final LoginCheckCallback<SelectGiftResponse> callback) {
        if (selectGiftRequest != null)
            selectGiftRequest.cancel();
        String url = null;
        // An empty array is folded into null, so both mean clearing the selection through
        // CLEAR_SELECTED_GIFT_URL, and only a non-empty array is sent as a list.
        if (giftIds != null && giftIds.length <= 0) {
            giftIds = null;
        }
        if (giftIds == null) {
            url = String.format(ApiUrls.CLEAR_SELECTED_GIFT_URL, activityItemId);
        } else {
            String giftIdList = Arrays.toString(giftIds);

            // 去掉 Arrays.toString 的方括号并使用逗号分隔
            if (giftIdList.contains("[") || giftIdList.contains("]")) {
                // Example: {7, 9} gives "[7, 9]", then "7, 9", then "7,9" for the id list
                // parameter.
                giftIdList = giftIdList.substring(1, giftIdList.length() - 1);
                giftIdList = giftIdList.replace(", ", ",");
            }
            url = String.format(ApiUrls.SELECT_GIFT_URL, giftIdList, activityItemId);
        }
        selectGiftRequest = new GenericBeanRequest<>(url, SelectGiftResponse.class);
        selectGiftRequest.setTag(this);
        selectGiftRequest.execute(new LoginCheckCallback() {

            @Override
            public void onAccept(Object o) {
                handleSuccess((SelectGiftResponse) o);
            }

            @Override
            public void onReject(Object o) {
                handleError((SelectGiftResponse) o);
            }

            public void onCancel(Object o) {
                handleCancel((SelectGiftResponse) o);
            }

            public void handleSuccess(SelectGiftResponse selectGiftResponse) {
                // Unlike the gift list, a selection reply needs no body; only a null or
                // unsuccessful reply takes the error path.
                if (selectGiftResponse == null || !selectGiftResponse.isSuccess()) {
                    handleError(selectGiftResponse);
                } else {
                    callback.onReject(selectGiftResponse);
                }
            }

            public void handleError(SelectGiftResponse selectGiftResponse) {
                callback.onAccept(selectGiftResponse);
            }

            public void handleCancel(SelectGiftResponse selectGiftResponse) {
                //NOT NEED ACTION
            }
        });
    }
}
