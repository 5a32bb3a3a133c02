// Stand-in for the Shanyan one-click login SDK's listener
// (com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener), which is not served.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Result of the one-click login: code 1000 with the token JSON ({"token":...}) as result, 1011
 * when the user cancelled.
 */
public interface OneKeyLoginListener {
    /**
     * OneKeyLoginManager calls this on the main thread and only on success, right after the open
     * listener has received 1000.
     */
    void getOneKeyLoginStatus(int code, String result);
}
