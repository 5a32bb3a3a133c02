/*
 * Tells whether the default display's physical diagonal, in inches, reaches a given size; it
 * measures the full real pixel size and divides each axis by its own dpi.
 */
package com.lorrorex.im.common;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lorrorex.im.logging.IMLogger;

public class ScreenUtils2 {


    public static boolean isScreenSizeAtLeast(Context context, double size) {
        WindowManager window = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = window.getDefaultDisplay();
        Point outPoint = new Point();
        DisplayMetrics metrics = new DisplayMetrics();
        // 可能有虚拟按键的情况
        display.getRealSize(outPoint);

        display.getMetrics(metrics);
        // 屏幕尺寸
        double screenSize = Math.sqrt(Math.pow(outPoint.x / metrics.xdpi, 2) + Math.pow(outPoint.y / metrics.ydpi, 2));
        // This is logged at error level, and only while IMLogger is enabled.
        IMLogger.error("屏幕尺寸：" + screenSize);
        return (screenSize >= size);
    }
}
