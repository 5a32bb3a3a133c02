/*
 * Final GetRequest subclass forwarding its url unchanged to the superclass.
 */
package com.lorrorex.base.net;

import com.lorrorex.netlibrary.request.GetRequest;

public final class StringRequest extends GetRequest {
    public StringRequest(String url) {
        super(url);
    }
}
