// Stand-in for OkGo's PATCH request (com.lzy.okgo.request under its short name g, not served).
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.BodyRequest;

public class g<T> extends BodyRequest<T, g<T>> {

    public g(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "PATCH";
    }

}
