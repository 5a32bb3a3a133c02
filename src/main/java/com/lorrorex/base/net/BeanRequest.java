/*
 * Final CustomRequest subclass forwarding url and result class unchanged to its superclass.
 */
package com.lorrorex.base.net;

import com.lorrorex.netlibrary.request.CustomRequest;

public final class BeanRequest extends CustomRequest {
    public BeanRequest(String url,Class clazz) {
        super(url,clazz);
    }
}
