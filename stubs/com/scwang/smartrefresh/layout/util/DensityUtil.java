// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.util.DensityUtil), which is not
// served.
package com.scwang.smartrefresh.layout.util;

import com.scwang.smartrefresh.layout.e.c;

public class DensityUtil {

    public static int dp2px(float dp) {
        return c.a(dp);
    }
}
