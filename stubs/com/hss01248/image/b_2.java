// Stand-in for the hss01248 ImageLoader (com.hss01248.image.b_2: the ImageLoader facade under its
// obfuscated name), which is not served. b_2.a(context, cacheSizeInM, loader, options) sets the loading
// engine (an ILoader; the app gives com.lorrorex.imageloader.DefaultImageLoader, on Glide); b_2.a(context)
// starts a request. Init also starts Fresco, whose SimpleDraweeView shows most of the app's pictures. An instance is also a banner image loader (the app hands new b_2() to its banners).
package com.hss01248.image;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hss01248.image.a.b;
import com.hss01248.image.a.f;
import com.hss01248.image.interfaces.ILoader;
import com.youth.banner.loader.ImageLoaderInterface;

public class b_2 implements ImageLoaderInterface<ImageView> {

    private static ILoader loader;
    private static b options;

    /** init: the engine and its options. */
    public static void a(Context context, int cacheSizeInM, ILoader iLoader, b globalOptions) {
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

    public static b getOptions() {
        return options;
    }

    /** with(context): a new request. */
    public static f.a a(Context context) {
        return new f.a(context);
    }

    public static f.a with(Context context) {
        return a(context);
    }

    /** Loads url (or a local path) into view. */
    public static void a(ImageView view, String url) {
        if (view == null) {
            return;
        }
        a(view.getContext()).a(url).a(view);
    }

    /** Loads url (or a local path) into a BigImageView. */
    public static void a(com.github.piasy.biv.view.BigImageView view, String url) {
        if (view == null) {
            return;
        }
        view.showImage(url);
    }

    /** onTrimMemory */
    public static void a(int level) {
        if (loader != null) {
            loader.trimMemory(level);
        }
    }

    /** clearMomoryCache */
    public static void c() {
        if (loader != null) {
            loader.clearMemoryCache();
        }
    }

    /** clearDiskCache */
    public static void d() {
        if (loader != null) {
            loader.clearDiskCache();
        }
    }

    /** Sends a built request to the engine. */
    public static void request(f config) {
        if (loader == null) {
            Log.w("ImageLoader", "no loader set: call b_2.a(context, size, loader, options) first");
            if (config.bitmapListener != null) {
                config.bitmapListener.a();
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
        f.a builder = a(context);
        if (path instanceof Integer) {
            builder.b((Integer) path);
        } else if (path instanceof java.io.File) {
            builder.c(((java.io.File) path).getAbsolutePath());
        } else if (path != null) {
            builder.a(String.valueOf(path));
        }
        builder.a(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
