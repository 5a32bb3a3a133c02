/*
 * Of the four methods, only getLayoutId returns a value, an int; none take arguments.
 */
package com.lorrorex.base;

/**
 * A view (or loader) that builds itself from a layout, fills in its data and releases what it
 * holds.
 */
public interface BaseView<T> {
    void release();

    void initView();

    int getLayoutId();

    void initData();
}
