// Stand-in for the Androids utility library's screen-unit helper (cn.forward.androids.utils.Util
// under its short name c.j, not served): converts dp to pixels with the context's display density.
package cn.forward.androids.c;

import android.content.Context;

public class j {

    /** dp to px, rounded to the nearest pixel */
    public static int a(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
