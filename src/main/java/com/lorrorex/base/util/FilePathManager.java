/*
 * Builds absolute folder paths for the app's files by appending fixed relative folder constants to
 * a root directory. Most getters use DeviceUtils.getRootFilePath(BaseApplication.getContext()) as
 * the root. The two download getters use the external storage directory instead, and pick the
 * folder from an integer file type through getTargetFolder or getTargetFolderV2. Only
 * getErrorNoteCompressImagePath and getImagePath touch the file system, creating their folder when
 * it is missing. Every folder constant starts and ends with "/", so callers can append a file name
 * directly to any result.
 */
package com.lorrorex.base.util;

import android.os.Environment;
import android.support.annotation.Nullable;

import com.lorrorex.base.BaseApplication;

import java.io.File;

public class FilePathManager {
    /**
     * 软件的主目录文件夹
     */
    private static final String softMainPath = "/courser/";
    /**
     * 闪聊图片存放的文件夹
     */
    public final static String chatImageLoaderPath = "/courser/image/download/";
    /**
     * 错题本图片压缩后的目录
     */
    public final static String errorNoteCompressImagePath = "/courser/.smallImg/";
    /**
     * 视频弹幕存放的文件夹
     */
    public final static String VideoDanMuKuPath = "/courser/.danma/";
    /**
     * 软件存放视频的文件夹
     */
    public final static String VIDEOPath = "/courser/.video/";
    /**
     * 新下载目标文件夹
     */
    public final static String VIDEOPathV2 = "/courser/.videov2/";
    /**
     * bbs版存放的语音目录
     */
    public final static String bbsVoicePath = "/courser/.bbs/";
    /**
     * bbs版压缩后图片存放的文件夹
     */
    public final static String bbsCompressImagePath = "/courser/.bbsCompress/";
    /**
     * 软件存放音频的文件夹
     */
    public final static String SOUNDPath = "/courser/.sound/";
    /**
     * 软件存放PDF的文件夹
     */
    public final static String PDFPath = "/courser/.pdf/";

    /**
     * 软件存放PDF的文件夹
     */
    public final static String PDFPathV2 = "/courser/.pdfv2/";

    /**
     * 软件存放更新文件的路径  /courser/update  作为最外层的父文件夹，与其他缓存文件夹级别一致
     */
    public final static String updatePath = "/courser/update/";
    /**
     * 下载目录
     */
    public final static String downloadPath = "/courser/.download/";

    /**
     * 拿到主目录的文件目录
     */
    public static String getSoftMainPath() {
        // This returns a string only and does not create the folder, so a caller that writes into
        // it must make sure the folder exists.
        return DeviceUtils.getRootFilePath(BaseApplication.getContext()) + softMainPath;
    }

    /**
     * 下载目录
     *
     * @return 外部存储根目录 + 目标文件夹
     */
    public static String getDownloadPath(boolean needCreate, int fileType) {
        // The root here is the external storage directory, not the DeviceUtils root used by the
        // other getters. When fileType has no mapping, getTargetFolder gives "", so for type 2 the
        // result is just the external storage path.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + getTargetFolder(fileType);
    }

    /**
     * This uses the V2 mapping, where type 3 means the PDF v2 folder rather than sound, and type 4
     * maps to nothing and yields the bare storage path.
     */
    public static String getDownloadPathV2(boolean needCreate, int fileType) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + getTargetFolderV2(fileType);
    }

    /**
     * 软件存放更新文件的路径
     */
    public static String getUpdatePath() {
        return DeviceUtils.getRootFilePath(BaseApplication.getContext()) + updatePath;
    }


    /**
     * 拿存放闪聊图片的文件夹的文件目录
     */
    public static String getChatImageLoaderPath() {
        return DeviceUtils.getRootFilePath(BaseApplication.getContext()) + chatImageLoaderPath;
    }

    /**
     * 接着获取一个目录,保存的是压缩后的错题本错题上传照片
     *
     * @return 目录不存在且创建失败时返回null
     */
    @Nullable
    public static String getErrorNoteCompressImagePath() {
        String compressedImagePath = DeviceUtils.getRootFilePath(BaseApplication.getContext()) + errorNoteCompressImagePath;
        File compressedImagePathFile = new File(compressedImagePath);
        // A missing folder is created together with any missing parents. If mkdirs reports
        // failure, null is returned, so callers must check for null before writing.
        if (!compressedImagePathFile.exists()) {
            return compressedImagePathFile.mkdirs() ? compressedImagePath : null;
        }
        // Any existing entry with that name is accepted here, even a plain file, whereas
        // getImagePath also requires a directory.
        return compressedImagePath;
    }

    /**
     * 播放器的弹幕存放地址
     *
     * @return /courser/.danma/
     */
    public static String getVideoDanmakuPath() {
        return DeviceUtils.getRootFilePath(BaseApplication.getContext()) + VideoDanMuKuPath;
    }

    /**
     * 拿存放临时图片的文件夹的文件目录,不包含课程id的
     */
    public static String getImagePath() {
        String chatImage = DeviceUtils.getRootFilePath(BaseApplication.getContext()) + imageLoaderPath;
        File file = new File(chatImage);
        // The folder is created when it is missing or is not a directory. The result of mkdirs is
        // not checked, so the path string is returned either way.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return chatImage;
    }

    /**
     * 软件存放临时图片的文件夹
     */
    public final static String imageLoaderPath = "/courser/image/cache/";

    /**
     * 拿到目标文件夹
     *
     * @param fileType 文件类型
     * @return /courser/.video/
     */
    public static String getTargetFolder(int fileType) {
        // The mapping is 1 to video, 3 to sound and 4 to PDF. Any other value, such as 2, keeps
        // the empty string, so the caller ends up with only the root.
        String folder = "";
        switch (fileType) {
            case 1:
                folder = VIDEOPath;
                break;
            case 3:
                folder = SOUNDPath;
                break;
            case 4:
                folder = PDFPath;
                break;
        }
        return folder;
    }

    /**
     * 用于存放新的文件
     *
     * @param fileType 文件类型
     */
    public static String getTargetFolderV2(int fileType) {
        // Only types 1 and 3 map here. Type 3 means PDF in this scheme, and every other type falls
        // to default and returns "".
        String folder = "";
        switch (fileType) {
            case 1:
                folder = VIDEOPathV2;
                break;
            case 3:
                folder = PDFPathV2;
                break;
            default:
                break;
        }

        return folder;
    }

}
