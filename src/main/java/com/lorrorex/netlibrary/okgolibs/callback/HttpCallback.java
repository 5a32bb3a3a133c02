/*
 * Callback shape with OkGo's typed hooks, where T is the parsed body type carried by each
 * Response.
 */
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

    /**
     * Receives the request before it is sent.
     */
    void onStart(Request<T, ? extends Request> request);

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    void onFinish();

    void onSuccess(Response<T> response);

    /**
     * Carries a response that OkGo read from its cache rather than from the network.
     */
    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);
}
