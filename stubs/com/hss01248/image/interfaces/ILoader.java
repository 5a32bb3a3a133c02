// Stand-in for the hss01248 ImageLoader (com.hss01248.image.interfaces.ILoader), which is not served: the
// engine that does the loading. The app hands one (com.lorrorex.imageloader.DefaultImageLoader, on Glide)
// to ImageLoader.init(context, cacheSizeInM, loader, options).
package com.hss01248.image.interfaces;

import android.content.Context;

import com.hss01248.image.config.GlobalConfig;
import com.hss01248.image.config.SingleConfig;

import java.io.File;

public interface ILoader {

    void init(Context context, int cacheSizeInM, GlobalConfig options);

    /** Loads what config describes into its target view or bitmap listener. */
    void request(SingleConfig config);

    void clearMemoryCache();

    void trimMemory(int level);

    void clearDiskCache();

    /** The cached file of url, or null when it is not in the disk cache. */
    File getFileFromDiskCache(String url);

    /** Drops url from the memory and disk caches, so the next load fetches it again. */
    void clearCacheByUrl(String url);
}
