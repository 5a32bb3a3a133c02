/*
 * Single-method listener told, with no data, that something finished.
 */
package com.lorrorex.courser.drainageredpacket.callback;

public interface FinishCallback {
    void onFinished();
}
