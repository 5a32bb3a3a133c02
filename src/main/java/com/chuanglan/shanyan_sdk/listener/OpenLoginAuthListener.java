// Stand-in for the Shanyan one-click login SDK's listener
// (com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener), which is not served.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Result of opening the one-click login: code 1000 when it opened, any other code (with its
 * message) when it can't be used and the app should use its own login.
 */
public interface OpenLoginAuthListener {
    /**
     * Called on the main thread; a failure is 1023 when the manager was not initialised, otherwise
     * the auth failure's own code and message.
     */
    void getOpenLoginAuthStatus(int code, String result);
}
