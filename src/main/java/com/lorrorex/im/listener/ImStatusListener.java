/*
 * A single-method callback; ConnectionListener extends it with the same signature.
 */
package com.lorrorex.im.listener;

/**
 * Hears each change of the IM connection status (0 connected, 3 kicked offline by another client).
 */
public interface ImStatusListener {
    void onConnectionChanged(int connectionStatus, String detailStatus);
}
