// Stand-in for China Unicom's one-click login SDK callback (com.sdk.base.api.CallBack).
package com.sdk.base.api;

public interface CallBack<T> {
    void onFailed(int code, int status, String msg, String seq);

    void onSuccess(int code, String msg, int status, T response, String seq);
}
