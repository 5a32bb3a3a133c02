/*
 * Writes the body to disk while converting: it picks the folder and name, streams the bytes in 8
 * KB chunks, posts throttled progress copies to the main thread and sends one last FINISH report
 * before returning the file. A missing folder or body or a stream error throws, so OkGo delivers
 * it through onError.
 */
package com.lorrorex.netlibrary.okgolibs.callback;

import com.lorrorex.netlibrary.request.Callback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Saves the response body as folder/fileName, reports the download progress and hands the saved
 * File to the request's Callback. A null folder means the app's download folder, a null file name
 * the last part of the url.
 */
@SuppressWarnings({"rawtypes"})
public class DownloadCallback extends Converters<File> {

    private final String folder;
    private final String fileName;

    public DownloadCallback(String folder, String fileName, Callback callback) {
        super(callback);
        this.folder = folder;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(folder != null ? folder : defaultFolder());
        // The folder must exist or be creatable; otherwise the download stops before the body is
        // read.
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("can't create " + dir);
        // An existing file with the same name is overwritten, since FileOutputStream truncates it.
        File file = new File(dir, fileName != null ? fileName : nameOf(response.request().url().encodedPath()));
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        Progress progress = new Progress();
        progress.url = response.request().url().toString();
        progress.folder = dir.getAbsolutePath();
        progress.fileName = file.getName();
        progress.filePath = file.getAbsolutePath();
        // contentLength is -1 when the server sends no length; it is corrected after the loop.
        progress.totalSize = body.contentLength();
        progress.status = Progress.LOADING;
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            long last = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                progress.add(n);
                long now = System.currentTimeMillis();
                // Reports at most about once every 200 ms; the first chunk always reports because
                // last starts at 0.
                if (now - last > 200) {
                    last = now;
                    // A copy is posted because this loop keeps changing progress while the main
                    // thread reads the report.
                    postDownloadProgress(snapshot(progress));
                }
            }
        } finally {
            // Closed even when reading throws; a partly written file then stays on disk.
            out.close();
        }
        // Without a length from the server the total becomes the bytes actually read, for example
        // -1 and 5000 read give 5000, so the final report shows a complete download.
        if (progress.totalSize <= 0) progress.totalSize = progress.currentSize;
        progress.fraction = 1f;
        progress.status = Progress.FINISH;
        postDownloadProgress(snapshot(progress));
        return file;
    }

    // Copies the fields listeners read; any field not listed keeps the new object's defaults.
    private static Progress snapshot(Progress p) {
        Progress c = new Progress();
        c.url = p.url;
        c.folder = p.folder;
        c.filePath = p.filePath;
        c.fileName = p.fileName;
        c.fraction = p.fraction;
        c.totalSize = p.totalSize;
        c.currentSize = p.currentSize;
        c.speed = p.speed;
        c.status = p.status;
        return c;
    }

    // Prefers the app's external files dir, falls back to its internal files dir, and uses the JVM
    // temp dir when OkGo has no context, always adding a download subfolder.
    private static String defaultFolder() {
        android.content.Context context = OkGo.getInstance().getContext();
        if (context == null) return new File(System.getProperty("java.io.tmpdir"), "download").getAbsolutePath();
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return new File(base, "download").getAbsolutePath();
    }

    // Example: "/files/a.apk" gives "a.apk"; a path ending in a slash gives an empty name, which
    // becomes "download". encodedPath excludes the query, so no query string ends up in the name.
    private static String nameOf(String path) {
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return name.isEmpty() ? "download" : name;
    }
}
