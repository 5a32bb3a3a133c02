package com.lorrorex.netlibrary.okgolibs.callback;

import com.lorrorex.netlibrary.request.Callback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.j.e;
import com.lzy.okgo.j.f;
import com.lzy.okgo.request.base.d;

/**
 * Hands every hook of an OkGo callback to the request's Callback; subclasses convert the body.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
abstract class Converters<T> implements com.lzy.okgo.callback.Callback<T> {

    protected final Callback callback;

    Converters(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void a(d<T, ? extends d> request) {
        if (callback != null) callback.a((d) request);
    }

    @Override
    public void a(e progress) {
        if (callback != null) callback.a(progress);
    }

    @Override
    public void b(e progress) {
        if (callback != null) callback.b(progress);
    }

    @Override
    public void a(f<T> response) {
        if (callback != null) callback.a((f) response);
    }

    @Override
    public void b(f<T> response) {
        if (callback != null) callback.b((f) response);
    }

    @Override
    public void c(f<T> response) {
        if (callback != null) callback.c((f) response);
    }

    @Override
    public void G_() {
        if (callback != null) callback.G_();
    }

    /** Reports download progress on the main thread. */
    protected void postDownloadProgress(final e progress) {
        OkGo.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                b(progress);
            }
        });
    }
}
