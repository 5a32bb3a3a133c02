/*
 * Both methods fetch the ClipboardManager anew and treat a missing service as an empty clipboard;
 * paste reads only the first item of the primary clip.
 */
package com.lorrorex.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.lorrorex.base.BaseApplication;

/**
 * Reads and clears the system clipboard through the application context. Call on the main thread.
 */
public class ClipBoardUtil {

    private static ClipboardManager getManager() {
        Context context = BaseApplication.getContext();
        return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * 读取剪贴板文字
     *
     * @return 剪贴板第一条内容的文字；没有内容时返回空字符串，不返回null
     */
    public static String paste() {
        ClipboardManager manager = getManager();
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clipData = manager.getPrimaryClip();
        // A clip with no items reads as empty, the same as no clip.
        if (clipData == null || clipData.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a link or intent item into text, so non-text clips give text
        // too.
        CharSequence text = clipData.getItemAt(0).coerceToText(BaseApplication.getContext());
        return text == null ? "" : text.toString();
    }

    /**
     * 清空剪贴板
     */
    public static void clear() {
        ClipboardManager manager = getManager();
        if (manager == null) {
            return;
        }
        // clearPrimaryClip exists from API 28; older versions get an empty plain-text clip, which
        // paste then reads as "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            manager.clearPrimaryClip();
        } else {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
