/*
 * Redeclares ImStatusListener's single method unchanged, so any ConnectionListener can be used
 * wherever an ImStatusListener is expected.
 */
package com.lorrorex.im.callback;

import com.lorrorex.im.listener.ImStatusListener;

/**
 * Callback for each change of the IM connection status.
 */
public interface ConnectionListener extends ImStatusListener {
    @Override
    void onConnectionChanged(int connectionStatus, String detailStatus);
}
