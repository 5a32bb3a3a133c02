/*
 * Switches the status bar icons between dark and light. setStatusBarDarkMode picks a route by
 * platform level and device. From API 23 it uses the platform's SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
 * Below that, it uses vendor window flags reached by reflection, for the MIUI or Flyme checks in
 * StatusBarUtils. Each route reports whether it applied the change; the reflective ones catch any
 * failure, print it and return false.
 */
package com.lorrorex.courser.my.credit.utils.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarDarkThemeUtils {
    public static final int TYPE_MIUI = 0;
    public static final int TYPE_FLYME = 1;
    public static final int TYPE_MARSHMALLOW = 3;
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewType {
    }
    public static boolean setStatusBarDarkMode(Activity activity, boolean darkmode) {
        // Below API 19 nothing is attempted and false is returned.
        if (Build.VERSION.SDK_INT < 19) {
            return false;
        }
        // API 23 and up always take the platform route, even on vendor builds; the vendor checks
        // run only on API 19 to 22.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBarDarkModeByType(activity, TYPE_MARSHMALLOW, darkmode);
        } else if (StatusBarUtils.isMiui()) {
            setStatusBarDarkModeByType(activity, TYPE_MIUI, darkmode);
        } else if (StatusBarUtils.isFlyme()) {
            setStatusBarDarkModeByType(activity, TYPE_FLYME, darkmode);
        } else {
            return false;
        }
        // True here means a route was chosen, whatever that route's own call returned.
        return true;
    }
    public static boolean setStatusBarDarkModeByType(Activity activity, int type, boolean darkmode) {
        switch (type) {
            case TYPE_FLYME:
                return setFlymeDarkMode(activity, darkmode);
            case TYPE_MIUI:
                return setMiuiDarkMode(activity, darkmode);
            // Any type other than TYPE_FLYME or TYPE_MIUI, TYPE_MARSHMALLOW included, falls
            // through to the platform route.
            default:
                return setMarshmallowDarkMode(activity, darkmode);
        }
    }
    public static boolean setMarshmallowDarkMode(Activity activity, boolean darkmode) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            if (decor != null) {
                int ui = decor.getSystemUiVisibility();
                // The light-status-bar flag makes the system draw dark icons, so dark mode sets
                // it. The OR and AND-NOT keep every other system UI bit as it was.
                if (darkmode) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                // Writes only when the flags really change.
                if (decor.getSystemUiVisibility() != ui) {
                    decor.setSystemUiVisibility(ui);
                }
                result = true;
            }
        }
        return result;
    }
    public static boolean setFlymeDarkMode(Activity activity, boolean darkmode) {
        boolean result = false;
        try {
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The bit value is read from a static field and the window's flag word from an
            // instance field of the layout params. If either field is missing, the exception is
            // caught and false is returned.
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (darkmode) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // The edited params take effect only once handed back to the window.
            window.setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }
    public static boolean setMiuiDarkMode(Activity activity, boolean darkmode) {
        boolean result = false;
        try {
            Window window = activity.getWindow();
            Class clazz = activity.getWindow().getClass();
            // 小米强制修改statusbar颜色
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getDeclaredMethod("setExtraFlags", int.class, int.class);
            extraFlagField.setAccessible(true);
            // The same flag is passed as the second argument in both branches, with either the
            // flag or 0 as the first, to turn the dark bit on or off.
            if (darkmode) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
