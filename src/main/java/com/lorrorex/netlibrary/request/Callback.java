/*
 * Adapts OkGo's HttpCallback so subclasses override only the hooks they need; every method here
 * has an empty body except onError, which prints the response's exception through OkLogger.
 */
package com.lorrorex.netlibrary.request;

import com.lorrorex.netlibrary.okgolibs.callback.HttpCallback;

/**
 * @name 网络请求回调
 */
public abstract class Callback<T> implements HttpCallback<T> {

    @Override
    public void h() {

    }

    @Override
    public void g() {

    }

    @Override
    @Deprecated
    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {

    }

    /**
     * The progress hooks are empty as well; override uploadProgress or downloadProgress to observe
     * transfer progress.
     */
    @Override
    public void uploadProgress(com.lzy.okgo.model.Progress progress) {

    }

    @Override
    public void downloadProgress(com.lzy.okgo.model.Progress progress) {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Empty by default, so a subclass that does not override onSuccess discards the response.
     */
    @Override
    @Deprecated
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {

    }

    @Override
    @Deprecated
    public void onCacheSuccess(com.lzy.okgo.model.Response<T> response) {

    }

    /**
     * 默认打印响应中的异常
     */
    @Override
    @Deprecated
    public void onError(com.lzy.okgo.model.Response<T> response) {
        // Subclasses that override onError without calling super lose this default logging of the
        // response's exception.
        com.lzy.okgo.utils.OkLogger.printStackTrace(response.getException());
    }

}
