// Stand-in for the Sobot SDK's com.sobot.chat.widget.kpswitch.util.StatusBarHeightUtil, which is not
// served: the height of the status bar, from the platform's status_bar_height dimension.
package com.sobot.chat.widget.kpswitch.util;

import android.content.Context;

public class StatusBarHeightUtil {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
