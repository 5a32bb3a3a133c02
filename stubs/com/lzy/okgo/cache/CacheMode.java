// Stand-in for OkGo's cache mode (com.lzy.okgo.cache.CacheMode, not served). The stand-in keeps
// no response cache: the mode is only recorded on the request.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** read the network, fall back to the cache when it fails */
    REQUEST_FAILED_READ_CACHE
}
