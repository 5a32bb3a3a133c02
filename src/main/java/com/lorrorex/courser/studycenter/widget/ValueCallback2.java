/*
 * Callback that receives a single value of type T.
 */
package com.lorrorex.courser.studycenter.widget;

public interface ValueCallback2<T> {
    void accept(T value);
}
