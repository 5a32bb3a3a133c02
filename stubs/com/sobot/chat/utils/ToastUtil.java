// Stand-in for Sobot customer service (com.sobot.chat.utils.ToastUtil), which is not served: its
// toast helper, shown here as a plain Android toast.
package com.sobot.chat.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showCustomToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
