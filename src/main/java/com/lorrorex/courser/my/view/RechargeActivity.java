/*
 * Recharge screen: the user either types an amount or picks a preset (delivered as a
 * ChooseRechargeTypeEvent), then picks a pay channel from the config the presenter supplies
 * through showConfig. On submit, onClick checks the amount against the config's rcmip/rcmap range
 * and the checked channel, then calls presenter.recharge. The reply reaches showRechargeResult,
 * which either opens the parent-pay screen or has launchPay split the tok string into parameters
 * for the chosen channel. The outcome comes back as an OnPayResponseEvent and is shown as a toast;
 * amount and rechargeConfig are the state shared by these paths.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.recharge.AddRechargeData;
import com.lorrorex.courser.bean.my.recharge.RechargeConfigData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.main.MainListView;
import com.lorrorex.courser.eventbus.my.ChooseRechargeTypeEvent;
import com.lorrorex.courser.eventbus.pay.OnPayResponseEvent;
import com.lorrorex.courser.my.adapter.PayChannelAdapter;
import com.lorrorex.courser.my.adapter.RechargeTypeAdapter;
import com.lorrorex.courser.my.contract.RechargeContract;
import com.lorrorex.courser.my.presenter.RechargePresenter;
import com.lorrorex.courser.pay.callback.PayViewFactory;
import com.lorrorex.courser.pay.view.PayChannel;
import com.lorrorex.courser.pay.view.PayChannelType;
import com.lorrorex.courser.pay.view.PayResultType;
import com.lorrorex.courser.pay.view.alipay.AliPayParams;
import com.lorrorex.courser.pay.view.wxpay.WxPayParams;
import com.lorrorex.courser.pay.view.qqpay.QQPayParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :充值界面
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener, RechargeContract.RechargeView {

    RechargeContract.RechargePresenter presenter;
    CommonHeadBar headBar;
    Button payButton;
    EditText amountEdit;
    TextView totalText;
    TextView noteText;
    MainListView rechargeTypeList;
    RechargeTypeAdapter rechargeTypeAdapter;
    MainListView payChannelList;
    PayChannelAdapter payChannelAdapter;
    /**
     * Null until showConfig runs; the amount watcher, onClick and launchPay all read it.
     */
    RechargeConfigData rechargeConfig;
    /**
     * Set either from the typed text by amountWatcher or from a preset by onEvent; 0 means nothing
     * has been chosen yet.
     */
    public long amount;
    /**
     * Key of the checked channel, assigned during submit in onClick.
     */
    public String payChannel;
    //错误视图
    private RelativeLayout errorLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets preset choices and pay results arrive through the onEvent subscribers;
        // it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new RechargePresenter(this);
        setContentView(R.layout.activity_my_recharge);
        //初始化视图
        initViews();
        //初始化错误视图
        errorLayout = (RelativeLayout) findViewById(R.id.defaultErrorView);
        setupErrorView(errorLayout);
        setupErrorListener();
        // The Loading state stays up until showConfig hides it or showError replaces it with the
        // Error state.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // The retry listener makes the same call; the presenter's answer comes back through
        // showConfig or showError.
        presenter.release();
        CourserApplication.getInstance().onEvent("RechargePage");
    }

    private void setupErrorListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                presenter.release();
            }
        });
    }

    private void initViews() {
        headBar = (CommonHeadBar) findViewById(R.id.headBar);
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton buttonType) {
                if (buttonType == CommonHeadBar.HeadBarButton.Back) {
                    RechargeActivity.this.finish();
                }
            }
        });
        amountEdit = (EditText) findViewById(R.id.etRecharge);
        amountEdit.addTextChangedListener(amountWatcher);
        rechargeTypeList = (MainListView) findViewById(R.id.rechargetypeList);
        rechargeTypeAdapter = new RechargeTypeAdapter(this);
        rechargeTypeList.setAdapter(rechargeTypeAdapter);
        payChannelList = (MainListView) findViewById(R.id.payChannelList);
        payChannelAdapter = new PayChannelAdapter(this);
        payChannelList.setAdapter(payChannelAdapter);
        totalText = (TextView) findViewById(R.id.tvTotle);
        payButton = (Button) findViewById(R.id.btSubmit);
        payButton.setOnClickListener(this);
        noteText = (TextView) findViewById(R.id.tvNote);
    }

    /**
     * Kept as a field so onEvent can detach it while clearing the text and attach it again
     * afterwards.
     */
    TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An emptied field resets the total to ¥0 and amount to 0, so a preset is still needed
            // before submitting.
            if (!TextUtils.isEmpty(amountEdit.getText().toString())) {
                Long amount = Long.parseLong(amountEdit.getText().toString());
                // Typing an amount unchecks every preset, so a typed value and a preset never both
                // look selected; the null checks cover text typed before showConfig has run.
                if (rechargeConfig != null && rechargeConfig.rpbd != null && rechargeConfig.rpbd.rcps != null) {
                    Iterator<RechargeConfigData.RechargePriceConfig> iterator = rechargeConfig.rpbd.rcps.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().checked = false;
                    }
                }
                rechargeTypeAdapter.notifyDataSetChanged();
                totalText.setText("¥" + amount);
                RechargeActivity.this.amount = amount;
            } else {
                totalText.setText("¥0");
                RechargeActivity.this.amount = 0;
            }
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btSubmit) {
            if (!TextUtils.isEmpty(amountEdit.getText().toString())) {
                // Applies only when the field holds text; with rcmip 10 and rcmap 1000, typing 5
                // or 2000 shows the toast and stops here.
                if (amount < rechargeConfig.rpbd.rcmip || amount > rechargeConfig.rpbd.rcmap) {
                    ToastManager.getInstance().showToastCenter(this, "请输入正确金额");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            } else {
                // An empty field means the amount came from a preset, so the only check is that
                // one was chosen.
                if (amount == 0) {
                    ToastManager.getInstance().showToastCenter(this, "请选择充值金额");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            // Each checked entry overwrites payChannel, so if several are checked the last one in
            // list order wins.
            for (RechargeConfigData.PayChannelShowInfo channelShowInfo : rechargeConfig.rpbd.pychs) {
                if (channelShowInfo.checked) {
                    payChannel = channelShowInfo.key;
                }
            }
            if (TextUtils.isEmpty(payChannel)) {
                ToastManager.getInstance().showToastCenter(this, "请选择支付渠道", ToastManager.TOAST_TYPE.ERROR);
            } else {
                // The request goes out only when ClickUtils.preventRepeatedClick returns true for
                // the submit button.
                if (ClickUtils.preventRepeatedClick(R.id.btSubmit)) presenter.recharge("" + payChannel, amount);
            }

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showConfig(RechargeConfigData rechargeConfig) {
        this.rechargeConfig = rechargeConfig;
        rechargeTypeAdapter.setRechargeConfig(rechargeConfig);
        payChannelAdapter.setData(rechargeConfig);
        // The hint shows the allowed range, e.g. rcmip 10 and rcmap 1000 give "请输入10-1000的整数".
        amountEdit.setHint("请输入" + rechargeConfig.rpbd.rcmip + "-" + rechargeConfig.rpbd.rcmap + "的整数");
        if (!TextUtils.isEmpty(rechargeConfig.rpbd.pynt)) {
            noteText.setText(rechargeConfig.rpbd.pynt);
        }
        // Hides the Loading or Error view that was shown while waiting for the config.
        hideErrorView();
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType, Object data) {
        // Ignores both arguments and always shows the Error state; its retry calls
        // presenter.release again.
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showRechargeResult(AddRechargeData addRechargeData) {
        // Exactly two entries, both with ptt "IMAGE", take the parent-pay path; any other shape
        // launches the first entry directly.
        if (addRechargeData.rpbd.size() == 2 && "IMAGE".equals(addRechargeData.rpbd.get(0).ptt) && "IMAGE".equals(addRechargeData.rpbd.get(1).ptt)) {
            String ali_session_id = "";
            String wx_session_id = "";
            String alipay_Private_key = "";
            String wx_Test_type = "";
            String ali_tok = "";
            String wx_tok = "";
            // Fields are assigned by each entry's ptl rather than by position, so WX_PAY and
            // ALI_PAY may arrive in either order; a missing channel leaves its three strings
            // empty.
            if ("WX_PAY".equals(addRechargeData.rpbd.get(0).ptl)) {
                wx_session_id = addRechargeData.rpbd.get(0).sid;
                wx_Test_type = addRechargeData.rpbd.get(0).shi;
                wx_tok = addRechargeData.rpbd.get(0).tok;
            } else if ("ALI_PAY".equals(addRechargeData.rpbd.get(0).ptl)) {
                ali_session_id = addRechargeData.rpbd.get(0).sid;
                alipay_Private_key = addRechargeData.rpbd.get(0).shi;
                ali_tok = addRechargeData.rpbd.get(0).tok;
            }

            if ("WX_PAY".equals(addRechargeData.rpbd.get(1).ptl)) {
                wx_session_id = addRechargeData.rpbd.get(1).sid;
                wx_Test_type = addRechargeData.rpbd.get(1).shi;
                wx_tok = addRechargeData.rpbd.get(1).tok;
            } else if ("ALI_PAY".equals(addRechargeData.rpbd.get(1).ptl)) {
                ali_session_id = addRechargeData.rpbd.get(1).sid;
                alipay_Private_key = addRechargeData.rpbd.get(1).shi;
                ali_tok = addRechargeData.rpbd.get(1).tok;
            }

            // The amount is passed multiplied by 100, e.g. 50 becomes 5000.
            ActivityNavigator.openParentPay(this, ali_session_id, wx_session_id, alipay_Private_key, wx_Test_type, "充值",
                    amount * 100, ali_tok, wx_tok);
        } else {
            // An empty list starts nothing.
            if (addRechargeData.rpbd.size() > 0) {
                launchPay(addRechargeData.rpbd.get(0).ptl, addRechargeData.rpbd.get(0).tok);
            }
        }
    }

    @Override
    public void showMessage(String e) {
        if (TextUtils.isEmpty(e)) {
            ToastManager.getInstance().showToastCenter(this, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, e, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showLoading() {

    }

    private void launchPay(String payType, String tok) {
        // Nothing is launched before the config has arrived.
        if (rechargeConfig == null) return;
        if ("WX_PAY".equals(payType)) {
            PayChannel wxchannel = PayViewFactory.create(PayChannelType.WxPay, this);
            WxPayParams wxPayParams = new WxPayParams();
            // tok is split on "&" and the value is taken after the first "=" of each piece, so
            // "appid=abc" gives "abc". The seven fields are read by position 0 to 6, and the
            // server must send them in that order.
            String[] result = tok.split("&");// 解析具体数据
            wxPayParams.appId = result[0].substring(result[0].indexOf("=") + 1);
            wxPayParams.partnerId = result[1].substring(result[1].indexOf("=") + 1);
            wxPayParams.prepayId = result[2].substring(result[2].indexOf("=") + 1);
            wxPayParams.packageValue = result[3].substring(result[3].indexOf("=") + 1);
            wxPayParams.nonceStr = result[4].substring(result[4].indexOf("=") + 1);
            wxPayParams.timeStamp = result[5].substring(result[5].indexOf("=") + 1);
            wxPayParams.sign = result[6].substring(result[6].indexOf("=") + 1);
            wxchannel.startPay(wxPayParams);
        } else if ("ALI_PAY".equals(payType)) {
            PayChannel alichannel = PayViewFactory.create(PayChannelType.AliPay, this);
            AliPayParams aliPayParams = new AliPayParams();
            aliPayParams.setOrderInfo(tok);
            alichannel.startPay(aliPayParams);
        } else if ("QQ_PAY".equals(payType)) {
            PayChannel qqPayWalletChannel = PayViewFactory.create(PayChannelType.QQWallet, this);
            String[] params = tok.split("&");
            // Pieces are read by fixed index: 0 appId, 1 serialNumber, 2 bargainorId, 3 nonce, 4
            // tokenId, 5 sigType, 6 pubAccHint, 7 timeStamp (parsed as a long), 8 sig; pubAcc is
            // always empty.
            QQPayParams qqPayParams = new QQPayParams.Builder()
                    .appId(params[0].substring(params[0].indexOf("=") + 1))
                    .tokenId(params[4].substring(params[4].indexOf("=") + 1))
                    .sig(params[8].substring(params[8].indexOf("=") + 1))
                    .nonce(params[3].substring(params[3].indexOf("=") + 1))
                    .pubAcc("")
                    .bargainorId(params[2].substring(params[2].indexOf("=") + 1))
                    .timeStamp(Long.parseLong(params[7].substring(params[7].indexOf("=") + 1)))
                    .serialNumber(params[1].substring(params[1].indexOf("=") + 1))
                    .sigType(params[5].substring(params[5].indexOf("=") + 1))
                    .pubAccHint(params[6].substring(params[6].indexOf("=") + 1))
                    .build();
            qqPayWalletChannel.startPay(qqPayParams);
        } else if ("PARENT_PAY".equals(payType)) {
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so the bus stops delivering events to the activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(ChooseRechargeTypeEvent event) {
        if (event != null) {
            if ("addRecharge".equals(event.getEventKey())) {
                // The watcher is detached first because setText("") would otherwise run
                // afterTextChanged, which would reset the total to ¥0 and amount to 0 and wipe out
                // the preset just chosen.
                amountEdit.removeTextChangedListener(amountWatcher);
                amountEdit.setText("");
                totalText.setText("¥" + event.price);
                amount = event.price;
                amountEdit.addTextChangedListener(amountWatcher);
            }
        } else {
            amountEdit.removeTextChangedListener(amountWatcher);
            amountEdit.setText("");
            totalText.setText("¥" + event.price);
            amount = event.price;
            amountEdit.addTextChangedListener(amountWatcher);
        }
    }

    @Subscribe
    public void onEvent(OnPayResponseEvent event) {
        // Events without a result type are ignored; any result other than SUCCESS or CANCEL is
        // shown as a failure.
        if (event != null && event.getResultType() != null) {
            if (event.getResultType() == PayResultType.SUCCESS) {
                ToastManager.getInstance().showToastCenter(this, "充值成功", ToastManager.TOAST_TYPE.DONE);
            } else if (event.getResultType() == PayResultType.CANCEL) {
                ToastManager.getInstance().showToastCenter(this, "充值取消", ToastManager.TOAST_TYPE.ERROR);
            } else {
                ToastManager.getInstance().showToastCenter(this, "充值失败", ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }
}
