// Stand-in for OkGo's GET request (com.lzy.okgo.request under its short name b, not served).
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.d;

public class b<T> extends d<T, b<T>> {

    public b(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "GET";
    }

    @Override
    protected okhttp3.RequestBody body(Callback<T> callback) {
        return null;
    }
}
