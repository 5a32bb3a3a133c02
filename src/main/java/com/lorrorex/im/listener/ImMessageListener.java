package com.lorrorex.im.listener;

import android.support.annotation.NonNull;

import com.lorrorex.im.msg.LXMessage;

/**
 * Hears each incoming message once it has been converted to an LXMessage.
 */
public interface ImMessageListener {
    /**
     * size is the count of messages still to come; history marks backfilled messages.
     */
    boolean accept(@NonNull LXMessage<?> message, int size, boolean history);
}
