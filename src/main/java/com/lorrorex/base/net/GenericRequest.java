/*
 * Final PutRequest subclass for a BaseBean type T; the Class<T> argument fixes T and is forwarded
 * along with the url.
 */
package com.lorrorex.base.net;

import com.lorrorex.netlibrary.request.BaseBean;
import com.lorrorex.netlibrary.request.PutRequest;

public final class GenericRequest<T extends BaseBean> extends PutRequest<T> {

    public GenericRequest(String url, Class<T> clazz) {
        super(url, clazz);
    }
}
