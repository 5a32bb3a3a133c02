/*
 * Shows one existing review of a course and lets the user post a text reply of 1 to 500
 * characters. onCreate reads the course id from the intent, binds the views and asks
 * TeacherReviewPresenter to load the review. The presenter answers through showReviewData or
 * onLoadFailed. Tapping the reply button validates the input and calls submitReview, which ends in
 * onReviewSuccess or onReviewFailed. Every outcome except showReviewData closes the screen.
 */
package com.lorrorex.courser.studycenter.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.CommentData;
import com.lorrorex.courser.common.view.custom.my.StarViewShow;
import com.lorrorex.courser.eventbus.my.TeacherReviewSuccessEvent;
import com.lorrorex.courser.studycenter.contract.CommentContract;
import com.lorrorex.courser.studycenter.presenter.TeacherReviewPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class TeacherReviewActivity extends BaseActivity implements View.OnClickListener, CommentContract.CommentView {
    /**
     * Intent extra key for the course id; its value is read as a String and passed unchanged to
     * both presenter calls.
     */
    public static final String CID_KEY = "cid";
    String courseId;

    LinearLayout headerBackContainer;
    RelativeLayout reviewBtnContainer;

    SimpleDraweeView avatarView;
    TextView nickNameView;
    TextView timeView;
    TextView contentView;
    StarViewShow starView;

    EditText contentInput;
    TextView charNumView;

    CommentContract.CommentModel presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getIntent().getStringExtra(CID_KEY);

        presenter = new TeacherReviewPresenter(this);
        setContentView(R.layout.activity_my_teacherrevieworder);
        // Views are bound before loadData so showReviewData has its target views when the
        // presenter replies.
        initViews();
        presenter.loadData(courseId);
    }

    private void initViews() {
        headerBackContainer = (LinearLayout) findViewById(R.id.header_back_container);
        headerBackContainer.setOnClickListener(this);
        reviewBtnContainer = (RelativeLayout) findViewById(R.id.header_review_btn_container);
        reviewBtnContainer.setOnClickListener(this);

        avatarView = (SimpleDraweeView) findViewById(R.id.headImage);
        nickNameView = (TextView) findViewById(R.id.tvNickName);
        contentView = (TextView) findViewById(R.id.tvContent);
        timeView = (TextView) findViewById(R.id.tvTime);
        starView = (StarViewShow) findViewById(R.id.order_evaluate_star_container);
        starView.setStarResId(R.drawable.teacher_star_normal, R.drawable.teacher_star_disabled);
        // The star row only displays a score, so taps on it are turned off.
        starView.setClickable(false);

        contentInput = (EditText) findViewById(R.id.review_content_input);
        charNumView = (TextView) findViewById(R.id.text_input_char_num);

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the characters left out of 500 and goes negative past the limit: 503
                // characters shows -3, and onClick then refuses to send.
                charNumView.setText(500 - s.length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_container:
                finish();
                break;
            case R.id.header_review_btn_container:
                // Both limits use the raw length, so text made only of spaces has a length above
                // zero, passes the empty check and is submitted.
                if (contentInput.getText().length() > 500) {
                    ToastManager.getInstance().showToastCenter(this, "最多输入500个字哦", ToastManager.TOAST_TYPE.ERROR);
                } else if (contentInput.getText().length() <= 0) {
                    ToastManager.getInstance().showToastCenter(this, "不能发送空白回复哦", ToastManager.TOAST_TYPE.ERROR);
                } else {
                    presenter.submitReview(contentInput.getText().toString(), courseId);
                }
                break;
        }
        // Runs after the switch, so every click, including back and rejected submits, is reported
        // to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showReviewData(CommentData data) {
        // With no rpbd the views stay as laid out; the avatar is loaded only when an image URL is
        // present.
        if (data.rpbd != null) {
            if (data.rpbd.uic != null) {
                ImageLoader.with(this).url(data.rpbd.uic).asCircle(getResources().getColor(R.color.cl_000000))
                        .placeHolder(R.drawable.my_unloaded_portrait,true)
                        .loading(R.drawable.my_unloaded_portrait)
                        .error(R.drawable.my_unloaded_portrait)
                        .into(avatarView);
            }
            starView.setScore(data.rpbd.lev);
            nickNameView.setText(data.rpbd.una + "");
            contentView.setText(data.rpbd.con + "");
            timeView.setText(DateTimeUtils.getTimeStrYerMonDat(data.rpbd.cti));
        }
    }

    @Override
    public void onLoadFailed(CommentData data, BaseErrorView.ErrorType errorType) {
        // Prefers the message carried in data; a null data or an empty message falls back to the
        // fixed text, and the screen closes either way.
        if (data != null && !TextUtils.isEmpty(data.msg)) {
            ToastManager.getInstance().showToastCenter(this, data.msg, ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, "获取评价信息失败", ToastManager.TOAST_TYPE.ERROR);
        }
        finish();
    }

    @Override
    public void onReviewSuccess() {
        // The event is tagged with this class's simple name so subscribers can tell which screen
        // posted it.
        EventBus.getDefault().post(TeacherReviewSuccessEvent
                .build(TeacherReviewActivity.class.getSimpleName()));
        ToastManager.getInstance().showToast(this, "回复成功");
        finish();
    }

    @Override
    public void onReviewFailed(String msg) {
        // A failure also finishes the activity, so the typed reply is not kept.
        if (TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToast(this, "回复失败");
        } else {
            ToastManager.getInstance().showToast(this, msg);
        }
        finish();
    }
}
