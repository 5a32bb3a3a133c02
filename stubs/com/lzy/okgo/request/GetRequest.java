// Stand-in for OkGo's GET request (com.lzy.okgo.request.GetRequest, not served).
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

/**
 * Sends GET without a body, params as query.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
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
