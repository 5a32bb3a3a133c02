/*
 * Generic callback that receives one value of type T through accept.
 */
package com.lorrorex.courser.messagebox.view;

public interface DataCallback<T> {

    void accept(T t);
}
