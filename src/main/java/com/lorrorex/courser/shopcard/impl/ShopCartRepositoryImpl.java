/*
 * Runs the shopping-cart network calls: listing, selecting and unselecting products, removing
 * them, changing a product's activity, counting products and settling. Every method builds a URL
 * from an ApiUrls template, issues a request tagged with this repository, and relays the reply to
 * the caller. Most methods report through the plain Callback's onAccept and onReject, while settle
 * reports through a LoginCheckCallback. Only getCartList and settle check isSuccess before
 * reporting success; the rest pass whatever onSuccess receives straight to onAccept.
 */
package com.lorrorex.courser.shopcard.impl;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.netlibrary.request.BaseRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;
import com.lorrorex.courser.bean.shopcard.SettleBean;
import com.lorrorex.courser.bean.shopcard.ShopCardProductListResult;
import com.lorrorex.courser.shopcard.contract.ShopCardContract;

import java.util.List;

public class ShopCartRepositoryImpl implements ShopCardContract.Model {

    /**
     * Deletes the given products from the cart in one request. productId must not be null, since
     * its size is read before anything else.
     */
    @Override
    public void remove(final List<Long> productId, final Callback<ShopCardProductListResult> callback) {
        StringBuffer idsBuffer = new StringBuffer();
        // Joins the ids with commas and no trailing comma: [3, 7, 9] gives "3,7,9". A one-element
        // list [5] takes the else branch and gives "5". An empty list skips the loop and leaves
        // the buffer empty.
        for (int i = 0; i < productId.size(); i++) {
            if (productId.size() > 1) {
                if (i != productId.size() - 1) {
                    idsBuffer.append(productId.get(i) + ",");
                } else {
                    idsBuffer.append(productId.get(i));
                }
            } else {
                idsBuffer.append(productId.get(i));
            }

        }
        // The joined ids fill the single slot of the cartRemove template. trim has nothing to
        // strip, because Long values and commas hold no spaces.
        String url = String.format(ApiUrls.cartRemove, idsBuffer.toString().trim());
        BaseRequest<ShopCardProductListResult> request = new GenericBeanRequest<>(url, ShopCardProductListResult.class).setTag(this);
        request.execute(new LoginCheckCallback<ShopCardProductListResult>() {

            @Override
            public void onSuccess(final ShopCardProductListResult response) {
                // The reply is relayed without a null or isSuccess check, so the caller must
                // inspect it.
                callback.onAccept(response);
            }

            @Override
            public void onFailure(final ShopCardProductListResult response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void getCartList(final Callback<ShopCardProductListResult> callback) {
        // Takes no arguments, and the cartList template is used as the full URL without
        // formatting.
        BaseRequest<ShopCardProductListResult> request = new GenericBeanRequest<>(ApiUrls.cartList, ShopCardProductListResult.class).setTag(this);
        request.execute(new LoginCheckCallback<ShopCardProductListResult>() {

            @Override
            public void onSuccess(final ShopCardProductListResult response) {
                // A null reply, or one failing isSuccess, is routed through this inner onFailure,
                // so onReject can receive null.
                if (response != null && response.isSuccess()) {
                    callback.onAccept(response);
                } else {
                    onFailure(response);
                }
            }

            @Override
            public void onFailure(final ShopCardProductListResult response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void select(long productId, final Callback<ShopCardProductListResult> callback) {
        // Sends productId to the cartSelect endpoint. As in remove, the reply is passed on
        // unchecked.
        String url = String.format(ApiUrls.cartSelect, productId);
        BaseRequest<ShopCardProductListResult> request = new GenericBeanRequest<>(url, ShopCardProductListResult.class).setTag(this);
        request.execute(new LoginCheckCallback<ShopCardProductListResult>() {

            @Override
            public void onSuccess(final ShopCardProductListResult response) {
                callback.onAccept(response);
            }

            @Override
            public void onFailure(final ShopCardProductListResult response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void selectAll(final Callback<ShopCardProductListResult> callback) {
        // selectAll and unSelectAll take no arguments and differ only in the URL. Both relay
        // replies unchecked.
        BaseRequest<ShopCardProductListResult> request = new GenericBeanRequest<>(ApiUrls.cartSelectAll, ShopCardProductListResult.class).setTag(this);
        request.execute(new LoginCheckCallback<ShopCardProductListResult>() {

            @Override
            public void onSuccess(final ShopCardProductListResult response) {
                callback.onAccept(response);
            }

            @Override
            public void onFailure(final ShopCardProductListResult response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void unSelectAll(final Callback<ShopCardProductListResult> callback) {
        BaseRequest<ShopCardProductListResult> request = new GenericBeanRequest<>(ApiUrls.cartUnSelectAll, ShopCardProductListResult.class).setTag(this);
        request.execute(new LoginCheckCallback<ShopCardProductListResult>() {

            @Override
            public void onSuccess(final ShopCardProductListResult response) {
                callback.onAccept(response);
            }

            @Override
            public void onFailure(final ShopCardProductListResult response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void unSelectProduct(long productId, final Callback<ShopCardProductListResult> callback) {
        // Counterpart of select that uses the cartUnSelect template, with the same unchecked
        // relay.
        String url = String.format(ApiUrls.cartUnSelect, productId);
        BaseRequest<ShopCardProductListResult> request = new GenericBeanRequest<>(url, ShopCardProductListResult.class).setTag(this);
        request.execute(new LoginCheckCallback<ShopCardProductListResult>() {

            @Override
            public void onSuccess(final ShopCardProductListResult response) {
                callback.onAccept(response);
            }

            @Override
            public void onFailure(final ShopCardProductListResult response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void updateActivity(long productId, long activityId, final Callback<ShopCardProductListResult> callback) {
        // Fills cartUpdateActivity with two longs. PromotionApiImpl.updateCartActivity uses the
        // same template with a String of activity ids, and it checks isSuccess before reporting
        // success.
        String url = String.format(ApiUrls.cartUpdateActivity, productId, activityId);
        BaseRequest<ShopCardProductListResult> request = new GenericBeanRequest<>(url, ShopCardProductListResult.class).setTag(this);
        request.execute(new LoginCheckCallback<ShopCardProductListResult>() {

            @Override
            public void onSuccess(final ShopCardProductListResult response) {
                callback.onAccept(response);
            }

            @Override
            public void onFailure(final ShopCardProductListResult response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void getProductCount(final Callback<CommonBooleanIntegerBean> callback) {
        // Fetches a CommonBooleanIntegerBean from cartProductCount, and onAccept gets it without
        // any status check.
        BaseRequest<CommonBooleanIntegerBean> request = new GenericBeanRequest<>(ApiUrls.cartProductCount, CommonBooleanIntegerBean.class).setTag(this);
        request.execute(new LoginCheckCallback<CommonBooleanIntegerBean>() {

            @Override
            public void onSuccess(final CommonBooleanIntegerBean response) {
                callback.onAccept(response);
            }

            @Override
            public void onFailure(final CommonBooleanIntegerBean response) {
                callback.onReject(response);
            }
        });
    }

    @Override
    public void settle(final LoginCheckCallback<SettleBean> callback) {
        // Built with GenericRequest rather than GenericBeanRequest. It reports through the
        // caller's LoginCheckCallback, so a failed or null reply arrives at that callback's
        // onFailure.
        BaseRequest<SettleBean> request = new GenericRequest<>(ApiUrls.cartSettle, SettleBean.class).setTag(this);
        request.execute(new LoginCheckCallback<SettleBean>() {

            @Override
            public void onSuccess(final SettleBean response) {
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(response);
                } else {
                    onFailure(response);
                }
            }

            @Override
            public void onFailure(final SettleBean response) {
                callback.onFailure(response);
            }
        });
    }
}
