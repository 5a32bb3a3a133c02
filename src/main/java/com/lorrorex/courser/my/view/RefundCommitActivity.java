/*
 * Refund request form for one order: the order's time, ids, maximum quantity and tip text are read
 * from the launching Intent's extras in onCreate, before initViews uses the tip. The user enters a
 * reason, shown with a remaining-character counter out of 500, and adjusts a quantity stepper held
 * between 1 and maxNumber. Commit checks the reason, asks for confirmation in a dialog, and on the
 * left button calls presenter.commitRefund. The presenter answers through showCommitResult, which
 * toasts, posts a RefundSuccessEvent and closes the screen, or through showCommitError.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.refund.RefundCommitData;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.my.RefundSuccessEvent;
import com.lorrorex.courser.my.contract.RefundCommitContract;
import com.lorrorex.courser.my.presenter.RefundCommitPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class RefundCommitActivity extends BaseActivity implements View.OnClickListener, RefundCommitContract.RefundCommitView {

    RefundCommitContract.RefundCommitPresenter presenter;
    CommonHeadBar headBar;
    ImageView minusButton;
    TextView numberText;
    ImageView addButton;
    EditText reasonEdit;
    TextView wordCountText;
    TextView noteText;
    Button commitButton;

    /**
     * Extra keys the caller must use when starting this activity.
     */
    public static final String EXTRA_MAX_NUMBER = "mrc";
    public static final String EXTRA_CREATE_TIME = "crt";
    public static final String EXTRA_ORDER_ID = "oid";
    public static final String EXTRA_PRODUCT_ID = "pid";
    public static final String EXTRA_TIP = "tip";//页面提醒内容
    /**
     * 最大量
     */
    public int maxNumber;
    /**
     * 订单创建时间
     */
    public long createTime;
    /**
     * 订单id
     */
    public long orderId;
    /**
     * 产品Id
     */
    public long productId;
    public String tip;

    /**
     * 退款原因
     */
    public String reason;
    /**
     * 数量
     */
    public int number = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RefundCommitPresenter(this);
        setContentView(R.layout.activity_my_refundcommit);
        // getExtras() must be non-null; an absent int or long key reads as 0.
        maxNumber = getIntent().getExtras().getInt(EXTRA_MAX_NUMBER);
        createTime = getIntent().getExtras().getLong(EXTRA_CREATE_TIME);
        orderId = getIntent().getExtras().getLong(EXTRA_ORDER_ID);
        productId = getIntent().getExtras().getLong(EXTRA_PRODUCT_ID);
        tip = getIntent().getExtras().getString(EXTRA_TIP);
        initViews();
        CourserApplication.getInstance().onEvent("RefundApplicationPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        headBar = (CommonHeadBar) findViewById(R.id.headBar);
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton buttonType) {
                if (buttonType == CommonHeadBar.HeadBarButton.Back) {
                    RefundCommitActivity.this.finish();
                }
            }
        });

        noteText = (TextView) findViewById(R.id.tvNote);
        if (!TextUtils.isEmpty(tip)) {
            // The regex matches a literal backslash followed by n, so a tip containing those two
            // characters shows a real line break there.
            tip = tip.replaceAll("\\\\n", "\n");
            noteText.setText(tip);
        }

        minusButton = (ImageView) findViewById(R.id.order_buy_number_adjust_minus);
        numberText = (TextView) findViewById(R.id.order_buy_number_adjust_num_text);
        addButton = (ImageView) findViewById(R.id.order_buy_number_adjust_add);
        reasonEdit = (EditText) findViewById(R.id.etRes);
        wordCountText = (TextView) findViewById(R.id.tvTextNum);
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 500, e.g. 120 typed gives 380; past 500 it goes
                // negative, and commit then refuses with "字数过多".
                wordCountText.setText((500 - s.length()) + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        minusButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        commitButton = (Button) findViewById(R.id.btCommit);
        commitButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_buy_number_adjust_minus:
                adjustNumber(false);
                break;
            case R.id.order_buy_number_adjust_add:
                adjustNumber(true);
                break;
            case R.id.btCommit:
                // The repeated-click guard wraps all validation, so a rejected empty or overlong
                // reason also counts as a click.
                if (ClickUtils.preventRepeatedClick(R.id.btCommit)) {
                    reason = reasonEdit.getText().toString();
                    if (TextUtils.isEmpty(reason)) {
                        ToastManager.getInstance().showToastCenter(this, "输入退款理由", ToastManager.TOAST_TYPE.ERROR);
                    } else if (reason.length() > 500) {
                        ToastManager.getInstance().showToastCenter(this, "字数过多", ToastManager.TOAST_TYPE.ERROR);
                    } else {
                        DialogFactory.showThreeLineDialog(RefundCommitActivity.this, "如果订单中包含课程，申请退款后该课程将处于冻结状态，退款成功后，不再拥有看课权限，退款驳回后，可以继续观看课程哦", "确认退款", "取消退款", new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                switch (buttonSide) {
                                    case LEFT:
                                        // Only the LEFT button, passed in the dialog call as
                                        // "确认退款", submits; createTime, orderId and reason are
                                        // sent.
                                        presenter.commitRefund(createTime, orderId, reason);
                                        break;
                                }
                            }
                        });
                    }

                }

                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Steps number by one and clamps it to the range 1 to maxNumber: with maxNumber 3, adding at 3
     * stays 3, and subtracting at 1 stays 1. If maxNumber is below 1, adding sets number to
     * maxNumber.
     */
    private void adjustNumber(boolean isAdd) {
        if (isAdd) {
            number++;
            if (number >= maxNumber) {
                number = maxNumber;
            }
        } else {
            number--;
            if (number <= 1) {
                number = 1;
            }
        }
        numberText.setText(number + "");
    }

    @Override
    public void showCommitResult(RefundCommitData refundCommitData) {
        ToastManager.getInstance().showToastCenter(this, "退款申请成功，请等待审核", ToastManager.TOAST_TYPE.DONE);
        // Other screens learn of the success through this event, tagged with this class's simple
        // name.
        EventBus.getDefault().post(RefundSuccessEvent.build(RefundCommitActivity.class.getSimpleName()));
        RefundCommitActivity.this.finish();
    }

    @Override
    public void showCommitError(RefundCommitData data) {
        // Shows the server's msg when present and otherwise a generic network message.
        if (data != null && !TextUtils.isEmpty(data.msg)) {
            ToastManager.getInstance().showToastCenter(this, "" + data.msg, ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
        }
    }
}
