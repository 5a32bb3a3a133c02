// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.e.c: DensityUtil), which is not
// served.
package com.scwang.smartrefresh.layout.e;

import android.content.res.Resources;

public class c {

    /** dp2px: dp to pixels on the system display, rounded. */
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
