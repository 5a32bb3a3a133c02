/*
 * Drives order creation through OrderRemote: it checks an order, loads the product and address
 * when the server asks, fetches a balance token and submits the order. loadProductById stores its
 * id in orderId and requests the order. A 200 reply with a body goes to showCheckResult as JSON,
 * while 601 triggers loadBalance. loadBalance loads the product and, if the product needs a
 * delivery address, calls loadAddress. When creation fails with 713 or 714, submitOrder reloads
 * the product with the stored orderId, so loadProductById must have run first for that id to be
 * set. Replies are judged by rpco, and msg carries the server's text.
 */
package com.lorrorex.courser.pay.presenter;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.pay.order.ProductData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.pay.api.OrderContract;
import com.lorrorex.courser.pay.network.OrderRemote;

import java.util.List;

public class OrderCreatePresenter implements OrderContract.OrderPresenter {

    OrderContract.OrderView view;
    OrderContract.OrderModel model;
    /**
     * Set by loadProductById and reused by submitOrder's reload path; it is null until the first
     * load.
     */
    public String orderId;
    /**
     * Holds the last token received by fetchOrder.
     */
    public String balanceToken;


    public OrderCreatePresenter(OrderContract.OrderView view) {
        this.view = view;
        model = new OrderRemote();
    }

    @Override
    public void loadProductById(final String bcc, final long klid) {
        // Stored before the request so that a later submitOrder can reload the product with the
        // same id.
        orderId = bcc;
        model.loadOrder(bcc, new Callback<OrderCreateData>() {
            @Override
            public void onAccept(OrderCreateData msg) {
                if (msg != null) {
                    if (msg.rpco == 200 && msg.rpbd != null) {
                        // An fep of 0 passes false to showCheckResult and any other value passes
                        // true. The whole reply is serialised with Gson for the view.
                        if (msg.rpbd.fep == 0) {
                            view.showCheckResult(new Gson().toJson(msg), false);
                        } else {
                            view.showCheckResult(new Gson().toJson(msg), true);
                        }
                    } else if (msg.rpco == 601) {
                        // A 601 from the order check moves on to loading the product with the same
                        // bcc and klid.
                        loadBalance(bcc, klid);
                    } else if (msg.rpco == 602) {
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    } else if (msg.rpco == 603) {// 603 时不提示
                    } else {
                        // Codes other than 200, 601, 602 and 603 end here with the server message;
                        // 603 alone leaves the view unchanged.
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }
                } else {
                    view.showError(BaseErrorView.ErrorType.Error, null);
                }
            }

            @Override
            public void onReject(OrderCreateData data) {
                view.showError(BaseErrorView.ErrorType.Error, null);


            }
        });
    }

    @Override
    public void loadBalance(final String bcc, long klid) {
        // Requests product data for the order id and klid rather than a balance.
        model.loadProduct(bcc, klid, new Callback<ProductData>() {
            @Override
            public void onAccept(ProductData msg) {
                if (msg != null) {
                    if (msg.rpco == 200 && msg.rpbd != null) {//获取产品成功
                        view.showProduct(msg);
                        // nex true means an address is needed, so the address request follows;
                        // otherwise only showLoading is called.
                        if (msg.rpbd.nex) { //是否需要收货地址
                            loadAddress();
                        } else {
                            view.showLoading();
                        }
                    } else {
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    }
                } else {
                    view.showError(BaseErrorView.ErrorType.Error, null);
                }

            }

            @Override
            public void onReject(ProductData data) {
                view.showError(BaseErrorView.ErrorType.Error, null);
            }
        });
    }

    @Override
    public void loadAddress() {
        model.loadAddressDetail(new Callback<UserAddressDetail>() {
            @Override
            public void onAccept(UserAddressDetail msg) {
                // A reply with any code other than 200 leaves the view untouched, while a
                // rejection passes a null address.
                if (msg != null
                        && msg.rpco == 200) {
                    view.showAddress(msg.rpbd);
                }
            }

            @Override
            public void onReject(UserAddressDetail data) {
                // The cast picks the showAddress overload that takes UserAddressInfo for the null
                // argument.
                view.showAddress((UserAddressInfo) null);
            }
        });
    }

    @Override
    public void fetchOrder(String mid) {
        model.loadBalanceToken(mid, new Callback<BalanceTokenData>() {
            @Override
            public void onAccept(BalanceTokenData data) {
                if (data != null
                        && data.rpco == 200
                        && data.rpbd != null) {
                    // The token is kept in the field before the view receives it.
                    balanceToken = data.rpbd;
                    view.showPayUrl(balanceToken);
                } else {
                    // Concatenating with "" turns a null server message into the text "null"
                    // instead of passing null.
                    view.showOrder(data != null ? data.msg + "" : "验证错误");
                }
            }

            @Override
            public void onReject(BalanceTokenData data) {
                view.showOrder("验证错误");
            }
        });

    }

    @Override
    public void submitOrder(String bcc, int ccy, long klid, long cph, long coax, ProductData productData, UserAddressInfo userAddressInfo, String couponJson, String invoiceInfo, List<String> couponIds) {
        // All arguments go unchanged to createOrder.
        model.createOrder(bcc, ccy, klid, cph, coax, productData, userAddressInfo, couponJson, invoiceInfo, couponIds, new Callback<OrderCreateData>() {
            @Override
            public void onAccept(OrderCreateData msg) {
                if (msg != null
                        && msg.rpco == 200
                        && msg.rpbd != null) {
                    if (msg.rpbd.fep == 0) {
                        view.showCheckResult(new Gson().toJson(msg), false);
                    } else {
                        view.showCheckResult(new Gson().toJson(msg), true);
                    }
                } else {
                    // && binds tighter than ||, so this reads as (msg not null and 713) or (msg
                    // not null and 714). The reload uses the stored orderId, not this call's bcc,
                    // and the message below is still shown.
                    if (msg != null && msg.rpco == 713 || msg != null && msg.rpco == 714) {
                        loadBalance(orderId, klid);
                    }
                    view.showOrder(msg != null ? msg.msg + "" : "网络不给力");
                }
            }

            @Override
            public void onReject(OrderCreateData data) {
                // A rejection carries no server text, so a fixed network message is shown.
                view.showOrder("网络不给力");
            }
        });
    }

    @Override
    public void load() {

    }
}
