package com.lorrorex.base.util;

import android.database.Cursor;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.List;

/**
 * okDownload的下载管理工具,直接使用单例模式处理下载工具问题
 */

public class OkDownloadManager {

    /**
     * 使用静态内部类的方式进行核心模式的创建
     */
    private static class OkDownloadManagerHolder {
        /**
         * Created on the first getInstance call. JVM class initialization makes this thread-safe
         * without locking.
         */
        private static final OkDownloadManager instance = new OkDownloadManager();
    }

    /**
     * 获取到下载管理的对象
     *
     * @return OkDownloadManager
     */
    public static OkDownloadManager getInstance() {
        return OkDownloadManagerHolder.instance;
    }

    /**
     * 开始执行下载任务
     *
     * @param tag      下载的tag，同时用于创建下载请求
     * @param url      下载任务的第二个参数
     * @param fileName 文件的名称,包括后缀在内
     */
    public void download(String tag, String url, String fileName) {
        // 创建任务、设置参数、保存并开始下载
        OkDownload.request(tag, OkGo.get(tag)).folder(url).fileName(fileName).save().start();
    }

    /**
     * 获取到数据表中全部的下载任务
     *
     * @return List<DownloadTask>
     */
    public List<DownloadTask> getAllTasks() {
        DownloadManager manager = DownloadManager.getInstance();
        return OkDownload.restore(manager.getAll());
    }

    /**
     * 数据的分页查询的实现
     *
     * @param dataTag  下载时所用的folder值
     * @param page     页面的下标,从1开始
     * @param pageSize 每页的大小
     * @return List<DownloadTask>
     */
    public List<DownloadTask> pageQuery(String dataTag, int page, int pageSize) {

        String selection = "folder=?";
        String[] args = new String[]{dataTag};
        // Oldest entries first, so page 1 starts with the earliest date.
        String orderBy = "date ASC";//升序
        // LIMIT in "offset,count" form: page 1 with size 20 gives "0,20", page 3 gives "40,20".
        // Pages start at 1.
        String limit = String.valueOf(((page - 1) * pageSize) + "," + pageSize);

        DownloadManager manager = DownloadManager.getInstance();
        return OkDownload.restore(manager.query(null, selection, args, null, null, orderBy, limit));
    }

    /**
     * 获取到当前数据库中下载任务的完整数量
     *
     * @return 任务的数量
     */
    public int getAllTasksCount() {
        DownloadManager manager = DownloadManager.getInstance();
        String sqlSelectCount = "select count(*) from " + manager.getTableName();
        Cursor cursor = manager.openWriter().rawQuery(sqlSelectCount, null);
        // count(*) always returns one row, so an empty table reads as 0 here.
        cursor.moveToFirst();
        int resultInt = cursor.getInt(0);
        cursor.close();
        return resultInt;
    }

    /**
     * 判断目标任务是否存在
     *
     * @param taskTag 任务的tag
     */
    public boolean isTargetTaskExist(String taskTag) {
        // A null tag returns false without querying.
        return taskTag == null ? false : DownloadManager.getInstance().get(taskTag) != null;
    }

    /**
     * 判断目标任务文件是否存在
     *
     * @param taskTag 任务的id
     * @return true：文件存在，可以使用；false，表示文件不存在，需要重新下载
     */
    public boolean isTargetFileExist(String taskTag) {
        Progress taskEntity = DownloadManager.getInstance().get(taskTag);
        // True only when the entry exists, filePath is non-null and a file exists at that path.
        return taskEntity == null ? false : taskEntity.filePath == null ? false : new File(taskEntity.filePath).exists();
    }

    /**
     * 判断目标视频是否下载完成,状态值5为完成
     *
     * @param taskTag 任务的tag
     */
    public boolean isTargetTaskCompleted(String taskTag) {
        Progress taskEntity = DownloadManager.getInstance().get(taskTag);
        // Only a status of 5 counts as completed. The result is logged together with the tag.
        boolean isEnd = taskEntity != null && taskEntity.status == 5;
        MyLogger.i("Sample_dev", "是否下载成功-" + isEnd + "\t\n对应的Url是:" + taskTag);
        return isEnd;
    }

    /**
     * 返回对应任务的下载状态
     *
     * @return -1:无下载目标
     */
    public int getDownloadProgress(String taskTag) {
        Progress taskEntity = DownloadManager.getInstance().get(taskTag);
        int result = -1;
        if (taskEntity != null) {
            // Returns status unchanged. -1 means only that no entry has this tag.
            result = taskEntity.status;
        }
        return result;
    }

    /**
     * 判断目标文件是否已经下载成功
     */
    public boolean isTargetFileDownloadCompleted(String taskTag) {
        // Needs both the file on disk and the completed state, so a finished task whose file was
        // deleted reports false.
        return isTargetFileExist(taskTag) && isTargetTaskCompleted(taskTag);
    }

    /**
     * 获取到目标文件的路径存储，任务不存在时返回空字符串
     */
    public String getTargetFilePath(String taskTag) {
        Progress taskEntity = DownloadManager.getInstance().get(taskTag);
        // An existing entry whose filePath is null returns null, not the empty string.
        return taskEntity == null ? "" : taskEntity.filePath;
    }

    /**
     * 清除下载数据库
     */
    public void clear() {
        DownloadManager.getInstance().clear();
    }

    /**
     * 移除目标任务
     *
     * @param taskTag    任务的标志
     * @param removeFile 是否同时移除文件
     */
    public void removeTargetTask(String taskTag, boolean removeFile) {
        OkDownload.restore(DownloadManager.getInstance().get(taskTag)).remove(removeFile);
    }

    /**
     * 移除所有下载的任务
     * 根据下载路径来移除下载所有的数据,注意传进去的folder,是文件下载时的那个参数
     */
    public void removeTargetTypeTask(String folder) {
        String selection = "folder=?";
        String[] args = new String[]{folder};
        String orderBy = "date ASC";//升序
        String limit = null;
        DownloadManager manager = DownloadManager.getInstance();

        // Same query as pageQuery but with no limit, so every entry for this folder is passed to
        // remove(true).
        List<DownloadTask> taskList = OkDownload.restore(manager.query(null, selection, args, null, null, orderBy, limit));
        for (DownloadTask task :
                taskList) {
            task.remove(true);
        }
    }
}
