/*
 * Turns a byte count into localized size text through the platform Formatter.
 */
package com.lorrorex.base.util;

import android.content.Context;
import android.text.format.Formatter;

/**
 * File size text for download progress.
 */
public class FileFormatterUtil {

    /**
     * 字节数转成可读的大小，例如 "1.23 MB"。负数（大小未知）返回 "0 B"
     */
    public static String formatFileSize(Context context, long sizeBytes) {
        // Clamping to zero makes negative sizes format as zero bytes.
        return Formatter.formatFileSize(context, Math.max(sizeBytes, 0));
    }
}
