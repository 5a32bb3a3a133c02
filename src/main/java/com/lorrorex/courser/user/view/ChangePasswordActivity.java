/*
 * Lets the user enter the current password and a new one, and sends both to LoginPresenter. The
 * submit button stays enabled only while both fields hold 6 to 18 characters. initViews wires the
 * listeners and masks both fields, and two TextWatchers recompute oldValid and newValid on every
 * edit before calling updateSubmitButton. Eye icons toggle masking per field, tracked by the two
 * hidden flags. The presenter reports back through LoginView: showLoading shows a success toast
 * and closes, hideLoading shows a failure toast, and showLoginResult shows the given message.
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
import com.lorrorex.courser.user.presenter.LoginPresenter;
import com.lorrorex.courser.user.view.contract.LoginView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, LoginView {


    LinearLayout backLayout;
    EditTextWithDel oldPasswordEdit;
    EditTextWithDel newPasswordEdit;
    ImageView oldEyeIcon;
    ImageView newEyeIcon;
    Button submitButton;

    LoginPresenter presenter;
    /**
     * True while the field masks its text; it starts true to match the masking and eye_close icon
     * set in initViews.
     */
    boolean oldPasswordHidden = true;
    boolean newPasswordHidden = true;

    /**
     * Both start false, so submit stays disabled until each watcher has seen valid text.
     */
    private boolean oldValid;
    private boolean newValid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
        presenter = new LoginPresenter(this, getApplicationContext());
        initViews();
    }

    public void initViews() {

        backLayout = (LinearLayout) findViewById(R.id.backLL);
        oldPasswordEdit = (EditTextWithDel) findViewById(R.id.etOldPassword);
        newPasswordEdit = (EditTextWithDel) findViewById(R.id.etNewPassword);
        disableSpaces(oldPasswordEdit);
        disableSpaces(newPasswordEdit);
        oldEyeIcon = (ImageView) findViewById(R.id.seeItOldIV);
        newEyeIcon = (ImageView) findViewById(R.id.seeItNewIV);
        submitButton = (Button) findViewById(R.id.tbSubmit);

        backLayout.setOnClickListener(this);
        oldEyeIcon.setOnClickListener(this);
        newEyeIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Runs while both flags are still false, so the button starts disabled before any typing.
        updateSubmitButton();
        oldPasswordEdit.addTextChangedListener(oldPasswordWatcher);
        newPasswordEdit.addTextChangedListener(newPasswordWatcher);
        oldEyeIcon.setBackgroundResource(R.drawable.eye_close);
        newEyeIcon.setBackgroundResource(R.drawable.eye_close);
        oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 屏蔽空格输入
     *
     */
    public static void disableSpaces(EditText editText) {
        // Returning "" drops the inserted text and null keeps it. Only an insertion exactly equal
        // to " " is dropped, so a paste such as "a b" arrives as one chunk and is kept whole.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ")) {
                    return "";
                }
                return null;

            }
        };
        // setFilters replaces any filters the field already had, so applying both helpers to one
        // field leaves only the last one in effect.
        editText.setFilters(new InputFilter[] { filter });
    }

    /**
     * 屏蔽特殊字符
     *
     */
    public static void blockSpecialChars(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any inserted chunk that holds one of these ASCII or full-width punctuation marks
                // is rejected entirely; for example, pasting "ab!c" inserts nothing.
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        editText.setFilters(new InputFilter[] { filter });
    }

    TextWatcher oldPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Caps the field at 18 on every change, which matches the upper bound checked in
            // afterTextChanged.
            EditTextLengthLimiter.limitLength(oldPasswordEdit, 18);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(oldPasswordEdit.getText())) {
                // Length is counted in chars: 5 gives invalid, 6 and 18 give valid, and 19 gives
                // invalid. Empty text is invalid through the outer check.
                if (oldPasswordEdit.getText().length() >= 6 && oldPasswordEdit.getText().length() <= 18) {
                    oldValid = true;
                } else {
                    oldValid = false;
                }
            } else {
                oldValid = false;
            }

            updateSubmitButton();
        }
    };

    TextWatcher newPasswordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same 18-character cap as the old-password field.
            EditTextLengthLimiter.limitLength(newPasswordEdit, 18);
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(newPasswordEdit.getText())) {
                // Same 6 to 18 rule as the old password, applied to the new one.
                if (newPasswordEdit.getText().length() >= 6 && newPasswordEdit.getText().length() <= 18) {
                    newValid = true;
                } else {
                    newValid = false;
                }
            } else {
                newValid = false;
            }
            // Recomputes the button after every edit, so deleting one char from a 6-char entry
            // disables submit at once.
            updateSubmitButton();
        }
    };

    private void updateSubmitButton() {

        // Both fields must be valid. The disabled state also removes focusability, so the button
        // cannot be reached by keyboard focus either.
        if (oldValid && newValid) {
            submitButton.setFocusable(true);
            submitButton.setEnabled(true);
        } else {
            submitButton.setFocusable(false);
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void showLoading() {

        // Serves as the success callback: the user sees a confirmation toast and the screen
        // closes.
        ToastManager.getInstance().showToastCenter(this, "登录密码修改成功,可使用新密码登录", ToastManager.TOAST_TYPE.DONE);

        finish();

    }

    @Override
    public void hideLoading() {

        // Serves as the failure callback; the screen stays open so the user can edit and retry.
        ToastManager.getInstance().showToastCenter(this, "修改失败", ToastManager.TOAST_TYPE.ERROR);

    }

    @Override
    public void showLoginResult(String msg, boolean ok) {

        // ok only picks the DONE or ERROR toast style; msg is shown as given.
        if (ok) {

            ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.DONE);

        } else {

            ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);

        }


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backLL:
                finish();
                break;
            case R.id.seeItOldIV:

                // Each tap flips the icon, the transformation method and the flag together, so the
                // next tap reverses them; HideReturnsTransformationMethod shows plain text.
                if (oldPasswordHidden) {

                    oldEyeIcon.setBackgroundResource(R.drawable.eye_open);
                    oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPasswordHidden = false;
                } else {

                    oldEyeIcon.setBackgroundResource(R.drawable.eye_close);
                    oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPasswordHidden = true;
                }


                break;
            case R.id.seeItNewIV:

                // Same toggle for the new-password field, with its own flag.
                if (newPasswordHidden) {

                    newEyeIcon.setBackgroundResource(R.drawable.eye_open);
                    newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasswordHidden = false;
                } else {
                    newEyeIcon.setBackgroundResource(R.drawable.eye_close);
                    newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasswordHidden = true;
                }


                break;
            case R.id.tbSubmit:

                // Hides the input panel, then passes the raw text of both fields to
                // presenter.login, old password first and new password second.
                hideMethodPanel();
                presenter.login(oldPasswordEdit.getText().toString(), newPasswordEdit.getText().toString());

                break;

        }
        // Runs for every click, including the eye toggles.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
