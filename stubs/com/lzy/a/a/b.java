// Stand-in for OkDownload's task (com.lzy.okserver.download.DownloadTask under its short name
// a.b, not served): downloads one url into folder/fileName with OkHttp on the download pool,
// keeps its row in the download table and tells its listeners on the main thread.
package com.lzy.a.a;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.f.g;
import com.lzy.okgo.j.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class b implements Runnable {

    /** the progress of this task */
    public final e a;

    private final com.lzy.okgo.request.b request;
    private final Map<Object, a_2> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public b(e progress, com.lzy.okgo.request.b request) {
        this.a = progress;
        this.request = request != null ? request : new com.lzy.okgo.request.b(progress.w);
    }

    /** folder */
    public b a(String folder) {
        if (folder != null) a.x = folder;
        return this;
    }

    /** fileName */
    public b b(String fileName) {
        if (fileName != null) a.z = fileName;
        return this;
    }

    /** save: writes the entry to the download table */
    public b a() {
        if (a.z == null) a.z = nameOf(a.w);
        if (a.x != null && a.z != null) a.y = new File(a.x, a.z).getAbsolutePath();
        g.g().replace(a);
        return this;
    }

    /** register */
    public b a(a_2 listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.b, listener);
            }
        }
        return this;
    }

    /** unRegister */
    public void c(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /** start (a finished task whose file exists only reports it) */
    public void b() {
        if (a.E == e.FINISH && a.y != null && new File(a.y).exists()) {
            notifyFinish();
            return;
        }
        if (a.E == e.WAITING || a.E == e.LOADING) return;
        a.E = e.WAITING;
        a.L = null;
        a();
        notifyEach(0);
        com.lzy.a.b_2.a().f().execute(this);
    }

    /** pause */
    public void c() {
        Call running = call;
        if (a.E == e.WAITING || a.E == e.LOADING) {
            a.E = e.PAUSE;
            a.D = 0;
            g.g().replace(a);
            notifyEach(1);
        }
        if (running != null) running.cancel();
        com.lzy.a.b_2.a().f().remove(this);
    }

    /** restart: starts again from nothing */
    public void d() {
        c();
        deleteFile();
        a.C = 0;
        a.A = 0;
        a.E = e.NONE;
        b();
    }

    /** remove, with the file when removeFile */
    public b a(boolean removeFile) {
        c();
        if (removeFile) deleteFile();
        g.g().delete(a.v);
        com.lzy.a.b_2.a().remove(a.v);
        notifyEach(3);
        synchronized (listeners) {
            listeners.clear();
        }
        return this;
    }

    @Override
    public void run() {
        if (a.E != e.WAITING) return;
        a.E = e.LOADING;
        a.C = 0;
        a.A = 0;
        File file = new File(a.y);
        Response response = null;
        try {
            File folder = file.getParentFile();
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                throw new IOException("can't create " + folder);
            }
            call = request.newCall(null);
            response = call.execute();
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            a.B = response.body().contentLength();
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                long lastNotify = 0;
                while ((n = in.read(buffer)) != -1) {
                    if (a.E != e.LOADING) return;
                    out.write(buffer, 0, n);
                    a.add(n);
                    long now = System.currentTimeMillis();
                    if (now - lastNotify > 300) {
                        lastNotify = now;
                        g.g().replace(a);
                        notifyEach(1);
                    }
                }
            } finally {
                out.close();
            }
            if (a.E != e.LOADING) return;
            if (a.B <= 0) a.B = a.C;
            a.A = 1f;
            a.E = e.FINISH;
            g.g().replace(a);
            notifyEach(1);
            notifyFinish();
        } catch (IOException ex) {
            if (a.E == e.PAUSE) return;
            a.E = e.ERROR;
            a.L = ex;
            g.g().replace(a);
            notifyEach(2);
        } finally {
            call = null;
            if (response != null) response.close();
            com.lzy.a.b_2.a().taskEnded();
        }
    }

    private void deleteFile() {
        if (a.y != null) {
            File file = new File(a.y);
            if (file.exists() && !file.delete()) file.deleteOnExit();
        }
    }

    private void notifyFinish() {
        final File file = new File(a.y);
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                for (a_2 listener : snapshot()) listener.a(file, a);
            }
        });
    }

    /** 0 start, 1 progress, 2 error, 3 remove */
    private void notifyEach(final int what) {
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                for (a_2 listener : snapshot()) {
                    if (what == 0) listener.a(a);
                    else if (what == 1) listener.b(a);
                    else if (what == 2) listener.c(a);
                    else listener.d(a);
                }
            }
        });
    }

    private List<a_2> snapshot() {
        synchronized (listeners) {
            return new ArrayList<>(listeners.values());
        }
    }

    private static String nameOf(String url) {
        if (url == null) return "download";
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) path = path.substring(0, q);
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return name.isEmpty() ? "download" : name;
    }
}
