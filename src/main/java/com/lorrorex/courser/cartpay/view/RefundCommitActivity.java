/*
 * Collects a refund reason for one order and submits it through RefundPresenter after the user
 * confirms in a dialog. onCreate reads the ids, the maximum count and an optional tip from the
 * Intent extras, and only then calls initViews, which uses tip and maxCount. onClick checks the
 * reason and shows the confirmation dialog; only its left button calls commitRefund. The presenter
 * answers through showCommitSuccess, which shows a toast, posts a RefundSuccessEvent and closes
 * the page, or through showCommitFailure, which only shows a toast.
 */
package com.lorrorex.courser.cartpay.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.refund.RefundCommitData;
import com.lorrorex.courser.cartpay.contract.RefundCommitContract;
import com.lorrorex.courser.cartpay.presenter.RefundPresenter;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.my.RefundSuccessEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：退款申请提交页
 */

public class RefundCommitActivity extends BaseActivity implements View.OnClickListener, RefundCommitContract.RefundCommitView {


    //数据
    public static final String KEY_MAX_COUNT                 = "mrc";
    /**
     * These are the extra keys read in onCreate. Bundle returns 0 for an absent int or long key
     * and null for an absent string, and initViews treats a null tip as no tip.
     */
    public static final String KEY_ORDER_ID                  = "oid";
    public static final String KEY_PRODUCT_ID                = "pid";
    public static final String KEY_CRT_ID                    = "crt";
    public static final String KEY_TIP                       = "tip";             //提示

    /**
     * The presenter is built with this activity as its view, so results arrive through
     * showCommitSuccess and showCommitFailure.
     */
    RefundCommitContract.RefundCommitPresenter presenter;


    //顶部条
    CommonHeadBar headBar;

    //提示
    TextView noteText;

    //购买课程数
    LinearLayout countLayout;       //数量布局
    TextView buyNumberText;         //数量显示

    //退款原因
    EditText reasonEdit;          //退款原因
    TextView wordCountText;       //文字数量

    Button commitButton;            //提交按钮

    /**
     * This is the refund quantity taken from KEY_MAX_COUNT. It is the count sent to commitRefund,
     * and it also sets buyCount.
     */
    public int maxCount;

    public long crtId;


    public long orderId;

    public long productId;

    public String tip;

    public String reason;

    /**
     * initViews replaces the default of 1 with maxCount. changeCount keeps the value between 1 and
     * maxCount.
     */
    public int buyCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created before setContentView and before any view lookup. It is ready
        // before the user can tap anything.
        presenter = new RefundPresenter(this);

        setContentView(R.layout.activity_my_refundcommit);

        maxCount = getIntent().getExtras().getInt(KEY_MAX_COUNT);
        crtId = getIntent().getExtras().getLong(KEY_CRT_ID);
        orderId = getIntent().getExtras().getLong(KEY_ORDER_ID);
        productId = getIntent().getExtras().getLong(KEY_PRODUCT_ID);
        tip = getIntent().getExtras().getString(KEY_TIP);

        // initViews must run after the extras are read, because it reads tip and maxCount.
        initViews();
        CourserApplication.getInstance().onEvent("RefundApplicationPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initViews() {
        //顶部条
        headBar = (CommonHeadBar) this.findViewById(R.id.headBar);
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton whichButton) {
                switch (whichButton) {
                    case Back:
                        finish();
                        break;
                }
            }
        });

        //提示
        noteText = (TextView) findViewById(R.id.tvNote);
        if (!TextUtils.isEmpty(tip)) {
            // The regex "\\\\n" matches a literal backslash followed by n and puts a real line
            // break in its place. A tip that holds the two characters \ and n between "a" and "b"
            // therefore shows on two lines.
            tip = tip.replaceAll("\\\\n", "\n");
            noteText.setText(tip);
        }

        //退款数量
        countLayout = (LinearLayout) findViewById(R.id.countLL);
        buyNumberText = (TextView) findViewById(R.id.order_buy_number_adjust_num_text);

        //退款原因
        reasonEdit = (EditText) findViewById(R.id.etRes);
        wordCountText = (TextView) findViewById(R.id.tvTextNum);

        //购买
        buyCount = maxCount;
        buyNumberText.setText("" + buyCount);
        countLayout.setVisibility(View.GONE);

        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This shows how many characters are left out of 500. It does not block typing and
                // goes negative past the limit: 510 characters shows -10. onClick is what rejects
                // text longer than 500.
                wordCountText.setText("" + (500 - s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //提交
        commitButton = (Button) findViewById(R.id.btCommit);
        commitButton.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btCommit: {
                // The whole submit path runs only when ClickUtils.preventRepeatedClick returns
                // true for this button id.
                if (ClickUtils.preventRepeatedClick(R.id.btCommit)) {

                    reason = reasonEdit.getText().toString();
                    // An empty reason, or one longer than 500 characters, is rejected with a toast
                    // before any dialog appears.
                    if (TextUtils.isEmpty(reason)) {
                        ToastManager.getInstance().showToastCenter(this, "输入退款理由", ToastManager.TOAST_TYPE.ERROR);
                    } else if (reason.length() > 500) {
                        ToastManager.getInstance().showToastCenter(this, "字数过多", ToastManager.TOAST_TYPE.ERROR);
                    } else {


                        DialogFactory.showThreeLineDialog(this, "如果订单中包含课程，申请退款后该课程将处于冻结状态，退款成功后，不再拥有看课权限，退款驳回后，可以继续观看课程哦", "确认退款", "取消退款", new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                switch (buttonSide) {
                                    // Only the left button, labelled as the confirm option,
                                    // submits. Any other side does nothing in this listener.
                                    case LEFT:

                                        //退款
                                        presenter.commitRefund(maxCount, crtId, orderId, productId, reason);

                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }

                }
            }
        }

        // Click tracking runs on every call, including rejected input and calls gated by
        // preventRepeatedClick.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @param op 加减型
     *           <p>
     *           改变数量
     */
    private void changeCount(boolean op) {
        // When op is true the count goes up, and when it is false the count goes down; the result
        // is then clamped. With maxCount 3, two increments from 2 give 3 and then stay at 3. Two
        // decrements from 2 give 1 and then stay at 1.
        if (op) {
            buyCount++;
            if (buyCount >= maxCount) {
                buyCount = maxCount;
            }
        } else {
            buyCount--;
            if (buyCount <= 1) {
                buyCount = 1;
            }
        }
        buyNumberText.setText("" + buyCount);
    }

    @Override
    public void showCommitSuccess(RefundCommitData data) {
        ToastManager.getInstance().showToastCenter(RefundCommitActivity.this, "退款申请成功，请等待审核", ToastManager.TOAST_TYPE.DONE);
        // The event carries this class's simple name as its source. finish then closes the page,
        // so a success toast is the last thing shown here.
        EventBus.getDefault().post(RefundSuccessEvent.build(RefundCommitActivity.class.getSimpleName()));

        finish();
    }

    @Override
    public void showCommitFailure(RefundCommitData data) {
        // The server's msg is shown when present. If data is null or its msg is empty, a generic
        // network toast is shown instead.
        if (data != null && !TextUtils.isEmpty(data.msg)) {
            ToastManager.getInstance().showToastCenter(RefundCommitActivity.this, data.msg + "", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(RefundCommitActivity.this, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
        }
    }
}
