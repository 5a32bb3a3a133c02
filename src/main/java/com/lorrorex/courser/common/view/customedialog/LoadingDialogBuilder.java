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
        return dialog;
    }

    public static class LoadingDialog extends Dialog {
        private final TextView messageView;

        public LoadingDialog(Context context) {
            super(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.setBackgroundColor(Color.WHITE);
            layout.addView(new ProgressBar(context));
            messageView = new TextView(context);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setGravity(Gravity.CENTER);
            layout.addView(messageView);
            setContentView(layout);
            setCanceledOnTouchOutside(false);
        }

        /**
         * 更新提示文字; 文字为空时隐藏.
         */
        public void updateMessage(boolean cancelable, String message) {
            setCancelable(cancelable);
            messageView.setText(message);
            messageView.setVisibility(message == null || message.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        }
    }
}
