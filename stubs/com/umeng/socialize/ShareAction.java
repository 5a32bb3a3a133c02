// Stand-in for Umeng share (com.umeng.socialize.ShareAction), which is not served (plain stand-in, the
// share service is not rebuilt). share() tells the callback onStart, then onError when the platform's
// client app is not installed (or no platform was set), else onResult: the share is taken as done
// locally, nothing leaves the device.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {

    private final Activity activity;
    private String text;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public String getText() {
        return text;
    }

    public BaseMediaObject getMedia() {
        return media;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener listener = callback;
        // With no callback set, share() does nothing at all; Umeng still opens the platform's
        // client.
        if (listener == null) {
            return;
        }
        final boolean installed = target != null && UMShareAPI.isClientInstalled(activity, target);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
                if (target == null) {
                    listener.onError(null, new IllegalStateException("no share platform set"));
                } else if (!installed) {
                    listener.onError(target, new IllegalStateException(
                            "client not installed: " + target.getClientPackage()));
                } else {
                    // Text and media are never sent and onCancel is never called here, unlike
                    // Umeng, which calls onCancel when the user backs out of the client.
                    listener.onResult(target);
                }
            }
        });
    }
}
