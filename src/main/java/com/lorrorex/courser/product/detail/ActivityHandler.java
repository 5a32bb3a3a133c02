/*
 * Forwards each message to an optional callback, but only while the activity it was built with is
 * still reachable; holding the activity through a weak reference keeps queued messages from
 * keeping it alive.
 */
package com.lorrorex.courser.product.detail;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
    private WeakReference<Activity> activityRef;

    private MessageCallback messageCallback;

    public ActivityHandler(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    public ActivityHandler(final Activity activity, MessageCallback callback) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.messageCallback = callback;
    }

    @Override
    public void handleMessage(final Message msg) {
        // A cleared reference means the activity was collected, so the message is dropped. With
        // the one-argument constructor there is no callback, so every message is dropped either
        // way.
        Activity activity = activityRef.get();
        if (null == activity) {
            return;
        }
        if (messageCallback != null) {
            messageCallback.onMessage(msg);
        }
    }

    public interface MessageCallback {
        void onMessage(Message msg);
    }
}
