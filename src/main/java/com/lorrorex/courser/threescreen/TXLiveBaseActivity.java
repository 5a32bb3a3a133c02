/*
 * Wraps the process-wide TRTC cloud instance for live-room screens. Subclasses call initCloud,
 * then setCloudListener, then enterRoom, and receive room, remote video, screen-share, departure
 * and network events through the five abstract hooks. The listener records which user is sharing a
 * sub stream, and isSharing and snapshot read that record. On stop the activity mutes all remote
 * audio and video, and it unmutes them on the next resume. On destroy it leaves the room, detaches
 * the listener and releases the shared instance.
 */
package com.lorrorex.courser.threescreen;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.util.ArrayList;

/**
 * 腾讯云直播通用基类
 */
public abstract class TXLiveBaseActivity extends BaseActivity {

    private final String tag = "TXLiveBaseActivity";

    protected abstract void onRoomEntered(long elapsed);

    protected abstract void onRemoteVideo(String userId, boolean video);

    protected abstract void onRemoteUserLeft(int reason);

    protected abstract void onRemoteSubStream(String userId, boolean stream);

    protected abstract void onGoodNetwork();

    protected TRTCCloud trtcCloud;

    /**
     * Set true in onCreate and false in onStop, so onResume unmutes only after a stop and not on
     * the first resume after creation.
     */
    private boolean active;
    /**
     * Empty while nobody shares a sub stream; written only by the listener's sub-stream callback.
     */
    private String shareUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        active = true;
    }

    /**
     * Must run before onStop, onResume or any other method here that uses trtcCloud, since those
     * dereference it without a null check.
     */
    protected void initCloud() {
        trtcCloud = TRTCCloud.sharedInstance(CourserApplication.getContext());
        trtcCloud.setLocalViewFillMode(1);
    }

    protected void setCloudListener() {
        trtcCloud.setListener(new TRTCCloudListener() {
            // True means the next report of quality 4 or more fires onGoodNetwork once; a lower
            // report re-arms it. For example, qualities 4, 5, 3, 4 fire the hook at the first 4
            // and the last 4 only.
            private boolean reported = true;

            @Override
            public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
                // Error code -3301 leaves the room through stopAndExit; every other error is
                // ignored here.
                if (errorCode == -3301) {
                    stopAndExit();
                }
            }

            @Override
            public void onEnterRoom(long elapsed) {
                onRoomEntered(elapsed);
            }

            @Override
            public void onExitRoom(int reason) {
                MyLogger.d(tag,"onExitRoom");
            }

            @Override
            public void onUserVideoAvailable(String userId, boolean available) {
                MyLogger.d("ttttt","onUserVideoAvailable : "+userId);
                // Sets the fill mode for this user's view before the subclass hook runs.
                trtcCloud.setRemoteViewFillMode(userId, 1);
                onRemoteVideo(userId, available);
            }

            @Override
            public void onUserSubStreamAvailable(String userId, boolean available) {
                MyLogger.d("ttttt", "屏幕分享: " + userId);
                trtcCloud.setRemoteSubStreamViewFillMode(userId, 1);
                onRemoteSubStream(userId, available);
                // Holds the latest user whose sub stream became available; any report of
                // unavailability clears it, whichever user it names.
                if (available) {
                    shareUserId = userId;
                } else {
                    shareUserId = "";
                }
            }

            @Override
            public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
                MyLogger.d("ttttt", "onFirstVideoFrame : "+streamType);
            }

            @Override
            public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
                MyLogger.d("tttt", "onNetworkQuality: " + trtcQuality.quality);
                if (trtcQuality.quality >= 4) {
                    if (reported) {
                        onGoodNetwork();
                        reported = false;
                    }
                } else {
                    reported = true;
                }
            }

            @Override
            public void onConnectionLost() {
                MyLogger.d("tttt", "onConnectionLost");
            }

            @Override
            public void onConnectionRecovery() {
                MyLogger.d("tttt", "onConnectionRecovery");
            }

            @Override
            public void onRemoteUserLeaveRoom(String s, int i) {
                MyLogger.d("tttt", "主播离开房间了"+i);
                // Only the reason is forwarded; the user id is dropped.
                onRemoteUserLeft(i);
            }
        });
    }

    protected void enterRoom(TRTCCloudDef.TRTCParams params) {
        // The outcome arrives later through onEnterRoom, which calls onRoomEntered.
        trtcCloud.enterRoom(params, 1);
    }

    /**
     * Shared by the -3301 error path and onDestroy; local audio and preview are stopped before the
     * room is exited.
     */
    protected void stopAndExit() {
        trtcCloud.stopLocalAudio();
        trtcCloud.stopLocalPreview();
        trtcCloud.exitRoom();
    }

    protected boolean isSharing() {
        return !TextUtils.isEmpty(shareUserId);
    }

    protected void snapshot(TRTCCloudListener.TRTCSnapshotListener listener) {
        // Snapshots stream type 2 of the current sharing user; the wrapper lets callers pass a
        // null listener.
        trtcCloud.snapshotVideo(shareUserId, 2, new TRTCCloudListener.TRTCSnapshotListener() {
            @Override
            public void onSnapshotComplete(Bitmap bitmap) {
                if (listener != null) {
                    listener.onSnapshotComplete(bitmap);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!active) {
            active = true;
            trtcCloud.muteAllRemoteVideoStreams(false);
            trtcCloud.muteAllRemoteAudio(false);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Mutes remote media while the activity is not visible; active records this so onResume
        // can undo it.
        trtcCloud.muteAllRemoteVideoStreams(true);
        trtcCloud.muteAllRemoteAudio(true);
        active = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAndExit();
        if (trtcCloud != null) {
            // The listener is detached and the field cleared before destroySharedInstance, so no
            // further callbacks reach this activity through it.
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        TRTCCloud.destroySharedInstance();
    }
}
