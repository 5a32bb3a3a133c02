// Stand-in for OkGo's DELETE request (com.lzy.okgo.request under its short name c, not served).
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.BodyRequest;

public class c<T> extends BodyRequest<T, c<T>> {

    public c(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "DELETE";
    }

    @Override
    protected boolean paramsInQuery() {
        return files.isEmpty();
    }

    @Override
    protected okhttp3.RequestBody body(Callback<T> callback) {
        // Without a text body or files a DELETE sends no body; its params go in the url.
        if (content == null && files.isEmpty()) return null;
        return super.body(callback);
    }

}
