/*
 * Forwards each event from the engine's single handler to every registered RtcCallback, in the
 * order they were registered. Adding, removing and copying the list all lock this object, but the
 * callbacks run outside that lock. A change a callback makes during an event takes effect from the
 * next event. Several engine events reach callback methods with other names, and some lose
 * arguments on the way.
 */
package com.lorrorex.courser.threescreen.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 声网引擎的事件处理: 一个引擎只有一个 handler, 这里把事件分发给所有注册的 RtcCallback.
 * The list is copied before each dispatch, so a callback may remove itself while handling.
 */
public class RtcEventHandler extends IRtcEngineEventHandler {
    /**
     * Holds callbacks in registration order, which is also the order of delivery; it never
     * contains a duplicate or a null.
     */
    private final List<RtcCallback> handlers = new ArrayList<>();

    /**
     * Null and an already registered callback are ignored, so adding one twice still delivers each
     * event to it once.
     */
    public synchronized void addHandler(RtcCallback handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    /**
     * Removing a callback that is not registered, or null, leaves the list unchanged.
     */
    public synchronized void removeHandler(RtcCallback handler) {
        handlers.remove(handler);
    }

    /**
     * Copied under the lock, so a dispatch sees the list as it was when the event arrived.
     */
    private synchronized List<RtcCallback> snapshot() {
        return new ArrayList<>(handlers);
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (RtcCallback handler : snapshot()) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (RtcCallback handler : snapshot()) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (RtcCallback handler : snapshot()) {
            handler.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (RtcCallback handler : snapshot()) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
        for (RtcCallback handler : snapshot()) {
            handler.onLastmileProbeResult(result);
        }
    }

    @Override
    public void onLocalVideoStats(LocalVideoStats stats) {
        for (RtcCallback handler : snapshot()) {
            handler.onLocalVideoStats(stats);
        }
    }

    @Override
    public void onRtcStats(RtcStats stats) {
        for (RtcCallback handler : snapshot()) {
            handler.onRtcStats(stats);
        }
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        for (RtcCallback handler : snapshot()) {
            handler.onNetworkQuality(uid, txQuality, rxQuality);
        }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
        for (RtcCallback handler : snapshot()) {
            handler.onRemoteVideoStats(stats);
        }
    }

    @Override
    public void onRemoteAudioStats(RemoteAudioStats stats) {
        for (RtcCallback handler : snapshot()) {
            handler.onRemoteAudioStats(stats);
        }
    }

    /**
     * Connection state changes reach callbacks as onUserStatusChanged, with the same state and
     * reason.
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        for (RtcCallback handler : snapshot()) {
            handler.onUserStatusChanged(state, reason);
        }
    }

    /**
     * Forwarded as onVideoStateChanged with all four values.
     */
    @Override
    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
        for (RtcCallback handler : snapshot()) {
            handler.onVideoStateChanged(uid, state, reason, elapsed);
        }
    }

    /**
     * Size changes reach callbacks as onStatsChanged, with the rotation passed as the fourth
     * value.
     */
    @Override
    public void onVideoSizeChanged(int uid, int width, int height, int rotation) {
        for (RtcCallback handler : snapshot()) {
            handler.onStatsChanged(uid, width, height, rotation);
        }
    }

    /**
     * Goes to the one-argument onNetworkQuality, while onNetworkQuality events use the
     * three-argument form with uid and both directions.
     */
    @Override
    public void onLastmileQuality(int quality) {
        for (RtcCallback handler : snapshot()) {
            handler.onNetworkQuality(quality);
        }
    }

    /**
     * Only uid and state are forwarded to onRemoteStateChanged; reason and elapsed are dropped.
     */
    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        for (RtcCallback handler : snapshot()) {
            handler.onRemoteStateChanged(uid, state);
        }
    }
}
