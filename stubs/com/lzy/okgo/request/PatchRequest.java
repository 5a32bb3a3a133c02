// Stand-in for OkGo's PATCH request (com.lzy.okgo.request.PatchRequest, not served).
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.BodyRequest;

public class PatchRequest<T> extends BodyRequest<T, PatchRequest<T>> {

    public PatchRequest(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "PATCH";
    }

}
