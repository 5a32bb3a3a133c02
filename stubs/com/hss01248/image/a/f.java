// Stand-in for the hss01248 ImageLoader (com.hss01248.image.a.f: SingleConfig, one load request), which is
// not served. f.a is its builder (b_2.a(context) / ImageLoader.with(context) start one; the app chains
// its obfuscated setters, or url/res/file/into); f.a_2 is the bitmap listener.
package com.hss01248.image.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.hss01248.image.b_2;

public class f {

    /** Scale modes for a.h(mode). */
    public static final int SCALE_CENTER_CROP = 1;
    public static final int SCALE_CENTER_INSIDE = 2;
    public static final int SCALE_FIT_CENTER = 3;
    public static final int SCALE_FIT_START = 4;
    public static final int SCALE_FIT_END = 5;
    public static final int SCALE_FIT_XY = 6;

    public final Context context;
    public final String url;
    public final String filePath;
    public final int resId;
    public final int placeHolderResId;
    public final boolean reuseable;
    public final int errorResId;
    public final int loadingResId;
    /** Target size in dp; 0 leaves it to the view. */
    public final int width;
    public final int height;
    public final int scaleMode;
    public final boolean asCircle;
    public final int circleOverlayColor;
    public final int borderWidth;
    public final int borderColor;
    public final int roundRadius;
    public final int roundBgColor;
    /** Corner radii in px: top-left, top-right, bottom-right, bottom-left; all 0 when unset. */
    public final int[] cornerRadii;
    public final View target;
    public final a_2 bitmapListener;

    private f(a builder, View target, a_2 bitmapListener) {
        this.context = builder.context;
        this.url = builder.url;
        this.filePath = builder.filePath;
        this.resId = builder.resId;
        this.placeHolderResId = builder.placeHolderResId;
        this.reuseable = builder.reuseable;
        this.errorResId = builder.errorResId;
        this.loadingResId = builder.loadingResId;
        this.width = builder.width;
        this.height = builder.height;
        this.scaleMode = builder.scaleMode;
        this.asCircle = builder.asCircle;
        this.circleOverlayColor = builder.circleOverlayColor;
        this.borderWidth = builder.borderWidth;
        this.borderColor = builder.borderColor;
        this.roundRadius = builder.roundRadius;
        this.roundBgColor = builder.roundBgColor;
        this.cornerRadii = builder.cornerRadii;
        this.target = target;
        this.bitmapListener = bitmapListener;
    }

    /** What to load: a url, a local file, or a resource, in that order. */
    public Object getSource() {
        if (url != null && url.length() > 0) {
            return url;
        }
        if (filePath != null && filePath.length() > 0) {
            return new java.io.File(filePath);
        }
        if (resId != 0) {
            return resId;
        }
        return null;
    }

    /**
     * Called with the loaded bitmap, or a() when it failed. A class rather than an interface, so that a
     * generic findViewById(...) passed to a(View) does not also match a(a_2).
     */
    public abstract static class a_2 {
        public abstract void a(Bitmap bitmap);

        public abstract void a();
    }

    /** Builds and sends one request. */
    public static class a {
        private final Context context;
        private String url;
        private String filePath;
        private int resId;
        private int placeHolderResId;
        private boolean reuseable;
        private int errorResId;
        private int loadingResId;
        private int width;
        private int height;
        private int scaleMode;
        private boolean asCircle;
        private int circleOverlayColor;
        private int borderWidth;
        private int borderColor;
        private int roundRadius;
        private int roundBgColor;
        private int[] cornerRadii = new int[4];

        public a(Context context) {
            this.context = context;
        }

        /** url: http(s), file path, "res:/id" or content uri. */
        public a a(String url) {
            this.url = url;
            return this;
        }

        public a url(String url) {
            return a(url);
        }

        /** placeHolder(resId, reuseable): shown until the image arrives. */
        public a a(int placeHolderResId, boolean reuseable) {
            this.placeHolderResId = placeHolderResId;
            this.reuseable = reuseable;
            return this;
        }

        /** widthHeight in dp */
        public a a(int widthDp, int heightDp) {
            this.width = widthDp;
            this.height = heightDp;
            return this;
        }

        /** res: load a drawable resource. */
        public a b(int resId) {
            this.resId = resId;
            return this;
        }

        public a res(int resId) {
            return b(resId);
        }

        /** rectRoundCorner(radiusDp, backgroundColor) */
        public a b(int radiusDp, int bgColor) {
            this.roundRadius = radiusDp;
            this.roundBgColor = bgColor;
            return this;
        }

        /** rectRoundCorner(radiusPx, backgroundColor) */
        public a c(int radiusPx, int bgColor) {
            return a(radiusPx, radiusPx, radiusPx, radiusPx, bgColor);
        }

        /** Round corners in px: top-left, top-right, bottom-left, bottom-right; bgColor behind them. */
        public a a(int topLeft, int topRight, int bottomLeft, int bottomRight, int bgColor) {
            this.cornerRadii = new int[]{topLeft, topRight, bottomRight, bottomLeft};
            this.roundBgColor = bgColor;
            return this;
        }

        /** file: load a local file by its path. */
        public a c(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public a file(String filePath) {
            return c(filePath);
        }

        /** loading: the picture shown while loading. */
        public a c(int loadingResId) {
            this.loadingResId = loadingResId;
            return this;
        }

        /** error: the picture shown when loading failed. */
        public a d(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        /** border(widthDp, color) */
        public a d(int borderWidthDp, int borderColor) {
            this.borderWidth = borderWidthDp;
            this.borderColor = borderColor;
            return this;
        }

        /** asCircle(overlayColor): crop to a circle. */
        public a g(int overlayColor) {
            this.asCircle = true;
            this.circleOverlayColor = overlayColor;
            return this;
        }

        /** scale(mode), one of f.SCALE_*. */
        public a h(int scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        /** into(view): load into an ImageView, or as the background of another view. */
        public void a(View target) {
            b_2.request(new f(this, target, null));
        }

        public void into(View target) {
            a(target);
        }

        /** asBitmap(listener): load a bitmap and hand it to listener. */
        public void a(a_2 listener) {
            b_2.request(new f(this, null, listener));
        }
    }
}
