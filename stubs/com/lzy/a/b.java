// Stand-in for OkDownload's entry point (com.lzy.okserver.OkDownload under its short name b, not
// served): makes tasks from requests or from rows of the download table. Its member d is the
// download pool.
package com.lzy.a;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.j.e;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class b {

    /** request: a task for tag, made once */
    public static com.lzy.a.a.b a(String tag, com.lzy.okgo.request.b request) {
        com.lzy.a.a.b task = b_2.a().b(tag);
        if (task != null) return task;
        e progress = new e();
        progress.v = tag;
        progress.w = request.getUrl();
        progress.x = defaultFolder();
        progress.E = e.NONE;
        task = new com.lzy.a.a.b(progress, request);
        b_2.a().put(tag, task);
        return task;
    }

    /** restore: the tasks of these rows */
    public static List<com.lzy.a.a.b> a(List<e> progressList) {
        List<com.lzy.a.a.b> tasks = new ArrayList<>();
        if (progressList != null) {
            for (e progress : progressList) {
                com.lzy.a.a.b task = a(progress);
                if (task != null) tasks.add(task);
            }
        }
        return tasks;
    }

    /** restore: the task of this row (null for none) */
    public static com.lzy.a.a.b a(e progress) {
        if (progress == null) return null;
        com.lzy.a.a.b task = b_2.a().b(progress.v);
        if (task == null) {
            // A task that was running when the app stopped comes back paused.
            if (progress.E == e.WAITING || progress.E == e.LOADING) progress.E = e.PAUSE;
            task = new com.lzy.a.a.b(progress, null);
            b_2.a().put(progress.v, task);
        }
        return task;
    }

    static String defaultFolder() {
        android.content.Context context = OkGo.getInstance().getContext();
        File base = context == null ? new File(System.getProperty("java.io.tmpdir"))
                : context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return new File(base, "download").getAbsolutePath();
    }

    /** The download pool. */
    public static class d extends ThreadPoolExecutor {

        /** OnAllTaskEndListener */
        public interface a_2 {
            void i();
        }

        public d() {
            super(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            allowCoreThreadTimeOut(true);
        }

        /** how many downloads run at once */
        public void a(int count) {
            if (count < 1) count = 1;
            if (count > getMaximumPoolSize()) {
                setMaximumPoolSize(count);
                setCorePoolSize(count);
            } else {
                setCorePoolSize(count);
                setMaximumPoolSize(count);
            }
        }
    }
}
