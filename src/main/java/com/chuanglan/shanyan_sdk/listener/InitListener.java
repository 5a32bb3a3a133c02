// Stand-in for the Shanyan one-click login SDK's listener
// (com.chuanglan.shanyan_sdk.listener.InitListener), which is not served.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Result of the one-click login init: code 1022 when ready, 1023 with the reason otherwise.
 */
public interface InitListener {
    /**
     * OneKeyLoginManager posts this on the main thread; a failure message names the first empty
     * setting, ahead of appId.
     */
    void getInitStatus(int code, String result);
}
