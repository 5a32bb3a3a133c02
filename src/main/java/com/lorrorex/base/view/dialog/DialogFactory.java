/*
 * Static helpers that build, configure and show the app's dialogs: two-button and single-button
 * CustomDialogs, a password dialog tied to a TimerControl, and a full-width progress dialog. The
 * CustomDialog helpers set every value before calling show, because CustomDialog applies most
 * settings only when it is first created. Three helpers return null when given an Activity that is
 * finishing, so callers must check the result.
 */
package com.lorrorex.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.R;
import com.lorrorex.base.timer.TimerControl;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.view.share.ShowPasswordView;

public class DialogFactory {
    public static CustomDialog showTwoButtonDialog(Context activity, String titleString, String messageString, String stringLeft,
                                                   String stringRight, CustomDialog.CustomDialogListener onAlertDialogOnClickListener) {
        // A Context that is not an Activity skips this check and always gets a dialog.
        if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return null;
        }
        CustomDialog alertDialog = new CustomDialog(activity, R.style.Custome_Dialog_Style);
        alertDialog.setTitle(titleString);
        alertDialog.setMessage(messageString);
        alertDialog.setLeftButtonText(stringLeft);
        alertDialog.setRightButtonText(stringRight);
        alertDialog.setListener(onAlertDialogOnClickListener);
        alertDialog.show();
        //After Show the dialog, View can be got.
        return alertDialog;
    }

    /**
     * Unlike the other helpers, this one has no finishing-Activity check and always builds and
     * shows the dialog.
     */
    public static Dialog showPasswordDialog(final Context activity, String content, String hintMessage, final TimerControl timer) {
        LinearLayout view = (LinearLayout) ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_show_password_view, null);

        ShowPasswordView showPasswordView = (ShowPasswordView) view.findViewById(R.id.dialog_custom_show_password_view);
        showPasswordView.setOnViewClickListener(new ShowPasswordView.ClickListener() {
            @Override
            public void onChoose(ShowPasswordView.Choice choice) {
                if (choice == ShowPasswordView.Choice.CANCEL) {
                    if (timer != null) {
                        timer.stop();
                    }
                } else if (choice == ShowPasswordView.Choice.SURE) {
                    if (timer != null) {
                        timer.start(-1L);
                    }
                }
            }
        });
        showPasswordView.setData(content, hintMessage);

        Dialog customDialog = new Dialog(activity, R.style.DataSheet);
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setContentView(view);

        Window window = customDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        showPasswordView.setParentDialog(customDialog);
        Point point = DeviceUtils.getRealScreenSize(activity);
        // Full width, and a height of 61.8% of point.y, truncated. For example, point.y of 1920
        // gives (int) 1186.56, which is 1186 pixels.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (point.y * 0.618));
        customDialog.show();
        return customDialog;
    }

    public static CustomDialog showSingleButtonDialog(Context activity, String titleString, String stringLeft,
                                                      CustomDialog.CustomDialogListener onAlertDialogOnClickListener) {

        if (activity instanceof Activity && ((Activity) activity).isFinishing()) {
            return null;
        }
        CustomDialog alertDialog = new CustomDialog(activity, R.style.Custome_Dialog_Style);
        // The text goes into the message slot, not the title, so the title view stays hidden.
        alertDialog.setMessage(titleString);
        alertDialog.setLeftButtonText(stringLeft);
        // Hides the right button and its line, leaving one button, so the listener only ever
        // receives LEFT.
        alertDialog.setBottomLineHidden(true);
        alertDialog.setListener(onAlertDialogOnClickListener);
        alertDialog.show();
        //After Show the dialog, View can be got.
        return alertDialog;
    }

    public static Dialog showProgressDialog(final Context context,
                                            String tipMessage, boolean cancelable, boolean show) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        LinearLayout view = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_progress_view, null);

        final TextView msg = (TextView) view.findViewById(R.id.dialog_progress_textview);
        // An empty or null tipMessage keeps the layout's default text.
        if (!TextUtils.isEmpty(tipMessage)) {
            msg.setText(tipMessage);
        }

        Dialog dialog = new Dialog(context, R.style.Dialog);
        // The same flag controls both the back key and touches outside the dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        dialog.setContentView(view, params);
        // With show false, the dialog is returned unshown for the caller to show later.
        if (show) {
            dialog.show();
        }
        return dialog;
    }
}
