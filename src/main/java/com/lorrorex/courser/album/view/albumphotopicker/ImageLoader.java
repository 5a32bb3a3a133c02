/*
 * Decodes image files into downscaled bitmaps on a two-thread pool and keeps them in a
 * process-wide memory cache keyed by file path. A load call returns at once if the path is already
 * being decoded. Otherwise it sets the shared requested size, hands a cached bitmap of that size
 * straight to the callback, or else queues a decode. The worker caches the result, stamps it with
 * the requested size, clears the pending mark and posts the callback through mainHandler. Nearly
 * all methods synchronize on the loader, guarding the cache, pending map and size fields.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

    private static ImageLoader instance = null;
    /**
     * A no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * callbacks run on the main thread only if the loader is created there.
     */
    public Handler mainHandler = new Handler();

    public final String TAG = this.getClass().getSimpleName();

    public static final int DEFAULT_WIDTH = 256;
    public static final int DEFAULT_HEIGHT = 256;

    public static final int THREAD_COUNT = 2;
    private LruCache<String, CacheEntry> memoryCache;
    /**
     * Paths whose decode is queued or running; another load call for such a path returns without
     * any callback.
     */
    private HashMap<String, LoadRequest> pendingRequests;

    /**
     * width and height end up holding the size the bitmap was requested at, not its pixel size, so
     * loadInto can tell whether a cached copy fits a new request.
     */
    private class CacheEntry {
        public Bitmap bitmap;
        public int width;
        public int height;
    }

    private class LoadRequest {
        public String url;
        public int width;
        public int height;
    }

    public interface ImageLoadCallback {
        void onImageLoaded(ImageView view, Bitmap bitmap, Object... args);
    }

    private ImageLoader() {

        // maxMemory is a long; clamping before the cast prevents overflow. A quarter of it becomes
        // the cache's byte budget; for example, a 256 MB heap limit gives 64 MB.
        int memoryClass = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        this.memoryCache = new LruCache<String, CacheEntry>(memoryClass / 4) {

            @Override
            protected int sizeOf(String key, CacheEntry value) {
                return entrySize(key, value);
            }

            protected int entrySize(String key, CacheEntry value) {
                // Bytes per row times rows gives the bitmap's pixel memory, matching the
                // byte-based limit.
                return value.bitmap.getRowBytes() * value.bitmap.getHeight();
            }
        };

        this.pendingRequests = new HashMap<String, LoadRequest>();
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    synchronized public void clearMemoryCache() {
        this.memoryCache.evictAll();
    }

    synchronized public void shutdownExecutor() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    private ExecutorService executor = null;

    /**
     * Called when the picker page goes to the background: decodes still queued are dropped and the
     * pool stopped, while the bitmaps already decoded stay in the memory cache for the page's
     * return. The next load builds a new pool.
     */
    synchronized public void save() {
        this.pendingRequests.clear();
        shutdownExecutor();
    }

    /**
     * Created on demand, so a load after save or shutdownExecutor gets a new pool.
     */
    synchronized public ExecutorService getExecutor() {
        if (this.executor == null) {
            this.executor = Executors.newFixedThreadPool(THREAD_COUNT);
        }

        return this.executor;
    }

    synchronized public void putBitmap(String id, Bitmap bitmap) {
        if (!TextUtils.isEmpty(id) && bitmap != null) {
            CacheEntry entry = new CacheEntry();
            entry.bitmap = bitmap;
            entry.width = bitmap.getWidth();
            entry.height = bitmap.getHeight();

            this.memoryCache.put(id, entry);
        }
    }

    synchronized public Bitmap getBitmap(String id) {
        if (!TextUtils.isEmpty(id)) {
            CacheEntry entry = this.memoryCache.get(id);
            if (entry != null) {
                return entry.bitmap;
            }
        }

        return null;
    }

    synchronized private CacheEntry getCacheEntry(String id) {
        if (!TextUtils.isEmpty(id)) {
            return this.memoryCache.get(id);
        }

        return null;
    }

    synchronized private LoadRequest getPendingRequest(String id) {
        return this.pendingRequests.get(id);
    }

    synchronized private void addPendingRequest(String url) {
        LoadRequest request = new LoadRequest();
        request.width = this.reqWidth;
        request.height = this.reqHeight;
        request.url = url;
        this.pendingRequests.put(url, request);
    }

    synchronized private void removePendingRequest(String url) {
        this.pendingRequests.remove(url);
    }

    private int reqWidth;
    private int reqHeight;

    synchronized public void load(final ImageView view, final String url,
                                  ImageLoadCallback callback, int reqWidth, int reqHeight) {
        if (this.pendingRequests.containsKey(url)) {
            return;
        }
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        loadInto(view, url, callback);
    }

    /**
     * Decodes the picture at the path into the memory cache ahead of its showing (no view, no
     * callback).
     */
    public void loadImage(String path) {
        load(null, path, null);
    }

    synchronized public void load(final ImageView view, final String url,
                                  ImageLoadCallback callback) {
        if (this.pendingRequests.containsKey(url)) {
            return;
        }
        this.reqWidth = DEFAULT_WIDTH;
        this.reqHeight = DEFAULT_HEIGHT;

        loadInto(view, url, callback);

    }

    private void loadInto(final ImageView view, final String url,
                          final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // drop a cached bitmap decoded for a different size
        CacheEntry cacheEntry = getCacheEntry(url);
        // Example: a path cached by a 256 by 256 load and then asked for at 512 by 512 is removed
        // and decoded again.
        if (cacheEntry != null) {
            if (cacheEntry.width != this.reqWidth
                    || cacheEntry.height != this.reqHeight) {
                this.memoryCache.remove(url);
            }
        }

        Bitmap cache = getBitmap(url);
        if (cache != null && !cache.isRecycled()) {
            if (callback != null) {
                callback.onImageLoaded(view, cache, url);
            }
        } else {
            // Marked pending before queuing, so a repeat call for the same path returns early
            // instead of queuing a second decode.
            addPendingRequest(url);
            getExecutor().execute(new Runnable() {
                Bitmap result;
                // Requested size, read on the calling thread when the task is built.
                final int width = reqWidth;
                final int height = reqHeight;

                @Override
                public void run() {
                    try {
                        result = decodeSampledBitmap(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        removePendingRequest(url);
                        return;
                    } else {
                        putBitmap(url, result);
                        // Read back because LruCache evicts an entry at once when it alone exceeds
                        // the whole budget; then no size is stamped.
                        CacheEntry entry = getCacheEntry(url);
                        if (entry != null) {
                            entry.width = width;
                            entry.height = height;
                        }
                        removePendingRequest(url);
                        if (callback != null) {
                            mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    callback.onImageLoaded(view, result, url);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the file twice, first only its dimensions and then the pixels at the chosen sample
     * size, opening a new stream for the second pass.
     */
    public Bitmap decodeSampledBitmap(String path) throws IOException {
        BufferedInputStream is = new BufferedInputStream(new FileInputStream(
                new File(path)));
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, o);
        is.close();

        // smallest power-of-two sample size that fits the requested size
        int scale = 0;
        // Example: a 4000 by 3000 image and a 256 by 256 request stop at scale 4 (250 by 187), so
        // inSampleSize is 16. If the bounds could not be read, outWidth and outHeight are -1 and
        // scale stays 0.
        while ((o.outWidth >> scale) > reqWidth
                || (o.outHeight >> scale) > reqHeight) {
            scale++;
        }

        is = new BufferedInputStream(new FileInputStream(new File(path)));
        o.inSampleSize = (int) Math.pow(2, scale);
        o.inJustDecodeBounds = false;

        try {
            return BitmapFactory.decodeStream(is, null, o);
        } finally {
            is.close();
        }
    }
}
