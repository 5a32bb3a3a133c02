// Stand-in for OkGo's logger (com.lzy.okgo.utils.OkLogger under its short name k.d, not served).
package com.lzy.okgo.k;

import android.util.Log;

public class d {

    /** Logs a throwable (null is ignored). */
    public static void a(Throwable t) {
        if (t != null) Log.w("OkGo", t.toString(), t);
    }
}
