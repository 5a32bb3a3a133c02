// Stand-in for the hss01248 ImageLoader (com.hss01248.image.ImageLoader: the facade), which is not served.
// ImageLoader.init(context, cacheSizeInM, loader, options) sets the loading engine (an ILoader; the app gives
// com.lorrorex.imageloader.DefaultImageLoader, on Glide); ImageLoader.with(context) starts a request. Init
// also starts Fresco, whose SimpleDraweeView shows most of the app's pictures. An instance is also a banner image loader (the app hands new ImageLoader() to its banners).
package com.hss01248.image;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hss01248.image.config.GlobalConfig;
import com.hss01248.image.config.SingleConfig;
import com.hss01248.image.interfaces.ILoader;
import com.youth.banner.loader.ImageLoaderInterface;

public class ImageLoader implements ImageLoaderInterface<ImageView> {

    private static ILoader loader;
    private static GlobalConfig options;

    /** Sets the engine and its options. */
    public static void init(Context context, int cacheSizeInM, ILoader iLoader, GlobalConfig globalOptions) {
        // The app shows most pictures in Fresco's SimpleDraweeView, which needs Fresco started.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
        loader = iLoader;
        options = globalOptions;
        if (iLoader != null) {
            iLoader.init(context.getApplicationContext(), cacheSizeInM, globalOptions);
        }
    }

    public static ILoader getLoader() {
        return loader;
    }

    public static GlobalConfig getOptions() {
        return options;
    }

    /** A new request. */
    public static SingleConfig.ConfigBuilder with(Context context) {
        return new SingleConfig.ConfigBuilder(context);
    }

    /** Loads url (or a local path) into view. */
    public static void loadBigImage(ImageView view, String url) {
        if (view == null) {
            return;
        }
        with(view.getContext()).url(url).into(view);
    }

    /** Loads url (or a local path) into a BigImageView. */
    public static void loadBigImage(com.github.piasy.biv.view.BigImageView view, String url) {
        if (view == null) {
            return;
        }
        view.showImage(url);
    }

    public static void trimMemory(int level) {
        if (loader != null) {
            loader.trimMemory(level);
        }
    }

    public static void clearAllMemoryCaches() {
        if (loader != null) {
            loader.clearMemoryCache();
        }
    }

    public static void clearDiskCache() {
        if (loader != null) {
            loader.clearDiskCache();
        }
    }

    /** Sends a built request to the engine. */
    public static void request(SingleConfig config) {
        if (loader == null) {
            Log.w("ImageLoader", "no loader set: call ImageLoader.init(context, size, loader, options) first");
            if (config.bitmapListener != null) {
                config.bitmapListener.onFail();
            }
            return;
        }
        if (options != null && options.debug) {
            Log.d(options.logTag == null ? "ImageLoader" : options.logTag, "load " + config.getSource());
        }
        loader.request(config);
    }

    // Banner image loader: a banner page's picture.

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        SingleConfig.ConfigBuilder builder = with(context);
        if (path instanceof Integer) {
            builder.res((Integer) path);
        } else if (path instanceof java.io.File) {
            builder.file(((java.io.File) path).getAbsolutePath());
        } else if (path != null) {
            builder.url(String.valueOf(path));
        }
        builder.into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
