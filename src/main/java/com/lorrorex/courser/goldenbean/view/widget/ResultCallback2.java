/*
 * One-method callback that delivers a result of type T.
 */
package com.lorrorex.courser.goldenbean.view.widget;

public interface ResultCallback2<T> {
    void onResult(T result);
}
