/*
 * Fetches a single activity item by id. loadItem cancels any request still held, builds the item
 * URL from the id and hands the caller's LoginCheckCallback straight to the new request. load only
 * cancels the current request.
 */
package com.lorrorex.courser.mall.model;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.mall.SimpleActivityItem;
import com.lorrorex.courser.mall.contract.ActivityContract;

/**
 * 参与活动模型
 */
public class ActivityItemModel implements ActivityContract.ActivityPresenter {

    /** 请求 */
    private GenericBeanRequest request;

    /** 回调 */
    private LoginCheckCallback<SimpleActivityItem> callback;

    public ActivityItemModel(LoginCheckCallback<SimpleActivityItem> callback) {
        this.callback = callback;
    }

    @Override
    public void loadItem(long activityItemId) {
        // Only the latest request is kept in the field, so the previous one is cancelled before
        // the field is overwritten.
        if (request != null) {
            request.cancel();
        }
        String url = String.format(ApiUrls.ACTIVITY_ITEM_URL, activityItemId);
        request = new GenericBeanRequest<>(url, SimpleActivityItem.class);
        request.setTag(this);
        request.execute(callback);
    }

    @Override
    public void load() {
        if (request != null) {
            request.cancel();
        }
    }
}
