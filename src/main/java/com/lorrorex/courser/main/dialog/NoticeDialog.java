/*
 * Shows a caller-supplied view as a dialog centered on screen with its own notice style, and
 * declares a callback for a notice that has only a confirm action.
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

public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context, View contentView) {
        // The default width is the x600 dimension resource in pixels, and the height wraps the
        // content.
        this(context, context.getResources().getDimensionPixelSize(R.dimen.x600), ViewGroup.LayoutParams.WRAP_CONTENT, contentView);
    }

    public NoticeDialog(Context context, int width, int height, View contentView) {
        super(context, R.style.Notice_Dialog_Style);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
    }

    /**
     * Single-action callback: only confirmation is reported, with no cancel path.
     */
    public interface NoticeCallback {
        public void onConfirm();
    }
}
