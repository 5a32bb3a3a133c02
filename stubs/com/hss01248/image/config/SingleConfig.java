// Stand-in for the hss01248 ImageLoader (com.hss01248.image.config.SingleConfig: one load request), which is
// not served. SingleConfig.ConfigBuilder is its builder (ImageLoader.with(context) starts one);
// SingleConfig.BitmapListener is the bitmap listener.
package com.hss01248.image.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.hss01248.image.ImageLoader;

public class SingleConfig {

    /** Scale modes for ConfigBuilder.scale(mode). */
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
    public final BitmapListener bitmapListener;

    private SingleConfig(ConfigBuilder builder, View target, BitmapListener bitmapListener) {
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
     * Called with the loaded bitmap, or onFail() when it failed.
     */
    public interface BitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    /** Builds and sends one request. */
    public static class ConfigBuilder {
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

        public ConfigBuilder(Context context) {
            this.context = context;
        }

        /** http(s), file path, "res:/id" or content uri. */
        public ConfigBuilder url(String url) {
            this.url = url;
            return this;
        }

        /** Shown until the image arrives. */
        public ConfigBuilder placeHolder(int placeHolderResId, boolean reuseable) {
            this.placeHolderResId = placeHolderResId;
            this.reuseable = reuseable;
            return this;
        }

        /** in dp */
        public ConfigBuilder widthHeight(int widthDp, int heightDp) {
            this.width = widthDp;
            this.height = heightDp;
            return this;
        }

        /** Loads a drawable resource. */
        public ConfigBuilder res(int resId) {
            this.resId = resId;
            return this;
        }

        /** Round corners, radius in dp, bgColor behind them. */
        public ConfigBuilder rectRoundCorner(int radiusDp, int bgColor) {
            this.roundRadius = radiusDp;
            this.roundBgColor = bgColor;
            return this;
        }

        /** Round corners, radius in px, bgColor behind them. */
        public ConfigBuilder rectRoundCornerByPx(int radiusPx, int bgColor) {
            return rectRoundCorner(radiusPx, radiusPx, radiusPx, radiusPx, bgColor);
        }

        /** Round corners in px: top-left, top-right, bottom-left, bottom-right; bgColor behind them. */
        public ConfigBuilder rectRoundCorner(int topLeft, int topRight, int bottomLeft, int bottomRight, int bgColor) {
            this.cornerRadii = new int[]{topLeft, topRight, bottomRight, bottomLeft};
            this.roundBgColor = bgColor;
            return this;
        }

        /** Loads a local file by its path. */
        public ConfigBuilder file(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /** The picture shown while loading. */
        public ConfigBuilder loading(int loadingResId) {
            this.loadingResId = loadingResId;
            return this;
        }

        /** The picture shown when loading failed. */
        public ConfigBuilder error(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        /** Border width in dp, and its color. */
        public ConfigBuilder border(int borderWidthDp, int borderColor) {
            this.borderWidth = borderWidthDp;
            this.borderColor = borderColor;
            return this;
        }

        /** Crops to a circle. */
        public ConfigBuilder asCircle(int overlayColor) {
            this.asCircle = true;
            this.circleOverlayColor = overlayColor;
            return this;
        }

        /** mode: one of SCALE_*. */
        public ConfigBuilder scale(int scaleMode) {
            this.scaleMode = scaleMode;
            return this;
        }

        /** Loads into an ImageView, or as the background of another view. */
        public void into(View target) {
            ImageLoader.request(new SingleConfig(this, target, null));
        }

        /** Loads a bitmap and hands it to listener. */
        public void asBitmap(BitmapListener listener) {
            ImageLoader.request(new SingleConfig(this, null, listener));
        }
    }
}
