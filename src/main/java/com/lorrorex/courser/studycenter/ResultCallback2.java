/*
 * Single-method listener that receives one result of type T.
 */
package com.lorrorex.courser.studycenter;

public interface ResultCallback2<T> {
    void onResult(T result);
}
