/*
 * Runs the checkout screen: it reads product, address, sales, task and course ids from the
 * launching intent, has PayPresenter check the product, then draws the returned ProductData and
 * keeps the amount due in step with quantity, coupons, special discounts and the balance checkbox.
 * Pressing pay goes through showPayUrl, which splits the payable amount between the balance and a
 * chosen channel and calls submitPay. showPay then starts a PayChannel, opens a two-code page, or
 * treats the order as paid. Once paid, OnPaySuccessEvent is posted and PayFinishPresenter fetches
 * the follow-up data before the activity closes.
 */
package com.lorrorex.courser.pay.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.pay.PayFinishData;
import com.lorrorex.courser.bean.pay.order.ProductData;
import com.lorrorex.courser.bean.pay.order.create.Pch;
import com.lorrorex.courser.bean.pay.order.pay.PayData;
import com.lorrorex.courser.bean.pay.order.pay.PayTokenShow;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.main.MainListView;
import com.lorrorex.courser.eventbus.my.SelectUserAddressInfoEvent;
import com.lorrorex.courser.eventbus.pay.OnChooseCouponEvent;
import com.lorrorex.courser.eventbus.pay.OnPayResponseEvent;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.eventbus.pay.SelectSpecialDiscountEvent;
import com.lorrorex.courser.pay.adapter.PayChannelAdapter;
import com.lorrorex.courser.pay.api.PayContract;
import com.lorrorex.courser.pay.api.PayFinishContract;
import com.lorrorex.courser.pay.callback.PayViewFactory;
import com.lorrorex.courser.pay.presenter.PayFinishPresenter;
import com.lorrorex.courser.pay.presenter.PayPresenter;
import com.lorrorex.courser.pay.view.alipay.AliPayParams;
import com.lorrorex.courser.pay.view.jdpay.JdPayParams;
import com.lorrorex.courser.pay.view.qqpay.QQPayParams;
import com.lorrorex.courser.pay.view.wxpay.WxPayParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseActivity implements View.OnClickListener, PayContract.PayView, PayFinishContract.PayFinishView {

    CommonHeadBar headBar;
    LinearLayout addBuyerAddressLayout;
    MyOrderAddressItemView addressItemView;
    MyOrderProductView productView;
    TextView rechargeDespView;
    CheckBox rechargePayCheckBox;
    TextView needPayPriceView;
    //提交订单前的 注意事项
    TextView noteView;
    LinearLayout antCreditPayTipLayout;
    LinearLayout alipayNoteLayout;
    TextView alipayButtonView;
    LinearLayout alipayTipLayout;
    TextView alipayTipTitleView;
    TextView alipayTipView;

    CheckBox readCheckBox;
    TextView agreementView;
    Button payButton;
    LinearLayout payChannelLayout;

    MainListView payChannelList;

    PayChannelAdapter channelAdapter;

    /**
     * Checks the product and submits payment; its results come back through the PayView callbacks
     * in this class.
     */
    private PayContract.PayPresenter orderPresenter;


    private RelativeLayout defaultErrorLayout;
    /**
     * Launch parameters read from the intent in onCreate and reused unchanged by the retry
     * listener and every submitPay call.
     */
    String productId;
    long addressId;
    String salesId,taskId;
    String courseIds;

    /**
     * Quantity reported by the product view's number listener; calculatePayable multiplies the
     * unit price by it.
     */
    int buyNumber = 1;
    /**
     * Channel code sent with submitPay. BALANCE_PAY also serves as the "no external channel
     * chosen" value, which showPayUrl rejects while money is still owed.
     */
    String payChannel = "BALANCE_PAY";
    /**
     * Mirrors rechargePayCheckBox through its change listener and decides whether the balance
     * rpbd.cub is subtracted from the amount shown and submitted.
     */
    public boolean useBalance = true;

    Dialog loadingDialog;
    /**
     * Amount left for the external channel after the balance is used; set in showPayUrl and read
     * back in showPay for the two-code page.
     */
    long pendingPayAmount = 0;
    /**
     * Fetches the follow-up data for a paid order; its reply arrives in showPayFinish.
     */
    PayFinishContract.PayFinishPresenter payPresenter;

    String userNote;

    /**
     * Last address with a positive aid that was shown, or null after an empty selection event;
     * passed to submitPay.
     */
    UserAddressInfo addressInfo;
    /**
     * Set in showProduct; the price math and most handlers dereference productData.rpbd, so they
     * rely on a product having been shown first.
     */
    ProductData productData;

    /**
     * Reply from submitPay, kept so a later OnPayResponseEvent can fetch the finish data for its
     * order id.
     */
    PayData payData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive
        // address, coupon, discount and payment-result events only while this activity exists.
        EventBus.getDefault().register(this);

        orderPresenter = new PayPresenter(this);
        // initViews calls setContentView, so it has to run before any findViewById below,
        // including the error layout lookup.
        initViews();

        defaultErrorLayout = (RelativeLayout) findViewById(R.id.defaultErrorView);
        setupErrorView(defaultErrorLayout);
        initErrorListener();

        // The loading state stays up until showProduct calls hideErrorView or showError closes the
        // screen.
        setupErrorView(BaseErrorView.ErrorType.Loading);


        productId = getIntent().getStringExtra("prid");
        // A missing aid becomes 0, which goes to checkProduct and later to submitPay as it is.
        addressId = getIntent().getLongExtra("aid", 0L);
        salesId=getIntent().getStringExtra("salesId");
        taskId = getIntent().getStringExtra("taskId");
        courseIds=getIntent().getStringExtra("course_ids");

        // Starts the check; the presenter replies through showProduct, showAddress,
        // hideAddressViews or showError.
        orderPresenter.checkProduct(productId, addressId,courseIds);

        payPresenter = new PayFinishPresenter(this);

        CourserApplication.getInstance().onEvent("Fir_PaymentPage");
    }

    /**
     * Retry repeats the same checkProduct call with the ids captured in onCreate.
     */
    private void initErrorListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                orderPresenter.checkProduct(productId, addressId,courseIds);
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no subscriber runs on a destroyed activity; it
        // also resets the shared AppState timestamp to 0.
        EventBus.getDefault().unregister(this);
        AppState.getInstance().setTimestamp(0L);
        super.onDestroy();
    }

    /**
     * A SUCCESS result while both the submitted payData and the shown productData are present
     * posts success and asks for finish data by order id, whose reply in showPayFinish closes the
     * screen. Any other result type, or a success without that data, closes the activity at once.
     * A null event or null result type is ignored.
     */
    @Subscribe
    public void onEvent(OnPayResponseEvent event) {
        if (event == null || event.getResultType() == null) {
            return;
        }

        if (payData != null && payData.rpbd != null && event.getResultType() == PayResultType.SUCCESS && productData != null && productData.rpbd != null) {
            EventBus.getDefault().post(OnPaySuccessEvent.build(PayActivity.class.getSimpleName()));

            payPresenter.fetchPayFinish(payData.rpbd.oid);

        } else {
            finish();
        }
    }

    /**
     * A null event or null address clears addressInfo, and showAddress then shows the add-address
     * row. An address with aid 0 or less is stored here but still drawn as the add row.
     */
    @Subscribe
    public void onEvent(SelectUserAddressInfoEvent event) {
        if (event != null && event.userAddressInfo != null) {
            addressInfo = event.userAddressInfo;
        } else {
            addressInfo = null;
        }
        showAddress(addressInfo);
    }

    /**
     * Stores the chosen special coupons on the product and the product view, then recomputes the
     * amount, since calculatePayable takes the special discount from productView. With nothing
     * payable the balance box is forced on and locked and the channel list hidden; otherwise the
     * balance rule used elsewhere is repeated.
     */
    @Subscribe
    public void onEvent(SelectSpecialDiscountEvent event) {
        productData.rpbd.multipleCoupons.coupons = event.coupons;
        productView.setSpecialCoupons(productData,event.coupons);

        if (calculatePayable(productData) <= 0) {
            //不需要支付  强制进行余额支付
            rechargePayCheckBox.setChecked(true);
            rechargePayCheckBox.setEnabled(false);
            needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(0));
            payChannelLayout.setVisibility(View.GONE);
        } else {

            rechargePayCheckBox.setEnabled(true);
            if (useBalance) {
                // Example: payable 2000 and cub 1500 show 500 and the channel list; cub 2500 shows
                // 0 and hides the list.
                if (calculatePayable(productData) - productData.rpbd.cub <= 0) {
                    needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(0));
                    payChannelLayout.setVisibility(View.GONE);
                } else {
                    payChannelLayout.setVisibility(View.VISIBLE);
                    needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayable(productData) - productData.rpbd.cub));
                }
            } else {
                payChannelLayout.setVisibility(View.VISIBLE);
                needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayable(productData)));
            }
        }
    }

    /**
     * An event with an empty con removes the coupon: cop 0, ndc false and the generic name.
     * Otherwise the coupon fields are copied and cop is clamped: with showFaceValue a value above
     * the unit price ppr is cut down, e.g. ppr 1000 and cop 1500 give 1000; without it cop becomes
     * ppr. showProduct then redraws everything from the changed productData.
     */
    @Subscribe
    public void onEvent(OnChooseCouponEvent event) {
        if (event != null && TextUtils.isEmpty(event.con)) {
            productData.rpbd.con = null;
            productData.rpbd.cop = 0;
            productData.rpbd.ndc = false;
            productData.rpbd.showFaceValue = true;
            productData.rpbd.couponName = "优惠券";
        } else {
            productData.rpbd.con = event.con;
            productData.rpbd.cop = event.cop;
            productData.rpbd.ndc = true;
            productData.rpbd.couponName = event.name;
            productData.rpbd.showFaceValue = event.showFaceValue;

            if (event.showFaceValue) {
                if (event.cop > productData.rpbd.ppr) {
                    productData.rpbd.cop = productData.rpbd.ppr;
                } else {
                    productData.rpbd.cop = event.cop;
                }
            } else {
                productData.rpbd.cop = productData.rpbd.ppr;
            }
        }
        showProduct(productData);
    }

    /**
     * Binds the views and installs the quantity and balance listeners, both of which rebuild the
     * amount due from calculatePayable.
     */
    private void initViews() {
        setContentView(R.layout.activity_pay_pay);

        headBar = (CommonHeadBar) findViewById(R.id.headBar);

        addBuyerAddressLayout = (LinearLayout) findViewById(R.id.add_buyer_address_layout_container);
        addressItemView = (MyOrderAddressItemView) findViewById(R.id.address_info_layout_container);
        addressItemView.setVisibility(View.GONE);
        productView = (MyOrderProductView) findViewById(R.id.procuct_info_layout_container);

        // buyNumber is stored first because calculatePayable multiplies by it. Unlike the discount
        // and product handlers, a zero payable here leaves the balance checkbox as it is.
        productView.setAdjustBuyNumberListener(new MyOrderProductView.AdjustBuyNumberListener() {
            @Override
            public void onBuyNumberChanged(int number) {
                CourserApplication.getInstance().onEvent("Fir_ChangeNumber");

                buyNumber = number;
                if (calculatePayable(productData) <= 0) {
                    needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(0));
                    payChannelLayout.setVisibility(View.GONE);
                } else {
                    if (useBalance) {
                        if (calculatePayable(productData) - productData.rpbd.cub <= 0) {
                            needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(0));
                            payChannelLayout.setVisibility(View.GONE);
                        } else {
                            payChannelLayout.setVisibility(View.VISIBLE);
                            needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayable(productData) - productData.rpbd.cub));
                        }
                    } else {
                        payChannelLayout.setVisibility(View.VISIBLE);
                        needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayable(productData)));
                    }
                }
            }
        });

        rechargeDespView = (TextView) findViewById(R.id.tvRechargeDesp);
        rechargePayCheckBox = (CheckBox) findViewById(R.id.cbRechargePay);
        needPayPriceView = (TextView) findViewById(R.id.tvNeedPayPrice);

        noteView = (TextView) findViewById(R.id.tvNote);

        antCreditPayTipLayout = (LinearLayout) findViewById(R.id.llAntCreditPayTip);
        alipayNoteLayout = (LinearLayout) findViewById(R.id.llAlipayNote);
        alipayButtonView = (TextView) findViewById(R.id.tvAlipayButton);
        alipayTipLayout = (LinearLayout) findViewById(R.id.llAlipayTip);
        alipayTipTitleView = (TextView) findViewById(R.id.tvAlipayTipTitle);
        alipayTipView = (TextView) findViewById(R.id.tvAlipayTip);

        readCheckBox = (CheckBox) findViewById(R.id.cbRead);
        agreementView = (TextView) findViewById(R.id.tvAgreement);
        agreementView.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.btPay);

        addBuyerAddressLayout.setOnClickListener(this);
        addressItemView.setOnClickListener(this);
        payButton.setOnClickListener(this);


        payChannelLayout = (LinearLayout) findViewById(R.id.llPayChannel);
        payChannelList = (MainListView) findViewById(R.id.payChannelList);

        channelAdapter = new PayChannelAdapter(this);

        payChannelList.setAdapter(channelAdapter);



        // The box is checked before its listener is attached, so this call fires nothing and
        // useBalance keeps its initial true until showProduct runs.
        rechargePayCheckBox.setChecked(true);
        payChannelLayout.setVisibility(View.GONE);

        // Keeps useBalance in step with the box. Checking it, or having nothing to pay, resets
        // payChannel to BALANCE_PAY; showPayUrl later overwrites that with any checked Pch.
        // Unchecking leaves payChannel alone and shows the whole payable.
        rechargePayCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useBalance = isChecked;
                if (calculatePayable(productData) <= 0) {
                    //不需要支付  不显示支付渠道
                    CourserApplication.getInstance().onEvent("Fir_BalancePayment");
                    payChannel = "BALANCE_PAY";
                    needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(0));
                    payChannelLayout.setVisibility(View.GONE);
                } else {

                    if (useBalance) {
                        CourserApplication.getInstance().onEvent("Fir_BalancePayment");
                        payChannel = "BALANCE_PAY";
                        if (calculatePayable(productData) - productData.rpbd.cub <= 0) {
                            needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(0));
                            payChannelLayout.setVisibility(View.GONE);
                        } else {
                            payChannelLayout.setVisibility(View.VISIBLE);
                            needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayable(productData) - productData.rpbd.cub));
                        }
                    } else {
                        payChannelLayout.setVisibility(View.VISIBLE);
                        needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayable(productData)));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * Only an address with a positive aid replaces the stored addressInfo and shows the filled
     * row; anything else shows the add-address row and keeps the stored address.
     */
    @Override
    public void showAddress(UserAddressInfo addressInfo) {
        if (addressInfo != null && addressInfo.aid > 0) {
            addressItemView.setData(addressInfo);
            addBuyerAddressLayout.setVisibility(View.GONE);
            addressItemView.setVisibility(View.VISIBLE);
            this.addressInfo = addressInfo;
        } else {
            addBuyerAddressLayout.setVisibility(View.VISIBLE);
            addressItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the add row and the filled row, so no address entry point is left on screen.
     */
    @Override
    public void hideAddressViews() {
        addBuyerAddressLayout.setVisibility(View.GONE);
        addressItemView.setVisibility(View.GONE);
    }

    /**
     * productData is assigned before the checkbox is touched because setChecked fires the balance
     * listener, which calls calculatePayable on this field. A cop above the unit price ppr is
     * clamped to ppr first. Ends with hideErrorView, which clears the loading state from onCreate.
     */
    @Override
    public void showProduct(ProductData productData) {
        this.productData = productData;

        if (this.productData.rpbd.cop > this.productData.rpbd.ppr) {
            this.productData.rpbd.cop = this.productData.rpbd.ppr;// 优惠金额 大于其价格的处理
        }

        // Unchecking fires the listener if the box was checked, which sets useBalance to false; a
        // cub of 0 or less keeps the box unchecked and disabled.
        rechargePayCheckBox.setChecked(false);
        if (productData.rpbd.cub <= 0) {
            rechargePayCheckBox.setChecked(false);
            rechargePayCheckBox.setEnabled(false);
        } else {
            rechargePayCheckBox.setEnabled(true);
        }
        rechargeDespView.setText("当前余额" + StringUtils.convertFen2YuanString(productData.rpbd.cub) + "元");
        productView.setData(productData);

        // Example: ppr 1000, buyNumber 1, fef 0 and cop 1000 give 0, so the box is forced on, and
        // through the listener useBalance becomes true, payChannel BALANCE_PAY and the channel
        // list hidden.
        if (calculatePayable(productData) <= 0) {
            //不需要支付  强制进行余额支付
            rechargePayCheckBox.setChecked(true);
            rechargePayCheckBox.setEnabled(false);
            needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(0));
        } else {
            rechargePayCheckBox.setEnabled(true);
            if (useBalance) {
                if (calculatePayable(this.productData) - productData.rpbd.cub <= 0) {
                    needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(0));
                } else {
                    needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayable(productData) - productData.rpbd.cub));
                }
            } else {
                needPayPriceView.setText("¥" + StringUtils.convertFen2YuanString(calculatePayable(productData)));
            }
        }

        // The regex matches a literal backslash followed by n in the server text and replaces that
        // two-character pair with a real line break.
        if (!TextUtils.isEmpty(productData.rpbd.tip)) {
            productData.rpbd.tip = productData.rpbd.tip.replaceAll("\\\\n", "\n");
            noteView.setText(productData.rpbd.tip);
        }

        // When useAli is 1 the tip block starts collapsed: the note row is visible and the
        // detailed tip hidden until the note is tapped, which swaps the two.
        if (productData.rpbd.useAli == 1) {//支持花呗
            antCreditPayTipLayout.setVisibility(View.VISIBLE);
            alipayNoteLayout.setVisibility(View.VISIBLE);
            alipayNoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    alipayTipLayout.setVisibility(View.VISIBLE);
                    alipayNoteLayout.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


            alipayButtonView.setText("" + productData.rpbd.aliNoticeTitle);

            alipayTipLayout.setVisibility(View.GONE);
            alipayTipTitleView.setText("" + productData.rpbd.aliNoticeTitle);
            alipayTipView.setText("" + productData.rpbd.aliNoticeDescription);
        } else {
            antCreditPayTipLayout.setVisibility(View.GONE);
        }

        // The channel list changes only when pch is non-null; otherwise the adapter keeps whatever
        // it held before.
        if (productData != null && productData.rpbd != null && productData.rpbd.pch != null) {
            channelAdapter.setChannels(productData.rpbd.pch);
        }


        hideErrorView();
    }

    /**
     * Shows the message, or a default network text when it is empty, through showOrder, then
     * closes the screen.
     */
    @Override
    public void showError(BaseErrorView.ErrorType errorType, String message) {
        if (TextUtils.isEmpty(message)) {
            showOrder("网络不给力");
        } else {
            showOrder(message);
        }
        finish();
    }


    /**
     * Shows message as a centred default toast; showError reuses it for its text.
     */
    @Override
    public void showOrder(String message) {
        ToastManager.getInstance().showToastCenter(this, message, ToastManager.TOAST_TYPE.DEFAULT);
    }

    /**
     * onClick calls this with an empty pcu. needPayPrice is the payable floored at 0. The balance
     * share aPamt is min(payable, cub) and the channel share is the rest, e.g. payable 2000 with
     * cub 1500 gives aPamt 1500 and pendingPayAmount 500, while cub 2500 gives 2000 and 0. If
     * money is left for a channel but payChannel is still BALANCE_PAY, nothing is submitted and a
     * toast asks for a channel.
     */
    @Override
    public void showPayUrl(final String pcu) {
        long needPayPrice = calculatePayable(productData);
        if (needPayPrice <= 0) {
            needPayPrice = 0;
        }
        long balance = productData.rpbd.cub;

        if (productData.rpbd.pch != null) {
            // The last checked entry in pch wins; when none is checked payChannel keeps its
            // previous value.
            for (Pch pch : productData.rpbd.pch) {
                if (pch.checked) {
                    payChannel = pch.typ;
                }
            }
        }

        userNote = addressItemView.getUserNote();
        // ctr comes from AppUtils and goes with every submit.
        String ctr = "" + AppUtils.getUmengChannel(CourserApplication.getContext());

        // Nothing payable: the balance route is forced and both the balance and channel amounts
        // are sent as 0.
        if (needPayPrice <= 0) {
            pendingPayAmount = 0;
            payChannel = "BALANCE_PAY";
            orderPresenter.submitPay(pcu, ctr, buyNumber, addressId, 0, productData, addressInfo, payChannel, 0, userNote,salesId,taskId,courseIds);
        } else {
            if (useBalance) {
                pendingPayAmount = needPayPrice <= balance ? 0 : (needPayPrice - balance);

                long aPamt = 0L;//代表账户已付金额
                if (needPayPrice <= balance) {
                    aPamt = needPayPrice;
                } else {
                    aPamt = balance;
                }

                if (pendingPayAmount > 0 && payChannel.equals("BALANCE_PAY")) {
                    ToastManager.getInstance().showToastCenter(this, "请选择支付渠道", ToastManager.TOAST_TYPE.ATTENTION);
                } else {
                    orderPresenter.submitPay(pcu, ctr, buyNumber, addressId, aPamt/*余额支付金额*/, productData, addressInfo, payChannel, pendingPayAmount/*需要从支付渠道支付的金额*/, userNote,salesId,taskId,courseIds);
                }
            } else {
                // Without the balance the whole payable goes to the channel and aPamt is sent as
                // 0.
                pendingPayAmount = needPayPrice;

                if ((needPayPrice > 0) && payChannel.equals("BALANCE_PAY")) {
                    ToastManager.getInstance().showToastCenter(this, "请选择支付渠道", ToastManager.TOAST_TYPE.ATTENTION);
                } else {

                    orderPresenter.submitPay(pcu, ctr, buyNumber, addressId, 0, productData, addressInfo, payChannel, pendingPayAmount, userNote,salesId,taskId,courseIds);
                }
            }
        }
    }

    /**
     * When isAccountBalance is true the reply carries pat entries for an external channel: exactly
     * two IMAGE entries open the two-code page, any other non-empty list launches the first entry,
     * and an empty list shows an error toast. When it is false the order counts as paid:
     * OnPaySuccessEvent is posted and finish data fetched for rpbd.oid.
     */
    @Override
    public void showPay(PayData payData, boolean isAccountBalance) {
        this.payData = payData;
        if (isAccountBalance) {
            // 两个图片类型的支付方式时，分别取出支付宝和微信的信息
            if (payData.rpbd.pat.size() == 2 && "IMAGE".equals(payData.rpbd.pat.get(0).ptt) && "IMAGE".equals(payData.rpbd.pat.get(1).ptt)) {
                // Each set stays an empty string for any entry whose ptl is neither WX_PAY nor
                // ALI_PAY; if both entries share a ptl, the second overwrites the first.
                String aliSid = "", wxSid = "", aliShi = "", wxShi = "", aliTok = "", wxTok = "";
                String nam = productData.rpbd.nam;
                // Copied from the field set by showPayUrl for the same submit.
                long pendingPayAmount = this.pendingPayAmount;

                if ("WX_PAY".equals(payData.rpbd.pat.get(0).ptl)) {
                    wxSid = payData.rpbd.pat.get(0).sid;
                    wxShi = payData.rpbd.pat.get(0).shi;
                    wxTok = payData.rpbd.pat.get(0).tok;
                } else if ("ALI_PAY".equals(payData.rpbd.pat.get(0).ptl)) {
                    aliSid = payData.rpbd.pat.get(0).sid;
                    aliShi = payData.rpbd.pat.get(0).shi;
                    aliTok = payData.rpbd.pat.get(0).tok;
                }

                if ("WX_PAY".equals(payData.rpbd.pat.get(1).ptl)) {
                    wxSid = payData.rpbd.pat.get(1).sid;
                    wxShi = payData.rpbd.pat.get(1).shi;
                    wxTok = payData.rpbd.pat.get(1).tok;
                } else if ("ALI_PAY".equals(payData.rpbd.pat.get(1).ptl)) {
                    aliSid = payData.rpbd.pat.get(1).sid;
                    aliShi = payData.rpbd.pat.get(1).shi;
                    aliTok = payData.rpbd.pat.get(1).tok;
                }
                ActivityNavigator.openParentPay(this, aliSid, wxSid, aliShi, wxShi, nam, pendingPayAmount, aliTok, wxTok);
            } else if (payData.rpbd.pat.size() > 0) {
                // JD_PAY needs the whole entry, so it is serialised to JSON with GsonUtil and
                // parsed back in launchPayChannel; the other channels get only tok.
                if ("JD_PAY".equals(payData.rpbd.pat.get(0).ptl)) {
                    launchPayChannel(payData.rpbd.pat.get(0).ptl, GsonUtil.GsonString(payData.rpbd.pat.get(0)));
                } else {
                    launchPayChannel(payData.rpbd.pat.get(0).ptl, payData.rpbd.pat.get(0).tok);
                }
            } else {
                ToastManager.getInstance().showToastCenter(this, "支付方式返回错误", ToastManager.TOAST_TYPE.ERROR);
            }
        } else {
            EventBus.getDefault().post(OnPaySuccessEvent.build(PayActivity.class.getSimpleName()));

            payPresenter.fetchPayFinish(payData.rpbd.oid);
        }
    }


    @Override
    public void showCountdown(long countdownInMillis) {
        ActivityNavigator.openOrderDetail(this, countdownInMillis);
        finish();
    }

    /**
     * Turns a channel code and its payload into a PayChannel from PayViewFactory and starts it; an
     * unknown code does nothing. WX_PAY and QQ_PAY payloads are '&'-separated key=value pairs read
     * by position, not by key, and each value is whatever follows its first '='.
     */
    private void launchPayChannel(String payChannelVal, String payChannelContent) {
            if ("WX_PAY".equals(payChannelVal))     //微信
            {
                PayChannel channel = PayViewFactory.create(PayChannelType.WxPay, this);

                WxPayParams wxPayParams = new WxPayParams();

                // Expects at least seven pairs in the order appid, partnerid, prepayid, package,
                // noncestr, timestamp, sign; fewer throw ArrayIndexOutOfBoundsException. A pair
                // without '=' yields the whole pair, since indexOf returns -1 and substring then
                // starts at 0.
                String[] splits = payChannelContent.split("&");
                String appid = splits[0].substring(splits[0].indexOf("=") + 1);
                String partnerid = splits[1].substring(splits[1].indexOf("=") + 1);
                String prepayid = splits[2].substring(splits[2].indexOf("=") + 1);
                String packageVal = splits[3].substring(splits[3].indexOf("=") + 1);
                String noncestr = splits[4].substring(splits[4].indexOf("=") + 1);
                String timestamp = splits[5].substring(splits[5].indexOf("=") + 1);
                String sign = splits[6].substring(splits[6].indexOf("=") + 1);
                wxPayParams.appId = appid;
                wxPayParams.partnerId = partnerid;
                wxPayParams.prepayId = prepayid;
                wxPayParams.packageValue = packageVal;
                wxPayParams.nonceStr = noncestr;
                wxPayParams.timeStamp = timestamp;
                wxPayParams.sign = sign;

                channel.startPay(wxPayParams);
            } else if ("ALI_PAY".equals(payChannelVal)) {
                PayChannel channel = PayViewFactory.create(PayChannelType.AliPay, this);

                AliPayParams aliPayParams = new AliPayParams();
                // The payload is passed through unchanged as the order info.
                aliPayParams.setOrderInfo(payChannelContent);

                channel.startPay(aliPayParams);
            } else if ("QQ_PAY".equals(payChannelVal)) {
                PayChannel channel = PayViewFactory.create(PayChannelType.QQWallet, this);

                // Expects at least nine pairs in this fixed order; nonce must parse as a long, or
                // Long.parseLong throws NumberFormatException.
                String[] splits = payChannelContent.split("&");

                String bargainorId = splits[0].substring(splits[0].indexOf("=") + 1);
                String tokenId = splits[1].substring(splits[1].indexOf("=") + 1);
                String sign = splits[2].substring(splits[2].indexOf("=") + 1);
                String tiDpayTraceinfo = splits[3].substring(splits[3].indexOf("=") + 1);
                String payInfo = splits[4].substring(splits[4].indexOf("=") + 1);
                String goodsTag = splits[5].substring(splits[5].indexOf("=") + 1);
                String timeStamp = splits[6].substring(splits[6].indexOf("=") + 1);
                String nonce = splits[7].substring(splits[7].indexOf("=") + 1);
                String attach = splits[8].substring(splits[8].indexOf("=") + 1);


                QQPayParams.Builder builder = new QQPayParams.Builder().bargainorId(bargainorId).payInfo(payInfo).attach(attach).traceInfo(tiDpayTraceinfo).extraInfo("").sign(sign).nonce(Long.parseLong(nonce)).tokenId(tokenId).goodsTag(goodsTag).timeStamp(timeStamp);

                channel.startPay(builder.build());
            } else if ("JD_PAY".equals(payChannelVal)) {
                // A null payload is ignored; otherwise it is parsed into PayTokenShow, whose
                // paramMap supplies merchant, orderId and signData.
                if (payChannelContent == null) {
                    return;
                }
                PayTokenShow payTokenShow = GsonUtil.GsonToBean(payChannelContent, PayTokenShow.class);

                PayChannel channel = PayViewFactory.create(PayChannelType.JdPay, this);

                JdPayParams jdPayParams = new JdPayParams();
                jdPayParams.merchant = payTokenShow.paramMap.merchant;
                jdPayParams.orderId = payTokenShow.paramMap.orderId;
                jdPayParams.signData = payTokenShow.paramMap.signData;
                channel.startPay(jdPayParams);
            }
    }

    /**
     * The address rows open the picker, whose choice comes back as SelectUserAddressInfoEvent; the
     * agreement link opens productData.rpbd.url. For btPay, a click rejected by
     * ClickUtils.preventRepeatedClick is only tracked; otherwise the agreement box must be checked
     * and a product loaded. All three price cases call showPayUrl with an empty pcu and differ
     * only in the analytics events sent.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.add_buyer_address_layout_container:
            case R.id.address_info_layout_container:
                //打开选择地址页面
                ActivityNavigator.openSelectAddress(this);
                break;
            case R.id.tvAgreement://收费产品及服务协议
                EntryItem entryItem = new EntryItem();
                entryItem.setForward(productData.rpbd.url);
                EntryNavigator.open(this, entryItem);
                break;
            case R.id.btPay:
                if (!ClickUtils.preventRepeatedClick(R.id.btPay)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                CourserApplication.getInstance().onEvent("Fir_ImmediatePayment");

                if (!readCheckBox.isChecked()) {
                    ToastManager.getInstance().showToastCenter(this, "请确认已阅读并同意《收费产品及服务协议》");
                    break;
                }
                if (productData == null || productData.rpbd == null) {
                    break;
                }

                if (calculatePayable(productData) <= 0) {
                    CourserApplication.getInstance().onEvent("Fir_PasswordFrameRise");
                    showPayUrl("");
                } else {
                    if (useBalance) {//使用余额支付
                        CourserApplication.getInstance().onEvent("Fir_PasswordFrameRise");
                        showPayUrl("");
                    } else {//不使用余额支付
                        showPayUrl("");
                    }
                }
                break;
        }
        // Each path except the early return for a repeated click reaches this tracking call; that
        // return tracks on its own.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);    }

    /**
     * Keeps the dialog so that hideLoading can cancel it.
     */
    @Override
    public void showLoading() {
        loadingDialog = DialogFactory.showLoadingDialog(this, "", false, true);
    }

    @Override
    public void hideLoading() {
        loadingDialog.cancel();
    }

    /**
     * "normal" with a url opens a web page, and "wx" or "qq" opens the join page with rpbd;
     * checkout closes in every case, including null data or an empty type.
     */
    @Override
    public void showPayFinish(PayFinishData data) {//支付完成
        if (data != null && data.rpbd != null && !TextUtils.isEmpty(data.rpbd.type)) {
            if (data.rpbd.type.equals("normal") && !TextUtils.isEmpty(data.rpbd.url)) {
                ActivityNavigator.openWebView(this, "", data.rpbd.url);
            } else if (data.rpbd.type.equals("wx") || data.rpbd.type.equals("qq")) {
                ActivityNavigator.openJoinQQOrWeChat(this, data.rpbd);
            }
        }
        finish();
    }

    /**
     * This overload closes the screen without showing any message.
     */
    @Override
    public void showError(BaseErrorView.ErrorType type, Object obj) {
        finish();
    }

    /**
     * Amount due before the balance: ppr times buyNumber plus fef, minus the coupon cop and the
     * special discount from productView. Example: ppr 1000, buyNumber 2, fef 500, cop 300 and
     * special 200 give 2000. The result can go negative; callers treat any value of 0 or less as
     * nothing to pay.
     */
    private long calculatePayable(ProductData productData) {
        return productData.rpbd.ppr * buyNumber + productData.rpbd.fef - productData.rpbd.cop - getSpecialDiscount();
    }

    /**
     * Read from productView on every call rather than cached in this activity.
     */
    public long getSpecialDiscount() {
        return productView.getSpecialDiscountAmount();
    }
}
