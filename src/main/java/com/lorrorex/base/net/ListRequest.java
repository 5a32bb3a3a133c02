/*
 * Final PatchRequest subclass forwarding url and result class unchanged to its superclass.
 */
package com.lorrorex.base.net;

import com.lorrorex.netlibrary.request.PatchRequest;

public final class ListRequest extends PatchRequest {
    public ListRequest(String url, Class clazz) {
        super(url, clazz);
    }
}
