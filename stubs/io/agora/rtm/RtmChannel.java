// Stand-in for Agora RTM (io.agora.rtm.RtmChannel), which is not served: a plain stand-in. Joining
// and leaving succeed at once; a message sent to the channel succeeds and goes nowhere, since no
// other member is in the process.
package io.agora.rtm;

public class RtmChannel {
    private final String channelId;
    private final RtmChannelListener listener;
    private boolean joined;

    RtmChannel(String channelId, RtmChannelListener listener) {
        this.channelId = channelId;
        this.listener = listener;
    }

    public String getId() {
        return channelId;
    }

    public void join(ResultCallback<Void> callback) {
        // Joining happens locally, and the listener and callback run on the caller's thread before
        // join returns. The Agora SDK reports the server's member count and calls back later from
        // its own thread.
        joined = true;
        if (listener != null) {
            listener.onMemberCountUpdated(1);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void leave(ResultCallback<Void> callback) {
        joined = false;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (callback == null) {
            return;
        }
        if (joined) {
            callback.onSuccess(null);
        } else {
            callback.onFailure(new ErrorInfo(4, "not in the channel"));
        }
    }

    public void release() {
        joined = false;
    }

    public boolean isJoined() {
        return joined;
    }
}
