/*
 * Declares one cleanup method, load, and three defaults that only call it, so an implementer
 * overrides load once and every alias follows.
 */
package com.lorrorex.base;

/**
 * A presenter (optionally typed with its view V) that holds requests or references and lets them
 * go when its page closes. load() does that work; release(), destroy() and detach() are the other
 * names its callers use for it.
 */
public interface Loadable<V> {
    void load();

    default void release() {
        load();
    }

    default void destroy() {
        load();
    }

    default void detach() {
        load();
    }
}
