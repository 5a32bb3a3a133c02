/*
 * Lets a user who forgot their password set a new one. onCreate creates the presenter and reads
 * the "bptk" string extra from the launching intent, then initViews wires up the back, submit and
 * show-password controls. The text watcher keeps the submit button enabled only while the entry is
 * 6 to 18 characters long. A submit click checks the same range again before passing bptk and the
 * password to presenter.resetPassword. The result comes back through the PhoneBindView callbacks:
 * onBindFinished shows a success toast and closes the screen, and onTokenReceived shows a toast.
 */
package com.lorrorex.courser.user.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.edittext.EditTextLengthLimiter;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.lorrorex.courser.user.presenter.ResetPwdPresenter;
import com.lorrorex.courser.user.view.contract.PhoneBindView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 重置密碼
 */
public class ResetPasswordByForgetActivity extends BaseActivity implements PhoneBindView {
    EditTextWithDel passwordEditText;
    Button submitButton ;
    LinearLayout backLayout;
    ResetPwdPresenter presenter ;
    ImageView showPasswordIcon ;
    /**
     * Holds the "bptk" intent extra, which is null if the launching intent did not carry it. It is
     * passed unchanged to resetPassword.
     */
    String bptk ;
    /**
     * True while the password is shown as plain text. Only the eye icon's click handler flips it.
     */
    public boolean passwordVisible ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpasswordbeforelogin);

        // The presenter receives this activity as its PhoneBindView, which is where its callbacks
        // land.
        presenter = new ResetPwdPresenter(this);
        bptk = getIntent().getStringExtra("bptk");
        initViews();
    }

    public void initViews() {

        backLayout = (LinearLayout) findViewById(R.id.backLL);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The back area just closes the activity. The trackViewOnClick call after it
                // records the click for analytics, as in every click handler here.
                ResetPasswordByForgetActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        submitButton = (Button) findViewById(R.id.btSubmit);
        passwordEditText = (EditTextWithDel) findViewById(R.id.etPassword);
        // setFilters replaces the field's whole filter array, so any filters set in the layout,
        // such as a maxLength, are dropped here.
        disableSpaces(passwordEditText);

        passwordEditText.addTextChangedListener(passwordWatcher);
        // Starts disabled because the field starts empty. The watcher turns it on once the length
        // reaches 6.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String pwd = passwordEditText.getText().toString();
                // Uses the same bounds as the watcher. For example, a 5-character entry shows the
                // error toast and sends nothing, while 6 or 18 characters go to the presenter.
                if(pwd.length()<6  || pwd.length()>18  ){
                    ToastManager.getInstance().showToastCenter(ResetPasswordByForgetActivity.this,
                            "请输入6到18位以内密码" ,  ToastManager.TOAST_TYPE.ERROR);
                }else {
                    presenter.resetPassword(bptk ,pwd);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        showPasswordIcon = (ImageView)findViewById(R.id.imgShowPassWord);
        showPasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Switches between masked and plain text. The icon shows eye_open while the text
                // is visible and eye_close while it is masked.
                if(passwordVisible){
                    passwordVisible = false ;
                    showPasswordIcon.setImageResource(R.drawable.eye_close);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    passwordVisible = true ;
                    showPasswordIcon.setImageResource(R.drawable.eye_open);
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
            // Calls EditTextLengthLimiter with a limit of 18 on every text change.
            EditTextLengthLimiter.limitLength(passwordEditText,18);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Recomputed after every edit. For example, a length of 17 enables the button and 19
            // disables it.
            if(TextUtils.isEmpty(passwordEditText.getText()) || passwordEditText.getText().length()<6 || passwordEditText.getText().length()>18){
                submitButton.setEnabled(false);
            }else{
                submitButton.setEnabled(true);
            }
        }
    };

    public static void disableSpaces(EditText editText) {
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        // Only an insertion that is exactly one space is dropped, by returning an
                        // empty string. Returning null keeps the input as typed. Pasted text such
                        // as "a b" is not equal to " " and passes through.
                        if (source.equals(" ")) {
                            return "";
                        }
                        return null;
                    }
                }
        });
    }

    public static void disableSpecialChars(EditText editText) {
        // A character class of ASCII and full-width punctuation.
        final String tempStr = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        Pattern p = Pattern.compile(tempStr);
                        Matcher m = p.matcher(source.toString());
                        // If any character of the inserted text matches, the whole insertion is
                        // dropped. For example, pasting "ab!" inserts nothing. The pattern is
                        // compiled anew on each call.
                        if (m.find()) {
                            return "";
                        }
                        return null;
                    }

                }
        });
    }



    @Override
    public void onBackPressed() {
        // The back key closes the screen directly with finish.
        finish();
    }

    @Override
    public void onBindFinished() {
        // Shows a success toast and then closes the screen.
        ToastManager.getInstance().showToastCenter(this, "设置成功" ,  ToastManager.TOAST_TYPE.DONE);
        finish();
    }

    @Override
    public void onTokenReceived(String token) {
        // A null or empty token shows the failure toast. Any other value is shown as the toast
        // text itself, with the error style.
        if (TextUtils.isEmpty(token)) {
            ToastManager.getInstance().showToastCenter(this, "设置失败" ,  ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(this, "" +token ,  ToastManager.TOAST_TYPE.ERROR);
        }
    }
}
