/*
 * Focuses a view and asks the input method service to show the soft keyboard for it.
 */
package com.lorrorex.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtil {

    /**
     * 让view获得焦点并弹出软键盘
     */
    public static void showSoftKeyboard(Context context, View view) {
        // A null context or view makes this a no-op instead of throwing.
        if (context == null || view == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the service is unavailable, the view is not focused either.
        if (inputMethodManager != null) {
            // showSoftInput only acts on the view that holds input focus.
            view.requestFocus();
            // SHOW_IMPLICIT marks the request as not explicitly made by the user.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
