// Stand-in for Tencent TRTC (com.tencent.trtc.TRTCCloud), which is not served: a plain stand-in.
// Entering a room succeeds at once (onEnterRoom with the elapsed time 0) and exiting reports
// onExitRoom; no audio or video flows, so no remote user appears and snapshots give no picture.
package com.tencent.trtc;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {
    private static TRTCCloud instance;

    private final Context context;
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams params;
    private int scene;
    private boolean inRoom;
    private int localViewFillMode;
    private final Map<String, Integer> remoteFillModes = new HashMap<>();
    private final Map<String, Integer> remoteSubStreamFillModes = new HashMap<>();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private final Map<String, TXCloudVideoView> remoteSubStreamViews = new HashMap<>();
    private boolean allRemoteVideoMuted;
    private boolean allRemoteAudioMuted;
    private boolean localAudioStarted;
    private boolean localPreviewStarted;

    private TRTCCloud(Context context) {
        this.context = context;
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud(context);
        }
        return instance;
    }

    /**
     * Only forgets the instance: no room is left and no onExitRoom is heard, while TRTC frees its
     * SDK resources here.
     */
    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        this.params = params;
        this.scene = scene;
        if (params == null || params.sdkAppId == 0 || params.userId == null || params.userSig == null) {
            // Both callbacks run on the calling thread before enterRoom returns, while TRTC
            // reports entering later; sdkAppId 0 or a null userId or userSig counts as invalid.
            if (listener != null) {
                // ERR_ENTER_ROOM_PARAM_NULL
                listener.onError(-3316, "invalid room parameters", null);
                listener.onEnterRoom(-3316);
            }
            return;
        }
        inRoom = true;
        if (listener != null) {
            listener.onEnterRoom(0);
        }
    }

    public void exitRoom() {
        boolean wasInRoom = inRoom;
        inRoom = false;
        remoteViews.clear();
        remoteSubStreamViews.clear();
        // onExitRoom also runs synchronously here, and only after a successful enterRoom.
        if (wasInRoom && listener != null) {
            listener.onExitRoom(0);
        }
    }

    public void setLocalViewFillMode(int mode) {
        localViewFillMode = mode;
    }

    public void setRemoteViewFillMode(String userId, int mode) {
        remoteFillModes.put(userId, mode);
    }

    public void setRemoteSubStreamViewFillMode(String userId, int mode) {
        remoteSubStreamFillModes.put(userId, mode);
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void startRemoteSubStreamView(String userId, TXCloudVideoView view) {
        remoteSubStreamViews.put(userId, view);
    }

    public void stopRemoteSubStreamView(String userId) {
        remoteSubStreamViews.remove(userId);
    }

    public void muteAllRemoteVideoStreams(boolean mute) {
        allRemoteVideoMuted = mute;
    }

    public void muteAllRemoteAudio(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public void stopLocalAudio() {
        localAudioStarted = false;
    }

    public void stopLocalPreview() {
        localPreviewStarted = false;
    }

    /** No video arrives from the stand-in, so the listener hears a null picture. */
    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener snapshotListener) {
        if (snapshotListener != null) {
            snapshotListener.onSnapshotComplete(null);
        }
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public TRTCCloudDef.TRTCParams getParams() {
        return params;
    }

    public boolean isAllRemoteVideoMuted() {
        return allRemoteVideoMuted;
    }

    public boolean isAllRemoteAudioMuted() {
        return allRemoteAudioMuted;
    }
}
