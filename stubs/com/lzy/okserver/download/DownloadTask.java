// Stand-in for OkDownload's task (com.lzy.okserver.download.DownloadTask, not served): downloads
// one url into folder/fileName with OkHttp on the download pool, keeps its row in the download
// table and tells its listeners on the main thread.
package com.lzy.okserver.download;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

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

public class DownloadTask implements Runnable {

    /** the progress of this task */
    public final Progress progress;

    private final GetRequest request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public DownloadTask(Progress progress, GetRequest request) {
        this.progress = progress;
        this.request = request != null ? request : new GetRequest(progress.url);
    }

    public DownloadTask folder(String folder) {
        if (folder != null) progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        if (fileName != null) progress.fileName = fileName;
        return this;
    }

    /** writes the entry to the download table */
    public DownloadTask save() {
        // The name comes only from the url path here; OkDownload's task picks it when the response
        // arrives, from its Content-Disposition header first and the url after.
        if (progress.fileName == null) progress.fileName = nameOf(progress.url);
        if (progress.folder != null && progress.fileName != null) progress.filePath = new File(progress.folder, progress.fileName).getAbsolutePath();
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /** a finished task whose file exists only reports it */
    public void start() {
        if (progress.status == Progress.FINISH && progress.filePath != null && new File(progress.filePath).exists()) {
            notifyFinish();
            return;
        }
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        progress.status = Progress.WAITING;
        progress.exception = null;
        save();
        notifyEach(0);
        OkDownload.getInstance().getThreadPool().getExecutor().execute(this);
    }

    public void pause() {
        Call running = call;
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
            progress.speed = 0;
            DownloadManager.getInstance().replace(progress);
            notifyEach(1);
        }
        if (running != null) running.cancel();
        OkDownload.getInstance().getThreadPool().getExecutor().remove(this);
    }

    /** starts again from nothing */
    public void restart() {
        pause();
        deleteFile();
        progress.currentSize = 0;
        progress.fraction = 0;
        progress.status = Progress.NONE;
        start();
    }

    /** with the file when removeFile */
    public DownloadTask remove(boolean removeFile) {
        pause();
        if (removeFile) deleteFile();
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().remove(progress.tag);
        notifyEach(3);
        synchronized (listeners) {
            listeners.clear();
        }
        return this;
    }

    @Override
    public void run() {
        if (progress.status != Progress.WAITING) return;
        progress.status = Progress.LOADING;
        // Every run writes the file again from byte 0 and sends no Range header; OkDownload's task
        // resumes a paused download from the size it already has.
        progress.currentSize = 0;
        progress.fraction = 0;
        File file = new File(progress.filePath);
        Response response = null;
        try {
            File folder = file.getParentFile();
            if (folder != null && !folder.exists() && !folder.mkdirs()) {
                throw new IOException("can't create " + folder);
            }
            call = request.newCall(null);
            response = call.execute();
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            progress.totalSize = response.body().contentLength();
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                long lastNotify = 0;
                while ((n = in.read(buffer)) != -1) {
                    if (progress.status != Progress.LOADING) return;
                    out.write(buffer, 0, n);
                    progress.add(n);
                    long now = System.currentTimeMillis();
                    if (now - lastNotify > 300) {
                        lastNotify = now;
                        DownloadManager.getInstance().replace(progress);
                        notifyEach(1);
                    }
                }
            } finally {
                out.close();
            }
            if (progress.status != Progress.LOADING) return;
            if (progress.totalSize <= 0) progress.totalSize = progress.currentSize;
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            DownloadManager.getInstance().replace(progress);
            notifyEach(1);
            notifyFinish();
        } catch (IOException ex) {
            if (progress.status == Progress.PAUSE) return;
            progress.status = Progress.ERROR;
            progress.exception = ex;
            DownloadManager.getInstance().replace(progress);
            notifyEach(2);
        } finally {
            call = null;
            if (response != null) response.close();
            OkDownload.getInstance().taskEnded();
        }
    }

    private void deleteFile() {
        if (progress.filePath != null) {
            File file = new File(progress.filePath);
            if (file.exists() && !file.delete()) file.deleteOnExit();
        }
    }

    private void notifyFinish() {
        final File file = new File(progress.filePath);
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : snapshot()) listener.onFinish(file, progress);
            }
        });
    }

    /** 0 start, 1 progress, 2 error, 3 remove */
    private void notifyEach(final int what) {
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : snapshot()) {
                    if (what == 0) listener.onStart(progress);
                    else if (what == 1) listener.onProgress(progress);
                    else if (what == 2) listener.onError(progress);
                    else listener.onRemove(progress);
                }
            }
        });
    }

    private List<DownloadListener> snapshot() {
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
