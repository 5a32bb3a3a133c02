/*
 * Callback pair signalling that something opened or closed.
 */
package com.lorrorex.courser.threescreen.listener;

public interface StatusListener {

    void onOpen();

    void onClose();
}
