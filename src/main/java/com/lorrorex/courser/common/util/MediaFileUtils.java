package com.lorrorex.courser.common.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;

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
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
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
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * 删除文件或文件夹里的内容; deleteSelf 为 true 时文件夹本身也删除.
     *
     * @return 全部删除成功时为 true
     */
    public static boolean deleteFileOrDir(String path, boolean deleteSelf) {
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
                    ok &= deleteFileOrDir(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteSelf || file.isFile()) {
            ok &= file.delete();
        }
        return ok;
    }

    private static StatFs getStorageStat() {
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
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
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
