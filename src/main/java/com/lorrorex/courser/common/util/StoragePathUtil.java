/*
 * Gives one absolute root path for the app's folders. It falls back to the data directory when
 * Environment returns no external storage directory.
 */
package com.lorrorex.courser.common.util;

import android.os.Environment;

import java.io.File;

/**
 * 存储路径: the root that the app's folders (courser/.videov2, courser/.pdfv2, courser/image ...)
 * hang under.
 */
public class StoragePathUtil {

    /**
     * The external storage root, or the data directory when there is no external storage.
     */
    public static String getRootPath() {
        File root = Environment.getExternalStorageDirectory();
        if (root == null) {
            root = Environment.getDataDirectory();
        }
        return root.getAbsolutePath();
    }
}
