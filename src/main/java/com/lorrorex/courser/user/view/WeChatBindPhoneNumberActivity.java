/*
 * An Android screen that binds a phone number to an account identified by a token passed in the
 * launching intent. Typing an 11-character number that passes StringUtils.isMobileNum enables the
 * get-code view. Tapping it runs SliderVerifyApi.verifySlider, which on success starts a 60-second
 * resend countdown and stores the returned smsToken. The done button, enabled by
 * updateDoneButtonState, sends token, smsToken and the typed code to WeChatBindPresenter. The
 * presenter answers through the WeChatBindView callbacks at the end, and the EventBus registration
 * held from onCreate to onDestroy lets any LoginSuccessEvent close the screen.
 */
package com.lorrorex.courser.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.AppcrtwxuData;
import com.lorrorex.courser.bean.user.BindWeChatData;
import com.lorrorex.courser.bean.user.SliderEndData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.codebutton.VerificationCodeView;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.edittext.EditTextLengthLimiter;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessEvent;
import com.lorrorex.courser.user.account.SliderVerifyApi;
import com.lorrorex.courser.user.presenter.WeChatBindPresenter;
import com.lorrorex.courser.user.view.contract.WeChatBindView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WeChatBindPhoneNumberActivity extends BaseActivity implements View.OnClickListener, WeChatBindView {

    //登录手机号码
    EditTextWithDel phoneEditText;
    //手机短信
    EditText codeEditText;
    //完成
    Button doneButton;
    //获取验证码
    VerificationCodeView getCodeView;

    /**
     * Read from the intent extra "token" in onCreate and passed unchanged as the first argument of
     * bindWeChat.
     */
    String token;

    /**
     * Filled from a successful slider verification and reset to "" on every phone edit, so a code
     * requested for an earlier number is never sent with its token.
     */
    String smsToken;

    WeChatBindPresenter bindPresenter;

    Dialog loadingDialog;

    /**
     * Holds the last successful slider result; smsToken is copied out of its rpbd.
     */
    private SliderEndData sliderEndData;

    /**
     * Both the required phone length and the cap that phoneTextWatcher applies while typing.
     */
    private final int phoneNumberLength = 11;

    /**
     * Countdown length handed to getCodeView.start each time a code is sent.
     */
    private int countDownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_wechat_phone_number);
        token = getIntent().getExtras().getString("token");
        // The activity is passed both as context and as the WeChatBindView that receives the
        // presenter's results.
        bindPresenter = new WeChatBindPresenter(this, this);
        phoneEditText = (EditTextWithDel) findViewById(R.id.newNumberET);
        codeEditText = (EditText) findViewById(R.id.msgET);
        doneButton = (Button) findViewById(R.id.doneBT);
        getCodeView = (VerificationCodeView) findViewById(R.id.getCodeVCV);
        // Must come after the findViewById calls, because bindListeners dereferences every view
        // field.
        bindListeners();
        // Registration lets onEvent receive LoginSuccessEvent while the screen exists.
        EventBus.getDefault().register(WeChatBindPhoneNumberActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Running the listener's finish step leaves the code view enabled with the resend label.
        if (countDownListener != null) {
            countDownListener.onFinished();
        }
        super.onDestroy();
        // Pairs with the registration in onCreate, so the activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(WeChatBindPhoneNumberActivity.this);
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        finish();
    }

    /**
     * 绑定所有的监听器
     */
    private void bindListeners() {
        phoneEditText.addTextChangedListener(phoneTextWatcher);
        doneButton.setOnClickListener(this);
        getCodeView.setOnCountDownListener(countDownListener);
        getCodeView.setOnClickListener(this);
        // Stays disabled until phoneTextWatcher sees a valid number.
        getCodeView.setEnabled(false);
        codeEditText.addTextChangedListener(codeTextWatcher);
        // Both fields are empty here, so this first check leaves the done button disabled.
        updateDoneButtonState();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLL:
                finish();
                break;
            case R.id.doneBT:
                CourserApplication.getInstance().onEvent("WeChatLogin_BindnewNumberET");
                String vCode = String.valueOf(codeEditText.getText());
                // An empty code sends nothing; the bind result arrives later through the
                // WeChatBindView callbacks.
                if (!TextUtils.isEmpty(vCode)) {
                    bindPresenter.bindWeChat(token, smsToken, vCode);
                }
                break;
            case R.id.getCodeVCV:
                // Only emptiness and length are checked here, not isMobileNum. For example,
                // "1380013800" (10 characters) fails and reaches the toast branch.
                if (!TextUtils.isEmpty(phoneEditText.getText()) && phoneEditText.getText().length() == phoneNumberLength) {
                    // The dialog is dismissed in both onSuccess and onFailure, so every
                    // verification outcome closes it.
                    loadingDialog = DialogFactory.showLoadingDialog(WeChatBindPhoneNumberActivity.this, "", false, true);
                    //设置按钮为不可用状态
                    getCodeView.setEnabled(false);
                    SliderVerifyApi sliderVerifyApi = new SliderVerifyApi();
                    sliderVerifyApi.verifySlider(phoneEditText.getText().toString().trim(), new LoginCheckCallback<SliderEndData>() {
                        @Override
                        public void onSuccess(SliderEndData resultEntity) {
                            // Success needs a non-null result, isSuccess() true and a non-null
                            // rpbd; anything else is handled as a failure.
                            if (resultEntity != null && resultEntity.isSuccess() && resultEntity.rpbd != null) {
                                if (getCodeView != null) {
                                    getCodeView.stop();
                                    // Stopping first restarts the countdown from countDownSeconds
                                    // even if an earlier one is still running.
                                    getCodeView.start(WeChatBindPhoneNumberActivity.this, countDownSeconds);
                                }
                                codeEditText.requestFocus();
                                sliderEndData = resultEntity;
                                if (resultEntity != null && resultEntity.rpbd != null) {
                                    smsToken = sliderEndData.rpbd.smsToken;
                                }
                                updateDoneButtonState();
                                if (!TextUtils.isEmpty(resultEntity.rpbd.bmsg)) {
                                    ToastManager.getInstance().showToastCenter(WeChatBindPhoneNumberActivity.this, resultEntity.rpbd.bmsg);
                                }
                            } else {
                                // Reuses onFailure, which shows the server message or the
                                // no-internet text and re-enables the code view.
                                onFailure(resultEntity);
                            }
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure(SliderEndData param) {
                            if (param != null && !TextUtils.isEmpty(param.msg)) {
                                ToastManager.getInstance().showToastCenter(WeChatBindPhoneNumberActivity.this, param.msg);
                            } else {
                                ToastManager.getInstance().showToastCenter(WeChatBindPhoneNumberActivity.this, AppRes.getString(R.string.no_internet_available));
                            }
                            // Re-enabled so the user can ask for a code again after a failed
                            // verification.
                            getCodeView.setEnabled(true);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });

                } else if (!TextUtils.isEmpty(phoneEditText.getText().toString())) {
                    ToastManager.getInstance().showToastCenter(this, "请输入正确的手机号");
                }
                break;
        }
        // Reports the click to the analytics helper after every branch, including clicks that did
        // nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 根据输入的手机号和验证码更新完成按钮的可用状态
     */
    private boolean updateDoneButtonState() {
        // Needs an 11-character number accepted by isMobileNum and a code longer than 3
        // characters. A code of "1234" enables the button; "123" does not. The returned flag
        // mirrors the state that was set.
        if (!TextUtils.isEmpty(phoneEditText.getText()) && phoneEditText.getText().length() == phoneNumberLength && StringUtils.isMobileNum(phoneEditText.getText().toString()) && !TextUtils.isEmpty(codeEditText.getText()) && codeEditText.getText().length() > 3) {
            doneButton.setEnabled(true);
            return true;
        } else {
            doneButton.setEnabled(false);
            return false;
        }
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Trims the phone field to 11 characters on every change.
            EditTextLengthLimiter.limitLength(phoneEditText, phoneNumberLength);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A valid number enables the get-code view in blue; anything else disables it in grey
            // and also disables the done button.
            if (!TextUtils.isEmpty(phoneEditText.getText()) && phoneEditText.getText().length() == phoneNumberLength && StringUtils.isMobileNum(phoneEditText.getText().toString())) {
                // Stopping on every edit cancels a running countdown, so changing the number
                // resets the resend label to "获取验证码".
                getCodeView.stop();
                getCodeView.setText("获取验证码");
                getCodeView.setEnabled(true);
                getCodeView.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
            } else {
                doneButton.setEnabled(false);
                getCodeView.stop();
                getCodeView.setText("获取验证码");
                getCodeView.setEnabled(false);
                getCodeView.setTextColor(getResources().getColor(R.color.cl_ff999999));
            }
            // Clears the token from any earlier verification, because it belonged to the number
            // being edited.
            smsToken = "";
            // Re-checks the done button because the phone field just changed.
            updateDoneButtonState();
        }
    };

    /**
     * Restarts the resend countdown from countDownSeconds; it does nothing if the view is missing.
     */
    public void startCountDown(){
        if (getCodeView != null){
            getCodeView.stop();
            getCodeView.start(this, countDownSeconds);
        }
    }

    /**
     * Stops the countdown and re-enables the view but leaves its label as it is.
     */
    public void resetCountDown(){
        getCodeView.stop();
        getCodeView.setEnabled(true);
    }

    private TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Caps the SMS code at 6 characters, so codes of 4 to 6 characters can enable the done
            // button.
            EditTextLengthLimiter.limitLength(codeEditText, 6);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Re-evaluated on every edit of the code field.
            updateDoneButtonState();
        }
    };

    /**
     * 获取手机验证码的回调
     */
    VerificationCodeView.VerificationCodeListener countDownListener = new VerificationCodeView.VerificationCodeListener() {
        @Override
        public boolean canStart() {
            return true;
        }

        @Override
        public void onCountDown(int millisUntilFinished) {
            if (null != getCodeView) {
                getCodeView.setEnabled(false);
                getCodeView.setVisibility(View.VISIBLE);
                getCodeView.setTextColor(getResources().getColor(R.color.cl_999999));
                getCodeView.setText(millisUntilFinished + "秒后重发");
            }
        }

        @Override
        public void onFinished() {
            if (null != getCodeView) {
                getCodeView.setTextColor(getResources().getColor(R.color.cl_0099ff));
                getCodeView.setEnabled(true);
                getCodeView.setVisibility(View.VISIBLE);
                getCodeView.setText("重新发送");
            }
        }
    };

    @Override
    public void onWeChatBound(BindWeChatData.Rpbd info) {
        // Posts LoginSuccessEvent and UpdateUserGradeEvent, the latter carrying info.grad, before
        // closing; info must be non-null for the grade read.
        EventBus.getDefault().post(LoginSuccessEvent.build());
        EventBus.getDefault().post(UpdateUserGradeEvent.build(info.grad));
        finish();
    }

    @Override
    public void onWeChatResult(boolean success, BindWeChatData.Rpbd data, String message) {
        // Ignores success, data and message. It saves the typed number under
        // "user_login_phone_num", posts RegisterSuccessEvent and closes the screen.
        SharedPrefUtil.putValue((Context) this, "user_login_phone_num", (Object) phoneEditText.getText().toString());
        EventBus.getDefault().post(RegisterSuccessEvent.build());
        finish();
    }

    @Override
    public void onWeChatError(String result) {
        // Shows the presenter's message, or "绑定失败" when it is empty, and keeps the screen open for
        // a retry.
        if (!TextUtils.isEmpty(result)) {
            ToastManager.getInstance().showToastCenter(this, "" + result, ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, "绑定失败", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onWeChatInfo(AppcrtwxuData data, int fromType) {
        // Returns without changes when the response or its rpbd is missing.
        if (data == null || data.rpbd == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.rpbd.bmsg)) {
            ToastManager.getInstance().showToastCenter(this, data.rpbd.bmsg, ToastManager.TOAST_TYPE.DONE);
        }
        // Copies the response fields into a new UserInfoDetail; leid and rct are turned into
        // Strings by concatenation.
        UserInfoDetail bean = new UserInfoDetail();
        bean.bitd = data.rpbd.bitd;
        bean.scid = data.rpbd.scid;
        bean.subj = data.rpbd.subj;
        bean.region = data.rpbd.region;
        bean.grad = data.rpbd.grad;
        bean.leid = data.rpbd.leid + "";
        bean.nick = data.rpbd.nick;
        bean.sex = data.rpbd.sex;
        bean.utp = data.rpbd.utp;
        bean.himg = data.rpbd.himg;
        bean.tcId = data.rpbd.tid;
        bean.brco = data.rpbd.brco;
        bean.bmsg = data.rpbd.bmsg;
        bean.rct = "" + data.rpbd.rct;
        // Saves the assembled profile through the instance from Session.initInstance().
        Session.initInstance().saveUserInfo(bean);
        // Connects to IM only when the response carries a non-empty rct.
        if (!TextUtils.isEmpty(data.rpbd.rct)) {
            CourserApplication.connectIm(data.rpbd.rct);
        }
        // Only a fromType of 203 also opens the personal-info editor.
        if (fromType == 203) {
            ActivityNavigator.openPersonalInfoEdit(this);
        }
    }

    @Override
    public void onWeChatToast(String result) {
        // Shows the presenter's message, or "跳过绑定失败" when it is empty, as an error toast.
        if (!TextUtils.isEmpty(result)) {
            ToastManager.getInstance().showToastCenter(this, "" + result, ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, "跳过绑定失败", ToastManager.TOAST_TYPE.ERROR);
        }
    }
}
