// Stand-in for Umeng share (com.umeng.socialize.media.UMImage), which is not served: an image to share,
// from a bitmap, a resource, a file or a url.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {

    private final Object source;

    /**
     * Context is ignored and nothing is loaded, unlike Umeng's UMImage.
     */
    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, File file) {
        this.source = file;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }

    /** The bitmap, resource id, file or url it was made from. */
    public Object getSource() {
        return source;
    }
}
