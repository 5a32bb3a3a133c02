/*
 * Single-method callback that hands one string result back to its caller.
 */
package com.lorrorex.courser.pay.callback;

public interface ResultCallback2 {
    void onResult(String s);
}
