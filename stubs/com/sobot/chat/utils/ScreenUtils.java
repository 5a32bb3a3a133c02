// Stand-in for the Sobot SDK's com.sobot.chat.utils.ScreenUtils, which is not served: converts sp
// to pixels with the context's display metrics.
package com.sobot.chat.utils;

import android.content.Context;

public class ScreenUtils {

    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
