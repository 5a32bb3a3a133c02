// Stand-in for OkGo's PUT request (com.lzy.okgo.request under its short name a_2, not served).
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.BodyRequest;

public class a_2<T> extends BodyRequest<T, a_2<T>> {

    public a_2(String url) {
        super(url);
    }

    @Override
    protected String method() {
        return "PUT";
    }

}
