// Stand-in for OkGo's POST request (com.lzy.okgo.request under its short name f, not served).
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.BodyRequest;

public class f<T> extends BodyRequest<T, f<T>> {

    public f(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "POST";
    }

}
