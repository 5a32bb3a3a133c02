/*
 * Shows the detail of one refund. onCreate reads the "rid" long extra, which is 0 when the intent
 * lacks it, shows the loading state and asks the presenter to load that refund. The presenter
 * answers through showDetail or showError. showDetail uses rpbd.sta to pick the status icon, the
 * label and which of the result and reject blocks is visible, then fills the text rows and adds
 * one name row and one count row for each entry in rpbd.prs. The retry listener sends the same rid
 * to loadDetail, so a failed load can be repeated without reopening the page.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.refund.RefundDetailData;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.my.contract.RefundDetailContract;
import com.lorrorex.courser.my.presenter.RefundDetailPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述 退款详情页面
 */
public class RefundDetailActivity extends BaseActivity implements View.OnClickListener, RefundDetailContract.RefundDetailView {

    CommonHeadBar headBar;

    ImageView statusImage;
    TextView statusText;
    TextView ridText;
    TextView rtiText;
    TextView oidText;
    TextView rfeText;

    LinearLayout nameCountLayout;
    TextView reasonText;
    LinearLayout refundInfoLayout;
    LinearLayout refundResultLayout;
    LinearLayout refundRejectLayout;
    TextView refundPathText;
    TextView rbaText;
    TextView recText;
    TextView retText;
    TextView rerText;
    TextView reiText;

    /**
     * Created in onCreate with this activity as its view, so its results come back through
     * showDetail and showError.
     */
    RefundDetailContract.RefundDetailPresenter presenter;

    long rid;
    //view
    private RelativeLayout defaultErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RefundDetailPresenter(this);
        setContentView(R.layout.activity_my_refunddetail);

        rid = getIntent().getLongExtra("rid", 0);
        initViews();

        // setErrorRetryListener sets its listener on the inherited errorView field, so it runs
        // only after the layout's error view has been handed to setupErrorView.
        defaultErrorView = findViewById(R.id.defaultErrorView);
        setupErrorView(defaultErrorView);
        setErrorRetryListener();

        // The loading state is shown before the request starts; showDetail or showError replaces
        // it when the presenter answers.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        presenter.loadDetail(rid);

        CourserApplication.getInstance().onEvent("RefundDetailsPage");
    }

    private void setErrorRetryListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                presenter.loadDetail(rid);
            }
        });
    }

    private void initViews() {
        headBar = findViewById(R.id.headBar);
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton buttonType) {
                if (buttonType == CommonHeadBar.HeadBarButton.Back) {
                    finish();
                }
            }
        });

        statusImage = findViewById(R.id.imgStatus);
        statusText = findViewById(R.id.tvStatus);
        ridText = findViewById(R.id.tvRid);
        rtiText = findViewById(R.id.tvRti);
        oidText = findViewById(R.id.tvOid);
        nameCountLayout = findViewById(R.id.nameCountLL);
        reasonText = findViewById(R.id.tvRea);
        rfeText = findViewById(R.id.tvRfe);
        refundPathText = findViewById(R.id.tvRefundPath);
        rbaText = findViewById(R.id.tvRba);
        recText = findViewById(R.id.tvRec);
        retText = findViewById(R.id.tvRet);
        rerText = findViewById(R.id.tvRer);
        reiText = findViewById(R.id.tvRei);

        refundInfoLayout = findViewById(R.id.llRefundInfo);
        refundResultLayout = findViewById(R.id.llRefundResult);
        refundRejectLayout = findViewById(R.id.llRefundReject);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the header back container closes the page, but every click is still passed to the
        // tracking helper below.
        if (v.getId() == R.id.header_back_container) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showDetail(RefundDetailData data) {
        // When data or rpbd is null, no field is filled and the layout's default texts stay.
        if (data != null && data.rpbd != null) {
            // The literal is on the left of equals, so a null sta matches no branch and falls
            // through to the final else.
            if ("WAIT_REVIEW".equals(data.rpbd.sta)) {
                statusImage.setImageResource(R.drawable.refund_examine_icon);
                statusText.setText("审核中");
                refundRejectLayout.setVisibility(View.GONE);
                refundResultLayout.setVisibility(View.GONE);
            } else if ("REFUND_SUCCESS".equals(data.rpbd.sta)) {
                statusImage.setImageResource(R.drawable.refund_success_icon);
                statusText.setText("退款成功");
                refundRejectLayout.setVisibility(View.GONE);
                refundResultLayout.setVisibility(View.VISIBLE);
            } else if ("REFUND_REJECT".equals(data.rpbd.sta)) {
                statusImage.setImageResource(R.drawable.refund_return_icon);
                statusText.setText("退款驳回");
                refundResultLayout.setVisibility(View.GONE);
                refundRejectLayout.setVisibility(View.VISIBLE);
            } else {
                statusImage.setImageResource(R.drawable.refund_examine_icon);
                statusText.setText("审核中");
                refundRejectLayout.setVisibility(View.GONE);
                refundResultLayout.setVisibility(View.GONE);
            }
            ridText.setText("退款单号:" + data.rpbd.rid);

            // rti, ret and rei all go through DateTimeUtils.getCurrentTimeStr before display.
            rtiText.setText("申请时间:" + DateTimeUtils.getCurrentTimeStr(data.rpbd.rti));
            oidText.setText("订单号:" + data.rpbd.oid);

            // Each product adds two views to nameCountLayout: a name limited to two lines with an
            // ellipsis at the end, then its count.
            for (RefundDetailData.Rpbd.PrsBean bean : data.rpbd.prs) {
                LinearLayout.LayoutParams nameCountViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView nameText = new TextView(this);
                nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x30));
                nameText.setTextColor(getResources().getColor(R.color.cl_ff131313));
                nameText.setMaxLines(2);
                nameText.setEllipsize(TextUtils.TruncateAt.END);
                nameText.setText("" + bean.getNam());
                nameText.setLayoutParams(nameCountViewParams);
                nameCountLayout.addView(nameText);
                LinearLayout.LayoutParams countTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // setMargins takes raw pixels, so the count gets 30px above it and 48px below it
                // whatever the screen density.
                countTextViewParams.setMargins(0, 30, 0, 48);
                TextView countText = new TextView(this);
                countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x26));
                countText.setTextColor(getResources().getColor(R.color.cl_FF131313));
                countText.setText("数量: " + bean.getCot());
                countText.setLayoutParams(countTextViewParams);
                nameCountLayout.addView(countText);
            }
            // Concatenating with "" turns each value, numeric or not, into the text the TextView
            // shows.
            reasonText.setText("" + data.rpbd.rea);
            // The rfe, rba and rec amounts are formatted by StringUtils.convertFen2YuanString
            // before display.
            rfeText.setText("" + StringUtils.convertFen2YuanString(data.rpbd.rfe));
            refundPathText.setText("" + data.rpbd.rct);
            rbaText.setText("" + StringUtils.convertFen2YuanString(data.rpbd.rba));
            recText.setText("" + StringUtils.convertFen2YuanString(data.rpbd.rec));
            retText.setText("" + DateTimeUtils.getCurrentTimeStr(data.rpbd.ret));
            rerText.setText("" + data.rpbd.rer);
            reiText.setText("" + DateTimeUtils.getCurrentTimeStr(data.rpbd.rei));
        }
        // Runs even when data is null, so the loading view is always removed once a response
        // arrives.
        hideErrorView();
    }

    @Override
    public void showError(Object error) {
        // The error object is ignored. Only the Error state is shown, and its retry goes through
        // setErrorRetryListener.
        setupErrorView(BaseErrorView.ErrorType.Error);
    }
}
