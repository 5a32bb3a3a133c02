/*
 * Single-method callback that hands one result of type T to its implementer.
 */
package com.lorrorex.courser.product.widget;

public interface ResultCallback2<T> {
    void onResult(T t);
}
