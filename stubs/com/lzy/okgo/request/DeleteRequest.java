// Stand-in for OkGo's DELETE request (com.lzy.okgo.request.DeleteRequest, not served).
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.BodyRequest;

public class DeleteRequest<T> extends BodyRequest<T, DeleteRequest<T>> {

    public DeleteRequest(String url) {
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
