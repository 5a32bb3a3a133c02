/*
 * Final DownloadRequest subclass whose three constructors forward the url alone, the url with a
 * folder, or the url with a folder and file name to the matching superclass constructor.
 */
package com.lorrorex.base.net;

import com.lorrorex.netlibrary.request.DownloadRequest;

public final class ParamRequest extends DownloadRequest {
    public ParamRequest(String url) {
        super(url);
    }
    public ParamRequest(String url, String folder) {
        super(url, folder);
    }
    public ParamRequest(String url, String folder, String fileName) {
        super(url, folder, fileName);
    }
}
