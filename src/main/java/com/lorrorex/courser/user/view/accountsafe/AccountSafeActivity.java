/*
 * Account-security screen that shows the phone number passed in the intent and routes taps on its
 * rows. onCreate runs its steps in order: it binds views, builds a VerifyIdentityPresenter, wires
 * click listeners, registers on the default EventBus and then fills the number row. The order
 * matters because later steps use the view fields that initViews sets. Tapping the password row
 * either opens the change-password page or asks the presenter for a code, and onCodeSent then
 * opens the change-phone page with the returned SMS token and mobile. Any ChangeNewNumberEvent on
 * the bus closes the screen, and onDestroy unregisters it.
 */
package com.lorrorex.courser.user.view.accountsafe;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.accountsafe.VerificationCode;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.my.ChangeNewNumberEvent;
import com.lorrorex.courser.user.presenter.verify.VerifyIdentityContract;
import com.lorrorex.courser.user.presenter.verify.VerifyIdentityPresenter;
import com.lorrorex.courser.user.view.contract.VerifyCodeCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountSafeActivity extends BaseActivity implements View.OnClickListener, VerifyCodeCallback {

    /**
     * The number extra is always read; the password extra only when no session is set; see
     * loadPhoneNumber.
     */
    public static final String PHONE_NUM_EXTRA = "phone_num";
    public static final String IS_SET_PASSWORD_EXTRA = "is_set_password";

    RelativeLayout phoneNumberLayout, setLoginPwdLayout;
    TextView phoneNumberText, updatePasswordText;
    ImageView backImage;
    TextView cancelUserText;


    /**
     * Decides what a password-row tap does. loadPhoneNumber reads it from IS_SET_PASSWORD_EXTRA
     * only when no session is set, and it is false when the extra is absent.
     */
    private boolean isPasswordSet;
    private String phoneNumber;

    /**
     * Built in initPresenters with this activity as both constructor arguments; the phone row
     * calls fetchToken on it and the password row calls sendVerificationCode.
     */
    VerifyIdentityContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);

        initViews();
        initPresenters();
        initButtonLisnteners();
        updateData();
        doOnceExample();
    }

    private void initViews() {
        phoneNumberLayout = (RelativeLayout) findViewById(R.id.phoneNumberRL);
        setLoginPwdLayout = (RelativeLayout) findViewById(R.id.setLoginPwd);
        phoneNumberText = (TextView) findViewById(R.id.phoneNumberTV);
        updatePasswordText = (TextView) findViewById(R.id.update_password);
        backImage = (ImageView) findViewById(R.id.backIV);
        cancelUserText = (TextView) findViewById(R.id.tvCancelUser);
        // The cancel-account text gets its listener here, while the other rows get theirs in
        // initButtonLisnteners; all of them share onClick.
        cancelUserText.setOnClickListener(this);
    }

    private void initPresenters() {
        presenter = new VerifyIdentityPresenter(this, this);
    }

    private void doOnceExample() {
        loadPhoneNumber();
    }

    private void initButtonLisnteners() {
        phoneNumberLayout.setOnClickListener(this);
        setLoginPwdLayout.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

    private void updateData() {
        // Balanced by unregister in onDestroy; while registered, onEvent receives
        // ChangeNewNumberEvent posts.
        EventBus.getDefault().register(this);
    }

    /**
     * With a session set, isPasswordSet stays false.
     * The password row then requests a verification code instead of opening the change page.
     */
    private void loadPhoneNumber() {
        if (CourserApplication.isSessionSet()) {
            phoneNumber = getIntent().getStringExtra(PHONE_NUM_EXTRA);
        } else {
            // if the session's not set , init the phone number from extras.
            phoneNumber = getIntent().getStringExtra(PHONE_NUM_EXTRA);
            // getBooleanExtra falls back to false, so a missing extra makes a password-row tap
            // request a code.
            isPasswordSet = getIntent().getBooleanExtra(IS_SET_PASSWORD_EXTRA, false);
            updatePasswordText.setText(isPasswordSet ? "去修改" : "未设置");
        }
        // Runs after both branches, so the number row is filled whether or not a session is set.
        phoneNumberText.setText(phoneNumber);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIV:
                finish();
                break;
            case R.id.phoneNumberRL:
                // 修改手机号
                CourserApplication.getInstance().onEvent("ModifyPhone");
                // Both rows go through the presenter; only the password row decides locally, based
                // on isPasswordSet.
                presenter.fetchToken();
                break;
            case R.id.setLoginPwd:
                // 修改登录密码
                CourserApplication.getInstance().onEvent("ModifyCode");
                if (isPasswordSet) {
                    // 进入修改密码页面
                    ActivityNavigator.openChangePassword(this);
                    // Closing here means going back from the change-password page does not return
                    // to this screen.
                    finish();
                } else {
                    // 发送验证码
                    presenter.sendVerificationCode();
                }
                break;
            case R.id.tvCancelUser:
                // The cancel-account page opens only for a logged-in Session; otherwise the tap is
                // only tracked.
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openCancelUser(this);
                    finish();
                }
                break;
        }
        // Reached after the switch for every view, so the analytics helper records each click,
        // including ignored ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCodeSent(VerificationCode.RpbdBean codeData) {
        // Prefers the server's message; TextUtils.isEmpty treats null and "" alike, and both fall
        // back to the sent-success string.
        if (!TextUtils.isEmpty(codeData.getBmsg())) {

            ToastManager.getInstance().showToastCenter(this, codeData.getBmsg());
        } else {
            ToastManager.getInstance().showToastCenter(this,
                    AppRes.getString(R.string.verification_code_has_send_success));
        }
        // 跳转至修改手机号页面
        ActivityNavigator.openChangePhone(this, "", codeData.getSmsToken(),
                codeData.getHandleMobile(), true);
        // The change-phone page gets an empty first argument, the SMS token and the handled
        // mobile, and then this screen closes.
        finish();
    }

    @Override
    public void onCodeFailed(VerificationCode verificationCodeData) {

        // A null result or an empty msg shows the no-internet string, so every failure still
        // produces a toast.
        if (verificationCodeData != null && !TextUtils.isEmpty(verificationCodeData.msg)) {
            ToastManager.getInstance().showToastCenter(this, verificationCodeData.msg);
        } else {
            ToastManager.getInstance().showToastCenter(this,
                    AppRes.getString(R.string.no_internet_available));
        }
    }


    @Subscribe
    public void onEvent(ChangeNewNumberEvent event) {
        // Any non-null event closes the screen; its contents are not read.
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from holding on to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
