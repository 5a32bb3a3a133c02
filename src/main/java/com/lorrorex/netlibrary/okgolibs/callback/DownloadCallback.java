package com.lorrorex.netlibrary.okgolibs.callback;

import com.lorrorex.netlibrary.request.Callback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.j.e;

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
    public File a(okhttp3.Response response) throws Throwable {
        File dir = new File(folder != null ? folder : defaultFolder());
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("can't create " + dir);
        File file = new File(dir, fileName != null ? fileName : nameOf(response.request().url().encodedPath()));
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty body");
        e progress = new e();
        progress.w = response.request().url().toString();
        progress.x = dir.getAbsolutePath();
        progress.z = file.getName();
        progress.y = file.getAbsolutePath();
        progress.B = body.contentLength();
        progress.E = e.LOADING;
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
                if (now - last > 200) {
                    last = now;
                    postDownloadProgress(snapshot(progress));
                }
            }
        } finally {
            out.close();
        }
        if (progress.B <= 0) progress.B = progress.C;
        progress.A = 1f;
        progress.E = e.FINISH;
        postDownloadProgress(snapshot(progress));
        return file;
    }

    private static e snapshot(e p) {
        e c = new e();
        c.w = p.w;
        c.x = p.x;
        c.y = p.y;
        c.z = p.z;
        c.A = p.A;
        c.B = p.B;
        c.C = p.C;
        c.D = p.D;
        c.E = p.E;
        return c;
    }

    private static String defaultFolder() {
        android.content.Context context = OkGo.getInstance().getContext();
        if (context == null) return new File(System.getProperty("java.io.tmpdir"), "download").getAbsolutePath();
        File base = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        return new File(base, "download").getAbsolutePath();
    }

    private static String nameOf(String path) {
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        return name.isEmpty() ? "download" : name;
    }
}
