/*
 * Final JsonRequest subclass forwarding its url unchanged to the superclass.
 */
package com.lorrorex.base.net;

import com.lorrorex.netlibrary.request.JsonRequest;

public final class RawRequest extends JsonRequest {

    public RawRequest(String url) {
        super(url);
    }
}
