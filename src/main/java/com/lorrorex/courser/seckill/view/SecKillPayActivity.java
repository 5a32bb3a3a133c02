/*
 * Runs a flash-sale checkout screen. It reads product and item ids from the launching Intent, asks
 * the presenter to check the order, and then shows the product, balance, payment channels and
 * address the presenter returns. Changing the quantity or the balance checkbox recomputes the
 * amount still owed and shows or hides the channel list. Tapping pay, once the agreement box is
 * ticked, goes through showToken, which splits the total between balance and channel and calls
 * presenter.submitPay. The presenter answers through showPay, showOrderCreated or showError, and
 * EventBus delivers pay results and address picks; showPay reads the channelAmount that showToken
 * stored.
 */
package com.lorrorex.courser.seckill.view;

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
import com.lorrorex.courser.bean.pay.order.ProductData;
import com.lorrorex.courser.bean.pay.order.create.Pch;
import com.lorrorex.courser.bean.pay.order.pay.PayData;
import com.lorrorex.courser.bean.pay.order.pay.PayTokenShow;
import com.lorrorex.courser.bean.seckill.SecKillProductData;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.main.MainListView;
import com.lorrorex.courser.eventbus.my.SelectUserAddressInfoEvent;
import com.lorrorex.courser.eventbus.pay.OnPayResponseEvent;
import com.lorrorex.courser.eventbus.seckill.OnSecKillPaySuccessEvent;
import com.lorrorex.courser.pay.adapter.PayChannelAdapter;
import com.lorrorex.courser.pay.callback.PayViewFactory;
import com.lorrorex.courser.pay.view.MyOrderAddressItemView;
import com.lorrorex.courser.pay.view.MyOrderProductView;
import com.lorrorex.courser.pay.view.PayChannel;
import com.lorrorex.courser.pay.view.PayResultType;
import com.lorrorex.courser.pay.view.PayChannelType;
import com.lorrorex.courser.pay.view.alipay.AliPayParams;
import com.lorrorex.courser.pay.view.jdpay.JdPayParams;
import com.lorrorex.courser.pay.view.qqpay.QQPayParams;
import com.lorrorex.courser.pay.view.wxpay.WxPayParams;
import com.lorrorex.courser.seckill.contract.SecKillContract;
import com.lorrorex.courser.seckill.presenter.SecKillPresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * Acts as the SecKillView for SecKillPresenterImpl and as the click listener for the address,
 * agreement and pay views; it must be registered with EventBus while alive for the two onEvent
 * handlers to run.
 */
public class SecKillPayActivity extends BaseActivity implements View.OnClickListener, SecKillContract.SecKillView {

    /**
     * Set only by showProduct; the price listeners, showToken and the agreement link all
     * dereference it, so they rely on showProduct having run first.
     */
    SecKillProductData productData;

    /**
     * Kept from the last showPay call so that onEvent(OnPayResponseEvent) can tell whether a
     * payment was actually started from this screen.
     */
    PayData payData;

    CommonHeadBar headBar;
    LinearLayout addAddressLayout;
    MyOrderAddressItemView addressInfoView;
    MyOrderProductView productInfoView;

    TextView rechargeDescText;
    CheckBox balanceCheckBox;
    TextView needPayPriceText;

    TextView noteText;
    LinearLayout antCreditTipLayout;
    LinearLayout alipayNoteLayout;
    TextView alipayButtonText;
    LinearLayout alipayTipLayout;
    TextView alipayTipTitleText;
    TextView alipayTipText;

    CheckBox readAgreementCheckBox;
    TextView agreementText;
    Button payButton;

    LinearLayout payChannelLayout;
    MainListView payChannelList;
    PayChannelAdapter payChannelAdapter;

    private SecKillContract.SecKillPresenter presenter;

    /**
     * Starts at 1 and is replaced by MyOrderProductView's buy-number callback; it multiplies the
     * unit price in every total on this screen.
     */
    int quantity = 1;
    String productId;

    long itemId;
    UserAddressInfo userAddress;

    /**
     * Overwritten in showToken by the checked channel's type; if no channel is checked it keeps
     * its previous value, which makes showToken ask the user to pick a channel.
     */
    String payType = "BALANCE_PAY";
    /**
     * Read by showProduct, the quantity callback and showToken; only the balance checkbox listener
     * changes it.
     */
    public boolean useBalance = true;
    /**
     * Part of the total that must go through an external channel; showToken computes it and
     * showPay passes it on as the amount for the two-channel pay screen.
     */
    long channelAmount = 0;

    String buyerNote;

    private RelativeLayout defaultErrorView;
    String schoolId;

    /**
     * The order matters: initViews calls setContentView, so findViewById for the error view only
     * works after it. The loading state is shown before checkOrder so the screen stays covered
     * until showProduct calls hideErrorView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        presenter = new SecKillPresenterImpl(this);

        initViews();

        defaultErrorView = (RelativeLayout) findViewById(R.id.defaultErrorView);
        setupErrorView(defaultErrorView);
        initErrorListener();

        setupErrorView(BaseErrorView.ErrorType.Loading);

        productId = getIntent().getStringExtra("prid");
        // A missing "itemid" extra gives 0, which is passed unchanged to checkOrder and submitPay.
        itemId = getIntent().getLongExtra("itemid", 0);
        schoolId = getIntent().getStringExtra("school_id");

        presenter.checkOrder(productId, itemId);

        CourserApplication.getInstance().onEvent("Fir_PaymentPage");
    }

    private void initErrorListener() {
        // errorView is the view inherited from BaseActivity; retry repeats the same checkOrder
        // call as onCreate, with the same product and item ids.
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                presenter.checkOrder(productId, itemId);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the Activity is torn down so EventBus stops delivering to it, and
        // clears the timestamp stored in AppState.
        EventBus.getDefault().unregister(this);

        AppState.getInstance().setTimestamp(0l);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(OnPayResponseEvent event) {
        if (event == null || event.getResultType() == null) {
            return;
        }
        if (payData != null && payData.rpbd != null) {
            if (event.getResultType() == PayResultType.SUCCESS) {
                if (productData != null && productData.rpbd != null) {
                    EventBus.getDefault().post(OnSecKillPaySuccessEvent.build(SecKillPayActivity.class.getSimpleName()));
                }
            }
        }

        finish();
    }


    @Subscribe
    public void onEvent(SelectUserAddressInfoEvent event) {
        if (event != null && event.userAddressInfo != null) {
            userAddress = event.userAddressInfo;
        } else {
            userAddress = null;
        }

        showAddress(userAddress);
    }

    private void initViews() {
        setContentView(R.layout.activity_pay_pay);
        headBar = (CommonHeadBar) findViewById(R.id.headBar);

        addAddressLayout = (LinearLayout) findViewById(R.id.add_buyer_address_layout_container);
        addressInfoView = (MyOrderAddressItemView) findViewById(R.id.address_info_layout_container);
        addressInfoView.setVisibility(View.GONE);
        productInfoView = (MyOrderProductView) findViewById(R.id.procuct_info_layout_container);
        // The quantity callback applies the same price rules as showProduct and the balance
        // listener. Example: ppr 1000, quantity 3, fef 0, cub 1200 with balance on gives 3000 -
        // 1200 = 1800, shown as owed with the channel list visible; with cub 5000 the difference
        // is not positive, so 0 is shown and the list is hidden.
        productInfoView.setAdjustBuyNumberListener(new MyOrderProductView.AdjustBuyNumberListener() {
            @Override
            public void onBuyNumberChanged(int number) {
                CourserApplication.getInstance().onEvent("Fir_ChangeNumber");
                quantity = number;

                if (productData.rpbd.ppr * quantity + productData.rpbd.fef <= 0) {
                    needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
                    payChannelLayout.setVisibility(View.GONE);
                } else {
                    if (useBalance) {
                        if (productData.rpbd.ppr * quantity + productData.rpbd.fef - productData.rpbd.cub <= 0) {
                            needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
                            payChannelLayout.setVisibility(View.GONE);
                        } else {
                            payChannelLayout.setVisibility(View.VISIBLE);
                            needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(productData.rpbd.ppr * quantity + productData.rpbd.fef - productData.rpbd.cub));
                        }
                    } else {
                        payChannelLayout.setVisibility(View.VISIBLE);
                        needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(productData.rpbd.ppr * quantity + productData.rpbd.fef));
                    }
                }
            }
        });
        rechargeDescText = (TextView) findViewById(R.id.tvRechargeDesp);
        balanceCheckBox = (CheckBox) findViewById(R.id.cbRechargePay);
        needPayPriceText = (TextView) findViewById(R.id.tvNeedPayPrice);

        noteText = (TextView) findViewById(R.id.tvNote);
        antCreditTipLayout = (LinearLayout) findViewById(R.id.llAntCreditPayTip);
        alipayNoteLayout = (LinearLayout) findViewById(R.id.llAlipayNote);
        alipayButtonText = (TextView) findViewById(R.id.tvAlipayButton);
        alipayTipLayout = (LinearLayout) findViewById(R.id.llAlipayTip);
        alipayTipTitleText = (TextView) findViewById(R.id.tvAlipayTipTitle);
        alipayTipText = (TextView) findViewById(R.id.tvAlipayTip);

        readAgreementCheckBox = (CheckBox) findViewById(R.id.cbRead);
        agreementText = (TextView) findViewById(R.id.tvAgreement);
        agreementText.setOnClickListener(this);
        payButton = (Button) findViewById(R.id.btPay);

        addAddressLayout.setOnClickListener(this);
        addressInfoView.setOnClickListener(this);
        payButton.setOnClickListener(this);

        payChannelLayout = (LinearLayout) findViewById(R.id.llPayChannel);
        payChannelList = (MainListView) findViewById(R.id.payChannelList);

        payChannelAdapter = new PayChannelAdapter(this);
        payChannelList.setAdapter(payChannelAdapter);

        // The box is checked here, before its listener is attached, so this call triggers none of
        // the listener's pricing code that needs productData.
        balanceCheckBox.setChecked(true);
        payChannelLayout.setVisibility(View.GONE);

        // Each toggle sets useBalance and, while balance is on or the total is not positive,
        // resets payType to "BALANCE_PAY". It then shows the owed amount as ppr × quantity + fef,
        // minus cub when balance is used, clamped to 0 with the channel list hidden.
        balanceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                useBalance = isChecked;

                if (productData.rpbd.ppr * quantity + productData.rpbd.fef <= 0) {
                    CourserApplication.getInstance().onEvent("Fir_BalancePayment");
                    payType = "BALANCE_PAY";
                    needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
                    payChannelLayout.setVisibility(View.GONE);
                } else {
                    if (useBalance) {
                        CourserApplication.getInstance().onEvent("Fir_BalancePayment");
                        payType = "BALANCE_PAY";
                        if (productData.rpbd.ppr * quantity + productData.rpbd.fef - productData.rpbd.cub <= 0) {
                            needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
                            payChannelLayout.setVisibility(View.GONE);
                        } else {
                            payChannelLayout.setVisibility(View.VISIBLE);
                            needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(productData.rpbd.ppr * quantity + productData.rpbd.fef - productData.rpbd.cub));
                        }
                    } else {
                        payChannelLayout.setVisibility(View.VISIBLE);
                        needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(productData.rpbd.ppr * quantity + productData.rpbd.fef));
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    public void showAddress(UserAddressInfo userAddress) {
        // Only an address with a positive aid counts as real; anything else shows the add-address
        // prompt and leaves the stored userAddress as it was.
        if (userAddress != null && userAddress.aid > 0) {
            addressInfoView.setData(userAddress);
            addAddressLayout.setVisibility(View.GONE);
            addressInfoView.setVisibility(View.VISIBLE);
            this.userAddress = userAddress;
        } else {
            addAddressLayout.setVisibility(View.VISIBLE);
            addressInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEnd() {
        addAddressLayout.setVisibility(View.GONE);
        addressInfoView.setVisibility(View.GONE);
    }

    @Override
    public void showProduct(SecKillProductData productData) {
        // Stored first because the setChecked calls below can fire the checkbox listener, which
        // reads this.productData.
        this.productData = productData;

        // The box was checked in initViews, so this change fires the listener and sets useBalance
        // to false; the owed amount below is therefore the full total unless the user ticks the
        // balance box again.
        balanceCheckBox.setChecked(false);

        // A zero or negative balance disables the box, so balance payment stays off.
        if (productData.rpbd.cub <= 0) {
            balanceCheckBox.setChecked(false);
            balanceCheckBox.setEnabled(false);
        } else {
            balanceCheckBox.setEnabled(true);
        }
        rechargeDescText.setText("当前余额" + StringUtils.convertFen2YuanString(productData.rpbd.cub) + "元");

        if (productData.rpbd.ppr * quantity + productData.rpbd.fef <= 0) {
            needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
        } else {
            if (useBalance) {
                if (productData.rpbd.ppr * quantity + productData.rpbd.fef - productData.rpbd.cub <= 0) {
                    needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(0));
                } else {
                    needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(productData.rpbd.ppr * quantity + productData.rpbd.fef - productData.rpbd.cub));
                }
            } else {
                needPayPriceText.setText("¥" + StringUtils.convertFen2YuanString(productData.rpbd.ppr * quantity + productData.rpbd.fef));
            }
        }

        // The regex matches a literal backslash followed by n and turns it into a real line break.
        // The tip is changed in place, so the copy made for the product view below gets the
        // converted text.
        if (!TextUtils.isEmpty(productData.rpbd.tip)) {
            productData.rpbd.tip = productData.rpbd.tip.replaceAll("\\\\n", "\n");
            noteText.setText(productData.rpbd.tip);
        }

        // When useAli is 1, the Alipay notice row is shown collapsed, with its title on the
        // button; tapping the row shows the full title and description and hides the row.
        if (productData.rpbd.useAli == 1) {
            antCreditTipLayout.setVisibility(View.VISIBLE);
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
            alipayButtonText.setText("" + productData.rpbd.aliNoticeTitle);
            alipayTipLayout.setVisibility(View.GONE);
            alipayTipTitleText.setText("" + productData.rpbd.aliNoticeTitle);
            alipayTipText.setText("" + productData.rpbd.aliNoticeDescription);
        } else {
            antCreditTipLayout.setVisibility(View.GONE);
        }

        if (productData != null && productData.rpbd != null) {
            if (productData.rpbd.pch != null) {
                payChannelAdapter.setChannels(productData.rpbd.pch);
            }
        }

        // MyOrderProductView takes a ProductData, so the SecKill fields it needs are copied into a
        // new one. Only the fields listed here carry over; the list reference pch is shared, not
        // copied.
        ProductData forMyOrderProductView = new ProductData();
        forMyOrderProductView.rpbd = new ProductData.Rpbd();
        forMyOrderProductView.rpbd.nex = productData.rpbd.nex;
        forMyOrderProductView.rpbd.cub = productData.rpbd.cub;
        forMyOrderProductView.rpbd.fef = productData.rpbd.fef;
        forMyOrderProductView.rpbd.nam = productData.rpbd.nam;
        forMyOrderProductView.rpbd.pch = productData.rpbd.pch;
        forMyOrderProductView.rpbd.pid = productData.rpbd.pid;
        forMyOrderProductView.rpbd.ppr = productData.rpbd.ppr;
        forMyOrderProductView.rpbd.tip = productData.rpbd.tip;
        forMyOrderProductView.rpbd.url = productData.rpbd.url;

        productInfoView.setData(forMyOrderProductView);

        productInfoView.setCouponViewVisibility(View.GONE);

        // Removes the loading overlay set in onCreate, now that the page is filled.
        hideErrorView();
    }

    @Override
    public void showError(BaseErrorView.ErrorType eType, String msg) {
        if(TextUtils.isEmpty(msg)) {
            showMessage("网络不给力");
        } else {
            showMessage(msg);
        }
        finish();
    }

    @Override
    public void showMessage(String message) {
        ToastManager.getInstance().showToastCenter(this, message, ToastManager.TOAST_TYPE.DEFAULT);
    }

    @Override
    public void showToken(String token) {
        long rmp = productData.rpbd.ppr * quantity + productData.rpbd.fef;
        if (rmp <= 0) {
            rmp = 0;
        }
        long balance = productData.rpbd.cub;

        List<Pch> pchList = productData.rpbd.pch;
        if (pchList != null) {
            // If several channels are checked, the last one in list order wins.
            for(Pch p : pchList) {
                if(p.checked) {
                    payType = p.typ;
                }
            }
        }

        buyerNote = addressInfoView.getUserNote();

        String phoneBrandToken = AppUtils.getUmengChannel(CourserApplication.getContext()) + "";

        // A total that is not positive is always sent as a balance payment with zero amounts,
        // whatever channel is checked.
        if(rmp <= 0) {
            channelAmount = 0;
            payType = "BALANCE_PAY";
            presenter.submitPay(token, phoneBrandToken, quantity, itemId, 0, productData.rpbd.nex, productData, userAddress, payType, 0L, buyerNote, schoolId);
        } else {
            if(useBalance) {
                channelAmount = rmp <= balance ? 0 : (rmp - balance);
                long amount = rmp <= balance ? rmp : balance;

                if (channelAmount <= 0 || !payType.equals("BALANCE_PAY")) {
                    presenter.submitPay(token, phoneBrandToken, quantity, itemId, amount, productData.rpbd.nex, productData, userAddress, payType, channelAmount, buyerNote, schoolId);
                } else {
                    ToastManager.getInstance().showToastCenter(this, "请选择支付渠道", ToastManager.TOAST_TYPE.ATTENTION);
                }
            } else {
                // With balance off the whole total goes to the channel, so a channel other than
                // "BALANCE_PAY" must be selected.
                channelAmount = rmp;

                if (rmp <= 0 || !payType.equals("BALANCE_PAY")) {
                    presenter.submitPay(token, phoneBrandToken, quantity, itemId, 0, productData.rpbd.nex, productData, userAddress, payType, channelAmount, buyerNote, schoolId);
                } else {
                    ToastManager.getInstance().showToastCenter(this, "请选择支付渠道", ToastManager.TOAST_TYPE.ATTENTION);
                }
            }
        }
    }

    @Override
    public void showPay(PayData payData, boolean needJump) {
        this.payData = payData;

        if(needJump) {
            if (payData.rpbd.pat.size() == 2 && "IMAGE".equals(payData.rpbd.pat.get(0).ptt) && "IMAGE".equals(payData.rpbd.pat.get(1).ptt)) {
                String aliSid = "";
                String wxSid = "";
                String aliShi = "";
                String wxShi = "";
                String aliToken = "";
                String wxToken = "";
                String loadName = productData.rpbd.nam;
                long amount = channelAmount;

                // Each of the two entries fills the WeChat or Alipay slot by its ptl; an entry
                // with any other ptl leaves its slot as an empty string.
                if("WX_PAY".equals(payData.rpbd.pat.get(0).ptl)) {
                    wxSid = payData.rpbd.pat.get(0).sid;
                    wxShi = payData.rpbd.pat.get(0).shi;
                    wxToken = payData.rpbd.pat.get(0).tok;
                } else if("ALI_PAY".equals(payData.rpbd.pat.get(0).ptl)) {
                    aliSid = payData.rpbd.pat.get(0).sid;
                    aliShi = payData.rpbd.pat.get(0).shi;
                    aliToken = payData.rpbd.pat.get(0).tok;
                }

                if("WX_PAY".equals(payData.rpbd.pat.get(1).ptl)) {
                    wxSid = payData.rpbd.pat.get(1).sid;
                    wxShi = payData.rpbd.pat.get(1).shi;
                    wxToken = payData.rpbd.pat.get(1).tok;
                } else if("ALI_PAY".equals(payData.rpbd.pat.get(1).ptl)) {
                    aliSid = payData.rpbd.pat.get(1).sid;
                    aliShi = payData.rpbd.pat.get(1).shi;
                    aliToken = payData.rpbd.pat.get(1).tok;
                }

                ActivityNavigator.openParentPay(this, aliSid, wxSid, aliShi, wxShi, loadName, amount, aliToken, wxToken);
            } else {
                if (payData.rpbd.pat.size() > 0) {
                    // JD needs several fields, so the whole entry is serialized to JSON for
                    // startThirdPartyPay to parse; the other channels only get the tok string.
                    if("JD_PAY".equals(payData.rpbd.pat.get(0).ptl)) {
                        startThirdPartyPay(payData.rpbd.pat.get(0).ptl, GsonUtil.GsonString(payData.rpbd.pat.get(0)));
                    } else {
                        startThirdPartyPay(payData.rpbd.pat.get(0).ptl, payData.rpbd.pat.get(0).tok);
                    }
                } else {
                    ToastManager.getInstance().showToastCenter(this, "支付方式返回错误", ToastManager.TOAST_TYPE.ERROR);
                }
            }
        } else {
            EventBus.getDefault().post(OnSecKillPaySuccessEvent.build(SecKillPayActivity.class.getSimpleName()));

            finish();
        }

    }

    @Override
    public void showOrderCreated(long orderId) {
        ActivityNavigator.openOrderDetail(this, orderId);
        finish();
    }

    /**
     * Builds the channel-specific params from the token and hands them to the PayChannel that
     * PayViewFactory creates; an unknown payType does nothing.
     */
    private void startThirdPartyPay(String payType, String token) {
        if("WX_PAY".equals(payType)) {
            PayChannel patChannel = PayViewFactory.create(PayChannelType.WxPay, this);
            WxPayParams payParams = new WxPayParams();
            // token is a list of key=value pairs joined by '&'
            String[] str = token.split("&");
            // Fields are read by position, not by key: segments 0 to 6 must be appId, nonceStr,
            // package, partnerId, prepayId, timestamp and sign, in that order. Each value is the
            // text after the first '='; a segment without '=' yields the whole segment.
            payParams.appId = str[0].substring(str[0].indexOf("=") + 1);
            payParams.nonceStr = str[1].substring(str[1].indexOf("=") + 1);
            payParams.packageValue = str[2].substring(str[2].indexOf("=") + 1);
            payParams.partnerId = str[3].substring(str[3].indexOf("=") + 1);
            payParams.prepayId = str[4].substring(str[4].indexOf("=") + 1);
            payParams.timeStamp = str[5].substring(str[5].indexOf("=") + 1);
            payParams.sign = str[6].substring(str[6].indexOf("=") + 1);
            patChannel.pay(payParams);
        } else if("ALI_PAY".equals(payType)) {
            PayChannel patChannel = PayViewFactory.create(PayChannelType.AliPay, this);
            AliPayParams payParams = new AliPayParams();
            payParams.setToken(token);
            patChannel.pay(payParams);
        } else if("QQ_PAY".equals(payType)) {
            PayChannel patChannel = PayViewFactory.create(PayChannelType.QQWallet, this);
            QQPayParams.Builder builder = new QQPayParams.Builder();
            // QQ tokens use a different layout: 0 tokenId, 1 appId, 2 attach, 3 bargainorId, 4
            // nonce, 5 pubKey, 6 package, 7 timestamp, 8 sign, so at least nine segments are
            // needed. The timestamp must parse as a long, or Long.parseLong throws
            // NumberFormatException.
            String[] str = token.split("&");
            String tokenId = str[0].substring(str[0].indexOf("=") + 1);
            String nonce = str[4].substring(str[4].indexOf("=") + 1);
            String sign = str[8].substring(str[8].indexOf("=") + 1);
            String bargainorId = str[3].substring(str[3].indexOf("=") + 1);
            String attach = str[2].substring(str[2].indexOf("=") + 1);
            long timeStamp = Long.parseLong(str[7].substring(str[7].indexOf("=") + 1));
            String callBackUrl = "";
            String appId = str[1].substring(str[1].indexOf("=") + 1);
            String pubKey = str[5].substring(str[5].indexOf("=") + 1);
            String packageValue = str[6].substring(str[6].indexOf("=") + 1);
            QQPayParams payParams = builder.tokenId(tokenId).nonce(nonce).sign(sign).bargainorId(bargainorId).callbackUrl(callBackUrl).attach(attach).timeStamp(timeStamp).appId(appId).pubKey(pubKey).packageValue(packageValue).build();
            patChannel.pay(payParams);
        } else if("JD_PAY".equals(payType)) {
            if (token == null){
                return;
            }

            // The token here is the JSON that showPay built from the whole pat entry; only
            // paramMap's merchant, orderId and signData are passed on.
            PayTokenShow payTokenShow = GsonUtil.GsonToBean(token, PayTokenShow.class);

            PayChannel patChannel = PayViewFactory.create(PayChannelType.JdPay, this);
            JdPayParams payParams = new JdPayParams();
            payParams.merchant = payTokenShow.paramMap.merchant;
            payParams.orderId = payTokenShow.paramMap.orderId;
            payParams.signData = payTokenShow.paramMap.signData;
            patChannel.pay(payParams);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_buyer_address_layout_container:
            case R.id.address_info_layout_container:
                ActivityNavigator.openSelectAddress(this);
                break;

            case R.id.tvAgreement:
                EntryItem entryItem = new EntryItem();
                entryItem.setForward(productData.rpbd.url);
                EntryNavigator.open(this, entryItem);
                break;

            case R.id.btPay:
                // A repeated tap caught by ClickUtils is only tracked and goes no further.
                if (!ClickUtils.preventRepeatedClick(R.id.btPay)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CourserApplication.getInstance().onEvent("Fir_ImmediatePayment");
                // Leaving the box unticked breaks out after a toast, so the tracking call at the
                // end still runs.
                if (!readAgreementCheckBox.isChecked()) {
                    ToastManager.getInstance().showToastCenter(this, "请确认已阅读并同意《收费产品及服务协议》");
                    break;
                }
                // Every branch calls showToken with an empty token; the branches differ only in
                // which analytics event they log before it.
                if (productData != null && productData.rpbd != null) {
                    if (productData.rpbd.ppr * quantity + productData.rpbd.fef <= 0) {
                        CourserApplication.getInstance().onEvent("Fir_PasswordFrameRise");
                        showToken("");
                    } else {
                        if (useBalance) {
                            CourserApplication.getInstance().onEvent("Fir_PasswordFrameRise");
                            showToken("");
                        } else {
                            showToken("");
                        }
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
