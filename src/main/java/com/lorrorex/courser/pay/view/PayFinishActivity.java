/*
 * Shows the page after a payment: it reads an order id from the intent, asks PayFinishPresenter
 * for the result and reacts through the view callbacks. A Loading error view is shown until
 * showPayFinish hides it or showError changes its type. Based on the returned rpbd data it may
 * post a refresh event, open a web page and close, open the wx or qq join flow, or run a
 * one-second countdown that opens the url and closes at zero. The backPressed flag stops a
 * countdown tick that is still queued.
 */
package com.lorrorex.courser.pay.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.pay.PayFinishData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.eventbus.pay.OnRefreshOfflineEvent;
import com.lorrorex.courser.pay.api.PayFinishContract;
import com.lorrorex.courser.pay.presenter.PayFinishPresenter;

import org.greenrobot.eventbus.EventBus;

public class PayFinishActivity extends BaseActivity implements PayFinishContract.PayFinishView {

    public static final String EXTRA_ORDER_ID = "oid";
    private TextView secNumText, skipTipText;
    private PayFinishPresenter presenter;
    private long orderId;
    private boolean backPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_finish);
        // A missing extra gives order id 0, which is still passed to the presenter unchanged.
        orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        presenter = new PayFinishPresenter(this);
        initViews();
        presenter.fetchPayFinish(orderId);
        // Reports a named page event through the application object once for each creation.
        CourserApplication.getInstance().onEvent("PaymentSuccessPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        secNumText = (TextView) findViewById(R.id.payFinish_secNum);
        skipTipText = (TextView) findViewById(R.id.payFinish_skipTip);
        RelativeLayout errorViewContainer = (RelativeLayout) findViewById(R.id.payFinishErrorViewContainer);
        // The container holds the error view, sized with a dimension resource. The Loading type
        // then stays visible until the presenter calls back.
        setupErrorView(errorViewContainer, errorViewContainer.getContext().getResources().getDimensionPixelSize(R.dimen.x86));
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, so it only affects a countdown tick that is still queued. That tick
        // sees the flag and finishes without navigating.
        backPressed = true;
    }

    private void startCountdown(final int seconds, final String url) {
        // With no url there is nothing to open, so the page closes at once and no countdown runs.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        secNumText.postDelayed(new Runnable() {
            // Every reposting of this same Runnable shares this counter. For example, seconds=3
            // shows 3, 2, 1, 0 over about three seconds and navigates on the 0 tick.
            private int countdown = seconds;

            @Override
            public void run() {
                secNumText.setText(countdown + "秒");
                // Checked after the text update, so a closing page or a back press ends the loop
                // before any navigation.
                if (PayFinishActivity.this.isFinishing() || backPressed) {
                    finish();
                    return;
                }
                if (countdown == 0) {
                    ToastManager.getInstance().showToastCenter(PayFinishActivity.this, "倒计时结束", ToastManager.TOAST_TYPE.ATTENTION);
                    EntryItem entryItem = new EntryItem();
                    entryItem.setForward(url);
                    EntryNavigator.navigate(PayFinishActivity.this, entryItem);
                    // Drops any other queued posting of this Runnable before the page closes.
                    secNumText.removeCallbacks(this);
                    finish();
                } else {
                    countdown--;
                    secNumText.postDelayed(this, 1000);
                }
            }
        }, 0);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showPayFinish(final PayFinishData payFinishData) {
        // A null result leaves the loading view showing.
        if (payFinishData == null) {
            return;
        }
        hideErrorView();
        if (null != payFinishData.rpbd) {
            if (payFinishData.rpbd.isExpCenter) {
                EventBus.getDefault().post(OnRefreshOfflineEvent.build("refreshOffline"));
            }
            // The countdown is skipped when the "normal" branch below already opens the url and
            // closes this page.
            boolean opensUrlNow = "normal".equals(payFinishData.rpbd.type) && !TextUtils.isEmpty(payFinishData.rpbd.url);
            if (!opensUrlNow)
                startCountdown(payFinishData.rpbd.tim, payFinishData.rpbd.url);//后台返回什么跳什么跳转类型, 如果url没有返回, 就是说不跳；
            // The hint text is set whether or not the countdown was started.
            skipTipText.setText(payFinishData.rpbd.hin);

            if (null != payFinishData.rpbd && !TextUtils.isEmpty(payFinishData.rpbd.type)) {
                if (payFinishData.rpbd.type.equals("normal") && !TextUtils.isEmpty(payFinishData.rpbd.url)) {
                    ActivityNavigator.openWebView(this, "", payFinishData.rpbd.url);
                    finish();
                } else if (payFinishData.rpbd.type.equals("wx") || payFinishData.rpbd.type.equals("qq")) {
                    ActivityNavigator.openJoinQQOrWeChat(this, payFinishData.rpbd);
                }
            }
        }
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType, Object msg) {
        setupErrorView(errorType);
        // The message is optional. Without one, only the error view changes.
        if (msg != null)
            ToastManager.getInstance().showToastCenter(PayFinishActivity.this, msg.toString(), ToastManager.TOAST_TYPE.ERROR);
    }
}
