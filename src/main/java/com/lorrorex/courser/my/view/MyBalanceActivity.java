/*
 * Shows the user's balance and a note, with one button that opens the recharge screen and one that
 * opens the transaction list. onCreate builds a BalancePresenter, binds the views, and then calls
 * presenter.release. showBalance fills the texts when MyBalanceData is delivered through the
 * BalanceView interface. Every destroy posts a MyBalanceActivityCloseEvent on the default
 * EventBus.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.mybalance.MyBalanceData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.eventbus.my.MyBalanceActivityCloseEvent;
import com.lorrorex.courser.my.contract.BalanceContract;
import com.lorrorex.courser.my.presenter.BalancePresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class MyBalanceActivity extends BaseActivity implements View.OnClickListener,BalanceContract.BalanceView {
    CommonHeadBar headBar;
    Button rechargeBtn;
    Button transferBtn;
    TextView balanceView;
    TextView noteView;

    BalanceContract.BalancePresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BalancePresenter(this);
        setContentView(R.layout.activity_my_balance);
        initViews();
        presenter.release();
        CourserApplication.getAnalytics().onEvent("MyBalancePage");
    }

    private void initViews() {
        headBar = (CommonHeadBar) findViewById(R.id.headBar);
        headBar.setLeftButtonType(1);
        // Only the Back button is acted on, and it finishes the activity. Other head bar buttons
        // are ignored.
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton headBarButton) {
                if (headBarButton == CommonHeadBar.HeadBarButton.Back) {
                    finish();
                }
            }
        });
        rechargeBtn = (Button) findViewById(R.id.btAddRecharge);
        rechargeBtn.setOnClickListener(this);
        transferBtn = (Button) findViewById(R.id.btTrans);
        transferBtn.setOnClickListener(this);
        balanceView = (TextView) findViewById(R.id.tvbalance);
        noteView = (TextView) findViewById(R.id.tvNote);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each recharge tap first tracks a topup event, then goes through showLoading, which
            // opens the recharge screen.
            case R.id.btAddRecharge://充值
                SensorsDataHelper.track("topup");
                showLoading();
                break;
            case R.id.btTrans:
                SensorsDataHelper.track("MyRechargeHistory");
                ActivityNavigator.openTransList(this);
                // 交易记录
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showBalance(MyBalanceData myBalanceData) {
        // baat is an amount in fen converted to a yuan string. For example, 1250 fen stands for
        // 12.5 yuan.
        balanceView.setText(StringUtils.convertFen2YuanString(myBalanceData.rpbd.baat));
        noteView.setText(myBalanceData.rpbd.note);
    }

    @Override
    public void showLoading() {
        ActivityNavigator.openRecharge(this);
    }

    @Override
    public void showError(Object e) {

    }

    @Override
    public void showMessage(String message) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to the toast.
        ToastManager.getInstance().showToast(this, "" + message);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after the base teardown on every destroy, for subscribers that react to the
        // balance screen closing.
        EventBus.getDefault().post(MyBalanceActivityCloseEvent.build());
    }
}
