/*
 * Narrows `ImMessageListener` by redeclaring `accept` so that the message is marked non-null, next
 * to a size and a history flag.
 */
package com.lorrorex.im.callback;

import android.support.annotation.NonNull;

import com.lorrorex.im.listener.ImMessageListener;
import com.lorrorex.im.msg.LXMessage;

public interface MessageFilter extends ImMessageListener {
    @Override
    boolean accept(@NonNull LXMessage<?> message, int size, boolean history);
}
