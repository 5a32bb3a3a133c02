/*
 * The LoadingDialog with its text line hidden and cancelable by the back key; it is not shown
 * until show is called.
 */
package com.lorrorex.courser.common.view.customedialog;

import android.content.Context;

/**
 * 加载中对话框 with no text: the spinner of LoadingDialogBuilder's dialog.
 */
public class ProgressDialog extends LoadingDialogBuilder.LoadingDialog {

    public ProgressDialog(Context context) {
        super(context);
        updateMessage(true, null);
    }
}
