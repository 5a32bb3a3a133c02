/*
 * Shows a credit award as a full-screen dialog with a transparent background, made of a tip line
 * and a "学分+N" line, closed by a cancel button. onCreate sizes the window to the display and binds
 * the two text views. showCredit and showCreditWithListener check their input, show the dialog,
 * then fill the texts; the second first attaches a dismiss listener. A cancel click dismisses the
 * dialog and reports the click to the analytics helper.
 */
package com.lorrorex.courser.my.credit.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

/**
 * 获取学分dialog
 */

public class CreditDialog extends Dialog implements View.OnClickListener{
    private TextView tipsName;
    private TextView creditPoint;
    public CreditDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            // The window takes the full display width and height, so the transparent area around
            // the layout covers the whole screen.
            params.width = DeviceUtils.getDisplayWidth(getContext());
            params.height = DeviceUtils.getDisplayHeight(getContext());
            window.setAttributes(params);
        }
        setContentView(R.layout.dialog_login_get_credit);
        tipsName = (TextView)findViewById(R.id.tv_tipsName);
        creditPoint = (TextView)findViewById(R.id.tv_creditPoint);
        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showCredit (String tips, int credit) {
        // An empty tip, or a credit of zero or less, returns without showing anything.
        if (TextUtils.isEmpty(tips) || credit <=0) return;
        // show() comes before setText because Dialog runs onCreate on the first show, and only
        // onCreate binds the text views; before that, both fields are still null.
        this.show();
        if (tipsName != null && creditPoint != null && tips != null){
            tipsName.setText(tips);
            // For example, a credit of 3 is shown as "学分+3".
            creditPoint.setText(String.format(Locale.getDefault(),"学分+%d",credit));
        }
    }

    public void showCreditWithListener(String tips, int credit, DialogInterface.OnDismissListener onDismissListener){
        if (TextUtils.isEmpty(tips) || credit <=0) return;
        if (onDismissListener != null) {
            // A null listener leaves any dismiss listener set earlier in place.
            setOnDismissListener(onDismissListener);
        }
        this.show();
        if (tipsName != null && creditPoint != null && tips != null){
            tipsName.setText(tips);
            creditPoint.setText(String.format(Locale.getDefault(),"学分+%d",credit));
        }
    }

}
