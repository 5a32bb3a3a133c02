// Stand-in for OkDownload (com.lzy.okserver.OkDownload, not served): makes tasks from requests or
// from rows of the download table, keeps the tasks by tag, the download pool and the listeners
// told when every task has ended.
package com.lzy.okserver;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;
import com.lzy.okserver.download.DownloadThreadPool;
import com.lzy.okserver.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> tasks = new LinkedHashMap<>();
    /**
     * The listeners are kept here and told through taskEnded, which each task calls at the end of
     * run; OkDownload instead hands them to the executor, which tells them after a task once no
     * task is active or queued.
     */
    private final List<XExecutor.OnAllTaskEndListener> endListeners = new ArrayList<>();
    private final DownloadThreadPool pool = new DownloadThreadPool();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** a task for tag, made once */
    public static DownloadTask request(String tag, GetRequest request) {
        DownloadTask task = getInstance().getTask(tag);
        if (task != null) return task;
        Progress progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = defaultFolder();
        progress.status = Progress.NONE;
        task = new DownloadTask(progress, request);
        getInstance().put(tag, task);
        return task;
    }

    /** the tasks of these rows */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        if (progressList != null) {
            for (Progress progress : progressList) {
                DownloadTask task = restore(progress);
                if (task != null) tasks.add(task);
            }
        }
        return tasks;
    }

    /** the task of this row (null for none) */
    public static DownloadTask restore(Progress progress) {
        if (progress == null) return null;
        DownloadTask task = getInstance().getTask(progress.tag);
        if (task == null) {
            // A task that was running when the app stopped comes back paused.
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) progress.status = Progress.PAUSE;
            task = new DownloadTask(progress, null);
            getInstance().put(progress.tag, task);
        }
        return task;
    }

    static String defaultFolder() {
        android.content.Context context = OkGo.getInstance().getContext();
        File base = context == null ? new File(System.getProperty("java.io.tmpdir"))
                : context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return new File(base, "download").getAbsolutePath();
    }

    /** the task of a tag, or null */
    public synchronized DownloadTask getTask(String tag) {
        return tag == null ? null : tasks.get(tag);
    }

    synchronized void put(String tag, DownloadTask task) {
        tasks.put(tag, task);
    }

    public synchronized void remove(String tag) {
        tasks.remove(tag);
    }

    /** the download pool */
    public DownloadThreadPool getThreadPool() {
        return pool;
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        synchronized (endListeners) {
            if (listener != null && !endListeners.contains(listener)) endListeners.add(listener);
        }
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        synchronized (endListeners) {
            endListeners.remove(listener);
        }
    }

    /** Called by a task when its run ends; tells the listeners once nothing is left to run. */
    public void taskEnded() {
        if (pool.getExecutor().getActiveCount() > 1 || !pool.getExecutor().getQueue().isEmpty()) return;
        final List<XExecutor.OnAllTaskEndListener> copy;
        synchronized (endListeners) {
            copy = new ArrayList<>(endListeners);
        }
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                for (XExecutor.OnAllTaskEndListener listener : copy) listener.onAllTaskEnd();
            }
        });
    }
}
