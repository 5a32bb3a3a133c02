/*
 * Reads the default display's size in pixels through the context's WindowManager service. Each
 * method fills a fresh DisplayMetrics and returns one dimension, so no state is kept between
 * calls.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils2 {

    /**
     * 得到屏幕宽度
     *
     * @return 屏幕宽度，px
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the size for the current orientation, so width and height swap when
        // the device rotates.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 得到屏幕高度
     *
     * @return 屏幕高度，px
     */
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

}
