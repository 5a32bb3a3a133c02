/*
 * Lets a user set a login password of 6 to 18 characters, with a token from the bptk extra and a
 * WeChat flag from isWx. A submit click must pass a repeated-click check and the length check,
 * then calls setLoginPwdWithCode with the token when the flag is set, or setLoginPwd with only the
 * password. Results return through the SetLoginPwdView callbacks; onPasswordSetSuccess posts
 * LoginSuccessEvent, which UserLoginActivity subscribes to and finishes on.
 */
package com.lorrorex.courser.user.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.SetLoginPwdData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.lorrorex.courser.common.view.edittext.EditTextLengthLimiter;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.user.presenter.SetLoginPwdPresenter;
import com.lorrorex.courser.user.view.contract.SetLoginPwdView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordBeforeLoginActivity extends BaseActivity implements SetLoginPwdView {

    LinearLayout backLayout;
    EditTextWithDel passwordEditText;
    ImageView showPasswordButton;
    Button submitButton;
    SetLoginPwdPresenter presenter;

    /**
     * Used only on the WeChat path; null when the bptk extra is absent.
     */
    String loginToken;
    /**
     * False unless the isWx extra is true, which selects setLoginPwd without the token.
     */
    private boolean fromWeChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpasswordbeforelogin);
        presenter = new SetLoginPwdPresenter(this);

        loginToken = getIntent().getStringExtra("bptk");
        fromWeChat=getIntent().getBooleanExtra("isWx",false);
        initViews();
    }

    public void initViews() {
        submitButton = findViewById(R.id.btSubmit);

        backLayout = findViewById(R.id.backLL);
        passwordEditText = findViewById(R.id.etPassword);
        // No space filter is installed here, so spaces are accepted and count toward the 6 to 18
        // length.
        passwordEditText.addTextChangedListener(passwordWatcher);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SetPasswordBeforeLoginActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Disabled until passwordWatcher sees 6 to 18 characters.
        submitButton.setEnabled(false);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The submit body runs only when ClickUtils.preventRepeatedClick returns true for
                // this view id; otherwise the click is just tracked at the end.
                if (ClickUtils.preventRepeatedClick(v.getId())) {
                    Editable password_et = passwordEditText.getText();
                    String password = password_et.toString();
                    // Same 6 to 18 bound as the watcher; tracking is called before the early
                    // return because the call at the end of the method is skipped.
                    if (password.length()<6 || password.length()>18){
                        ToastManager.getInstance().showToastCenter(SetPasswordBeforeLoginActivity.this,"请输入6到18位以内密码", ToastManager.TOAST_TYPE.ERROR);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (fromWeChat) {
                        presenter.setLoginPwdWithCode(password, loginToken);
                    } else {
                        presenter.setLoginPwd(password);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        showPasswordButton = findViewById(R.id.imgShowPassWord);
        showPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // passwordVisible starts false, so the first tap reveals the text and the next
                // masks it again, with the eye icon matching.
                if (passwordVisible) {
                    passwordVisible = false;
                    showPasswordButton.setImageResource(R.drawable.eye_close);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    showPasswordButton.setImageResource(R.drawable.eye_open);
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Called on each edit with the same upper bound of 18 that submit checks.
            EditTextLengthLimiter.limitLength(passwordEditText, 18);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A length of 6 to 18 enables submit; empty, shorter or longer text disables it,
            // re-checked after every change.
            if (!TextUtils.isEmpty(passwordEditText.getText()) && passwordEditText.getText().length() >= 6 && passwordEditText.getText().length() <= 18) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
    };
    public boolean passwordVisible;


    @Override
    public void onBackPressed() {
        this.finish();
    }


    @Override
    public void onPasswordSetSuccess(SetLoginPwdData data) {
        // Only a non-null rpbd counts as logged in: the event lets UserLoginActivity close, the
        // personal info editor opens and this screen finishes; with rpbd null nothing happens and
        // the screen stays open.
        if (data.rpbd != null) {
            EventBus.getDefault().post(LoginSuccessEvent.build());
            ActivityNavigator.openPersonalInfoEdit(this);
            this.finish();
        }
    }

    @Override
    public void onPasswordSetStart() {
        // Shows a success toast and closes without posting LoginSuccessEvent or opening another
        // screen.
        ToastManager.getInstance().showToast(SetPasswordBeforeLoginActivity.this, "设置成功");
        this.finish();
    }

    @Override
    public void onPasswordSetError(String msg) {
        // msg is shown as given and the screen stays open for another attempt.
        ToastManager.getInstance().showToast(SetPasswordBeforeLoginActivity.this, msg);
    }
}
