// Stand-in for Stetho (com.facebook.stetho.Stetho), the Chrome DevTools bridge, which is not
// served: a plain stand-in. There is no inspector here; initialising does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}
