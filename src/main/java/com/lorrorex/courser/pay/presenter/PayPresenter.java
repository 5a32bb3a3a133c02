/*
 * Runs the pay flow through PayRemote: it creates an order, loads product and address data when
 * the server asks, fetches a balance token and submits payment. checkProduct remembers its id in
 * orderId. A 200 reply starts the countdown with the new order id, while 601 moves on to
 * loadOrder. loadOrder shows the product and then either loads the address or hides the address
 * views. When payment fails with 717 or 718, submitPay reloads the product with the stored
 * orderId. Null replies and rejections become error or order messages on the view.
 */
package com.lorrorex.courser.pay.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.my.UserAddressDetail;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.my.recharge.BalanceTokenData;
import com.lorrorex.courser.bean.pay.order.ProductData;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.pay.order.pay.PayData;
import com.lorrorex.courser.pay.api.PayContract;
import com.lorrorex.courser.pay.network.PayRemote;

public class PayPresenter implements PayContract.PayPresenter{
    private PayContract.PayView view;
    private PayContract.PayModel model;
    /**
     * Written by checkProduct and read by submitPay's reload path; it is null before checkProduct
     * runs.
     */
    public String orderId;
    /**
     * Holds the last token from fetchOrder.
     */
    private String balanceToken;

    public PayPresenter(PayContract.PayView view) {
        this.view = view;
        this.model = new PayRemote();
    }

    @Override
    public void checkProduct(final String a, final long b, final String c) {
        orderId = a;
        model.createOrder(a, new Callback<OrderCreateData>() {
            @Override
            public void onAccept(OrderCreateData msg) {
                if (msg != null) {
                    if (msg.rpco == 200 && msg.rpbd != null) {
                        // The oid from the reply body identifies the created order for the
                        // countdown.
                        view.showCountdown(msg.rpbd.oid);
                    } else if (msg.rpco == 601){
                        loadOrder(a, b, c);
                    } else if (msg.rpco == 602) {
                        // Codes 602, 603 and every other non-200 code except 601 show the server
                        // message; only the branch that handles them differs.
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    } else if (msg.rpco == 603) {
                        view.showError(BaseErrorView.ErrorType.Error, msg.msg);
                    } else {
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
    public void loadAddressInfo() {
        model.loadAddress(new Callback<UserAddressDetail>() {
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
                view.showAddress((UserAddressInfo)null);
            }
        });
    }

    @Override
    public void loadOrder(final String a, final long b, final String c) {
        // a, b and c arrive unchanged from checkProduct or from submitPay's reload.
        model.loadProduct(a, b, c, new Callback<ProductData>() {
            @Override
            public void onAccept(ProductData msg) {
                if (msg != null) {
                    // The product is shown first. nex decides whether an address request follows
                    // or the address views are hidden.
                    if (msg.rpco == 200 && msg.rpbd != null) {//获取产品成功
                        view.showProduct(msg);
                        if (msg.rpbd.nex) { //是否需要收货地址
                            loadAddressInfo();
                        } else {
                            view.hideAddressViews();
                        }
                    } else {
                        // A non-200 code or a missing body shows the server text.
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
    public void submitPay(String bcc, String cph, int ccy, final long klid, long cph1, ProductData productData, UserAddressInfo addressInfo, String pje, long coax, String tradeSource, String ccn, String couponJson, final String extra) {
        // All arguments go unchanged to pay. klid and extra are kept final because the reload
        // below reuses them.
        model.pay(bcc, cph, ccy, klid, cph1, productData, addressInfo, pje, coax, tradeSource, ccn, couponJson, extra, new Callback<PayData>() {
            @Override
            public void onAccept(PayData msg) {
                if (msg != null
                        && msg.rpco == 200
                        && msg.rpbd != null) {
                   handlePayData(msg) ;
                } else {
                    // && binds tighter than ||, so this reads as (msg not null and 717) or (msg
                    // not null and 718). The reload uses the stored orderId, and the message below
                    // is still shown.
                    if (msg !=null && msg.rpco == 717 || msg !=null && msg.rpco == 718) {
                        loadOrder(orderId, klid, extra);
                    }
                    view.showOrder(msg != null ? msg.msg + "" : "网络不给力");
                }
            }

            @Override
            public void onReject(PayData data) {
                view.showOrder("网络不给力");
            }
        });
    }

    private void handlePayData(PayData data) {
        // data.rpbd is non-null here because onAccept checked it. nep is passed straight through
        // to showPay as its flag.
        if (data.rpbd.nep) {
            view.showPay(data, true);
        } else {
            view.showPay(data, false);

        }
    }

    /**
     * Nothing happens on load; work starts only from the request methods.
     */
    @Override
    public void load() {

    }
}
