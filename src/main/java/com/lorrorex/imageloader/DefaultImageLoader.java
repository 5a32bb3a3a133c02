/*
 * Loads images through Glide for the ILoader interface. init sets Glide up once with a disk cache
 * and a decode format, and each request turns its SingleConfig into a source object (sourceOf) and
 * RequestOptions (optionsOf) before handing both to Glide. A request with a bitmap listener gets a
 * Bitmap delivered to that listener; otherwise the image goes into the target view, an ImageView
 * directly or any other view as its background. The urlVersions map is shared by clearCacheByUrl,
 * which bumps a url's version, and signed, which mixes that version into the cache key of loads
 * and of cache lookups. The cache methods do nothing until init has stored the application
 * context.
 */
package com.lorrorex.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.hss01248.image.config.GlobalConfig;
import com.hss01248.image.config.SingleConfig;
import com.hss01248.image.interfaces.ILoader;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's image loading engine behind com.hss01248.image (ImageLoader): each request is
 * handed to Glide. Urls of the form "res:/123" or "res /123" load the drawable resource 123.
 * clearCacheByUrl gives that url a new cache key, so the next load fetches it again.
 */
public class DefaultImageLoader implements ILoader {

    /**
     * Used when a config brings no context of its own, and by every cache method, which return
     * early while it is still null before init.
     */
    private Context appContext;
    /**
     * Handed to Glide only in init; it prefers RGB_565 decoding when the global config asks for
     * that bitmap format, otherwise it stays Glide's plain defaults.
     */
    private RequestOptions defaultOptions = new RequestOptions();
    /**
     * Cache version per url, bumped by clearCacheByUrl and read by signed; a url never cleared has
     * no entry. The concurrent map lets loads and clears touch it from different threads.
     */
    private final ConcurrentHashMap<String, Integer> urlVersions = new ConcurrentHashMap<>();

    @Override
    public void init(Context context, int cacheSizeInM, GlobalConfig options) {
        // The application context outlives any activity, so keeping it in a field does not hold on
        // to a screen.
        appContext = context.getApplicationContext();
        if (options != null && options.bitmapConfig == Bitmap.Config.RGB_565) {
            defaultOptions = defaultOptions.format(DecodeFormat.PREFER_RGB_565);
        }
        // The disk cache size is given in megabytes and forced to at least 1: 50 becomes 50 * 1024
        // * 1024 = 52428800 bytes, while 0 or a negative value becomes 1048576 bytes. The long
        // literal keeps the product from overflowing int.
        GlideBuilder builder = new GlideBuilder()
                .setDiskCache(new InternalCacheDiskCacheFactory(appContext, Math.max(cacheSizeInM, 1) * 1024L * 1024L))
                .setDefaultRequestOptions(defaultOptions);
        // When Glide is already initialised the earlier instance stays in use with its own disk
        // cache size and default options, so a second init with other values does not change how
        // Glide loads.
        try {
            Glide.init(appContext, builder);
        } catch (RuntimeException e) {
            // Glide was already set up; its defaults stay.
        }
        // Glide refuses to change the tag id once it is set or once a view target has been used,
        // which is why the exception below is swallowed.
        try {
            // The app puts its own tags (list positions) on image views it loads into, so Glide
            // keeps its request under a tag key of its own.
            ViewTarget.setTagId(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        } catch (IllegalArgumentException e) {
            // set at an earlier init
        }
    }

    /**
     * Picks a context, resolves source and options, then takes one of two paths: a bitmap listener
     * gets the decoded Bitmap, otherwise the image goes into config.target. With no context at all
     * the listener is told of failure at once, and a view load is dropped without any callback.
     */
    @Override
    public void request(final SingleConfig config) {
        Context context = config.context != null ? config.context : appContext;
        if (context == null) {
            if (config.bitmapListener != null) {
                config.bitmapListener.onFail();
            }
            return;
        }
        Object source = sourceOf(config);
        RequestOptions options = optionsOf(config, context);

        if (config.bitmapListener != null) {
            // The application context means this load is not tied to an activity's or fragment's
            // lifecycle; it runs until it finishes or fails even if the screen that asked is gone.
            Glide.with(context.getApplicationContext()).asBitmap().load(source).apply(options)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            config.bitmapListener.onSuccess(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            config.bitmapListener.onFail();
                        }

                        // Empty because this target keeps no reference to the Bitmap after passing
                        // it to the listener.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
            return;
        }

        View target = config.target;
        // Without a listener a target view is required; a null target makes the whole request do
        // nothing.
        if (target == null) {
            return;
        }
        // Glide.with(view) ties the load to the lifecycle of the fragment or activity holding the
        // view, and a new load into the same view replaces the earlier one.
        RequestBuilder<Drawable> request = Glide.with(target).load(source).apply(options);
        if (target instanceof ImageView) {
            ImageView imageView = (ImageView) target;
            // FIT_XY is set on the view because optionsOf clears Glide's transforms for this mode
            // and leaves the stretching to the ImageView; other modes keep whatever scale type the
            // view already has.
            if (config.scaleMode == SingleConfig.SCALE_FIT_XY) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            request.into(imageView);
        } else {
            // Any other view gets the picture as its background.
            request.into(new CustomViewTarget<View, Drawable>(target) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    view.setBackground(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // errorDrawable is null when no error resource was configured, and the view
                    // then keeps its current background.
                    if (errorDrawable != null) {
                        view.setBackground(errorDrawable);
                    }
                }

                @Override
                protected void onResourceCleared(Drawable placeholder) {
                    // When Glide clears the request the view falls back to the placeholder; a null
                    // placeholder removes the background.
                    view.setBackground(placeholder);
                }

                @Override
                protected void onResourceLoading(Drawable placeholder) {
                    if (placeholder != null) {
                        view.setBackground(placeholder);
                    }
                }
            });
        }
    }

    /**
     * Turns the config's source into something Glide can load: res-prefixed strings become an
     * Integer resource id, absolute paths a File, anything else passes through. Example: "res:/ 42
     * " gives the substring " 42 ", trimmed to 42, returned as an Integer; "res:/abc" fails to
     * parse and is returned as the string.
     */
    private Object sourceOf(SingleConfig config) {
        Object source = config.getSource();
        if (source instanceof String) {
            String url = (String) source;
            String resPrefix = null;
            if (url.startsWith("res:/")) {
                resPrefix = "res:/";
            } else if (url.startsWith("res /")) {
                resPrefix = "res /";
            }
            if (resPrefix != null) {
                try {
                    return Integer.parseInt(url.substring(resPrefix.length()).trim());
                } catch (NumberFormatException e) {
                    return url;
                }
            }
            // Checked after the res prefixes, so only strings starting with a slash become files,
            // for example "/data/x.png"; relative paths and urls with a scheme stay strings.
            if (url.startsWith("/")) {
                return new File(url);
            }
        }
        return source;
    }

    /**
     * Builds the per-request options: placeholder, error image, size, cache signature, then the
     * bitmap transforms. They start from empty RequestOptions; Glide merges in the defaults given
     * to it in init.
     */
    private RequestOptions optionsOf(SingleConfig config, Context context) {
        RequestOptions options = new RequestOptions();
        // loadingResId wins as the placeholder and placeHolderResId is the fallback;
        // placeHolderResId also serves as the error image when errorResId is 0. Example: loading
        // 0, placeholder 7, error 0 gives placeholder 7 and error 7.
        int placeHolder = config.loadingResId != 0 ? config.loadingResId : config.placeHolderResId;
        if (placeHolder != 0) {
            options = options.placeholder(placeHolder);
        }
        if (config.errorResId != 0) {
            options = options.error(config.errorResId);
        } else if (config.placeHolderResId != 0) {
            options = options.error(config.placeHolderResId);
        }
        // Width and height are dp and are converted to px, and both must be positive or Glide
        // sizes from the target. Example: 100 x 50 dp at density 2 overrides to 200 x 100 px.
        if (config.width > 0 && config.height > 0) {
            options = options.override(dp(context, config.width), dp(context, config.height));
        }
        // Only config.url is signed, so clearCacheByUrl affects loads whose config carries that
        // exact url string.
        if (config.url != null) {
            options = signed(options, config.url);
        }

        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        // The scale transform is added first, so it runs before the shape transform added below.
        // FIT_START and FIT_END are treated as FIT_CENTER. FIT_XY clears Glide's transforms here,
        // so with no shape below the bitmap stays as decoded and the ImageView's FIT_XY stretches
        // it.
        switch (config.scaleMode) {
            case SingleConfig.SCALE_CENTER_CROP:
                transforms.add(new CenterCrop());
                break;
            case SingleConfig.SCALE_CENTER_INSIDE:
                transforms.add(new CenterInside());
                break;
            case SingleConfig.SCALE_FIT_CENTER:
            case SingleConfig.SCALE_FIT_START:
            case SingleConfig.SCALE_FIT_END:
                transforms.add(new FitCenter());
                break;
            case SingleConfig.SCALE_FIT_XY:
                options = options.dontTransform();
                break;
            default:
                break;
        }
        // Only one shape applies, in this priority: circle (with a ring when borderWidth is
        // positive), one radius for all corners, then per-corner radii. cornerRadii must hold at
        // least four entries and is used only when one of them is positive; its values go to
        // CornerRound unconverted, as px, unlike borderWidth and roundRadius, which are dp.
        if (config.asCircle) {
            if (config.borderWidth > 0) {
                transforms.add(new CircleBorder(dp(context, config.borderWidth), config.borderColor));
            } else {
                transforms.add(new CircleCrop());
            }
        } else if (config.roundRadius > 0) {
            transforms.add(new RoundedCorners(dp(context, config.roundRadius)));
        } else if (config.cornerRadii != null && (config.cornerRadii[0] > 0 || config.cornerRadii[1] > 0
                || config.cornerRadii[2] > 0 || config.cornerRadii[3] > 0)) {
            transforms.add(new CornerRound(config.cornerRadii));
        }
        // One transform goes through transform(); several go through transforms(), which applies
        // them in list order, for example CenterCrop and then RoundedCorners, so the corners are
        // cut from the cropped bitmap.
        if (transforms.size() == 1) {
            options = options.transform(transforms.get(0));
        } else if (transforms.size() > 1) {
            @SuppressWarnings("unchecked")
            Transformation<Bitmap>[] all = transforms.toArray(new Transformation[0]);
            options = options.transforms(all);
        }
        return options;
    }

    /**
     * Converts dp to px with the display density and truncates: 10 dp at density 2.75 is 27.5,
     * which gives 27.
     */
    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Glide requires this call on the main thread; before init it does nothing.
     */
    @Override
    public void clearMemoryCache() {
        if (appContext != null) {
            Glide.get(appContext).clearMemory();
        }
    }

    /**
     * level is the platform's trim level passed straight through, and Glide frees more cache for
     * more severe levels; before init it does nothing.
     */
    @Override
    public void trimMemory(int level) {
        if (appContext != null) {
            Glide.get(appContext).trimMemory(level);
        }
    }

    /**
     * On the main thread this returns right away and the clear finishes later on its own thread,
     * so the caller cannot tell when the cache is empty.
     */
    @Override
    public void clearDiskCache() {
        if (appContext == null) {
            return;
        }
        final Glide glide = Glide.get(appContext);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Glide clears its disk cache only off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    glide.clearDiskCache();
                }
            }, "image-disk-cache-clear").start();
        } else {
            glide.clearDiskCache();
        }
    }

    /**
     * Returns the cached file for url, or null before init, for a null url, on the main thread, or
     * when the url is not cached or the lookup fails. It blocks the calling thread until Glide
     * answers and signs the lookup the same way loads are signed, so a url cleared by
     * clearCacheByUrl misses its old file.
     */
    @Override
    public File getFileFromDiskCache(String url) {
        if (appContext == null || url == null || Looper.myLooper() == Looper.getMainLooper()) {
            // Glide reads its cache only off the main thread.
            return null;
        }
        try {
            // onlyRetrieveFromCache makes a miss fail instead of downloading, and get() throws
            // that failure, which the catch turns into null.
            return Glide.with(appContext).asFile().load(url)
                    .apply(signed(new RequestOptions().onlyRetrieveFromCache(true), url)).submit().get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Keys the cache by the url's version, so a load after clearCacheByUrl misses the old entry. */
    private RequestOptions signed(RequestOptions options, String url) {
        // Example: after two clears, url "u" is keyed as "u#2", which differs from the key of the
        // entries cached before.
        Integer version = urlVersions.get(url);
        return version == null ? options : options.signature(new ObjectKey(url + "#" + version));
    }

    /**
     * Bumps the url's version from absent to 1, then 2 and so on; the old entries stay in the
     * caches but signed loads no longer reach them.
     */
    @Override
    public void clearCacheByUrl(String url) {
        Integer version = urlVersions.get(url);
        urlVersions.put(url, version == null ? 1 : version + 1);
    }

    /** Rounds each corner by its own radius in px: top-left, top-right, bottom-right, bottom-left. */
    private static class CornerRound extends BitmapTransformation {
        /**
         * Cloned in the constructor, so later changes to the config's array do not alter a
         * transform Glide may already have keyed.
         */
        private final int[] radii;

        CornerRound(int[] radii) {
            this.radii = radii.clone();
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float[] corners = new float[8];
            for (int n = 0; n < 4; n++) {
                corners[n * 2] = radii[n];
                corners[n * 2 + 1] = radii[n];
            }
            android.graphics.Path path = new android.graphics.Path();
            path.addRoundRect(new android.graphics.RectF(0, 0, width, height), corners, android.graphics.Path.Direction.CW);
            canvas.drawPath(path, paint);
            return result;
        }

        /**
         * equals, hashCode and updateDiskCacheKey all depend on the radii alone, so configs with
         * equal radii share Glide's cached results; a new field must be added to all three.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof CornerRound && java.util.Arrays.equals(((CornerRound) o).radii, radii);
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.hashCode(radii);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(("CornerRound" + java.util.Arrays.toString(radii)).getBytes(Key.CHARSET));
        }
    }

    /** Crops to a circle and draws a ring of borderWidth px around it. */
    private static class CircleBorder extends BitmapTransformation {
        private final int borderWidth;
        private final int borderColor;

        CircleBorder(int borderWidth, int borderColor) {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The shorter side becomes the square's size, and the shader is shifted so the middle
            // of the bitmap is drawn: a 200 x 100 bitmap gives size 100 and an x offset of -50.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            result.setHasAlpha(true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setColor(borderColor);
            ring.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the ring's radius is pulled in by half its width
            // to stay inside the bitmap: size 100 and width 4 give radius 48, covering 46 to 50.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, ring);
            return result;
        }

        /**
         * As with CornerRound, equals, hashCode and the disk key must all cover the same fields,
         * here width and color, or Glide would mix up cached results.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof CircleBorder && ((CircleBorder) o).borderWidth == borderWidth
                    && ((CircleBorder) o).borderColor == borderColor;
        }

        @Override
        public int hashCode() {
            return 31 * borderWidth + borderColor;
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(("CircleBorder" + borderWidth + "," + borderColor).getBytes(Key.CHARSET));
        }
    }
}
