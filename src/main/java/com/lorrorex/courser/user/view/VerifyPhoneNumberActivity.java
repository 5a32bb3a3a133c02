/*
 * Runs the screen for recovering a password by phone: the user types an 11-digit mobile number,
 * requests an SMS code, types the code and submits it. Tapping sendCode sends the trimmed number
 * through SliderVerifyApi. A good reply is stored in sliderData and starts a one-second ticker,
 * whose ticks go through countDownHandler to count countdownSeconds down and relabel sendCode
 * until a resend is offered. Next needs a valid number, a code of four or more characters, and the
 * smsToken from sliderData, so a code must be requested first. The presenter answers through the
 * SliderView callbacks, which show toasts, reset the form, store new slider data or open the next
 * screens.
 */
package com.lorrorex.courser.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.SliderEndData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.lorrorex.courser.common.view.edittext.EditTextLengthLimiter;
import com.lorrorex.courser.user.account.SliderVerifyApi;
import com.lorrorex.courser.user.presenter.ForgetPwdPresenter;
import com.lorrorex.courser.user.view.contract.SliderView;

/**
 * 验证手机找回密码
 */

public class VerifyPhoneNumberActivity extends BaseActivity implements View.OnClickListener, SliderView {

    @BindView(R.id.btNext)
    Button btNext;

    @BindView(R.id.backLL)
    LinearLayout backLL;

    @BindView(R.id.etPhoneNum)
    EditTextWithDel etPhoneNum;

    @BindView(R.id.etPhoneNumCode)
    EditText etPhoneNumCode;

    @BindView(R.id.f_user_qlogin_rl_vericode_tip)
    TextView sendCode;

    ForgetPwdPresenter presenter;
    private SliderEndData sliderData;

    /**
     * Only the length limiter on the number field uses this; the validity checks below compare
     * against the literal 11.
     */
    private final int maxPhoneLength = 11;

    Dialog loadingDialog;

    private CountDownTimer countDownTimer;
    private Handler countDownHandler;
    /**
     * Seconds left before a resend is offered. Each handler message lowers it by one, and it goes
     * back to 60 when the count ends, when the number is edited, or when the unregistered-number
     * dialog is dismissed.
     */
    public int countdownSeconds = 60;

    /**
     * Comes from the "TOSAFE" extra and defaults to false. When true, a verified code also opens
     * the account-safe screen with the typed number.
     */
    boolean isToSafe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifyphonenumber);
        ButterKnife.bind(this);
        presenter = new ForgetPwdPresenter(this);
        initViews();
        initCountDownHandler();
    }

    public void initViews() {
        isToSafe = getIntent().getBooleanExtra("TOSAFE",false);
        backLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The code is checked before the number, so with both fields empty only the code
                // toast shows.
                if (TextUtils.isEmpty(etPhoneNumCode.getText().toString())) {
                    ToastManager.getInstance().showToastCenter(VerifyPhoneNumberActivity.this,
                            "请输入验证码", ToastManager.TOAST_TYPE.ERROR);
                } else if (TextUtils.isEmpty(etPhoneNum.getText().toString())) {
                    ToastManager.getInstance().showToastCenter(VerifyPhoneNumberActivity.this,
                            "请输入手机号", ToastManager.TOAST_TYPE.ERROR);
                } else if (sliderData == null
                        || sliderData.rpbd == null) {
                    // A null sliderData or rpbd means no code request has succeeded yet, so there
                    // is no smsToken to send.
                    ToastManager.getInstance().showToastCenter(VerifyPhoneNumberActivity.this,
                            "请获取短信验证码", ToastManager.TOAST_TYPE.ERROR);
                } else {
                    // A verified code answers in onSliderError.
                    presenter.verifyMobileCode(sliderData.rpbd.smsToken, etPhoneNumCode.getText().toString());
                }
            }
        });

        etPhoneNum.addTextChangedListener(phoneTextWatcher);
        etPhoneNumCode.addTextChangedListener(codeTextWatcher);

        // Prefills the number saved under "user_login_phone_num", defaulting to "". setText fires
        // phoneTextWatcher, which turns sendCode on when the saved number is valid.
        String mPhoneNumber = (String) SharedPrefUtil.getValue((Context) this, "user_login_phone_num", (Object) "");
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            etPhoneNum.setText(mPhoneNumber);
            etPhoneNum.requestFocus();
            etPhoneNum.setSelection(mPhoneNumber.length());
        }
        btNext.setEnabled(false);
        sendCode.setText("获取验证码");
        // The listener is attached even with no number; onClick itself returns early unless the
        // number has 11 characters.
        sendCode.setOnClickListener(this);
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Holds the number to maxPhoneLength (11) characters on every change.
            EditTextLengthLimiter.limitLength(etPhoneNum, maxPhoneLength);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to the number stops a running countdown and restores 60, so the next
            // request starts a full count.
            cancelCountDown();
            countdownSeconds = 60;
            // A valid number is non-empty, exactly 11 characters long and passes
            // StringUtils.isMobileNum.
            if (TextUtils.isEmpty(etPhoneNum.getText()) || etPhoneNum.getText().length() != 11
                    || !StringUtils.isMobileNum(etPhoneNum.getText().toString())) {
                btNext.setEnabled(false);
                sendCode.setText("获取验证码");
                sendCode.setEnabled(false);
                sendCode.setTextColor(getResources().getColor(R.color.cl_ff999999));
            } else {
                sendCode.setText("获取验证码");
                sendCode.setEnabled(true);
                // The listener is attached again because each countdown tick sets it to null.
                sendCode.setOnClickListener(VerifyPhoneNumberActivity.this);
                sendCode.setTextColor(getResources().getColor(R.color.cl_ff0099ff));
            }
            updateNextButtonState();
        }
    };

    private TextWatcher codeTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Holds the code to 6 characters.
            EditTextLengthLimiter.limitLength(etPhoneNumCode, 6);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateNextButtonState();
        }
    };

    /**
     * Next is on only for a valid number and a code longer than 3 characters; with the 6-character
     * limit that means 4 to 6. For example, "123" leaves it off and "1234" turns it on. The result
     * matches the button state.
     */
    private boolean updateNextButtonState() {
        if (TextUtils.isEmpty(etPhoneNum.getText()) || etPhoneNum.getText().length() != 11
                || !StringUtils.isMobileNum(etPhoneNum.getText().toString())
                || TextUtils.isEmpty(etPhoneNumCode.getText()) || etPhoneNumCode.getText().length() <= 3) {
            btNext.setEnabled(false);
            return false;
        } else {
            btNext.setEnabled(true);
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly on back.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticker first so it sends no more messages to the handler once the screen is
        // gone.
        cancelCountDown();
        super.onDestroy();
    }

    private void startCountDown() {
        // Cancels any earlier ticker so that only one is running; two would lower countdownSeconds
        // twice each second.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Integer.MAX_VALUE ms is about 24.8 days, so the timer does not end on its own. The
        // handler cancels it when countdownSeconds reaches 0, which is why onFinish is empty.
        countDownTimer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
            @Override
            public void onTick(long l) {
                if (countDownHandler != null) {
                    // The tick only posts an empty message; the handler does the counting and the
                    // label updates.
                    countDownHandler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // 初始化倒计时
    private void initCountDownHandler() {
        // Built in onCreate without a Looper, so it handles messages on the main thread and may
        // touch the views. Starting from 60, the first message shows "59秒后重发", and the 60th brings
        // the count to 0.
        countDownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    --countdownSeconds;
                    // At zero the ticker stops, the count goes back to 60 and sendCode turns blue
                    // with its own resend listener.
                    if (countdownSeconds <= 0) {
                        cancelCountDown();
                        countdownSeconds = 60;

                        sendCode.setTextColor(getResources().getColor(R.color.cl_0099ff));
                        sendCode.setText("重新发送");
                        sendCode.setEnabled(true);
                        sendCode.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // A resend needs an earlier successful request; without one the
                                // screen shows a toast and closes.
                                if (sliderData == null
                                        || sliderData.rpbd == null) {
                                    ToastManager.getInstance().showToastCenter(VerifyPhoneNumberActivity.this,
                                            "网络不给力", ToastManager.TOAST_TYPE.ERROR);
                                    finish();
                                    return;
                                }
                                // The listener removes itself and sends a new code request. The
                                // countdown restarts when that request succeeds.
                                sendCode.setOnClickListener(null);
                                // Going through onClick with sendCode takes the v == sendCode
                                // path, so a resend is checked and sent like the first request.
                                VerifyPhoneNumberActivity.this.onClick(sendCode);
                            }
                        });
                    } else {
                        // While the count runs, the listener is removed on every tick so that taps
                        // on sendCode do nothing.
                        sendCode.setOnClickListener(null);
                        sendCode.setTextColor(getResources().getColor(R.color.cl_ff999999));
                        sendCode.setText(countdownSeconds + "秒后重发");
                    }
                } catch (Exception e) {
                    // Errors in a tick are swallowed; the stack trace is printed only in debug
                    // builds.
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }


    @Override
    public void onSliderError(String message) {
        // The code was verified: opens the account-safe screen when asked for, then the
        // reset-password screen with the message, and closes this one.
        if(isToSafe){
            // Passes the number as typed, untrimmed, along with false.
            ActivityNavigator.openAccountSafe(
                    VerifyPhoneNumberActivity.this,
                    etPhoneNum.getText().toString(),false);
        }
        ActivityNavigator.openResetPassword(VerifyPhoneNumberActivity.this, message);
        finish();
    }

    @Override
    public void onSliderReset() {
        // The dialog's button stops the countdown and clears both fields. Clearing the number
        // fires phoneTextWatcher, which turns sendCode and Next off.
        DialogFactory.showMessageDialog(this, "该手机号未注册过美术高考，请输入正确的手机号", "知道了", new CustomDialog.CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                cancelCountDown();
                countdownSeconds = 60;
                etPhoneNum.setText("");
                etPhoneNumCode.setText("");
                sendCode.setText("获取验证码");
            }
        });
    }

    @Override
    public void onSliderMessage(String message) {
        // An empty message shows nothing, unlike onSliderCancel and onSliderWarning, which fall
        // back to default texts.
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(this, message, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onSliderCancel(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(this, message, ToastManager.TOAST_TYPE.ERROR);
        }else {
            ToastManager.getInstance().showToastCenter(this, "验证码错误", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onSliderWarning(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(this, message, ToastManager.TOAST_TYPE.ERROR);
        }else {
            ToastManager.getInstance().showToastCenter(this, "验证失败", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onSliderSuccess(SliderEndData endData) {
        // Restarts the ticker but leaves countdownSeconds as it is, so the count goes on from its
        // current value.
        this.sliderData = endData;
        startCountDown();
    }

    @Override
    public void onSliderFailed(SliderEndData endData) {
        // endData is ignored; the same fixed message is always shown.
        ToastManager.getInstance().showToastCenter(this, "重新发送验证码失败", ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    public void onClick(View v) {
        if (v == sendCode) {
            // Only the length is checked here, not isMobileNum. An empty field returns without a
            // toast, and a non-empty one of the wrong length shows a hint.
            if (TextUtils.isEmpty(etPhoneNum.getText()) || etPhoneNum.getText().length() != 11) {
                if (!TextUtils.isEmpty(etPhoneNum.getText().toString())) {
                    ToastManager.getInstance().showToastCenter(this, "请输入正确的手机号");
                }
                return;
            }

            // sendCode stays off while the request is pending so that a second request can't
            // start.
            loadingDialog = DialogFactory.showProgressDialog(this, "", false, true);
            sendCode.setEnabled(false);

            // The number is trimmed before it is sent.
            new SliderVerifyApi().verifySlider(etPhoneNum.getText().toString().trim(), new LoginCheckCallback() {
                @Override
                public void onSuccess(Object obj) {
                    SliderEndData data = (SliderEndData) obj;
                    // A null reply, an unsuccessful one, or one without rpbd goes to onFailure
                    // with the same object, so the failure toast and the re-enabling of sendCode
                    // happen there.
                    if (data == null || !data.isSuccess() || data.rpbd == null) {
                        onFailure(data);
                    } else {
                        // bmsg from the reply, when present, is shown as a plain toast.
                        if (!TextUtils.isEmpty(data.rpbd.bmsg)) {
                            ToastManager.getInstance().showToastCenter(VerifyPhoneNumberActivity.this, data.rpbd.bmsg);
                        }
                        // sliderData keeps the smsToken that Next sends with the code.
                        sliderData = data;

                        // sendCode stays off from before the request; it comes back when the
                        // countdown reaches zero.
                        startCountDown();
                        updateNextButtonState();
                    }

                    // 隐藏Loading框
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Object data) {
                    // Shows the reply's msg when there is one, otherwise the no-internet string.
                    // The cast assumes any non-null value is a SliderEndData.
                    if (data != null && !TextUtils.isEmpty(((SliderEndData) data).msg)) {
                        ToastManager.getInstance().showToastCenter(VerifyPhoneNumberActivity.this, ((SliderEndData) data).msg);
                    } else {
                        ToastManager.getInstance().showToastCenter(VerifyPhoneNumberActivity.this, AppRes.getString(R.string.no_internet_available));
                    }
                    // Turns sendCode back on and attaches the listener again so that the user can
                    // retry.
                    sendCode.setEnabled(true);
                    sendCode.setOnClickListener(VerifyPhoneNumberActivity.this);
                    // 隐藏Loading框
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }
}
