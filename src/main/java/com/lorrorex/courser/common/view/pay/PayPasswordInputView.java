/*
 * A payment-password panel that inflates its own layout, masks the input by default and routes all
 * four clickable children through one onClick switch. The owner sets a ResultCallback2 to receive
 * the password and may set the hosting Dialog. Submit hands non-empty text to the callback, and
 * submit, cancel and forget-password each close the dialog if it is showing. The eye icon flips
 * passwordVisible together with the masking, and each click is afterward reported to the Sensors
 * Data tracker.
 */
package com.lorrorex.courser.common.view.pay;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.lorrorex.courser.pay.callback.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PayPasswordInputView extends RelativeLayout implements View.OnClickListener {

    EditTextWithDel passwordInput;
    ImageView showPasswordToggle;
    TextView forgetPasswordView;
    Button submitButton;
    ImageView cancelButton;
    /**
     * Receives the entered password on submit; when it is null, submit only closes the dialog.
     */
    ResultCallback2 inputPasswordListener;
    /**
     * Optional; every dismissal in onClick checks for null and isShowing first, so the view also
     * works without a dialog.
     */
    private Dialog parentDialog;
    /**
     * Starts false to match the masking set in initViews; onClick is the only place here that
     * changes it, and it updates the icon and transformation method at the same moment.
     */
    public boolean passwordVisible;

    public ResultCallback2 getInputPasswordListener() {
        return inputPasswordListener;
    }

    public void setInputPasswordListener(ResultCallback2 inputPasswordListener) {
        this.inputPasswordListener = inputPasswordListener;
    }

    public PayPasswordInputView(Context context) {
        super(context);
        initViews();
    }

    public PayPasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PayPasswordInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Called by every constructor, so the children are looked up and given this view as their
     * click listener however the view is created.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pay_paytokenview, this);
        passwordInput = (EditTextWithDel) findViewById(R.id.etPassword);
        showPasswordToggle = (ImageView) findViewById(R.id.imgShowPassWord);
        forgetPasswordView = (TextView) findViewById(R.id.tvforgetPassword);
        submitButton = (Button) findViewById(R.id.btSubmit);
        cancelButton = (ImageView) findViewById(R.id.imgCancel);
        showPasswordToggle.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Masked from the start, which is why passwordVisible begins as false.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvforgetPassword: {
                // The dialog is closed first and the verification screen is opened afterward; with
                // no dialog set, only the navigation happens.
                if (null != parentDialog && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                ActivityNavigator.openVerifyPhone(getContext(), false);
                break;
            }
            case R.id.imgCancel: {

                if (null != parentDialog && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            }
            case R.id.imgShowPassWord: {
                // Visible becomes masked with PasswordTransformationMethod, and masked becomes
                // plain text with HideReturnsTransformationMethod; the icon shows the new state.
                if (passwordVisible) {
                    passwordVisible = false;
                    showPasswordToggle.setImageResource(R.drawable.register_password_invisible_icon);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    passwordVisible = true;
                    showPasswordToggle.setImageResource(R.drawable.register_password_visible_icon);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            }
            case R.id.btSubmit: {

                // Blank input is not delivered, yet the dialog below still closes, so submitting
                // an empty field acts like cancel.
                if (inputPasswordListener != null && !TextUtils.isEmpty(passwordInput.getText().toString())) {
                    inputPasswordListener.onResult(passwordInput.getText().toString());
                }
                if (null != parentDialog && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            }
            default:
                break;

        }
        // Runs after the switch for every view id, including ids that fall through to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setParentDialog(Dialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


}
