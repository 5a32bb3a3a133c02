/*
 * Shows a caller-supplied view as a dialog centered on screen with the shared dialog style, and
 * declares a confirm/cancel callback for the code that builds the popup content.
 */
package com.lorrorex.courser.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorrorex.courser.R;

/**
 * Function:
 *      金豆弹窗使用的Dialog
 */
public class GoldenBeanDialog extends Dialog {
    public GoldenBeanDialog(Context context, View contentView) {
        // The default width is the x520 dimension resource converted to whole pixels, and the
        // height wraps the content.
        this(context, context.getResources().getDimensionPixelSize(R.dimen.x520), ViewGroup.LayoutParams.WRAP_CONTENT, contentView);
    }

    public GoldenBeanDialog(Context context, int width, int height, View contentView) {
        super(context, R.style.Golden_Bean_Dialog_Style);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
    }

    /**
     * Callback for popups that offer both a confirm and a cancel choice; nothing in this class
     * calls it.
     */
    public interface ConfirmCallback {
        public void onConfirm();
        public void onCancel();
    }
}
