/*
 * Wraps the base download manager as one shared instance and gives each query a name the app uses:
 * done, downloading, file present, task present, status and path. Every method passes the url
 * through unchanged as the task tag. Several methods are plain aliases of the same base call, so
 * isDownloadCompleted and isDownloadFinished always agree, as do isFileExist, isFileExists and
 * exists.
 */
package com.lorrorex.courser.common.util;

import com.lorrorex.base.util.OkDownloadManager;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

/**
 * 下载文件管理: the app's downloads (videos, notes, audio) by their url, on OkDownloadManager. A
 * task's tag is its url; its folder is the path it was downloaded into.
 */
public class DownloadFileManager extends OkDownloadManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and all callers
     * share one download state.
     */
    private static final DownloadFileManager instance = new DownloadFileManager();

    public static DownloadFileManager getInstance() {
        return instance;
    }

    /**
     * 文件已下载完成且还在
     */
    public boolean isDownloaded(String url) {
        return isTargetFileDownloadCompleted(url);
    }

    public boolean isDownloadCompleted(String url) {
        return isTargetTaskCompleted(url);
    }

    public boolean isDownloadFinished(String url) {
        return isTargetTaskCompleted(url);
    }

    /**
     * 正在下载或等待下载
     */
    public boolean isDownloading(String url) {
        // Waiting counts as downloading, so a queued task reports true before any bytes arrive.
        int status = getDownloadProgress(url);
        return status == Progress.WAITING || status == Progress.LOADING;
    }

    public boolean isFileExist(String url) {
        return isTargetFileExist(url);
    }

    public boolean isFileExists(String url) {
        return isTargetFileExist(url);
    }

    public boolean exists(String url) {
        return isTargetFileExist(url);
    }

    public boolean hasDownloadTask(String url) {
        return isTargetTaskExist(url);
    }

    /**
     * @return 下载状态, -1: 没有这个下载
     */
    public int getDownloadStatus(String url) {
        return getDownloadProgress(url);
    }

    public String getFilePath(String url) {
        return getTargetFilePath(url);
    }

    /**
     * 删除一个下载, removeFile 时连同文件
     */
    public void deleteDownload(String url, boolean removeFile) {
        // Removes the task only when the download database holds one under this url; an unknown
        // url does nothing.
        if (DownloadManager.getInstance().get(url) != null) {
            removeTargetTask(url, removeFile);
        }
    }

    /**
     * 删除下载到 folder 的全部任务和文件
     */
    public void removeTasksByPath(String folder) {
        removeTargetTypeTask(folder);
    }

    public void deleteDownloadFiles(String folder) {
        removeTargetTypeTask(folder);
    }

    /**
     * 清除下载记录
     */
    public void clearCache() {
        clear();
    }
}
