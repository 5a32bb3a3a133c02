// Stand-in for the Androids utility library's screen-unit helper (cn.forward.androids.utils.Util, not
// served): converts dp to pixels with the context's display density.
package cn.forward.androids.utils;

import android.content.Context;

public class Util {

    /** dp to px, rounded to the nearest pixel */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
