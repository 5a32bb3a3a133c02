// Stand-in for OkGo's body request base (com.lzy.okgo.request.base.BodyRequest, not served):
// a form, a JSON or text body, or a multipart body with files.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import org.json.JSONObject;

/**
 * Chooses the body in a fixed order: files make a multipart form holding the string params and the
 * files, otherwise a text body from upJson or upString goes as JSON while the params move to the
 * url, otherwise the params become a url-encoded form. With a callback the body is wrapped, so
 * each chunk written adds to a Progress, and a copy of it is posted to uploadProgress on the main
 * thread.
 */
@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    static final MediaType STREAM = MediaType.parse("application/octet-stream");

    protected String content;
    protected final LinkedHashMap<String, List<File>> files = new LinkedHashMap<>();
    protected final LinkedHashMap<File, String> fileNames = new LinkedHashMap<>();

    protected BodyRequest(String url) {
        super(url);
    }

    public R upJson(JSONObject json) {
        this.content = json == null ? null : json.toString();
        return (R) this;
    }

    /** upString, sent as JSON (the app's bodies are JSON text) */
    public R upString(String content) {
        this.content = content;
        return (R) this;
    }

    /** cacheKey (recorded only: the stand-in keeps no cache) */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** recorded only */
    public R cacheMode(com.lzy.okgo.cache.CacheMode mode) {
        this.cacheMode = mode;
        return (R) this;
    }

    /** how many times a call is sent again when the connection fails */
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    /** a file under a name of its own */
    public R params(String key, File file, String fileName) {
        if (key != null && file != null) {
            fileList(key).add(file);
            if (fileName != null) fileNames.put(file, fileName);
        }
        return (R) this;
    }

    public R params(String key, File file) {
        return params(key, file, null);
    }

    public R addFileParams(String key, List<File> fileList) {
        if (key != null && fileList != null) {
            for (File file : fileList) {
                if (file != null) fileList(key).add(file);
            }
        }
        return (R) this;
    }

    private List<File> fileList(String key) {
        List<File> list = files.get(key);
        if (list == null) {
            list = new ArrayList<>();
            files.put(key, list);
        }
        return list;
    }

    @Override
    protected RequestBody body(Callback<T> callback) {
        RequestBody body;
        if (!files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) builder.addFormDataPart(entry.getKey(), value);
            }
            for (Map.Entry<String, List<File>> entry : files.entrySet()) {
                for (File file : entry.getValue()) {
                    String name = fileNames.containsKey(file) ? fileNames.get(file) : file.getName();
                    builder.addFormDataPart(entry.getKey(), name, RequestBody.create(STREAM, file));
                }
            }
            body = builder.build();
        } else if (content != null) {
            body = RequestBody.create(JSON, content);
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : params.entrySet()) {
                for (String value : entry.getValue()) builder.add(entry.getKey(), value);
            }
            body = builder.build();
        }
        return callback == null ? body : new ProgressBody<T>(body, callback);
    }

    @Override
    protected boolean paramsInQuery() {
        // Params go in the body, unless a text body takes its place.
        return content != null && files.isEmpty();
    }

    /** Reports upload progress to the callback on the main thread. */
    static final class ProgressBody<T> extends RequestBody {
        private final RequestBody delegate;
        private final Callback<T> callback;

        ProgressBody(RequestBody delegate, Callback<T> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final Progress progress = new Progress();
            progress.totalSize = contentLength();
            progress.status = Progress.LOADING;
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    progress.add(byteCount);
                    final Progress snapshot = copy(progress);
                    OkGo.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.uploadProgress(snapshot);
                        }
                    });
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }

        private static Progress copy(Progress p) {
            Progress c = new Progress();
            c.fraction = p.fraction;
            c.totalSize = p.totalSize;
            c.currentSize = p.currentSize;
            c.speed = p.speed;
            c.status = p.status;
            return c;
        }
    }
}
