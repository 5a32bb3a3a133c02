/*
 * Fetches the cart product list for a topic after a cart change. updateCart cancels the previous
 * request, builds the URL from the topic, activity item and checked flag, optionally adds a course
 * id list, and reports the result through ShopCardCallback. load cancels the pending request.
 */
package com.lorrorex.courser.mall.model;

import android.text.TextUtils;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.shopcard.ShopCardProductListResult;
import com.lorrorex.courser.mall.contract.MallContract;

public class ShopCardProductModel implements MallContract.ShopCardPresenter {

    private ShopCardCallback callback;
    private GenericBeanRequest request;

    public interface ShopCardCallback {
        /**
         * topicId is the one passed to updateCart, so a listener can tell which topic the list
         * belongs to.
         */
        void onProductsLoaded(long topicId, ShopCardProductListResult shopCardProductListResult);

        void onError(ShopCardProductListResult shopCardProductListResult);
    }

    public ShopCardProductModel(ShopCardCallback callback) {
        this.callback = callback;

    }

    @Override
    public void updateCart(final long topicId, long activityItemId, boolean isChecked, String courseIdList) {
        if (request != null) {
            request.cancel();
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(String.format(ApiUrls.SHOP_CARD_PRODUCT_LIST_URL, topicId, activityItemId, isChecked));
        // TextUtils.isEmpty covers both null and empty, so the parameter is sent only when it has
        // content; example: "12,30" appends &course_id_list=12,30.
        if (!TextUtils.isEmpty(courseIdList)) {
            stringBuffer.append("&course_id_list=" + courseIdList);
        }
        request = new GenericBeanRequest<>(stringBuffer.toString(), ShopCardProductListResult.class);
        request.setTag(this);
        request.execute(new LoginCheckCallback() {

            @Override
            public void onAccept(Object o) {
                handleSuccess((ShopCardProductListResult) o);
            }

            @Override
            public void onReject(Object o) {
                handleError((ShopCardProductListResult) o);
            }

            public void handleSuccess(ShopCardProductListResult shopCardProductListResult) {
                // A null, unsuccessful or body-less result is reported through onError instead of
                // onProductsLoaded.
                if (shopCardProductListResult == null || !shopCardProductListResult.isSuccess() || shopCardProductListResult.rpbd == null) {
                    handleError(shopCardProductListResult);
                } else {
                    if (callback != null)
                        callback.onProductsLoaded(topicId, shopCardProductListResult);
                }
            }

            public void handleError(ShopCardProductListResult shopCardProductListResult) {
                callback.onError(shopCardProductListResult);
            }
        });
    }

    @Override
    public void load() {
        if (request != null) {
            request.cancel();
        }
    }

}
