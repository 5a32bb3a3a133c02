/*
 * A phone-and-password login screen: two text watchers re-run updateLoginButton on every edit,
 * which enables the login button only for an 11-character mobile number and a 6 to 18 character
 * password. A login click checks the consent flag set by setAgreed, shows a loading dialog and
 * hands the credentials to LoginPresenter2, whose result returns through loginCallback. On success
 * the callback saves the session, posts events, remembers the phone number for next time and
 * finishes the host activity. Other outcomes show a toast or offer a switch to page 0 through the
 * listener given to setSwitchListener.
 */
package com.lorrorex.courser.user.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.LoginData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.edittext.EditTextLengthLimiter;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.user.presenter.LoginPresenter2;
import com.lorrorex.courser.user.view.callback.LoginResultCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：登录Fragment
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {


    /**
     * 输入手机号码框
     **/
    private EditTextWithDel telEditText;
    /**
     * 输入密码框
     **/
    private EditTextWithDel passwordEditText;

    /**
     * 登录按钮
     **/
    private TextView loginButton;

    /**
     * Eye icon that toggles password visibility; its image follows showPassword.
     */
    private ImageView passwordToggle;


    /**
     * Created in initData with loginCallback, which is already set because field initializers run
     * at construction.
     */
    private LoginPresenter2 presenter;

    /**
     * Serves both as the input cap in phoneWatcher and as the exact length updateLoginButton
     * requires.
     */
    private final int phoneLength = 11;

    /**
     * Assigned only when a login request starts; both callback methods dismiss it if it is still
     * showing.
     */
    private Dialog loadingDialog;

    private boolean pending;

    /**
     * 是否显示登录密码
     **/
    public boolean showPassword;

    /**
     * Starts false, so a login click is refused with a toast until the host calls setAgreed(true).
     */
    private boolean agreed = false;//用户协议是否同意

    /**
     * Supplied by the host and possibly null; every use checks it, so without it the switch
     * actions do nothing.
     */
    private UserLoginActivity.PageSwitchListener switchListener;

    public LoginFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout params are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_user_login, null);
        // initViews must run first because initData writes into telEditText.
        initViews(view);
        initData();
        return view;
    }

    /**
     * 初始化数据，回填上次登录的手机号
     */
    private void initData() {
        presenter = new LoginPresenter2(loginCallback);
        // Reads the number that a successful login saves under the same key; the empty default
        // leaves the field blank.
        String cachedTel = (String) SharedPrefUtil.getValue(getHostActivity(), "user_login_phone_num", "");
        if (!TextUtils.isEmpty(cachedTel)) {
            // setText fires phoneWatcher, so the button state is recomputed; with the password
            // still empty it stays disabled.
            telEditText.setText(cachedTel);
            telEditText.requestFocus();
            // Places the cursor after the cached number so typing continues at the end.
            telEditText.setSelection(cachedTel.length());
        }
    }

    /**
     * 初始化布局view
     */
    private void initViews(View mainView) {
        telEditText = mainView.findViewById(R.id.login_tel);
        telEditText.addTextChangedListener(phoneWatcher);
        passwordEditText = mainView.findViewById(R.id.login_password);
        passwordEditText.addTextChangedListener(passwordWatcher);

        loginButton = mainView.findViewById(R.id.login_ok);
        loginButton.setOnClickListener(this);
        // Stays disabled until updateLoginButton finds valid input.
        loginButton.setEnabled(false);

        mainView.findViewById(R.id.login_forget_password).setOnClickListener(this);
        mainView.findViewById(R.id.login_to_quick).setOnClickListener(this);

        passwordToggle = mainView.findViewById(R.id.imgShowPassWord);
        passwordToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the password as plain text;
                // PasswordTransformationMethod masks it again.
                if (showPassword) {
                    showPassword = false;
                    passwordToggle.setImageResource(R.drawable.eye_close);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    showPassword = true;
                    passwordToggle.setImageResource(R.drawable.eye_open);
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Stores the consent that the login click checks, then refreshes the button state.
     */
    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
        updateLoginButton();
    }

    public void setSwitchListener(UserLoginActivity.PageSwitchListener switchListener) {
        this.switchListener = switchListener;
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
        super.onDestroy();
    }

    private TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Caps the password at 18 characters during the change, before afterTextChanged
            // refreshes the button.
            EditTextLengthLimiter.limitLength(passwordEditText, 18);//登录密码最大18位
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EditTextLengthLimiter.limitLength(telEditText, phoneLength);
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButton();
        }
    };

    /**
     * Returns the same verdict it applies to the button, so onClick can reuse it. Example: an
     * 11-character number accepted by isMobileNum with a 5-character password gives false; at 6
     * characters it gives true; at 19 it would fail the upper bound.
     */
    private boolean updateLoginButton() {
        if (!TextUtils.isEmpty(telEditText.getText())
                && telEditText.getText().length() == phoneLength
                && StringUtils.isMobileNum(telEditText.getText().toString())
                && !TextUtils.isEmpty(passwordEditText.getText())
                && passwordEditText.getText().length() >= 6
                && passwordEditText.getText().length() <= 18) {//最大18位密码，最小6位
            loginButton.setEnabled(true);
            return true;
        } else {
            loginButton.setEnabled(false);
            return false;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Shared handler for three views, chosen by id; the eye icon has its own listener.
        switch (v.getId()) {
            case R.id.login_forget_password://忘记密码
                ActivityNavigator.openVerifyPhone(getHostActivity(), false);
                CourserApplication.getStatisticsTracker().onEvent("CommonLogin_ForgetPassword");
                break;
            case R.id.login_ok://登录
                hideSoftInput();
                // The whole login path depends on preventRepeatedClick; when it returns false the
                // click only reaches the tracking call at the end.
                if (ClickUtils.preventRepeatedClick(v.getId())) {
                    // Consent is checked before the input. This return skips the tracking call at
                    // the bottom, so the click is tracked here first.
                    if (!agreed) {
                        ToastManager.getInstance().showToastCenter(getHostActivity(), "请阅读并同意《示例用户使用协议》", ToastManager.TOAST_TYPE.ERROR);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (updateLoginButton()) {
                        if (passwordEditText.getText().length() < 6 || passwordEditText.getText().length() > 18) {
                            ToastManager.getInstance().showToastCenter(getHostActivity(),
                                    "请输入6到18位以内密码", ToastManager.TOAST_TYPE.ERROR);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The dialog is shown before the request so that it is on screen when
                        // either callback dismisses it.
                        loadingDialog = DialogFactory.showLoadingDialog(getHostActivity(), "正在提交...", false, true);
                        // The outcome comes back through loginCallback, which was passed to the
                        // presenter in initData.
                        presenter.loginWithPhone(telEditText.getText().toString(), passwordEditText.getText().toString());
                        CourserApplication.getStatisticsTracker().onEvent("CommonLoginBtn");
                        SensorsDataHelper.track2("login_click");
                    }
                }
                break;
            case R.id.login_to_quick://手机快速登录
                if (switchListener != null) {
                    // Index 0 asks the host to show its other login page; the listener defines
                    // what the indices mean.
                    switchListener.switchPage(0);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 在这个类实现回调
     */
    private LoginResultCallback<LoginData> loginCallback = new LoginResultCallback<LoginData>() {

        @Override
        public void onSuccess(LoginData loginData) {
            // Dismissed first on every outcome, so the toast that follows is not hidden behind it.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (loginData != null) {
                // Two levels of status: rpco 200 with a non-null rpbd means the request itself
                // succeeded and rpbd.brco then picks the outcome; otherwise the outer msg is
                // shown.
                if (loginData.rpbd != null && loginData.rpco == 200) {
                    switch (loginData.rpbd.brco) {
                        case 206://正常登录
                            // The session is updated before the events are posted, so any
                            // subscriber that handles them synchronously reads the new user.
                            Session.initInstance().saveUserInfo(loginData.rpbd);
                            EventBus.getDefault().post(LoginSuccessEvent.build());
                            // A grad of 0 is posted as 3; for example grad 0 posts 3 and grad 2
                            // posts 2.
                            EventBus.getDefault().post(UpdateUserGradeEvent.build((loginData.rpbd.grad == 0) ? 3 : loginData.rpbd.grad));
                            // Saves the trimmed number under the key initData reads, so the next
                            // visit fills it in.
                            SharedPrefUtil.putValue(getHostActivity(), "user_login_phone_num", telEditText.getText().toString().trim());
                            if (loginData.rpbd != null){
                                if (!TextUtils.isEmpty(loginData.rpbd.rct)) {
                                    // connectIm is called only when rpbd.rct is non-empty.
                                    CourserApplication.connectIm(loginData.rpbd.rct);
                                }
                            }
                            // Finishing the host ends the login flow, after everything above has
                            // been saved.
                            getHostActivity().finish();
                            break;
                        case 20100://手机号未注册
                            DialogFactory.showThreeLineDialog(getHostActivity(), "该手机号未注册美术高考,请先注册", "确定", "去注册",
                                    new CustomDialog.CustomDialogListener() {
                                        @Override
                                        public void onCustomDialogClick(CustomDialog.ButtonSide pressedButton) {
                                            // Only the right-hand button switches to page 0; the
                                            // left one triggers nothing here.
                                            if (pressedButton.equals(CustomDialog.ButtonSide.RIGHT)) {
                                                if (switchListener != null) {
                                                    switchListener.switchPage(0);
                                                }
                                            }
                                        }
                                    });
                            break;
                        default:
                            // Any other business code shows the server's rpbd.bmsg text.
                            ToastManager.getInstance().showToastCenter(getHostActivity(), loginData.rpbd.bmsg, ToastManager.TOAST_TYPE.ERROR);
                            break;
                    }
                } else {
                    ToastManager.getInstance().showToastCenter(getHostActivity(), loginData.msg, ToastManager.TOAST_TYPE.ERROR);
                }
            } else {
                // A null result is reported as a network problem.
                ToastManager.getInstance().showToastCenter(getHostActivity(), "网络不给力", ToastManager.TOAST_TYPE.ERROR);
            }
        }

        @Override
        public void onFailure(LoginData data) {
            // Same order as onSuccess: the dialog is dismissed, then the server msg is shown, or
            // the generic network message when data is null.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }

            if (data != null) {
                ToastManager.getInstance().showToastCenter(getHostActivity(), data.msg, ToastManager.TOAST_TYPE.ERROR);
            } else {
                ToastManager.getInstance().showToastCenter(getHostActivity(), "网络不给力", ToastManager.TOAST_TYPE.ERROR);
            }
        }
    };


}
