// Stand-in for OkGo's logger (com.lzy.okgo.utils.OkLogger, not served).
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {

    /** Logs a throwable (null is ignored). */
    public static void printStackTrace(Throwable t) {
        // This always logs, with no on/off switch, while OkGo's OkLogger prints only when logging
        // is turned on.
        if (t != null) Log.w("OkGo", t.toString(), t);
    }
}
