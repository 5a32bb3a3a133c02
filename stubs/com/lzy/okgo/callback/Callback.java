// Stand-in for OkGo's callback (com.lzy.okgo.callback.Callback, not served). Every hook but the
// conversion runs on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.j.e;
import com.lzy.okgo.j.f;
import com.lzy.okgo.request.base.d;

public interface Callback<T> {

    /** onStart, before the call is sent */
    void a(d<T, ? extends d> request);

    /** uploadProgress */
    void a(e progress);

    /** downloadProgress */
    void b(e progress);

    /** onSuccess */
    void a(f<T> response);

    /** onCacheSuccess (the stand-in keeps no cache and never calls it) */
    void b(f<T> response);

    /** onError */
    void c(f<T> response);

    /** onFinish, after onSuccess or onError */
    void G_();

    /** converts the raw response, on the network thread */
    T a(okhttp3.Response response) throws Throwable;
}
