package com.lorrorex.netlibrary.okgolibs.callback;

import com.lzy.okgo.j.e;
import com.lzy.okgo.j.f;
import com.lzy.okgo.request.base.d;

/**
 * The callback the request classes hand their results to: OkGo's callback hooks (start,
 * progress, success, error, finish) without the body conversion, which BeanCallback, RawCallback
 * and DownloadCallback do; and two more hooks, h and g, that implementors may keep (nothing here
 * calls them).
 */
public interface HttpCallback<T> {

    void h();

    void g();

    /** onStart */
    void a(d<T, ? extends d> request);

    /** uploadProgress */
    void a(e progress);

    /** downloadProgress */
    void b(e progress);

    /** onFinish */
    void G_();

    /** onSuccess */
    void a(f<T> response);

    /** onCacheSuccess */
    void b(f<T> response);

    /** onError */
    void c(f<T> response);
}
