// Stand-in for Agora RTM (io.agora.rtm.ResultCallback), which is not served.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
