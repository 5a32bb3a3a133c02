/*
 * Screen whose code-entry field is submitted through a NewPhonePresenter built from the CSTK,
 * TOKEN and NUMBER extras. Through ChangePhoneView the presenter can set the title, restart or
 * reset the code button's countdown, show toasts and close the screen. Tapping the code button
 * starts the 60-second countdown at once, then asks the presenter to show loading and fetch a
 * verify token. The done button sends the field's text with the isWeChatLogin flag. The screen
 * registers on the default EventBus in onCreate and finishes on any ChangeNewNumberEvent.
 */
package com.lorrorex.courser.user.view.accountsafe;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.codebutton.VerificationCodeView;
import com.lorrorex.courser.eventbus.my.ChangeNewNumberEvent;
import com.lorrorex.courser.user.presenter.verify.NewPhonePresenter;
import com.lorrorex.courser.user.view.contract.ChangePhoneView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangePhoneNumberActivity extends BaseActivity implements View.OnClickListener, ChangePhoneView {

    EditText newNumberEdit;
    VerificationCodeView codeButton;
    Button doneButton;
    TextView titleText, pageTitleText;
    LinearLayout backLayout;
    NewPhonePresenter presenter;

    /**
     * Read from intent extras in initViews and passed to the presenter's constructor; a missing
     * extra yields null.
     */
    private String cstk, token, number;
    /**
     * Read from isWeChatLogin with a default of false; it switches the page title and is passed
     * with each submit.
     */
    private boolean weChatLogin;
    private int countdownSeconds = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);

        titleText = (TextView) findViewById(R.id.titleTV);
        pageTitleText = (TextView) findViewById(R.id.pageTitleTV);
        backLayout = (LinearLayout) findViewById(R.id.backLL);

        newNumberEdit = (EditText) findViewById(R.id.msgET);
        codeButton = (VerificationCodeView) findViewById(R.id.getCodeVCV);
        doneButton = (Button) findViewById(R.id.doneBT);
        // Done stays disabled and unfocusable until the field has text.
        doneButton.setFocusable(false);
        doneButton.setEnabled(false);

        // Registered before initViews; the registration is removed at the end of onDestroy.
        EventBus.getDefault().register(this);
        initViews();
    }

    private void initViews() {
        codeButton.setOnCountDownListener(countDownListener);
        codeButton.setOnClickListener(this);
        codeButton.setEnabled(false);
        doneButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        cstk = getIntent().getStringExtra("CSTK");
        token = getIntent().getStringExtra("TOKEN");
        number = getIntent().getStringExtra("NUMBER");
        weChatLogin = getIntent().getBooleanExtra("isWeChatLogin", false);
        if (weChatLogin) {
            pageTitleText.setText("验证手机号");
        }
        // Created after the extras are read, because it receives them as constructor arguments.
        presenter = new NewPhonePresenter(this, this, number , cstk, token);
        newNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Any non-empty text enables done; no length or format check is made here.
                if (StringUtils.isEmpty(editable.toString())) {
                    doneButton.setFocusable(false);
                    doneButton.setEnabled(false);
                } else {
                    doneButton.setFocusable(true);
                    doneButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onCountdownStarted() {
    }

    @Override
    public void startCountdown() {
        // Calling stop before start makes a repeated call restart from countdownSeconds, which is
        // 60.
        if (codeButton != null) {
            codeButton.stop();
            codeButton.start(this, countdownSeconds);
        }
    }

    @Override
    public void resetCodeButton() {
        // Stops any countdown and restores the get-code label with the button enabled.
        codeButton.stop();
        codeButton.setText(getString(R.string.register_get_verify));
        codeButton.setEnabled(true);
    }

    @Override
    public void showToast4(String message) {
        ToastManager.getInstance().showToastCenter(getApplicationContext(), message);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLL:
                presenter.back();
                break;
            case R.id.getCodeVCV:
                // The countdown starts before the token request, so it keeps running unless
                // resetCodeButton stops it.
                codeButton.start(this, countdownSeconds);
                presenter.showLoading();
                presenter.fetchVerifyToken();
                break;
            case R.id.doneBT:
                String editText = String.valueOf(newNumberEdit.getText());
                // An empty field shows an error toast instead of submitting.
                if (!TextUtils.isEmpty(editText)) {
                    presenter.sendNewPhoneCode(editText, weChatLogin);
                } else {
                    ToastManager.getInstance().showToastCenter(getApplicationContext(), "请输入验证码", ToastManager.TOAST_TYPE.ERROR);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    VerificationCodeView.VerificationCodeListener countDownListener = new VerificationCodeView.VerificationCodeListener() {
        @Override
        public boolean canStart() {
            return true;
        }

        @Override
        public void onCountDown(int second) {
            // Each tick updates only the text and colour; the enabled state is left as it was.
            if (codeButton != null) {
                codeButton.setTextColor(getResources().getColor(R.color.cl_999999));
                codeButton.setText(second + "s后重发");
            }
        }

        @Override
        public void onFinished() {
            if (codeButton != null) {
                // Restores the active colour and shows a resend label when the countdown ends.
                codeButton.setTextColor(getResources().getColor(R.color.cl_0099ff));
                codeButton.setText("重新发送");
            }
        }
    };

    @Subscribe
    public void onEvent(ChangeNewNumberEvent event) {
        // Any non-null event finishes the screen without reading it.
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs in this order: the button label is reset, the activity is destroyed, presenter.load
        // runs, and then the bus registration from onCreate is removed.
        if (countDownListener != null) {
            countDownListener.onFinished();
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.load();
        }
        EventBus.getDefault().unregister(this);
    }
}
