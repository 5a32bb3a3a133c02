package com.lorrorex.netlibrary.okgolibs.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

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
    void a(Request<T, ? extends Request> request);

    /** uploadProgress */
    void a(Progress progress);

    /** downloadProgress */
    void b(Progress progress);

    /** onFinish */
    void G_();

    /** onSuccess */
    void a(Response<T> response);

    /** onCacheSuccess */
    void b(Response<T> response);

    /** onError */
    void c(Response<T> response);
}
