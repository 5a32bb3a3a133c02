// Stand-in for Agora RTM (io.agora.rtm.RtmClient), which is not served: a plain stand-in. Creating
// the client succeeds locally; login and logout succeed at once and report the connection state
// (CONNECTED = 3, DISCONNECTED = 1) to the listener. No message leaves the process; a test delivers a
// peer's message with injectPeerMessage.
package io.agora.rtm;

import android.content.Context;

public class RtmClient {
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    public static final int CONNECTION_CHANGE_REASON_LOGOUT = 8;

    private final String appId;
    private final RtmClientListener listener;
    private String userId;
    private String logFile;
    private int logFilter;
    private int logFileSize;

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtmClient(appId, listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        // The token is never checked. The state change and the callback both run on the caller's
        // thread before login returns, while the Agora SDK reports them later from its own thread.
        this.userId = userId;
        if (listener != null) {
            listener.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void logout(ResultCallback<Void> callback) {
        this.userId = null;
        if (listener != null) {
            listener.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener channelListener) {
        if (channelId == null || channelId.isEmpty()) {
            return null;
        }
        return new RtmChannel(channelId, channelListener);
    }

    /** A peer message succeeds while logged in; the peer is not in the process, so none answers. */
    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, ResultCallback<Void> callback) {
        if (callback == null) {
            return;
        }
        if (userId != null) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(new ErrorInfo(102, "not logged in"));
        }
    }

    /**
     * Test hook: delivers text from peerId to the client's listener as a received peer message,
     * on the caller's thread.
     */
    public void injectPeerMessage(String peerId, String text) {
        RtmMessage message = createMessage();
        message.setText(text);
        if (listener != null) {
            listener.onMessageReceived(message, peerId);
        }
    }

    public int setLogFile(String filePath) {
        // The path is only kept and no log is written. The Agora SDK writes its log there, and 0
        // is its success result.
        logFile = filePath;
        return 0;
    }

    public int setLogFilter(int filter) {
        logFilter = filter;
        return 0;
    }

    public int setLogFileSize(int fileSizeInKBytes) {
        logFileSize = fileSizeInKBytes;
        return 0;
    }

    public String getUserId() {
        return userId;
    }
}
