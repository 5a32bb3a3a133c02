// Stand-in for OkGo's callback (com.lzy.okgo.callback.Callback, not served). Every hook but the
// conversion runs on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    /** before the call is sent */
    void onStart(Request<T, ? extends Request> request);

    void uploadProgress(Progress progress);

    void downloadProgress(Progress progress);

    void onSuccess(Response<T> response);

    /** the stand-in keeps no cache and never calls it */
    void onCacheSuccess(Response<T> response);

    void onError(Response<T> response);

    /** after onSuccess or onError */
    void onFinish();

    /** converts the raw response, on the network thread */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
