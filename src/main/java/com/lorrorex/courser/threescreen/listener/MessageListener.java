/*
 * Callback interface that receives one string message.
 */
package com.lorrorex.courser.threescreen.listener;

public interface MessageListener {
    void onMessage(String msg);
}
