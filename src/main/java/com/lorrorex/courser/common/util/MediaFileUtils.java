/*
 * Groups file helpers used across the app: paths for the rtc and rtm log files, recursive size and
 * deletion of folders, creating and saving image files, turning a content uri into a readable
 * file, storage space figures, and reading text from assets. Folders are created on demand with
 * mkdirs before a file is named in them. The files themselves are only named, not created, until
 * something writes them. Image saving and uri conversion take the application context from
 * CourserApplication rather than from a parameter.
 */
package com.lorrorex.courser.common.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;

import com.lorrorex.courser.CourserApplication;

/**
 * 媒体文件工具: 日志路径, 文件夹大小, 存储空间, 删除文件, 读取 assets 文本.
 */
public class MediaFileUtils {

    /**
     * 声网 rtc 日志文件, 放在应用自己的外部文件夹(没有时用内部文件夹)下.
     */
    public static String getAgoraRtcLogPath(Context context) {
        return new File(getLogDir(context), "agora-rtc.log").getAbsolutePath();
    }

    /**
     * 声网 rtm 日志文件.
     */
    public static String getAgoraRtmLogPath(Context context) {
        return new File(getLogDir(context), "agora-rtm.log").getAbsolutePath();
    }

    private static File getLogDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files folder is used instead.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "log");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 文件或文件夹的大小(字节), 文件夹按其中所有文件累加; 不存在时为 0.
     */
    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        return getFileSize(new File(path));
    }

    private static long getFileSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when the folder can't be read, which counts as size 0 rather than
        // failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The recursion sums nested folders at every depth, so a folder holding a 2 KB
                // file and a subfolder with a 3 KB file yields 5120.
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 把字节数格式化为 B, KB, MB, GB, 如 1536 -> "1.50KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.00");
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // Example: 5242880 bytes is 5242880 / 1048576 = 5.00, which falls in the MB branch and
            // shows as 5.00MB.
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        } else {
            // Sizes of 1 GB and above are always shown in GB, even when there are thousands of
            // them.
            return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * 删除文件或文件夹里的内容; deleteSelf 为 true 时文件夹本身也删除.
     *
     * @return 全部删除成功时为 true
     */
    public static boolean deleteFileOrDir(String path, boolean deleteSelf) throws IOException {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are always removed with deleteSelf true, so whole subtrees go;
                    // deleteSelf only decides whether the top folder stays. The non-short-circuit
                    // &= keeps deleting after a failure and still reports false.
                    ok &= deleteFileOrDir(child.getAbsolutePath(), true);
                }
            }
        }
        // A plain file is deleted even when deleteSelf is false.
        if (deleteSelf || file.isFile()) {
            ok &= file.delete();
        }
        return ok;
    }

    /**
     * 新图片文件: a file (not yet created) named by the time, with the given suffix ("jpg"), in
     * the app's image cache folder.
     */
    public static File createImageFile(Context context, String suffix) {
        String path = AppUtils.createImageFilePath(context);
        // Keeps the generated path up to and including its last dot and swaps the extension, so a
        // generated a/b.jpg with suffix png becomes a/b.png.
        return new File(path.substring(0, path.lastIndexOf('.') + 1) + suffix);
    }

    /**
     * 临时图片文件 (a rotated or compressed copy), in the app's image cache folder.
     */
    public static File createTempImageFile(Context context) {
        String path = AppUtils.createImageFilePath(context);
        // Only the folder of the generated path is used; the name is replaced by temp plus the
        // current milliseconds.
        File dir = new File(path).getParentFile();
        return new File(dir, "temp" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 保存到相册的图片文件 (not yet created), in the app's picture folder on the phone's storage.
     */
    public static File createImageFile() {
        File dir = new File(StoragePathUtil.getRootPath() + "/courser/image/download/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 分享海报 / 拍照的图片文件 (not yet created).
     */
    public static File newSharePosterFile() {
        File dir = new File(StoragePathUtil.getRootPath() + "/courser/image/share/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "poster" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 把图片存为 JPEG 文件; false when it could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 keeps the JPEG at maximum quality; compress's own result is returned, so
            // an encoding failure also gives false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 把图片存到相册文件夹, and lets the media store know it; null when it could not be written.
     */
    public static File saveBitmapToImageDir(Bitmap bitmap) {
        File file = createImageFile();
        if (!saveBitmap(bitmap, file)) {
            return null;
        }
        Context context = CourserApplication.getContext();
        if (context != null) {
            // The scan broadcast lets the gallery list the new picture without waiting for a full
            // media rescan.
            context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file;
    }

    /**
     * uri 对应的文件: a file uri's path, a content uri's file in the media store, else a copy of
     * its content in the image cache; null when it can't be read.
     */
    public static File uriToFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        Context context = CourserApplication.getContext();
        Cursor cursor = null;
        try {
            // Asks the media store for the file path behind a content uri; that path is used only
            // when the file really exists.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return new File(path);
                }
            }
        } catch (RuntimeException ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        File copy = createTempImageFile(context);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A provider may return a null stream; the copy file is then never opened, so nothing
            // is written.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 删除文件夹里的图片, and takes them out of the media store so that albums no longer list them.
     */
    public static void deleteMediaImages(Context context, String path) throws IOException {
        if (path == null) {
            return;
        }
        // Only files directly in the folder are handled; subfolders are neither entered nor
        // removed.
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The media store row is removed only after the file itself was deleted, so a file
            // that stays keeps its album entry.
            if (file.isFile() && file.delete()) {
                context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
            }
        }
    }

    private static StatFs getStorageStat() {
        // Measures the external storage volume, or the data partition when that root is missing.
        File root = Environment.getExternalStorageDirectory();
        if (root == null || !root.exists()) {
            root = Environment.getDataDirectory();
        }
        return new StatFs(root.getAbsolutePath());
    }

    /**
     * 已用空间的文字, 如 "12.00GB".
     */
    public static String getUsedStorageText() {
        StatFs stat = getStorageStat();
        // Used space is total minus available bytes on the same volume.
        return formatFileSize(stat.getTotalBytes() - stat.getAvailableBytes());
    }

    /**
     * 可用空间的文字.
     */
    public static String getAvailableStorageText() {
        return formatFileSize(getStorageStat().getAvailableBytes());
    }

    /**
     * 已用空间占总空间的百分比, 0 到 100.
     */
    public static int getStorageUsagePercent() {
        StatFs stat = getStorageStat();
        long total = stat.getTotalBytes();
        if (total <= 0) {
            return 0;
        }
        // Multiplies by 100 before dividing so integer division keeps whole percents: a total of
        // 64 GB with 16 GB free gives 48 * 100 / 64 = 75.
        return (int) ((total - stat.getAvailableBytes()) * 100 / total);
    }

    /**
     * 读取 assets 下的文本文件, 读不到时返回空字符串.
     */
    public static String readAssetText(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            // readLine strips line breaks and they are not added back, so a file with lines a and
            // b reads as ab.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is returned, which is the empty string when
            // the file can't be opened.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return builder.toString();
    }
}
