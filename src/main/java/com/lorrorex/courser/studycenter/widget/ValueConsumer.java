/*
 * Single-method consumer that receives one value of type T.
 */
package com.lorrorex.courser.studycenter.widget;

public interface ValueConsumer<T> {
    void accept(T value);
}
