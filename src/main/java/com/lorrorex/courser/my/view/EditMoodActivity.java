/*
 * Lets the user edit their signature, counts the remaining characters against a limit of 24, and
 * saves through UserInfoSavePresenter. initViews fills the box from the session's stored sign and
 * wires up the buttons, the IME done action, and a text watcher that updates the counter on every
 * change. publishMood checks the network and the length, then passes the session's UserInfoDetail,
 * carrying the new sign and flag 64, to the presenter. The presenter answers through showLoading,
 * which stores the sign, posts a UserProfileEvent and finishes, or through hideLoading, which
 * shows a failure toast.
 */
package com.lorrorex.courser.my.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.my.UserProfileEvent;
import com.lorrorex.courser.my.contract.SettingContract;
import com.lorrorex.courser.my.presenter.UserInfoSavePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑签名界面Activity
 */

public class EditMoodActivity extends BaseActivity implements View.OnClickListener,SettingContract.SettingView {
    /**
     * The counter and publishMood's length check share this limit. maxLength starts from it and is
     * never reassigned in this class.
     */
    private static final int DEFAULT_MAX_LENGTH = 24;
    private View backContainer;

    private View publishBtn;

    private EditText contentInput;

    private View clearContentBtn;

    private TextView charCountView;

    private View clearCharBtn;

    public static final String MOOD_KEY="userMoodKey";
    private int maxLength= DEFAULT_MAX_LENGTH;

    /**
     * This value is written into the user info's mdmk field on every publish.
     */
    private static final int MOOD_FLAG = 64;
    SettingContract.SettingPresenter presenter;
    private Dialog loadingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_editmoodactivity);
        presenter=new UserInfoSavePresenter(this);
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        hideMethodPanel();
    }

    private void initViews() {
        backContainer = findViewById(R.id.header_back_container);
        publishBtn = findViewById(R.id.header_publish_btn);

        contentInput = (EditText) findViewById(R.id.publish_content_input);
        clearContentBtn = findViewById(R.id.btn_clear_publish_content);

        clearCharBtn = findViewById(R.id.text_input_char_clear);
        charCountView = (TextView) findViewById(R.id.text_input_char_num);
        // The stored sign seeds the box and the cursor moves to its end. The counter is set by
        // hand here because the text watcher is attached later in this method and does not see
        // this setText.
        UserInfoDetail  userInfoDetail= Session.initInstance().getUserInfo();
        if(!TextUtils.isEmpty(userInfoDetail.sign)){
            contentInput.setText(userInfoDetail.sign);
            contentInput.setSelection(userInfoDetail.sign.length());
            updateCharCount( userInfoDetail.sign.length());
        }
        backContainer.setOnClickListener(this);
        publishBtn.setOnClickListener(this);
        clearContentBtn.setOnClickListener(this);

        contentInput.setOnEditorActionListener(editorActionListener);
        contentInput.addTextChangedListener(textWatcher);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_back_container:
                showExitConfirm();
                break;

            case R.id.header_publish_btn:
                publishMood();
                break;

            case R.id.btn_clear_publish_content:
                showClearConfirm();
                break;

            default:
                break;
        }
        // Tracking runs after every branch, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void publishMood() {
        // When offline, a centered error toast is shown and nothing is sent.
        if (!NetworkUtils.isConnected(CourserApplication.getAppContext())) {
            ToastManager.getInstance().showToastCenter(this,
                    R.string.no_internet_available,
                    ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        // The length is counted in chars of the EditText. With the limit at 24, 25 chars are
        // refused with a toast that formats 24 into the message, while exactly 24 are accepted.
        if (contentInput.length()> maxLength){
            showToast(String.format(this.getResources().getString(R.string.user_edit_content_too_long),maxLength), ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }else{
            // The new sign and flag are written into the UserInfoDetail that the session returns,
            // and that object is sent in the rqbd field of a SettingUserInfo.
            UserInfoDetail userInfoDetail=Session.initInstance().getUserInfo();
            userInfoDetail.sign=String.valueOf(contentInput.getText());
            userInfoDetail.mdmk=MOOD_FLAG;
            SettingUserInfo userInfoBeen=new SettingUserInfo();
            userInfoBeen.rqbd=userInfoDetail;
            presenter.saveUserInfo(userInfoBeen);
        }

    }
    @Override
    public void showLoading(){
        // Callbacks that arrive after finish are ignored, so a closing screen gets no toast and no
        // session write.
        if (isFinishing()) {
            return;
        }
        showToast(R.string.user_edit_mood_publish_success, ToastManager.TOAST_TYPE.DONE);
        dismissLoadingDialog();
        // The sign is taken again from the current text and saved into the session. A
        // UserProfileEvent is then posted for subscribers before the screen closes.
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        userInfo.sign = String.valueOf(contentInput.getText());
        Session.initInstance().saveUserInfo(userInfo);
        EventBus.getDefault().post(UserProfileEvent.build());
        finish();
    }
    @Override
    public void hideLoading(){
        if (isFinishing()) {
            return;
        }
        showToast(R.string.update_fail, ToastManager.TOAST_TYPE.ERROR);

        dismissLoadingDialog();
    }


    private boolean hasContent() {
        return contentInput != null && contentInput.length() > 0;
    }

    private void showExitConfirm() {
        // Asks before leaving. The right button finishes the activity and the left button does
        // nothing here; the dialog can also be cancelled by back or by an outside touch.
        CustomDialog dialog=DialogFactory.showThreeLineDialog(this, getString(R.string.user_edit_content_clear_content_confirm),
                "取消", "确定", new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                        switch (side) {
                            case LEFT:
                                //  cancel
                                break;

                            case RIGHT:
                                // exit
                                finish();
                                break;
                        }
                    }
                }
        );
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void showClearConfirm() {
        // No dialog appears when the box is already empty. Confirming sets empty text, which fires
        // the watcher and resets the counter to the full limit.
        if (contentInput.length() > 0) {
            CustomDialog dialog=DialogFactory.showThreeLineDialog(this, getString(R.string.user_edit_content_clear),
                    "取消", "确定", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                            switch (side) {
                                case LEFT:
                                    //  cancel
                                    break;

                                case RIGHT:
                                    // clear
                                    contentInput.setText("");
                                    break;
                            }
                        }
                    }
            );
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    private void updateCharCount(int length) {
        // The remaining count goes negative past the limit. For example, 30 chars shows -6 in the
        // red colour, and 24 chars shows 0 in grey.
        charCountView.setText("" + (maxLength - length));
        charCountView.setTextColor(getResources().getColor(
                (maxLength - length) < 0
                        ? R.color.cl_ffff5546
                        : R.color.cl_ff999999));
        // The clear-char view is visible only while there is text.
        clearCharBtn.setVisibility(length == 0 ? View.GONE:View.VISIBLE);
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only IME_ACTION_DONE is consumed: it hides the keyboard and returns true. Any other
            // action returns false, so the default handling still runs.
            switch (i) {
                case EditorInfo.IME_ACTION_DONE:
                    hideMethodPanel();
                    break;

                default:

                    return false;
            }

            return true;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The counter follows every edit, including the empty setText from the clear dialog.
            updateCharCount(charSequence.length());
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
