/*
 * Content view for a login prompt dialog with a close icon and a login entry. Both buttons send an
 * analytics event. The login button also reports the left button to a CustomDialogListener. Either
 * button dismisses the hosting Dialog when one was set with setParentDialog and is showing. The
 * view handles clicks on its own child buttons, and the dialog-level listener is stored separately
 * through a setOnClickListener overload that takes the dialog listener type.
 */
package com.lorrorex.courser.main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.courser.R;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 登录dialog
 */
public class LoginDialogView extends RelativeLayout implements View.OnClickListener {

    private Activity activity;

    /**
     * Package-private and may stay null; onClick checks it before use.
     */
    CustomDialog.CustomDialogListener clickListener;

    private Dialog parentDialog;

    public LoginDialogView(Context context) {
        super(context);
        initView();
    }

    public LoginDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_login_dialog, this);
        findViewById(R.id.imageClose).setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        // activity is set only when the view was created with an Activity context.
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
    }

    public CustomDialog.CustomDialogListener getOnClickListener() {
        return clickListener;
    }

    /**
     * This overload takes the dialog listener type, so it does not replace the view's own click
     * handling of the two child buttons.
     */
    public void setOnClickListener(CustomDialog.CustomDialogListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageClose:
                SensorsDataHelper.track2("Initial_Login_Skip");
                // Without setParentDialog the close icon only records the event and nothing is
                // dismissed.
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            case R.id.tvLogin:
                SensorsDataHelper.track2("Initial_Login_Entry");
                if (clickListener != null) {
                    // The listener is called before dismissal, so it runs while the dialog is
                    // still showing.
                    clickListener.onCustomDialogClick(CustomDialog.ButtonSide.LEFT);
                }
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            default:
                break;

        }
        // Every click is tracked after the switch, including unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
