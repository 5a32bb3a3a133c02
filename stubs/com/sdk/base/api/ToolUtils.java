// Stand-in for China Unicom's one-click login SDK tools (com.sdk.base.api.ToolUtils). The stand-in
// keeps no cache, so there is nothing to clear.
package com.sdk.base.api;

import android.content.Context;

public class ToolUtils {

    public static void clearCache(Context context) {
    }
}
