/*
 * Receives a batch of converted messages that may be null, with a timestamp, or else an error code
 * and its text.
 */
package com.lorrorex.im.callback;

import android.support.annotation.Nullable;

import com.lorrorex.im.msg.LXMessage;

import java.util.List;

public interface MessageListener {
    void onMessages(@Nullable List<LXMessage<?>> list, long timestamp);

    void onError(int code, String errMsg);
}
