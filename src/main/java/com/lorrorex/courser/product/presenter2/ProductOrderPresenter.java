/*
 * Handles the order flow for a product through ProductBuyPresenter. submitOrder creates an order
 * from the buyer's details, checkStatus loads buy status as OrderCreateData, and cancelOrder loads
 * the pay status for an order id. Each reply goes to its own view method: showCommon, showOrder,
 * or showBuyStatus with showLoading as its fallback. load() cancels requests and nulls the model
 * but keeps the view, so request methods called after it would fail on the null model.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.product.ProductBuyStatusBean;
import com.lorrorex.courser.product.contract.ProductBuyContract.ProductBuyRequester;
import com.lorrorex.courser.product.contract.ProductBuyContract.ProductBuySubmitter;
import com.lorrorex.courser.product.contract.ProductBuyContract.ProductBuyView;
import com.lorrorex.courser.product.presenter.ProductBuyPresenter;

import java.util.List;

/**
 * 订单
 */

public class ProductOrderPresenter implements ProductBuySubmitter {
    ProductBuyView view;
    ProductBuyRequester model;

    public ProductOrderPresenter(
            ProductBuyView view) {
        this.view = view;
        this.model = new ProductBuyPresenter();
    }

    @Override
    public void submitOrder(long productId, long skuId,
                            String name, String phone, String email, String address, List<String> sitcode) {
        // All buyer fields and the sitcode list pass through unchanged; both outcomes go to
        // showCommon, so the CommonBean itself carries success or failure.
        model.createOrder(productId, skuId,
                name, phone, email, address, sitcode,
                new Callback<CommonBean>() {
                    @Override
                    public void onAccept(CommonBean data) {
                        if (view != null) {
                            view.showCommon(data);
                        }
                    }

                    @Override
                    public void onReject(CommonBean data) {
                        if (view != null) {
                            view.showCommon(data);
                        }
                    }
                });
    }

    @Override
    public void checkStatus(long productId) {
        // Calls loadBuyStatus and renders the returned OrderCreateData with showOrder on either
        // outcome.
        model.loadBuyStatus(productId, new Callback<OrderCreateData>() {
            @Override
            public void onAccept(OrderCreateData data) {
                if (view != null) {
                    view.showOrder(data);
                }
            }

            @Override
            public void onReject(OrderCreateData data) {
                if (view != null) {
                    view.showOrder(data);
                }
            }
        });
    }

    @Override
    public void cancelOrder(long orderId) {
        // Calls loadPayStatus for orderId and shows the returned status bean.
        model.loadPayStatus(orderId, new Callback<ProductBuyStatusBean>() {
            @Override
            public void onAccept(ProductBuyStatusBean data) {
                // Returning early on a null view also skips the fallback to onReject, so nothing
                // is shown.
                if (view == null) {
                    return;
                }
                // Needs a non-null bean, non-null data and isSucceed(). Failing any of them, for
                // example a successful bean with null data, falls back to onReject, and the view
                // shows its loading state.
                if (data != null && data.getData() != null && data.isSucceed()) {
                    ProductBuyStatusBean.DataBean dataBean = data.getData();
                    view.showBuyStatus(dataBean);
                } else {
                    onReject(data);
                }
            }

            @Override
            public void onReject(ProductBuyStatusBean data) {
                if (view != null) {
                    view.showLoading();
                }
            }
        });
    }

    @Override
    public void load() {
        // With model nulled after the cancel, later request calls on this presenter hit a null
        // model; the view reference is left in place.
        if (model != null) {
            model.cancelRequests();
            model = null;
        }
    }
}
