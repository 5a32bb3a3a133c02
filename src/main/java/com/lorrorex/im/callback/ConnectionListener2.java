/*
 * A callback pair that reports a connection made, or a connection lost with a numeric code and a
 * description.
 */
package com.lorrorex.im.callback;

public interface ConnectionListener2 {
    void onConnected();
    void onDisconnected(int code, String desc);
}
