// Stand-in for the hss01248 ImageLoader (com.hss01248.image.config.GlobalConfig: the global loading options),
// which is not served. Built as GlobalConfig.newBuilder(context).debug(..).logTag(..).bitmapConfig(..)
// .quality(..).build().
package com.hss01248.image.config;

import android.content.Context;
import android.graphics.Bitmap;

public class GlobalConfig {

    public final Context context;
    /** Log each request; the last boolean given wins. */
    public final boolean debug;
    public final String logTag;
    public final Bitmap.Config bitmapConfig;
    /** Compress quality (percent) for bitmaps the loader saves. */
    public final int quality;

    private GlobalConfig(Builder builder) {
        this.context = builder.context;
        this.debug = builder.debug;
        this.logTag = builder.logTag;
        this.bitmapConfig = builder.bitmapConfig;
        this.quality = builder.quality;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private boolean debug;
        private String logTag = "ImageLoader";
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private int quality = 90;

        Builder(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder logTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        public Builder quality(int quality) {
            this.quality = quality;
            return this;
        }

        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }
}
