/*
 * Static helper that pages call to get a white status bar with dark icons on Android 6 and later.
 */
package com.lorrorex.courser.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Gives a page the light style of the app's plain pages: a white status bar with dark icons.
 */
public class ActivityStyleHelper {

    private ActivityStyleHelper() {
    }

    /**
     * Call after setContentView. Below Android 6 the status bar icons cannot be made dark, so the
     * bar is left as the theme draws it there.
     */
    public static void applyStyle(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared and system bar backgrounds are turned on, because
        // setStatusBarColor does not take effect without both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        // The OR keeps any visibility flags already set and only adds the flag that turns the
        // icons dark.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
