// Stand-in for OkGo's cache mode (com.lzy.okgo.cache.CacheMode under its short name j.c, not
// served). The stand-in keeps no response cache: the mode is only recorded on the request.
package com.lzy.okgo.j;

public enum c {
    /** read the network, fall back to the cache when it fails */
    b_3
}
