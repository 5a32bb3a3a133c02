/*
 * Connects the shopping cart screen to ShopCartRepositoryImpl: each action calls one repository
 * method and turns the reply into view updates. The actions that change the cart share one
 * pattern: show loading, call the repository, hide loading, then either redraw the items and
 * totals when rpco is 200 or show the reply's message. Settling reads its own codes: 806 opens a
 * free gift dialog and 808 sends the user to the course list. load() drops the repository, and
 * after that the other methods cannot run.
 */
package com.lorrorex.courser.shopcard.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.CommonBooleanIntegerBean;
import com.lorrorex.courser.bean.shopcard.SettleBean;
import com.lorrorex.courser.bean.shopcard.ShopCardProductListResult;
import com.lorrorex.courser.shopcard.contract.ShopCardContract;
import com.lorrorex.courser.shopcard.impl.ShopCartRepositoryImpl;

import java.util.List;

public class ShopCardPresenter implements ShopCardContract.Presenter {

    private ShopCardContract.View2 view;
    private ShopCartRepositoryImpl model;

    public ShopCardPresenter(ShopCardContract.View2 view) {
        this.view = view;

        model = new ShopCartRepositoryImpl();
    }

    @Override
    public void load() {
        // Every other method dereferences model, so after this call they throw
        // NullPointerException; call it only when the presenter is no longer used.
        if (model != null) {
            model = null;
        }
    }

    @Override
    public void loadProducts(List<Long> productIds) {
        // Sends productIds to the repository's remove call and redraws the cart from the list it
        // returns.
        view.showLoading();
        model.remove(productIds, new Callback<ShopCardProductListResult>() {
            @Override
            public void onAccept(ShopCardProductListResult productList) {
                view.hideLoading();
                // Only rpco 200 counts as success. A null reply or any other code goes to
                // onReject, which hides loading again and shows the reply's message; for example,
                // rpco 500 with a message shows that message.
                if (productList != null && productList.rpco == 200) {
                    showResult(productList);
                } else {
                    onReject(productList);
                }
            }

            @Override
            public void onReject(ShopCardProductListResult productList) {
                view.hideLoading();
                showError(productList);
            }
        });
    }

    /**
     * The items and the three totals (price, discounts, count) all come from the same reply, so
     * what the view shows stays consistent; rpbd must be present, which the rpco 200 check before
     * each call relies on.
     */
    private void showResult(ShopCardProductListResult productList) {
        view.showCartItems(productList.getShopCardDataModelList());
        view.showPrices(productList.rpbd.cartTotalPrice, productList.rpbd.cartTotalDiscounts, productList.rpbd.count);
    }

    @Override
    public void loadAllProducts() {
        model.getCartList(new Callback<ShopCardProductListResult>() {
            @Override
            public void onAccept(ShopCardProductListResult productList) {
                if (productList != null && productList.rpco == 200) {
                    showResult(productList);
                } else {
                    onReject(productList);
                }
            }

            @Override
            public void onReject(ShopCardProductListResult productList) {
                view.hideLoading();
                showError(productList);
            }
        });
    }

    @Override
    public void loadProduct(long productId) {
        view.showLoading();
        model.select(productId, new Callback<ShopCardProductListResult>() {
            @Override
            public void onAccept(ShopCardProductListResult productList) {
                view.hideLoading();
                if (productList != null && productList.rpco == 200) {
                    showResult(productList);
                } else {
                    onReject(productList);
                }
            }

            @Override
            public void onReject(ShopCardProductListResult productList) {
                view.hideLoading();
                showError(productList);
            }
        });
    }

    @Override
    public void loadSelectedProducts() {
        view.showLoading();
        model.unSelectAll(new Callback<ShopCardProductListResult>() {
            @Override
            public void onAccept(ShopCardProductListResult productList) {
                view.hideLoading();
                if (productList != null && productList.rpco == 200) {
                    showResult(productList);
                } else {
                    onReject(productList);
                }
            }

            @Override
            public void onReject(ShopCardProductListResult productList) {
                view.hideLoading();
                showError(productList);
            }
        });
    }

    @Override
    public void loadCartTotal() {
        view.showLoading();
        model.selectAll(new Callback<ShopCardProductListResult>() {
            @Override
            public void onAccept(ShopCardProductListResult productList) {
                view.hideLoading();
                if (productList != null && productList.rpco == 200) {
                    showResult(productList);
                } else {
                    onReject(productList);
                }
            }

            @Override
            public void onReject(ShopCardProductListResult productList) {
                view.hideLoading();
                showError(productList);
            }
        });
    }

    @Override
    public void removeProduct(long productId) {
        view.showLoading();
        model.unSelectProduct(productId, new Callback<ShopCardProductListResult>() {
            @Override
            public void onAccept(ShopCardProductListResult productList) {
                view.hideLoading();
                if (productList != null && productList.rpco == 200) {
                    showResult(productList);
                } else {
                    onReject(productList);
                }
            }

            @Override
            public void onReject(ShopCardProductListResult productList) {
                view.hideLoading();
                showError(productList);
            }
        });
    }

    /**
     * A null container or a blank msg still reaches view.showError, with an empty string, so the
     * view hears of every failure that comes through here.
     */
    private void showError(BaseData messageContainer) {
        if (messageContainer != null && !TextUtils.isEmpty(messageContainer.msg)) {
            view.showError(messageContainer.msg);
        } else view.showError("");
    }

    @Override
    public void updateQuantity(long cartId, long productCount) {
        model.updateActivity(cartId, productCount, new Callback<ShopCardProductListResult>() {
            @Override
            public void onAccept(ShopCardProductListResult productList) {

            }

            @Override
            public void onReject(ShopCardProductListResult productList) {

            }
        });
    }

    @Override
    public void checkStatus() {
        model.getProductCount(new Callback<CommonBooleanIntegerBean>() {
            @Override
            public void onAccept(CommonBooleanIntegerBean booleanIntegerBean) {
                if (booleanIntegerBean != null) {
                    booleanIntegerBean.isSuccess();
                }
            }

            @Override
            public void onReject(CommonBooleanIntegerBean booleanIntegerBean) {

            }
        });
    }

    @Override
    public void settle() {
        view.showLoading();
        model.settle(new LoginCheckCallback() {
            @Override
            public void onFailure(Object object) {
                handleSettleResult((SettleBean) object);
            }

            @Override
            public void onSuccess(Object object) {
                handleSettleSuccess((SettleBean) object);
            }

            public void handleSettleSuccess(SettleBean settleBean) {
                view.hideLoading();
                view.openSettlement();
            }

            public void handleSettleResult(SettleBean settleBean) {
                view.hideLoading();
                if (settleBean != null && !TextUtils.isEmpty(settleBean.msg)) {
                    // Code 806 passes rpbd.activityId and rpbd.ruleId to the free gift dialog, so
                    // rpbd must be present in replies with that code.
                    if (settleBean.rpco == 806) {
                        view.showFreeGiftDialog(settleBean.rpbd.activityId, settleBean.rpbd.ruleId);
                    } else if (settleBean.rpco == 808) {
                        view.showToast2(ToastManager.TOAST_TYPE.DONE, settleBean.msg);
                        view.openCourseList();
                    } else {
                        view.showToast2(ToastManager.TOAST_TYPE.ERROR, settleBean.msg);
                    }
                    view.loadCart();
                } else view.showToast2(ToastManager.TOAST_TYPE.ERROR, "");
            }
        });
    }

}
