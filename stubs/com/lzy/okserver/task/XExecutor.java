// Stand-in for OkDownload's executor (com.lzy.okserver.task.XExecutor, not served): the pool the
// download tasks run on, and the listener told when every task has ended.
package com.lzy.okserver.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class XExecutor extends ThreadPoolExecutor {

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

    public XExecutor() {
        // The pool is fixed at three threads with a first-in, first-out queue; OkDownload's pool
        // orders waiting tasks by priority.
        super(3, 3, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }
}
