package com.lorrorex.courser.threescreen.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 声网 rtc 事件回调, RtcEventHandler 把引擎事件转发给每个注册的回调.
 */
public interface RtcCallback {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    /**
     * The connection to the channel changed; status is the reason (3: banned by the server,
     * i.e. kicked out of the channel).
     */
    void onUserStatusChanged(int uid, int status);

    /**
     * A remote user's video changed state: uid, state, reason, elapsed.
     */
    void onVideoStateChanged(int uid, int state, int reason, int elapsed);

    /**
     * A video's size or rotation changed.
     */
    void onStatsChanged(int uid, int width, int height, int rotation);

    /**
     * The last-mile network quality before joining.
     */
    void onNetworkQuality(int quality);

    /**
     * A remote user's audio changed state.
     */
    void onRemoteStateChanged(int uid, int state);
}
