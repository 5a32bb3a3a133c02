/*
 * Reports whether this app may post notifications. On API 26 and above, it first returns false
 * when NotificationManager reports IMPORTANCE_NONE. It then reads the hidden OP_POST_NOTIFICATION
 * code from AppOpsManager by reflection and calls checkOpNoThrow with the app's uid and package.
 * It returns true only for MODE_ALLOWED, and any reflection failure is printed and yields false.
 */
package com.lorrorex.courser.common.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 判断应用通知栏是否打开
 */
public class NotificationPermissionUtils {

    private static final String OP_POST_NOTIFICATION_NAME = "OP_POST_NOTIFICATION";
    private static final String OP_CHECK_NO_THROW = "checkOpNoThrow";

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean areNotificationsEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            //8.0以上接口判断
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager.getImportance() == NotificationManager.IMPORTANCE_NONE)
                return false;
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;

        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(OP_CHECK_NO_THROW, Integer.TYPE, Integer.TYPE,
                    String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION_NAME);

            // The field is static, so the object passed to get is ignored and the op code is read
            // directly.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
