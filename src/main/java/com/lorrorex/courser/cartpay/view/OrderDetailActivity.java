/*
 * Shows one cart order's details and lets the user refund it, cancel it, confirm receipt or pay
 * for it. onCreate registers with EventBus, binds the views, shows a loading overlay and asks the
 * presenter to load the order whose id came in the intent. The presenter answers through
 * showOrderDetail, which fills in the goods, prices, status-dependent buttons, express records and
 * address. For an unpaid order, a CountDownTimer posts a message every second to a main-thread
 * Handler, which counts remainingSeconds down and switches the screen to a cancelled look at zero.
 * Dialog-confirmed actions go back through the presenter, whose success and error callbacks show a
 * toast, post events and close the page.
 */
package com.lorrorex.courser.cartpay.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.cartpay.CartPayOrderDetailBean;
import com.lorrorex.courser.bean.pay.order.create.OrderCreateData;
import com.lorrorex.courser.bean.pay.order.create.Pch;
import com.lorrorex.courser.bean.pay.order.create.Rpbd;
import com.lorrorex.courser.cartpay.contract.OrderDetailContract;
import com.lorrorex.courser.cartpay.presenter.OrderDetailPresenter;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.my.RefundSuccessEvent;
import com.lorrorex.courser.eventbus.pay.OnOrderCancelEvent;
import com.lorrorex.courser.eventbus.pay.OnOrderExpressEvent;
import com.lorrorex.courser.eventbus.pay.OnPayResponseEvent;
import com.lorrorex.courser.my.view.ExpressItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, OrderDetailContract.OrderDetailView {
    CommonHeadBar headBar;
    TextView statusText;
    TextView expireTimeText;
    LinearLayout expressContainer;
    LinearLayout addressContainer;
    LinearLayout noteContainer;
    TextView nameText;
    TextView phoneText;
    TextView contactText;
    TextView addressText;
    TextView noteText;
    TextView orderIdText;
    TextView createTimeText;
    TextView payTimeText;
    TextView cutText;
    TextView priceText;
    TextView specialDiscountText;
    TextView benefitText;
    TextView totalText;
    TextView expressPriceText;
    TextView balanceText;
    TextView payAmountText;
    LinearLayout bottomBar;
    Button refundButton;
    Button cancelButton;
    Button receiptButton;
    Button payButton;
    LinearLayout goodsContainer;

    private RelativeLayout errorContainer;

    /**
     * Holds the last detail passed to showOrderDetail, including null. The refund, cancel, receipt
     * and pay handlers all read ids, prices and pay channels from it, so they depend on a detail
     * having been shown first.
     */
    CartPayOrderDetailBean orderDetail;
    /**
     * Read from the "orderId" intent extra, defaulting to 0 when absent; every load, retry and
     * refund-triggered reload uses this same id.
     */
    long orderId;
    OrderDetailContract.OrderDetailPresenter presenter;

    /**
     * At most one timer is kept: startCountdown cancels any previous one before creating a new
     * timer, and stopCountdown runs in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created in onCreate before any countdown can start, because onTick only posts to it when it
     * is non-null.
     */
    private Handler refreshHandler;
    /**
     * Seconds left to pay, set in the status "1" branch and decremented once per handled tick; a
     * value of zero or less makes the next tick show the cancelled state.
     */
    long remainingSeconds = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy; while registered, the
        // refund-success and pay-response subscribers below can reload or close the page.
        EventBus.getDefault().register(this);

        presenter = new OrderDetailPresenter(this);
        setContentView(R.layout.activity_cart_orderdetail);
        orderId = getIntent().getLongExtra("orderId", 0L);
        //倒计时处理器
        initRefreshHandler();
        initViews();
        errorContainer = (RelativeLayout) findViewById(R.id.defaultErrorView);
        // The error container doubles as a loading overlay: it is set to Loading before the
        // request, and showOrderDetail removes it with hideErrorView.
        setupErrorView(errorContainer);
        bindRetryListener();
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // Asynchronous; the result arrives in showOrderDetail or one of the error callbacks below.
        presenter.loadOrderDetail(orderId);
        CourserApplication.getInstance().onEvent("OrderDetailsPage");
    }

    /**
     * The retry button reuses orderId, so a failed load can be repeated without leaving the page.
     */
    private void bindRetryListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                //点击后重新加载订单详情
                presenter.loadOrderDetail(orderId);
            }
        });
    }

    /**
     * Binds every view once. Only the refund, cancel, receipt and pay buttons get this activity as
     * their click listener; the head bar's back button closes the page through its own listener.
     */
    private void initViews() {
        headBar = (CommonHeadBar) findViewById(R.id.headBar);
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton headBarButton) {
                if (headBarButton == CommonHeadBar.HeadBarButton.Back) {
                    OrderDetailActivity.this.finish();
                }
            }
        });

        statusText= (TextView) findViewById(R.id.tvstatus);
        expireTimeText= (TextView) findViewById(R.id.tvExTime);
        expressContainer= (LinearLayout) findViewById(R.id.llExp);
        addressContainer= (LinearLayout) findViewById(R.id.llAddr);
        noteContainer= (LinearLayout) findViewById(R.id.llNote);
        nameText= (TextView) findViewById(R.id.tvNam);
        phoneText= (TextView) findViewById(R.id.tvPho);
        contactText= (TextView) findViewById(R.id.tvPap);
        addressText= (TextView) findViewById(R.id.tvAdd);
        noteText= (TextView) findViewById(R.id.tvNote);
        orderIdText= (TextView) findViewById(R.id.tvOid);
        createTimeText= (TextView) findViewById(R.id.tvCrt);
        payTimeText= (TextView) findViewById(R.id.tvPat);
        cutText= (TextView) findViewById(R.id.tvCut);
        priceText= (TextView) findViewById(R.id.tvPri);
        specialDiscountText= (TextView) findViewById(R.id.specialDiscountAmount);
        benefitText= (TextView) findViewById(R.id.tvBenefit);
        totalText= (TextView) findViewById(R.id.tvTotle);
        expressPriceText = (TextView) findViewById(R.id.tvExpressPrice);
        balanceText= (TextView) findViewById(R.id.tvFeb);
        payAmountText= (TextView) findViewById(R.id.tvFep);
        bottomBar= (LinearLayout) findViewById(R.id.llbar);
        refundButton= (Button) findViewById(R.id.btRefund);
        refundButton.setOnClickListener(this);
        cancelButton= (Button) findViewById(R.id.btCancelOrder);
        receiptButton= (Button) findViewById(R.id.btExpress);
        payButton=(Button)findViewById(R.id.btPay);
        cancelButton.setOnClickListener(this);
        receiptButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        goodsContainer= (LinearLayout) findViewById(R.id.llGoods);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown here keeps the timer from posting messages that would update
        // views of a destroyed activity.
        EventBus.getDefault().unregister(this);

        stopCountdown();
    }

    @Subscribe
    public void onEvent(RefundSuccessEvent event) {
        // Reloads the same order after a refund succeeds, so the status, buttons and refundable
        // count (mrc) are redrawn from fresh data.
        if (event != null) {
            presenter.loadOrderDetail(orderId);
        }
    }

    @Subscribe
    public void onEvent(OnPayResponseEvent event) {
        // Any payment response closes this page, whatever its outcome.
        if (event != null) {
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on the clicked view's id; trackViewOnClick at the end runs after every case,
        // including default.
        switch (v.getId()) {
            case R.id.btRefund:
                CourserApplication.getInstance().onEvent("OrderDetailsPage_Refund");
                // Passes the refundable count, creation time, order id and tip from the loaded
                // detail to the refund page.
                ActivityNavigator.openRefundCommit(this,orderDetail.rpbd.ode.mrc,orderDetail.rpbd.ode.crt,orderDetail.rpbd.ode.oid,orderDetail.rpbd.tip);
                break;
            case R.id.header_back_container:
                finish();
                break;
            //取消订单
            case R.id.btCancelOrder:
                // Only the LEFT button, labelled as the confirm choice, cancels; the result comes
                // back through showCancelSuccess or an error callback.
                DialogFactory.showThreeLineDialog(this, "取消订单后，会返还订单中已使用的优惠券、余额支付金额，且订单取消后不可恢复，确定取消？", "确定取消", "不取消",
                        new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                                switch (button) {
                                    case LEFT:
                                        CourserApplication.getInstance().onEvent("OrderDetailsPage_OrderCancel");
                                        presenter.cancelOrder(orderDetail.rpbd.ode.oid);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                break;
            //确认收货
            case R.id.btExpress:
                // Confirming receipt sends the order id through presenter.deleteOrder when the
                // LEFT button is pressed; every other button does nothing.
                DialogFactory.showThreeLineDialog(this, "确认已收货", "确定", "取消",
                        new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                                switch (button) {
                                    case LEFT:
                                        CourserApplication.getInstance().onEvent("OrderDetailsPage_ReceiptConfirmation");
                                        presenter.deleteOrder(orderDetail.rpbd.ode.oid);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                break;
            //立即支付
            case R.id.btPay:
                CourserApplication.getInstance().onEvent("OrderDetailsPage_Pay");

                // Rebuilds an OrderCreateData from the loaded detail so the third-party pay page
                // gets the same data shape it gets for a new order. The expire time pet is turned
                // into a string, and each pay channel is copied with checked=false so none is
                // preselected.
                OrderCreateData data = new OrderCreateData();
                data.rpbd = new Rpbd();
                data.rpbd.fep = orderDetail.rpbd.ode.pri.fep;
                data.rpbd.crt = orderDetail.rpbd.ode.crt;
                data.rpbd.oid = orderDetail.rpbd.ode.oid;
                data.rpbd.pet = orderDetail.rpbd.ode.pet+"";
                data.rpbd.pch = new ArrayList<>();
                data.rpbd.aliNoticeDescription = orderDetail.rpbd.aliNoticeDescription;
                data.rpbd.useAli = orderDetail.rpbd.useAli;
                data.rpbd.aliNoticeTitle = orderDetail.rpbd.aliNoticeTitle;
                for (CartPayOrderDetailBean.PayChannelShow show : orderDetail.rpbd.pch) {
                    Pch pch = new Pch();
                    pch.tip = show.tip;
                    pch.showName = show.showName;
                    pch.typ = show.typ;
                    pch.checked=false;
                    data.rpbd.pch.add(pch);
                }
                // The data travels as JSON, together with the product id of the first product of
                // the first goods entry, so cogs and its first prs list must each hold at least
                // one item.
                ActivityNavigator.openThirdPay(this, new Gson().toJson(data), orderDetail.rpbd.cogs.get(0).prs.get(0).pid+"");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Cancelling the old timer first matters because showOrderDetail can run more than once. With
     * two timers live, each would post every second and remainingSeconds would fall twice as fast.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A duration of Integer.MAX_VALUE ms (about 24.8 days) with a 1000 ms interval makes this
        // a one-second ticker that never finishes in practice. onFinish is therefore empty, and
        // the timer is stopped only by stopCountdown.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (refreshHandler != null) {
                    refreshHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    private void stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @SuppressLint("HandlerLeak")
    private void initRefreshHandler() {
        // The no-argument Handler binds to the looper of the thread calling onCreate, the main
        // thread, so handleMessage can touch views safely. Each message is one tick.
        refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Example: with remainingSeconds 90, a tick shows 90 seconds formatted by
                // getHHMMSSTimeStr and leaves 89. The 91st tick finds 0 and applies the cancelled
                // look locally, without asking the server. Because the timer keeps running, later
                // ticks reapply the same state.
                if (remainingSeconds > 0) {
                    bottomBar.setVisibility(View.VISIBLE);
                    expireTimeText.setText("" + DateTimeUtils.getHHMMSSTimeStr(remainingSeconds));
                    remainingSeconds--;
                } else {
                    expireTimeText.setText("");
                    statusText.setText("已取消");
                    statusText.setTextColor(AppRes.getColor(R.color.cl_FF999999));
                    cancelButton.setVisibility(View.GONE);
                    payButton.setVisibility(View.GONE);
                    receiptButton.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    public void showOrderDetail(CartPayOrderDetailBean data) {
        // Stored before the null check, so a null result also clears the detail that the click
        // handlers use.
        orderDetail = data;
        if (data != null && data.rpbd != null) {
            //Goods
            goodsContainer.removeAllViews();
            if (data.rpbd.cogs != null && data.rpbd.cogs.size() > 0) {
                for (int i = 0; i < data.rpbd.cogs.size(); i++) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    CartGoodsView itemView = new CartGoodsView(this);
                    itemView.setData(data.rpbd.cogs.get(i));
                    if (i == data.rpbd.cogs.size() - 1) {
                        itemView.hideDivider();
                    }
                    goodsContainer.addView(itemView, layoutParams);
                }
            }
            //price
            specialDiscountText.setText("¥" + StringUtils.convertFen2YuanString(data.rpbd.ode.pri.specialCouponPart));

            // The total-discount line appears only when the discount dis is positive; zero or
            // negative leaves it empty.
            if (data.rpbd.ode.dis > 0) {
                benefitText.setText("共优惠：¥" + StringUtils.convertFen2YuanString(data.rpbd.ode.dis));
            } else {
                benefitText.setText("");
            }
            totalText.setText("¥" + StringUtils.convertFen2YuanString(data.rpbd.ode.opy));
            //buttons
            expireTimeText.setText("");
            cancelButton.setVisibility(View.GONE);
            receiptButton.setVisibility(View.GONE);
            payButton.setVisibility(View.GONE);
            // The refund button is shown whenever mrc is positive, independent of the order status
            // below.
            if(data.rpbd.ode.mrc >0){
                refundButton.setVisibility(View.VISIBLE);
            }else{
                refundButton.setVisibility(View.GONE);
            }
            // ors is a string status code from "0" to "6". A value matching none of the branches
            // keeps the status text and colour from before, with the reset buttons still hidden.
            if ("0".equals(data.rpbd.ode.ors)) {
                statusText.setText("");
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                payTimeText.setText("" );
            } else if ("1".equals(data.rpbd.ode.ors)) {
                statusText.setText("待支付");
                statusText.setTextColor(AppRes.getColor(R.color.cl_FF0099FF));
                // pet (payment expire time) and cti are in milliseconds. Example: pet
                // 1,000,900,000 and cti 1,000,000,000 give 900 seconds. If pet is not after cti,
                // the result is at most zero and the first tick switches straight to the cancelled
                // look.
                remainingSeconds = (data.rpbd.ode.pet - data.rpbd.cti)/1000;
                startCountdown();
                cancelButton.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                payTimeText.setText("" );
            } else if ("2".equals(data.rpbd.ode.ors)) {
                statusText.setText("待处理");
                statusText.setTextColor(AppRes.getColor(R.color.cl_FF0099FF));
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                // Pay time is shown only when pat is positive; otherwise the field is cleared so
                // no old value stays.
                if( data.rpbd.ode.pat>0){
                payTimeText.setText("支付时间:"+DateTimeUtils.getCurrentTimeStr(data.rpbd.ode.pat));
                }else{
                    payTimeText.setText( "" );
                }
            } else if ("3".equals(data.rpbd.ode.ors)) {
                statusText.setText("待发货");
                statusText.setTextColor(AppRes.getColor(R.color.cl_FF0099FF));
                expireTimeText.setTextColor(AppRes.getColor(R.color.cl_FF888888));
                expireTimeText.setText("正在进行发货处理");
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                if( data.rpbd.ode.pat>0){
                    payTimeText.setText("支付时间:"+DateTimeUtils.getCurrentTimeStr(data.rpbd.ode.pat));
                }else{
                    payTimeText.setText( "" );
                }

            } else if ("4".equals(data.rpbd.ode.ors)) {
                statusText.setText("已完成");
                statusText.setTextColor(AppRes.getColor(R.color.cl_FF999999));
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                if( data.rpbd.ode.pat>0){
                    payTimeText.setText("支付时间:"+DateTimeUtils.getCurrentTimeStr(data.rpbd.ode.pat));
                }else{
                    payTimeText.setText( "" );
                }

            } else if ("5".equals(data.rpbd.ode.ors)) {
                statusText.setText("待收货");
                statusText.setTextColor(AppRes.getColor(R.color.cl_FF0099FF));
                cancelButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                // Status "5" is the only branch that shows the confirm-receipt button.
                receiptButton.setVisibility(View.VISIBLE);

                if( data.rpbd.ode.pat>0){
                    payTimeText.setText("支付时间:"+DateTimeUtils.getCurrentTimeStr(data.rpbd.ode.pat));
                }else{
                    payTimeText.setText( "" );
                }

            } else if ("6".equals(data.rpbd.ode.ors)) {
                statusText.setText("已取消");
                statusText.setTextColor(AppRes.getColor(R.color.cl_FF999999));
                if( data.rpbd.ode.pat>0){
                    payTimeText.setText("支付时间:"+DateTimeUtils.getCurrentTimeStr(data.rpbd.ode.pat));
                }else{
                    payTimeText.setText( "" );
                }

            }

            //物流信息
            for (int i = expressContainer.getChildCount() - 1; i >= 0; i--) {
                if (expressContainer.getChildAt(i) instanceof ExpressItemView) {
                    expressContainer.removeViewAt(i);
                }
            }
            if(data.rpbd.ode != null && data.rpbd.ode.exp != null
                    && data.rpbd.ode.exp.recordList != null && data.rpbd.ode.exp.recordList.size() > 0){
                // Null records are skipped; the container is shown whenever the list is non-empty,
                // even if every entry is null.
                for(CartPayOrderDetailBean.ShowExpressRecord item : data.rpbd.ode.exp.recordList){
                    if(item != null){
                        ExpressItemView expressItemView = new ExpressItemView(this);
                        expressItemView.setData(item);
                        expressContainer.addView(expressItemView);
                    }
                }
                expressContainer.setVisibility(View.VISIBLE);
            }else{
                expressContainer.setVisibility(View.GONE);
            }
            //收货地址
            if(data.rpbd.ode.exp == null || TextUtils.isEmpty(data.rpbd.ode.exp.pap)){
                addressContainer.setVisibility(View.GONE);
                noteContainer.setVisibility(View.GONE);
            }else{
                nameText.setText(""+data.rpbd.ode.exp.nam);
                contactText.setText("联系电话:"+data.rpbd.ode.exp.pap);
                // City cin and street add are joined with no separator.
                addressText.setText("收货地址:"+data.rpbd.ode.exp.cin+data.rpbd.ode.exp.add);
                // An empty note shows the "none" placeholder instead of a blank line.
                if(TextUtils.isEmpty(data.rpbd.ode.exp.not)){
                    noteText.setText("无");
                }else{
                    noteText.setText(data.rpbd.ode.exp.not);
                }
            }
            // Maps the currency type cut to a unit label. ALL and NONE give an empty label, and
            // FREE and BALANCE share the same label; an unknown value keeps the previous text.
            if ("ALL".equals(data.rpbd.ode.cut)) {
                cutText.setText("");
            } else if ("NONE".equals(data.rpbd.ode.cut)) {
                cutText.setText("");
            } else if ("RMB".equals(data.rpbd.ode.cut)) {
                cutText.setText("人民币(元)");
            } else if ("LORROREX_COIN".equals(data.rpbd.ode.cut)) {
                cutText.setText("乐学币(个)");
            } else if ("FREE".equals(data.rpbd.ode.cut)) {
                cutText.setText("乐钻(个)");
            } else if ("BALANCE".equals(data.rpbd.ode.cut)) {
                cutText.setText("乐钻(个)");
            }
            orderIdText.setText("订单号:" + data.rpbd.ode.oid);
            createTimeText.setText("下单时间:" + DateTimeUtils.getCurrentTimeStr(data.rpbd.ode.crt));
            // A total fet of zero or less shows the free label instead of a price.
            if (data.rpbd.ode.pri.fet <= 0) {
                priceText.setText("免费");
            } else {
                priceText.setText("" + StringUtils.convertFen2YuanString(data.rpbd.ode.pri.fet));
            }
            expressPriceText.setText("" + StringUtils.convertFen2YuanString(data.rpbd.ode.pri.fef));
            // Negative balance and pay amounts are shown as 0 rather than as negative yuan.
            if (data.rpbd.ode.pri.feb < 0) {
                balanceText.setText("" + StringUtils.convertFen2YuanString(0L));
            } else {
                balanceText.setText("" + StringUtils.convertFen2YuanString(data.rpbd.ode.pri.feb));
            }
            if (data.rpbd.ode.pri.fep < 0) {
                payAmountText.setText("" + StringUtils.convertFen2YuanString(0L));
            } else {
                payAmountText.setText("" + StringUtils.convertFen2YuanString(data.rpbd.ode.pri.fep));
            }


            // The bottom bar is hidden when the receipt, cancel and pay buttons are all gone; the
            // refund button's visibility is not part of this check.
            if (receiptButton.getVisibility() == View.GONE && cancelButton.getVisibility() == View.GONE && payButton.getVisibility() == View.GONE) {
                bottomBar.setVisibility(View.GONE);
            } else {
                bottomBar.setVisibility(View.VISIBLE);
            }
        }
        // Runs even when data or rpbd is null, so the loading overlay is removed either way.
        hideErrorView();
    }

    /**
     * Casts the response to CartPayOrderDetailBean, so the presenter must pass that type. Shows
     * its msg as an error toast, falling back to a network-failure message when msg is empty, then
     * puts up the error view, whose retry reloads the detail.
     */
    @Override
    public void showDeleteSuccess(Object respData) {
        if (respData != null) {
            CartPayOrderDetailBean rep = (CartPayOrderDetailBean) respData;
            if (TextUtils.isEmpty(rep.msg)) {
                ToastManager.getInstance().showToastCenter(this, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
            } else {
                ToastManager.getInstance().showToastCenter(this, rep.msg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
        setupErrorView(BaseErrorView.ErrorType.Error);
    }


    @Override
    public void showCancelSuccess(CommonBean respData) {
        // Posts OnOrderCancelEvent tagged with this class's simple name so subscribers can tell
        // where the cancel came from, then closes the page.
        ToastManager.getInstance().showToastCenter(this, "取消订单成功", ToastManager.TOAST_TYPE.DONE);
        EventBus.getDefault().post(OnOrderCancelEvent.build(OrderDetailActivity.class.getSimpleName()));
        finish();
    }

    @Override
    public void showOrderError(String error, BaseErrorView.ErrorType type) {
        // Any error reported here closes the page after the toast; the error type parameter is not
        // used.
        ToastManager.getInstance().showToastCenter(this, "" + error, ToastManager.TOAST_TYPE.ERROR);
        finish();
    }

    @Override
    public void showConfirmSuccess(CommonBean respData) {
        // Mirrors showCancelSuccess: toast, post OnOrderExpressEvent tagged with this class's
        // name, then close.
        ToastManager.getInstance().showToastCenter(this, "确认收货成功", ToastManager.TOAST_TYPE.DONE);
        EventBus.getDefault().post(OnOrderExpressEvent.build(OrderDetailActivity.class.getSimpleName()));
        finish();
    }

    @Override
    public void showConfirmError(String error, BaseErrorView.ErrorType type) {
        // As with order errors, the page closes after the toast, and type is ignored.
        ToastManager.getInstance().showToastCenter(this, "" + error, ToastManager.TOAST_TYPE.ERROR);
        finish();
    }


}
