/*
 * Runs background Runnables on one shared ThreadPoolExecutor, created when the class loads.
 * getInstance returns the single manager, and addAsyncTask passes tasks to its fixed-size pool.
 */
package com.lorrorex.base.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide pool for background work. Tasks run in submission order once a thread is free;
 * the queue is unbounded, so adding never blocks or rejects.
 */
public class ThreadPoolManager {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Between 2 and 4 threads, following the CPU count: 1 core gives 2 and 8 cores give 4.
     */
    private static final int POOL_SIZE = Math.max(2, Math.min(CPU_COUNT, 4));
    /**
     * Idle threads end after this many seconds.
     */
    private static final long KEEP_ALIVE_SECONDS = 30;
    // Made after the sizes above: static fields are set in the order they are written.
    private static final ThreadPoolManager sInstance = new ThreadPoolManager();

    private final ThreadPoolExecutor executor;

    private ThreadPoolManager() {
        ThreadFactory threadFactory = new ThreadFactory() {
            // Numbers thread names from 1 over the pool's whole life, so names keep rising as
            // threads end and are created again.
            private final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ThreadPoolManager #" + count.getAndIncrement());
                // One below normal priority, so these threads rank below normal-priority threads.
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                return thread;
            }
        };
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past POOL_SIZE and extra tasks wait in the queue.
        executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), threadFactory);
        // Idle core threads end too, so the pool holds no threads while unused.
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolManager getInstance() {
        return sInstance;
    }

    /**
     * 添加一个后台任务
     */
    public void addAsyncTask(Runnable task) {
        // A null task is ignored instead of reaching execute, which would throw.
        if (task != null) {
            executor.execute(task);
        }
    }
}
