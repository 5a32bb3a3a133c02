// Stand-in for the hss01248 ImageLoader (com.hss01248.image.a.c: its disk cache helper), which is not
// served. c.d() is the one instance; it asks the loader given to b_2.a(context, size, loader, options).
package com.hss01248.image.a;

import com.hss01248.image.b_2;
import com.hss01248.image.interfaces.ILoader;

import java.io.File;

public class c {

    private static final c INSTANCE = new c();

    public static c d() {
        return INSTANCE;
    }

    /** Drops url from the caches, so the next load fetches it again. */
    public void a(String url) {
        ILoader loader = b_2.getLoader();
        if (loader != null && url != null) {
            loader.clearCacheByUrl(url);
        }
    }

    /** The disk-cached file of url, or null. */
    public File c(String url) {
        ILoader loader = b_2.getLoader();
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
