// Stand-in for Agora RTC (io.agora.rtc.RtcEngine), which is not served: a plain stand-in. Creating
// the engine succeeds locally and keeps the settings it is given; there is no media.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {
    private static RtcEngine instance;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private int channelProfile;
    private int clientRole;
    private boolean videoEnabled;
    private String logFile;
    private boolean localAudioEnabled = true;
    private boolean localAudioMuted;
    private boolean localVideoEnabled = true;
    private boolean localVideoMuted;
    private boolean previewing;
    private boolean webSdkInteroperability;
    private VideoEncoderConfiguration videoEncoderConfiguration;
    private VideoCanvas localCanvas;
    private final java.util.Map<Integer, VideoCanvas> remoteCanvases = new java.util.HashMap<>();
    private IMetadataObserver metadataObserver;
    private String channel;
    private int localUid;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    /** Creates the one engine of the process; a later call replaces it. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        instance = new RtcEngine(context, appId, handler);
        return instance;
    }

    public static synchronized void destroy() {
        // This only drops the single instance, and the dropped engine keeps working for anyone
        // still holding it, unlike Agora's SDK, where destroy releases the engine and its native
        // resources.
        instance = null;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }

    public int getChannelProfile() {
        return channelProfile;
    }

    public int getClientRole() {
        return clientRole;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public String getLogFile() {
        return logFile;
    }

    /** A plain view to draw video into; the stand-in engine draws nothing. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableLocalAudio(boolean enabled) {
        localAudioEnabled = enabled;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        // This does nothing here and keeps no record of which camera is used, unlike Agora's SDK,
        // which switches between the front and rear cameras.
        return 0;
    }

    public int enableWebSdkInteroperability(boolean enabled) {
        webSdkInteroperability = enabled;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        videoEncoderConfiguration = config;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas != null) {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public int registerMediaMetadataObserver(IMetadataObserver observer, int type) {
        metadataObserver = observer;
        return 0;
    }

    /**
     * Joins at once: the handler hears onJoinChannelSuccess with the given uid (1 when 0 is asked
     * for, as the server would pick one). No other user is in the channel.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        localUid = optionalUid == 0 ? 1 : optionalUid;
        // The handler is called on the caller's thread before joinChannel returns, unlike Agora's
        // SDK, which reports the join later and asynchronously on its own callback thread.
        if (handler != null) {
            // connected (3) because the join succeeded (1)
            handler.onConnectionStateChanged(3, 1);
            handler.onJoinChannelSuccess(channelName, localUid, 0);
        }
        return 0;
    }

    /** Leaves the current channel and joins the given one, as joinChannel with the same uid. */
    public int switchChannel(String token, String channelName) {
        if (channel == null) {
            return -5;
        }
        if (handler != null) {
            // Every RtcStats field is zero here, unlike Agora's SDK, which fills the stats handed
            // to onLeaveChannel with figures for the session just left.
            handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        }
        channel = null;
        return joinChannel(token, channelName, "", localUid);
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            if (handler != null) {
                // disconnected (1) because the channel was left (5)
                handler.onConnectionStateChanged(1, 5);
                handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            }
        }
        remoteCanvases.clear();
        return 0;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public boolean isLocalAudioEnabled() {
        return localAudioEnabled;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public boolean isLocalVideoEnabled() {
        return localVideoEnabled;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public VideoEncoderConfiguration getVideoEncoderConfiguration() {
        return videoEncoderConfiguration;
    }

    public VideoCanvas getLocalCanvas() {
        return localCanvas;
    }

    public VideoCanvas getRemoteCanvas(int uid) {
        return remoteCanvases.get(uid);
    }

    public IMetadataObserver getMetadataObserver() {
        return metadataObserver;
    }

    public boolean isWebSdkInteroperability() {
        return webSdkInteroperability;
    }
}
