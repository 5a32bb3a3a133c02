/*
 * Final UploadRequest subclass passing url and result class unchanged to its superclass.
 */
package com.lorrorex.base.net;

import com.lorrorex.netlibrary.request.UploadRequest;

public final class ArrayRequest extends UploadRequest {
    public ArrayRequest(String url, Class clazz) {
        super(url, clazz);
    }
}
