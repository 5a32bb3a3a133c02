// Stand-in for OkDownload (com.lzy.okserver.OkDownload under its short name b_2, not served): the
// tasks by tag, the download pool and the listeners told when every task has ended.
package com.lzy.a;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.j.e;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    private final Map<String, com.lzy.a.a.b> tasks = new LinkedHashMap<>();
    private final List<b.d.a_2> endListeners = new ArrayList<>();
    private final b.d pool = new b.d();

    public static b_2 a() {
        return INSTANCE;
    }

    /** restore: the task of this row */
    public static com.lzy.a.a.b a(e progress) {
        return b.a(progress);
    }

    /** getTask, or null */
    public synchronized com.lzy.a.a.b b(String tag) {
        return tag == null ? null : tasks.get(tag);
    }

    synchronized void put(String tag, com.lzy.a.a.b task) {
        tasks.put(tag, task);
    }

    public synchronized void remove(String tag) {
        tasks.remove(tag);
    }

    /** the download pool */
    public b.d f() {
        return pool;
    }

    /** addOnAllTaskEndListener */
    public void a(b.d.a_2 listener) {
        synchronized (endListeners) {
            if (listener != null && !endListeners.contains(listener)) endListeners.add(listener);
        }
    }

    /** removeOnAllTaskEndListener */
    public void b(b.d.a_2 listener) {
        synchronized (endListeners) {
            endListeners.remove(listener);
        }
    }

    /** Called by a task when its run ends; tells the listeners once nothing is left to run. */
    public void taskEnded() {
        if (pool.getActiveCount() > 1 || !pool.getQueue().isEmpty()) return;
        final List<b.d.a_2> copy;
        synchronized (endListeners) {
            copy = new ArrayList<>(endListeners);
        }
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                for (b.d.a_2 listener : copy) listener.i();
            }
        });
    }
}
