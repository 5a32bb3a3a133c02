/*
 * Lets a teacher read one student review and post a reply to it. onCreate reads the review id from
 * the "eid" extra, builds the presenter and asks it to load that review. showComments then fills
 * the avatar, stars, name, text and time. The reply box counts down from 500 characters, and the
 * header button submits only texts of 5 to 500 characters through presenter.postComment. The
 * presenter's showLoading callback posts a success event, shows a toast and closes the screen, and
 * any load or post failure also closes it.
 */
package com.lorrorex.courser.my.view;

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
import com.lorrorex.courser.bean.my.FindCommentData;
import com.lorrorex.courser.common.view.custom.my.StarViewShow;
import com.lorrorex.courser.eventbus.my.TeacherReviewSuccessEvent;
import com.lorrorex.courser.my.contract.FindCommentContract;
import com.lorrorex.courser.my.presenter.FindCommentPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 老师评论订单页
 */

public class TeacherReviewOrderActivity extends BaseActivity implements View.OnClickListener,FindCommentContract.FindCommentView {

    /**
     * Intent extra key for the review id, which is passed unchanged to both loadComments and
     * postComment.
     */
    public static final String EXTRA_EID = "eid";

    LinearLayout backContainer;
    RelativeLayout reviewBtnContainer;

    SimpleDraweeView headImage;
    TextView nickNameText;
    TextView contentText;
    TextView timeText;
    StarViewShow starView;
    EditText reviewInput;
    TextView charCountText;
    FindCommentContract.FindCommentPresenter presenter;

    String reviewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null if the caller omitted the extra; it is forwarded as is.
        reviewId = getIntent().getStringExtra(EXTRA_EID);
        presenter = new FindCommentPresenter(this);
        setContentView(R.layout.activity_my_teacherrevieworder);
        initViews();
        presenter.loadComments(reviewId);
    }

    private void initViews() {
        backContainer = (LinearLayout) findViewById(R.id.header_back_container);
        backContainer.setOnClickListener(this);

        reviewBtnContainer = (RelativeLayout) findViewById(R.id.header_review_btn_container);
        reviewBtnContainer.setOnClickListener(this);

        headImage = (SimpleDraweeView) findViewById(R.id.headImage);
        nickNameText = findViewById(R.id.tvNickName);
        contentText = findViewById(R.id.tvContent);
        timeText = findViewById(R.id.tvTime);
        starView = findViewById(R.id.order_evaluate_star_container);
        starView.setStarResId(R.drawable.teacher_star_normal,R.drawable.teacher_star_disabled);
        // The stars only display the review score, because clicks are disabled.
        starView.setClickable(false);

        reviewInput = findViewById(R.id.review_content_input);
        charCountText = findViewById(R.id.text_input_char_num);

        reviewInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the remaining characters: 12 typed gives 488, and 503 typed gives -3,
                // since nothing here caps the input length.
                charCountText.setText(500 - s.length() + "");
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
                // Limits are checked on the raw length, so five spaces pass the minimum.
                if(reviewInput.getText().length() > 500){
                    ToastManager.getInstance().showToastCenter(this,"最多输入500个字哦",ToastManager.TOAST_TYPE.ERROR);
                }else if(reviewInput.getText().length() < 5){
                    ToastManager.getInstance().showToastCenter(this,"最少输入5个字哦",ToastManager.TOAST_TYPE.ERROR);
                }else{
                    presenter.postComment(reviewInput.getText().toString(),reviewId);
                }
                break;
        }
        // Every click on either header target is reported to the analytics helper after it is
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void showComments(FindCommentData data) {
        // Without rpbd the header views keep their layout defaults.
        if(data.rpbd != null){
            if(data.rpbd.ucon != null){
                ImageLoader.with(this).url(data.rpbd.ucon).into(headImage);
            }
            starView.setScore(data.rpbd.scre);
            // Concatenating with an empty string turns a null field into the text "null" instead
            // of throwing.
            nickNameText.setText(data.rpbd.rnme + "");
            contentText.setText(data.rpbd.ctat + "");
            timeText.setText(DateTimeUtils.getCurrentTimeStr(data.rpbd.tsct));
        }
    }

    @Override
    public void showCommentsError(FindCommentData data, BaseErrorView.ErrorType errorType) {
        ToastManager.getInstance().showToastCenter(this,"获取评价信息失败",ToastManager.TOAST_TYPE.ERROR);
        finish();
    }

    /**
     * This callback is the reply-success path. The event carries this class's simple name so
     * listeners can tell which screen replied.
     */
    @Override
    public void showLoading() {
        EventBus.getDefault().post(TeacherReviewSuccessEvent.build(TeacherReviewOrderActivity.class.getSimpleName()));
        ToastManager.getInstance().showToast(this,"回复成功");
        finish();

    }

    @Override
    public void showError(String message) {
        // An empty or null message falls back to the generic failure text. Either way the screen
        // closes and the typed reply is discarded.
        if(TextUtils.isEmpty(message)){
            ToastManager.getInstance().showToast(this,"回复失败");
        }else{
            ToastManager.getInstance().showToast(this,message);
        }
        finish();

    }
}
