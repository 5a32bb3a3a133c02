/*
 * Screen for binding a mobile number with a slider check and an SMS code. The number watcher
 * enables the get-code button only for an 11-character number that StringUtils.isMobileNum
 * accepts. Tapping that button shows a loading dialog and calls SliderVerifyApi.verifySlider with
 * the trimmed number. A successful result sets phoneVerified, restarts the 60-second countdown and
 * hands the result's smsToken to the SmsCodePresenter. The watchers and the slider callbacks call
 * updateDoneButton to enable the done button, which submits the number and code through
 * presenter.sendCode. phoneVerified, smsToken and the button states are shared by the watchers,
 * the slider callbacks and the countdown listener.
 */
package com.lorrorex.courser.user.view.accountsafe;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.SliderEndData;
import com.lorrorex.courser.common.view.codebutton.VerificationCodeView;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.edittext.EditTextLengthLimiter;
import com.lorrorex.courser.user.account.SliderVerifyApi;
import com.lorrorex.courser.user.presenter.verify.SmsCodePresenter;
import com.lorrorex.courser.user.view.contract.BindPhoneCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindPhoneNumberActivity extends BaseActivity implements View.OnClickListener,
        BindPhoneCallback {

    EditText phoneEdit, codeEdit;
    SmsCodePresenter presenter;
    VerificationCodeView codeButton;
    Button doneButton;
    /**
     * Copied from the slider result's rpbd on success and passed to presenter.setSmsToken; it
     * stays null until then.
     */
    String smsToken;
    /**
     * A new dialog is created on each accepted get-code tap and dismissed by whichever slider
     * callback runs.
     */
    Dialog loadingDialog;

    // logic params.
    private boolean phoneVerified;
    /**
     * Holds the last successful slider result. The phoneVerified flag above is set alongside it,
     * is cleared when the number turns invalid, and is required by updateDoneButton.
     */
    private SliderEndData sliderResult;
    private final int mobileLength = 11;
    /**
     * Seconds passed to codeButton.start after a successful slider check.
     */
    private int countdownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone_number);

        initViews();
        initListeners();
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.newNumberET);
        codeEdit = (EditText) findViewById(R.id.msgET);
        doneButton = (Button) findViewById(R.id.doneBT);
        codeButton = (VerificationCodeView) findViewById(R.id.getCodeVCV);
    }

    private void initListeners() {
        phoneEdit.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
        presenter = new SmsCodePresenter(this, this);
        doneButton.setOnClickListener(this);
        codeButton.setOnCountDownListener(countDownListener);
        codeButton.setOnClickListener(this);
        // The get-code button starts disabled; phoneWatcher enables it once the number is valid.
        codeButton.setEnabled(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLL:
                presenter.back();
                break;
            case R.id.getCodeVCV:// 获取验证码
                // The click is accepted only for a non-empty, 11-character number; otherwise a
                // toast appears, unless the field is empty.
                if (!TextUtils.isEmpty(phoneEdit.getText()) && phoneEdit.getText().length() == 11) {
                    // show loading dialog.
                    loadingDialog = DialogFactory.showLoadingDialog(this,
                            "", false, true);
                    // Stays disabled while the request runs; handleFailure, or the countdown's
                    // onFinished, enables it again.
                    codeButton.setEnabled(false);
                    SliderVerifyApi api = new SliderVerifyApi();

                    api.verifySlider(phoneEdit.getText().toString().trim(), new LoginCheckCallback() {
                        @Override
                        public void onFailure(Object data) {
                            // Both outcomes cast the raw result to SliderEndData; a null result on
                            // either path ends in handleFailure, which shows the default message.
                            handleFailure((SliderEndData) data);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            handleSuccess((SliderEndData) data);
                        }

                        // success
                        public void handleSuccess(SliderEndData slider) {
                            // Success needs a non-null result, isSuccess true and a non-null rpbd;
                            // anything else goes to handleFailure, which shows the message and
                            // re-enables the button.
                            if (slider != null && slider.isSuccess() && slider.rpbd != null) {
                                phoneVerified = true;
                                codeEdit.requestFocus();
                                if (codeButton != null) {
                                    codeButton.stop();
                                    // Calling stop before start makes a repeated request restart
                                    // the countdown from countdownSeconds, which is 60.
                                    codeButton.start(BindPhoneNumberActivity.this, countdownSeconds);
                                }
                                sliderResult = slider;

                                if (sliderResult != null && sliderResult.rpbd != null) {
                                    smsToken = sliderResult.rpbd.smsToken;
                                    presenter.setSmsToken(smsToken);
                                }
                                // Runs after phoneVerified is set, so a code of more than three
                                // characters that is already typed enables done at once.
                                updateDoneButton();
                                // toast
                                if (!TextUtils.isEmpty(slider.rpbd.bmsg)) {
                                    // When rpbd.bmsg is empty, a success shows no toast.
                                    ToastManager.getInstance().showToastCenter(BindPhoneNumberActivity.this, slider.rpbd.bmsg);
                                }
                            } else {
                                handleFailure(slider);
                            }

                            // Dismissed after either branch, because the failure path also ends
                            // here.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        // failed
                        public void handleFailure(SliderEndData slider) {
                            // A null result or an empty msg shows the no-internet string instead
                            // of server text.
                            if (slider == null || TextUtils.isEmpty(slider.msg)) {
                                ToastManager.getInstance().showToastCenter(BindPhoneNumberActivity.this,
                                        AppRes.getString(R.string.no_internet_available));
                            } else {
                                ToastManager.getInstance().showToastCenter(BindPhoneNumberActivity.this, slider.msg);
                            }
                            // Re-enabling lets the user request again after any failure.
                            codeButton.setEnabled(true);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                } else {
                    // An empty field gives no toast; any other length asks for a correct number.
                    if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                        ToastManager.getInstance().showToastCenter(this, "请输入正确的手机号");
                    }
                }
                break;
            case R.id.doneBT:
                String codeEdit1 = String.valueOf(codeEdit.getText());
                // An empty code sends nothing; done is otherwise enabled only when
                // updateDoneButton passes.
                if (!TextUtils.isEmpty(codeEdit1)) {
                    presenter.sendCode(phoneEdit.getText().toString(), codeEdit1);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindSucceeded() {

    }

    @Override
    public void back() {
        finish();
    }

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EditTextLengthLimiter.limitLength(codeEdit, mobileLength);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Valid means non-empty, exactly 11 characters and accepted by
            // StringUtils.isMobileNum; only then is the get-code button shown and enabled.
            if (!TextUtils.isEmpty(phoneEdit.getText())
                    && phoneEdit.getText().length() == 11
                    && StringUtils.isMobileNum(phoneEdit.getText().toString())) {
                // Stopping the countdown and resetting the label lets a newly valid number request
                // a code immediately.
                codeButton.stop();
                codeButton.setText("获取验证码");
                codeButton.setEnabled(true);
                codeButton.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
                codeButton.setVisibility(View.VISIBLE);
            } else {
                doneButton.setEnabled(false);
                codeButton.stop();
                codeButton.setText("获取验证码");
                codeButton.setEnabled(false);
                codeButton.setTextColor(getResources().getColor(R.color.cl_ff999999));
                codeButton.stop();
                // Clearing phoneVerified forces a new slider check after the number turns invalid;
                // the valid branch leaves the flag as it is.
                phoneVerified = false;
                codeButton.setVisibility(View.GONE);
            }

            // check if can do next
            updateDoneButton();
        }
    };

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // limit code length to 6.
            EditTextLengthLimiter.limitLength(codeEdit, 6);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every code edit re-evaluates the done button.
            updateDoneButton();
        }
    };

    /**
     * Enables the done button when the number, the code and the slider check are all valid.
     *
     * @return whether the done button was enabled
     */
    private boolean updateDoneButton() {
        // For example, with a verified number that passes the checks, code "123" keeps done
        // disabled because a length of 3 is not above 3, while "1234" enables it; emptying the
        // number, or phoneVerified being false, disables it.
        if (!TextUtils.isEmpty(phoneEdit.getText())
                && phoneEdit.getText().length() == 11
                && StringUtils.isMobileNum(phoneEdit.getText().toString())
                && !TextUtils.isEmpty(codeEdit.getText())
                && codeEdit.getText().length() > 3
                && phoneVerified) {
            doneButton.setEnabled(true);
            return true;
        } else {
            doneButton.setEnabled(false);
            return false;
        }
    }

    VerificationCodeView.VerificationCodeListener countDownListener = new VerificationCodeView.VerificationCodeListener() {
        @Override
        public boolean canStart() {
            return true;
        }

        @Override
        public void onCountDown(int second) {
            // Each tick keeps the button disabled and visible and shows the remaining seconds, so
            // it cannot be tapped mid-countdown.
            if (codeButton != null) {
                codeButton.setEnabled(false);
                codeButton.setVisibility(View.VISIBLE);
                codeButton.setTextColor(getResources().getColor(R.color.cl_999999));
                codeButton.setText(second + "秒后重发");
            }
        }

        @Override
        public void onFinished() {
            // When the countdown ends, the button is enabled again with a resend label.
            if (codeButton != null) {
                codeButton.setTextColor(getResources().getColor(R.color.cl_0099ff));
                codeButton.setEnabled(true);
                codeButton.setVisibility(View.VISIBLE);
                codeButton.setText("重新发送");
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Resets the button's text, colour and enabled state through the same code that runs when
        // a countdown ends.
        if (countDownListener != null) {
            countDownListener.onFinished();
        }
        super.onDestroy();
    }
}
