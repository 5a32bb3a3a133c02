// Stand-in for the hss01248 ImageLoader's disk cache helper, which is not served.
// DiskCacheHelper.getInstance() is the one instance; it asks the loader given to
// ImageLoader.init(context, size, loader, options).
package com.hss01248.image.config;

import com.hss01248.image.ImageLoader;
import com.hss01248.image.interfaces.ILoader;

import java.io.File;

public class DiskCacheHelper {

    private static final DiskCacheHelper INSTANCE = new DiskCacheHelper();

    public static DiskCacheHelper getInstance() {
        return INSTANCE;
    }

    /** Drops url from the caches, so the next load fetches it again. */
    public void clearCacheByUrl(String url) {
        ILoader loader = ImageLoader.getLoader();
        if (loader != null && url != null) {
            loader.clearCacheByUrl(url);
        }
    }

    /** The disk-cached file of url, or null. */
    public File getFileFromDiskCache(String url) {
        ILoader loader = ImageLoader.getLoader();
        if (loader == null || url == null) {
            return null;
        }
        File local = new File(url);
        if (local.isFile()) {
            return local;
        }
        return loader.getFileFromDiskCache(url);
    }
}
