/*
 * Lets a user choose a new password of 6 to 18 characters and sends it through CreatePwdPresenter,
 * which answers through onPasswordSet or onPasswordFailed. initViews reads the TOSAFE and PHONE
 * extras, wires the back, submit and show-password controls, and attaches passwordWatcher, which
 * enables submit only while the length is in range. The submit click checks the same range again
 * before calling the presenter. On success the TOSAFE flag decides whether the account safety
 * screen opens, with the phone number, before this screen closes.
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
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.lorrorex.courser.common.view.edittext.EditTextLengthLimiter;
import com.lorrorex.courser.user.presenter.CreatePwdPresenter;
import com.lorrorex.courser.user.view.contract.SetPasswordView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetNewPasswordActivity extends BaseActivity implements SetPasswordView{

    LinearLayout backLayout;
    EditTextWithDel passwordEditText;
    ImageView showPasswordButton;
    Button submitButton;
    CreatePwdPresenter presenter;

    String phone;
    /**
     * When true, a successful password set opens the account safety screen; read from the TOSAFE
     * extra and false when that extra is absent.
     */
    boolean toSafe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setnewpassword);
        presenter=new CreatePwdPresenter(this);
        initViews();
    }
    public void initViews(){
        toSafe=getIntent().getBooleanExtra("TOSAFE",false);
        // May be null when the PHONE extra is missing; it is only passed on to the account safety
        // screen.
        phone=getIntent().getStringExtra("PHONE");

        backLayout=findViewById(R.id.backLL);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        passwordEditText = findViewById(R.id.etPassword);
        // setFilters replaces the field's whole filter array, so the space filter becomes the
        // field's only filter.
        disableSpaces(passwordEditText);
        passwordEditText.addTextChangedListener(passwordWatcher);
        submitButton=findViewById(R.id.btSubmit);
        // Starts disabled because the field starts empty; passwordWatcher turns it on once 6 to 18
        // characters are present.
        submitButton.setEnabled(false);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hideMethodPanel();

                Editable password_et=passwordEditText.getText();
                String password = password_et.toString();
                // Second guard on the same 6 to 18 range the watcher uses for the button; a
                // 5-character entry such as abcde gets the error toast and never reaches the
                // presenter.
                if (password.length()<6 || password.length()>18){
                    ToastManager.getInstance().showToastCenter(SetNewPasswordActivity.this,"请输入6到18位以内密码",ToastManager.TOAST_TYPE.ERROR);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                presenter.createPassword(password);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        showPasswordButton=findViewById(R.id.imgShowPassWord);
        showPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // passwordVisible starts false, so the first tap shows the text with
                // HideReturnsTransformationMethod; the next tap masks it again, and the eye icon
                // follows the state.
                if(passwordVisible){
                    passwordVisible=false;
                    showPasswordButton.setImageResource(R.drawable.eye_close);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    passwordVisible=true;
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
            // Called on every edit with a cap of 18, the same upper bound the submit checks use.
            EditTextLengthLimiter.limitLength(passwordEditText, 18);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-evaluated after each change: 0 to 5 or more than 18 characters disable submit, 6
            // to 18 enable it, so typing a sixth character enables it and deleting one disables it
            // again.
            if(!TextUtils.isEmpty(passwordEditText.getText()) && passwordEditText.getText().length() >= 6 && passwordEditText.getText().length()<=18){
                submitButton.setEnabled(true);
            }else{
                submitButton.setEnabled(false);
            }
        }
    };
    public boolean passwordVisible;

    /**
     * Returns an empty replacement only when the inserted source equals a one-space String; every
     * other insertion, including longer text that contains spaces, is kept, since returning null
     * leaves it unchanged.
     */
    public static void disableSpaces(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")){
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Rejects the whole insertion if any character matches the bracketed class of ASCII and
     * full-width punctuation; the pattern is compiled on each call, and like disableSpaces this
     * replaces the field's filters instead of adding to them.
     */
    public static void disableSpecialChars(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String speChat="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if(matcher.find())return "";
                else return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }



    @Override
    public void onPasswordSet() {
        // finish runs after both branches, so the screen closes whether or not account safety is
        // opened.
        ToastManager.getInstance().showToastCenter(this,"设置成功", ToastManager.TOAST_TYPE.DONE);
        if(toSafe){
            ActivityNavigator.openAccountSafe(SetNewPasswordActivity.this,phone,true);
        }
        finish();
    }

    @Override
    public void onPasswordFailed() {
        // Only a toast is shown; the screen stays open with the entered password so the user can
        // submit again.
        ToastManager.getInstance().showToastCenter(this,"设置失败", ToastManager.TOAST_TYPE.ERROR);
    }
}
