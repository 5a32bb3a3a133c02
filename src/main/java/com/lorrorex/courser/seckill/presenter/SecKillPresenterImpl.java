/*
 * Drives the SecKill purchase screen by turning view actions into SecKillRemoteModel calls and
 * translating each response's rpco code into view updates. checkOrder records the order number and
 * asks the model to create the order. Code 601 chains into loadProduct, which on success shows the
 * product and then either loads the default address or calls showEnd. fetchToken keeps the
 * returned balance token. submitPay sends the payment and, on code 717 or 718, reloads the product
 * using the order number saved by the last checkOrder. Every result arrives through a Callback.
 */
package com.lorrorex.courser.seckill.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.pay.order.pay.PayData;
import com.lorrorex.courser.bean.seckill.SecKillProductData;
import com.lorrorex.courser.seckill.contract.SecKillContract;
import com.lorrorex.courser.seckill.remote.SecKillRemoteModel;

public class SecKillPresenterImpl implements SecKillContract.SecKillPresenter {

    private SecKillContract.SecKillView view;
    private SecKillContract.SecKillModel model;
    /**
     * Written only by a successful fetchToken; submitPay sends its balanceToken argument, not this
     * field.
     */
    private String token;
    /**
     * Written by checkOrder and read by the submitPay retry path; it is still null if submitPay
     * runs before any checkOrder.
     */
    public String orderNumber;

    public SecKillPresenterImpl(SecKillContract.SecKillView viewInterface) {
        this.view = viewInterface;
        model = new SecKillRemoteModel();
    }

    @Override
    public void load() {

    }

    @Override
    public void checkOrder(final String orderNumber, final long secKillCourseId) {
        // Saved before the request so that a later submitPay retry can reload the product with the
        // same order number.
        this.orderNumber = orderNumber;
        model.createOrder(orderNumber, new Callback<OrderCreateData>() {
            @Override
            public void onAccept(OrderCreateData orderCreateData) {
                if (orderCreateData != null) {
                    // Example: rpco 200 shows the new order id from rpbd.oid, and 601 switches to
                    // loading the product. Code 602, code 603 and any other code all show the
                    // server's msg as an error.
                    if (orderCreateData.rpco == 200) {
                        view.showOrderCreated(orderCreateData.rpbd.oid);
                    } else if (orderCreateData.rpco == 601) {
                        loadProduct(orderNumber, secKillCourseId);
                    } else if (orderCreateData.rpco == 602) {
                        view.showError(BaseErrorView.ErrorType.Error, orderCreateData.msg);
                    } else if (orderCreateData.rpco == 603) {
                        view.showError(BaseErrorView.ErrorType.Error, orderCreateData.msg);
                    } else {
                        view.showError(BaseErrorView.ErrorType.Error, orderCreateData.msg);
                    }

                } else {
                    // A null body delivered through onAccept is still shown as an error, with no
                    // message text.
                    view.showError(BaseErrorView.ErrorType.Error, null);
                }
            }

            @Override
            public void onReject(OrderCreateData orderCreateData) {
                //处理异常错误
                view.showError(BaseErrorView.ErrorType.Error, null);
            }
        });
    }

    @Override
    public void loadAddress() {
        model.loadAddress(new Callback<UserAddressDetail>() {
            @Override
            public void onAccept(UserAddressDetail userAddressDetail) {
                // A reply that is null or not 200 is dropped silently; only a rejection reaches
                // the view, as showAddress(null).
                if (userAddressDetail != null && userAddressDetail.rpco == 200) {
                    view.showAddress(userAddressDetail.rpbd);
                }
            }

            @Override
            public void onReject(UserAddressDetail userAddressDetail) {
                //处理异常错误
                view.showAddress(null);
            }
        });
    }

    @Override
    public void loadProduct(String orderNumber, final long secKillCourseId) {
        model.loadProduct(orderNumber, secKillCourseId, new Callback<SecKillProductData>() {
            @Override
            public void onAccept(SecKillProductData secKillProductData) {
                if (secKillProductData != null) {
                    // The product is shown before nex is checked, so the view receives it even
                    // when showEnd follows.
                    if (secKillProductData.rpco == 200 && secKillProductData.rpbd != null) {
                        view.showProduct(secKillProductData);
                        // When nex is true the chain continues by fetching the default address.
                        if (secKillProductData.rpbd.nex) {
                            loadAddress();
                        } else {
                            view.showEnd();
                        }
                    } else {
                        view.showError(BaseErrorView.ErrorType.Error, secKillProductData.msg);

                    }
                } else {
                    view.showError(BaseErrorView.ErrorType.Error, null);
                }
            }

            @Override
            public void onReject(SecKillProductData secKillProductData) {
                //处理异常错误
                view.showError(BaseErrorView.ErrorType.Error, null);
            }
        });
    }

    @Override
    public void fetchToken(final String pas) {
        model.loadBalanceToken(pas, new Callback<BalanceTokenData>() {
            @Override
            public void onAccept(BalanceTokenData balanceTokenData) {
                if (balanceTokenData != null && balanceTokenData.rpco == 200 && balanceTokenData.rpbd != null) {
                    token = balanceTokenData.rpbd;
                    view.showToken(token);
                } else {
                    // Concatenating with an empty string turns a null msg into the text null
                    // instead of throwing.
                    view.showMessage(balanceTokenData != null ? "" + balanceTokenData.msg : "验证错误");
                }
            }

            @Override
            public void onReject(BalanceTokenData balanceTokenData) {
                view.showMessage("验证错误");
            }
        });
    }

    @Override
    public void submitPay(String orderNo, String secKillMethodId, int sourceType, final long itemId, long count, boolean payType, final SecKillProductData dto, final UserAddressInfo addressInfoDetail, String balanceToken, long childUserId, String note, String mSecKillSchoolId) {
        // payType reaches the model as its useBalance flag; the argument order matches the model's
        // signature.
        model.submitPay(orderNo, secKillMethodId, itemId, count, dto, addressInfoDetail, balanceToken, note, payType, mSecKillSchoolId, new Callback<PayData>() {
            @Override
            public void onAccept(PayData PayData) {
                if (PayData != null && PayData.rpco == 200 && PayData.rpbd != null) {
                    // rpbd.nep selects the isPresale argument of showPay.
                    if (PayData.rpbd.nep) {
                        view.showPay(PayData, true);
                    } else {
                        view.showPay(PayData, false);
                    }
                } else {
                    // For 717 or 718 the product is fetched again with the stored orderNumber and
                    // with itemId as the course id. The message below is still shown, so the view
                    // gets both updates.
                    if (PayData != null && (PayData.rpco == 717 || PayData.rpco == 718)) {
                        loadProduct(orderNumber, itemId);
                    }
                    view.showMessage(PayData != null ? "" + PayData.msg : "网络不给力");
                }
            }

            @Override
            public void onReject(PayData PayData) {
                view.showMessage("网络不给力");
            }
        });
    }
}
