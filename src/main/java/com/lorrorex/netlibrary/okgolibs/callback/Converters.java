/*
 * Base of the body converters: each OkGo hook is forwarded unchanged to the request's Callback,
 * raw-cast because Callback is used without a type, and skipped when no callback was given.
 * Subclasses supply only convertResponse, and postDownloadProgress lets them report progress while
 * converting.
 */
package com.lorrorex.netlibrary.okgolibs.callback;

import com.lorrorex.netlibrary.request.Callback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Hands every hook of an OkGo callback to the request's Callback; subclasses convert the body.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
abstract class Converters<T> implements com.lzy.okgo.callback.Callback<T> {

    // May be null; every hook checks it before forwarding.
    protected final Callback callback;

    Converters(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (callback != null) callback.onStart((Request) request);
    }

    @Override
    public void uploadProgress(Progress progress) {
        if (callback != null) callback.uploadProgress(progress);
    }

    @Override
    public void downloadProgress(Progress progress) {
        if (callback != null) callback.downloadProgress(progress);
    }

    @Override
    public void onSuccess(Response<T> response) {
        if (callback != null) callback.onSuccess((Response) response);
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
        if (callback != null) callback.onCacheSuccess((Response) response);
    }

    @Override
    public void onError(Response<T> response) {
        if (callback != null) callback.onError((Response) response);
    }

    @Override
    public void onFinish() {
        if (callback != null) callback.onFinish();
    }

    /** Reports download progress on the main thread. */
    protected void postDownloadProgress(final Progress progress) {
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
