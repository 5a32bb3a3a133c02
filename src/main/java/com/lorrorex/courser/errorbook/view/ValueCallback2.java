/*
 * Callback that receives a value together with an integer index.
 */
package com.lorrorex.courser.errorbook.view;

public interface ValueCallback2<T> {
    void accept(T value, int index);
}
