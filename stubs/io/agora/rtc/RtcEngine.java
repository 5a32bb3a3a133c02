// Stand-in for Agora RTC (io.agora.rtc.RtcEngine), which is not served: a plain stand-in. Creating
// the engine succeeds locally and keeps the settings it is given; there is no media.
package io.agora.rtc;

import android.content.Context;

public class RtcEngine {
    private static RtcEngine instance;

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private int channelProfile;
    private int clientRole;
    private boolean videoEnabled;
    private String logFile;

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
}
