/*
 * Shows a modal spinner with an optional line of text and remembers that dialog so the same
 * builder can close it. create and its aliases give a fresh builder on every call, while
 * getInstance keeps one static builder and replaces it whenever a different Context is passed.
 * showWithMessage builds a LoadingDialog, sets its cancel rule and text, shows it and stores it in
 * shownDialog. dismiss closes only that stored dialog, so a screen must dismiss through the same
 * builder object it showed the dialog with.
 */
package com.lorrorex.courser.common.view.customedialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: 转圈和一行提示文字.
 */
public class LoadingDialogBuilder {
    private final Context context;

    private LoadingDialogBuilder(Context context) {
        this.context = context;
    }

    public static LoadingDialogBuilder create(Context context) {
        // A new builder holds no shown dialog, so dismiss on it does nothing until it shows one
        // itself.
        return new LoadingDialogBuilder(context);
    }

    /**
     * 创建并显示对话框.
     *
     * @param cancelable 是否可以按返回键取消
     * @param message    提示文字
     */
    public LoadingDialog showWithMessage(boolean cancelable, String message) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.updateMessage(cancelable, message);
        dialog.show();
        // The dialog is stored only after show. A second show on the same builder overwrites it,
        // and the first dialog can then no longer be dismissed through this builder.
        shownDialog = dialog;
        return dialog;
    }

    /**
     * The dialog this builder showed last, for dismiss.
     */
    private LoadingDialog shownDialog;

    private static LoadingDialogBuilder instance;

    /**
     * One builder per screen: the same builder comes back for the same context, so a screen can
     * show the dialog through it and dismiss that dialog later.
     */
    public static LoadingDialogBuilder getInstance(Context context) {
        // Context is compared by identity. A different screen's context replaces the shared
        // builder, and with it the reference to any dialog that builder showed.
        if (instance == null || instance.context != context) {
            instance = new LoadingDialogBuilder(context);
        }
        return instance;
    }

    /**
     * Dismisses the dialog this builder showed last, if it is still showing.
     */
    public void dismiss() {
        if (shownDialog != null && shownDialog.isShowing()) {
            shownDialog.dismiss();
        }
        // The reference is cleared even when the dialog was already gone, so a second dismiss does
        // nothing.
        shownDialog = null;
    }

    /**
     * Another name for dismiss.
     */
    public void dismissLoadingDialog() {
        dismiss();
    }

    /**
     * Another name for create.
     */
    public static LoadingDialogBuilder with(Context context) {
        return create(context);
    }

    /**
     * Another name for create.
     */
    public static LoadingDialogBuilder from(Context context) {
        return create(context);
    }

    /**
     * Another name for showWithMessage.
     */
    public LoadingDialog build(boolean cancelable, String message) {
        return showWithMessage(cancelable, message);
    }

    /**
     * Another name for showWithMessage.
     */
    public LoadingDialog createLoadingDialog(boolean cancelable, String message) {
        return showWithMessage(cancelable, message);
    }

    /**
     * Another name for showWithMessage.
     */
    public LoadingDialog create(boolean cancelable, String message) {
        return showWithMessage(cancelable, message);
    }

    /**
     * Another name for showWithMessage.
     */
    public LoadingDialog showProgress(boolean cancelable, String message) {
        return showWithMessage(cancelable, message);
    }

    /**
     * Another name for showWithMessage.
     */
    public LoadingDialog showLoading(boolean cancelable, String message) {
        return showWithMessage(cancelable, message);
    }

    /**
     * Another name for showWithMessage.
     */
    public LoadingDialog showDialog(boolean cancelable, String message) {
        return showWithMessage(cancelable, message);
    }

    public static class LoadingDialog extends Dialog {
        private final TextView messageView;

        public LoadingDialog(Context context) {
            super(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // 24 dp of padding, truncated to pixels: for example 36 px at density 1.5.
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(Color.WHITE);
            layout.addView(new ProgressBar(context));
            messageView = new TextView(context);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setGravity(Gravity.CENTER);
            layout.addView(messageView);
            setContentView(layout);
            // Outside taps never close the dialog. Only the back key can, and only when
            // updateMessage was given cancelable true.
            setCanceledOnTouchOutside(false);
        }

        /**
         * 更新提示文字; 文字为空时隐藏.
         */
        public void updateMessage(boolean cancelable, String message) {
            setCancelable(cancelable);
            messageView.setText(message);
            // GONE rather than INVISIBLE, so the hidden text takes no room and the spinner sits
            // alone inside the padding.
            messageView.setVisibility(message == null || message.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        }
    }
}
