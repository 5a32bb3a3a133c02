/*
 * Shows a PopupWindow just below an anchor view and chooses the placement method by API level.
 */
package com.lorrorex.base.util;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * demo:
 * PopWindowUtil.showAsDropDown(popWindow, view, xOff, yOff);
 *
 */

public class PopWindowUtil {

    /**
     * @param popWindow 弹出框
     * @param anchor    锚点view
     * @param xOff      X轴偏移
     * @param yOff      Y轴偏移
     */
    public static void showAsDropDown(PopupWindow popWindow, View anchor, int xOff, int yOff) {
        //Android 7.0 及以上按锚点在屏幕上的位置计算弹出位置
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 on, the popup is placed at absolute screen coordinates from the anchor's
            // on-screen position instead of using showAsDropDown.
            int[] array = new int[2];
            anchor.getLocationOnScreen(array);
            if (Build.VERSION.SDK_INT >= 25) {
                // From API 25 on, the popup height is set to the screen height left below the
                // anchor. With a 1920-pixel display, an anchor at y 300, height 100 and yOff 0,
                // the height is 1520 and the popup is shown at y 400.
                int popHeight = ((WindowManager) popWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() - array[1] - anchor.getHeight() - yOff;
                popWindow.setHeight(popHeight);
            }
            popWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOff, array[1] + anchor.getHeight() + yOff);
        } else {
            // Below API 24, the platform's own drop-down placement is used with the given offsets.
            popWindow.showAsDropDown(anchor, xOff, yOff);
        }
    }
}
