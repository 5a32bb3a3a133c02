/*
 * Runs the phone-number-plus-SMS-code login screen. The phone field's watcher enables the
 * send-code button once the input is a valid mobile number. Tapping that button calls
 * SliderVerifyApi, stores the returned smsToken and starts a 60-second countdown. The code watcher
 * and checkInputValid keep the login button enabled only while both inputs are valid. A login tap
 * passes smsToken and the code to LoginPresenter2, whose reply comes back through loginCallback;
 * that callback branches on rpbd.brco to save the session, remember the phone number, and either
 * finish the host or open the set-password page.
 */
package com.lorrorex.courser.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.SoftKeyboardUtil;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.LoginData;
import com.lorrorex.courser.bean.user.SliderEndData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.codebutton.VerificationCodeView;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.edittext.EditTextLengthLimiter;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.user.account.SliderVerifyApi;
import com.lorrorex.courser.user.presenter.LoginPresenter2;
import com.lorrorex.courser.user.view.callback.LoginResultCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class QuickLoginFragment extends BaseFragment {
    /**
     * The bound views below are assigned by ButterKnife.bind in onCreateView and set back to null
     * by unbind in onDestroyView, so any callback that outlives the view must null-check them.
     */
    @BindView(R.id.quicklogin_tel)
    EditTextWithDel phoneNumber;
    @BindView(R.id.quicklogin_vericode)
    EditText codeEdit;
    @BindView(R.id.quicklogin_ok)
    TextView qlogin;
    @BindView(R.id.quicklogin_vericode_tip)
    VerificationCodeView sendCode;
    @BindView(R.id.quicklogin_vericode_lay)
    RelativeLayout quickloginRL;
    /**
     * One progress dialog is shared by the send-code and login requests; each reply path dismisses
     * whichever dialog was shown last.
     */
    private Dialog loadingDialog;
    Unbinder unbinder;
    LoginPresenter2 loginPresenter;
    /**
     * Used both as the maximum input length and as the exact length that checkInputValid and the
     * send-code click require.
     */
    private final int phoneLength = 11;
    /**
     * Set by the host through setAgreementChecked; it is only consulted when login is tapped, and
     * a false value blocks the request.
     */
    private boolean agreementChecked = false;
    private int countDownSeconds = 60;
    /**
     * Stays null until a send-code request succeeds; login cannot be submitted without it, and a
     * later successful request overwrites it.
     */
    private String smsToken;
    private UserLoginActivity.PageSwitchListener loginListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_user_quicklogin, null);
        // Binding must come before initListeners and initData, because both dereference the bound
        // views.
        unbinder = ButterKnife.bind(this, layout);
        initListeners();
        // Runs after the watchers are attached, so setting a remembered number triggers
        // phoneWatcher and can enable the send-code button straight away.
        initData();
        showErrorView(BaseErrorView.ErrorType.Loading);
        return layout;
    }


    private void initListeners() {

        phoneNumber.addTextChangedListener(phoneWatcher);
        codeEdit.addTextChangedListener(codeWatcher);
        // The button starts disabled and is enabled only by checkInputValid.
        qlogin.setEnabled(false);
        sendCode.setOnCountDownListener(countDownListener);

    }


    private void initData() {
        // The presenter reports every login attempt to loginCallback.
        loginPresenter = new LoginPresenter2(loginCallback);
        // Reads the phone number that loginCallback stores under this key; the default is "",
        // which skips prefilling.
        String phoneNum = (String) SharedPrefUtil.getValue((Context) getHostActivity(), "user_login_phone_num", (Object) "");
        if (!TextUtils.isEmpty(phoneNum)) {
            phoneNumber.setText(phoneNum);
            phoneNumber.requestFocus();
            phoneNumber.setSelection(phoneNum.length());
        }
    }

    public void setAgreementChecked(boolean agreementChecked) {
        this.agreementChecked = agreementChecked;
        // Re-validates the fields so the login button state is refreshed; checkInputValid itself
        // does not read the flag.
        checkInputValid();
    }

    public void setLoginListener(UserLoginActivity.PageSwitchListener listener) {
        this.loginListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Restores the enabled send-code look through onFinished; once onDestroyView has unbound
        // the views, sendCode is null and onFinished does nothing.
        if (countDownListener != null)
            countDownListener.onFinished();

        super.onDestroy();
    }

    /**
     * The countdown callbacks drive the send-code button. Each tick disables and greys it and
     * shows the seconds left. onFinished re-enables it in blue with the resend label. canStart
     * returns true unconditionally.
     */
    VerificationCodeView.VerificationCodeListener countDownListener = new VerificationCodeView.VerificationCodeListener() {
        @Override
        public void onCountDown(int num) {
            if (sendCode != null) {
                sendCode.setEnabled(false);
                sendCode.setVisibility(View.VISIBLE);
                // Uses the first of host activity, fragment activity, fragment context and
                // application context that has resources; if none does, the colour is left
                // unchanged.
                if (getHostActivity() != null && getHostActivity().getResources() != null) {
                    sendCode.setTextColor(getHostActivity().getResources().getColor(R.color.cl_999999));
                } else if (getActivity() != null && getActivity().getResources() != null) {
                    sendCode.setTextColor(getActivity().getResources().getColor(R.color.cl_999999));
                } else if (getContext() != null && getContext().getResources() != null) {
                    sendCode.setTextColor(getContext().getResources().getColor(R.color.cl_999999));
                } else if (CourserApplication.getContext() != null && CourserApplication.getContext().getResources() != null) {
                    sendCode.setTextColor(CourserApplication.getContext().getResources().getColor(R.color.cl_999999));
                }
                // For example, num 45 shows "45" followed by the resend suffix.
                sendCode.setText(num + "秒后重发");
            }

        }

        @Override
        public void onFinished() {
            if (sendCode != null) {
                sendCode.setEnabled(true);
                sendCode.setVisibility(View.VISIBLE);
                if (getHostActivity() != null && getHostActivity().getResources() != null) {
                    sendCode.setTextColor(getHostActivity().getResources().getColor(R.color.cl_0099ff));
                } else if (getActivity() != null && getActivity().getResources() != null) {
                    sendCode.setTextColor(getActivity().getResources().getColor(R.color.cl_0099ff));
                } else if (getContext() != null && getContext().getResources() != null) {
                    sendCode.setTextColor(getContext().getResources().getColor(R.color.cl_0099ff));
                } else if (CourserApplication.getContext() != null && CourserApplication.getContext().getResources() != null) {
                    sendCode.setTextColor(CourserApplication.getContext().getResources().getColor(R.color.cl_0099ff));
                }
                sendCode.setText("重新发送");
            }

        }

        @Override
        public boolean canStart() {
            return true;
        }
    };

    /**
     * Enables the login button and returns true only when the phone has exactly 11 characters and
     * passes StringUtils.isMobileNum, and the code has more than 3 characters. Because codeWatcher
     * caps the code at 6, codes of 4 to 6 characters pass: "123" disables the button and "1234"
     * enables it.
     */
    private boolean checkInputValid() {
        if (TextUtils.isEmpty(phoneNumber.getText()) || phoneNumber.getText().length() != phoneLength || !StringUtils.isMobileNum(phoneNumber.getText().toString())
                || TextUtils.isEmpty(codeEdit.getText()) || codeEdit.getText().length() <= 3) {
            qlogin.setEnabled(false);
            return false;
        } else {
            qlogin.setEnabled(true);
            return true;
        }
    }

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Applied on every edit, so pasted text longer than 6 characters is cut down before
            // afterTextChanged validates it.
            EditTextLengthLimiter.limitLength(codeEdit, 6);

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkInputValid();
        }
    };

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (phoneNumber.getText().length() == phoneLength) {

            }
            // Caps the phone field at 11 characters.
            EditTextLengthLimiter.limitLength(phoneNumber, phoneLength);

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Any phone edit stops a running countdown and resets the label in both branches, so
            // changing the number after requesting a code requires a new request. An invalid
            // number also disables both buttons.
            if (TextUtils.isEmpty(phoneNumber.getText()) || phoneNumber.getText().length() != phoneLength || !StringUtils.isMobileNum(phoneNumber.getText().toString())) {
                qlogin.setEnabled(false);
                sendCode.stop();
                sendCode.setText("获取验证码");
                sendCode.setEnabled(false);
                sendCode.setTextColor(getContext().getResources().getColor(R.color.cl_ff999999));
                ((ViewGroup.MarginLayoutParams) quickloginRL.getLayoutParams()).topMargin = (int) getActivity().getResources().getDimension(R.dimen.x60);
            } else {
                sendCode.stop();
                sendCode.setText("获取验证码");
                sendCode.setEnabled(true);
                sendCode.setTextColor(getContext().getResources().getColor(R.color.cl_ff0099ff));
                ((ViewGroup.MarginLayoutParams) quickloginRL.getLayoutParams()).topMargin = (int) getActivity().getResources().getDimension(R.dimen.x60);
                // Only the valid branch re-validates; the invalid branch has already disabled the
                // login button itself.
                checkInputValid();
            }
        }
    };

    /**
     * Receives login replies from LoginPresenter2. Only an rpco of 200 with a non-null rpbd
     * reaches the brco switch; otherwise result.msg is shown, and a null result shows a generic
     * network message.
     */
    private LoginResultCallback<LoginData> loginCallback = new LoginResultCallback<LoginData>() {

        @Override
        public void onSucceed(LoginData result) {
            // The progress dialog is dismissed before any branch runs, because some branches
            // finish the host activity.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (result != null) {
                if (result.rpbd != null && result.rpco == 200) {
                    switch (result.rpbd.brco) {

                        // Saves the user, shows bmsg or the default success text, posts login and
                        // grade events, remembers the phone, connects IM only when rct is present,
                        // then finishes the host.
                        case 206:
                            Session.initInstance().saveUserInfo(result.rpbd);

                            if (!TextUtils.isEmpty(result.rpbd.bmsg)) {
                                ToastManager.getInstance().showToastCenter(getHostActivity(), result.rpbd.bmsg, ToastManager.TOAST_TYPE.DONE);
                            } else {
                                ToastManager.getInstance().showToastCenter(getHostActivity(), AppRes.getString(R.string.login_success_msg), ToastManager.TOAST_TYPE.DONE);
                            }

                            EventBus.getDefault().post(LoginSuccessEvent.build());

                            EventBus.getDefault().post(UpdateUserGradeEvent.build(result.rpbd.grad));

                            SharedPrefUtil.putValue((Context) getHostActivity(), "user_login_phone_num", (Object) phoneNumber.getText().toString().trim());
                            if (result.rpbd != null && !TextUtils.isEmpty(result.rpbd.rct)) {
                                CourserApplication.connectIm(result.rpbd.rct);
                            }

                            getHostActivity().finish();
                            break;

                        // Both codes save the user and the phone, then open set-password with
                        // bptk; the host is left open.
                        case 20100:
                        case 20115:
                            Session.initInstance().saveUserInfo(result.rpbd);

                            SharedPrefUtil.putValue((Context) getHostActivity(), "user_login_phone_num", (Object) phoneNumber.getText().toString().trim());

                            ActivityNavigator.openSetPassword(getHostActivity(), result.rpbd.bptk, false);
                            break;

                        // Saves the user and the phone, posts RegisterSuccessEvent and finishes
                        // the host.
                        case 20201:
                            Session.initInstance().saveUserInfo(result.rpbd);

                            SharedPrefUtil.putValue((Context) getHostActivity(), "user_login_phone_num", (Object) phoneNumber.getText().toString().trim());

                            EventBus.getDefault().post(RegisterSuccessEvent.build());
                            getHostActivity().finish();
                            break;
                        // Any other brco is shown to the user as an error using the server's bmsg.
                        default:
                            ToastManager.getInstance().showToastCenter(getHostActivity(), result.rpbd.bmsg, ToastManager.TOAST_TYPE.ERROR);
                    }
                } else {
                    ToastManager.getInstance().showToastCenter(getHostActivity(), result.msg, ToastManager.TOAST_TYPE.ERROR);
                }
            } else {
                ToastManager.getInstance().showToastCenter(getHostActivity(), "网络不给力", ToastManager.TOAST_TYPE.ERROR);
            }
        }

        @Override
        public void onError(LoginData error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (error != null) {
                ToastManager.getInstance().showToastCenter(getHostActivity(), error.msg, ToastManager.TOAST_TYPE.ERROR);
            } else {
                ToastManager.getInstance().showToastCenter(getHostActivity(), "网络不给力", ToastManager.TOAST_TYPE.ERROR);
            }
        }
    };

    /**
     * Clicks arrive through the debouncing listeners set in the binding class. Every path reaches
     * the trailing trackViewOnClick, except the agreement check, which calls it itself before
     * returning.
     */
    @OnClick({R.id.quick_to_login, R.id.quicklogin_ok, R.id.quicklogin_vericode_tip})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.quicklogin_vericode_tip:
                // Only the length is checked here, not isMobileNum. An empty field fails silently,
                // while any other wrong length shows a toast.
                if (TextUtils.isEmpty(phoneNumber.getText()) || phoneNumber.getText().length() != phoneLength) {
                    if (!TextUtils.isEmpty(phoneNumber.getText().toString())) {
                        ToastManager.getInstance().showToastCenter(getHostActivity(), "请输入正确的手机号");
                    }
                    break;
                }
                loadingDialog = DialogFactory.showProgressDialog(getHostActivity(), "", false, true);

                // Disabled until the reply arrives, so a second request cannot start; onError
                // re-enables it, and on success the countdown takes over.
                sendCode.setEnabled(false);

                //获取验证码
                new SliderVerifyApi().verifySlider(phoneNumber.getText().toString().trim(), new LoginCheckCallback<SliderEndData>() {
                    @Override
                    public void onSucceed(SliderEndData result) {
                        if (sendCode == null) {
                            // The view was destroyed while the request ran; there is nothing left to update.
                            return;
                        }
                        // A reply counts as a success only when it is non-null, isSuccess() is
                        // true and rpbd is present; anything else goes to this callback's own
                        // onError.
                        if (result != null && result.isSuccess() && result.rpbd != null) {
                            checkInputValid();
                            smsToken = result.rpbd.smsToken;

                            if (sendCode != null) {
                                // Stopping first makes start always begin a fresh 60-second
                                // countdown.
                                sendCode.stop();
                                sendCode.start(getHostActivity(), countDownSeconds);
                            }

                            codeEdit.requestFocus();
                            SoftKeyboardUtil.showSoftKeyboard(getHostActivity(), codeEdit);

                            if (!TextUtils.isEmpty(result.rpbd.bmsg)) {
                                ToastManager.getInstance().showToastCenter(getHostActivity(), result.rpbd.bmsg);
                            }
                        } else {
                            onError(result);
                        }

                        // Runs on both the success and failure paths, because onError also
                        // dismisses the dialog.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(SliderEndData error) {
                        if (error != null && !TextUtils.isEmpty(error.msg)) {
                            ToastManager.getInstance().showToastCenter(getHostActivity(), error.msg);
                        } else {
                            ToastManager.getInstance().showToastCenter(getHostActivity(), AppRes.getString(R.string.no_internet_available));
                        }

                        // Lets the user retry after a failed request.
                        sendCode.setEnabled(true);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });

                break;
            case R.id.quicklogin_ok:
                // The keyboard is hidden even when the click is then dropped as a repeat.
                hideSoftInput();
                // A false return means the click came too soon after the previous one and is
                // ignored.
                if (!ClickUtils.preventRepeatedClick(view.getId())) {
                    break;
                }
                if (!agreementChecked) {
                    ToastManager.getInstance().showToastCenter(getHostActivity(), "请阅读并同意《示例用户使用协议》", ToastManager.TOAST_TYPE.ERROR);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Shows an error toast when no code has been requested; the guard below then skips
                // the request because the token is null.
                if (smsToken == null || TextUtils.isEmpty(smsToken)) {
                    ToastManager.getInstance().showToastCenter(getHostActivity(), "验证码错误，请输入正确的验证码");
                }

                // Both valid input and a token are required. loginCallback dismisses the dialog
                // opened here when the reply arrives.
                if (checkInputValid() && smsToken != null) {
                    loadingDialog = DialogFactory.showProgressDialog(getHostActivity(), "正在提交...", false, true);

                    loginPresenter.loginWithAccount(smsToken, codeEdit.getText().toString());
                    CourserApplication.getStatisticsTracker().onEvent("QuackLogin_ConfirmLogin");
                    SensorsDataHelper.track2("login_click");
                }
                break;
            case R.id.quick_to_login:
                if (this.loginListener != null) {
                    // Page index 1 is passed to the host's page switcher; with no listener set,
                    // the click does nothing.
                    this.loginListener.switchPage(1);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sendCode != null) {
            // Stops the countdown before unbind sets sendCode to null, so later ticks find a null
            // view and return.
            sendCode.stop();
        }
        // Unbind may run only once per binding; a second call throws IllegalStateException.
        unbinder.unbind();
    }
}
