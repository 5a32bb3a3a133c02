// Stand-in for the Shanyan one-click login SDK's listener
// (com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener), which is not served.
package com.chuanglan.shanyan_sdk.listener;

/**
 * Result of the phone-info check (can one-click login be used on this SIM): code 1022 when it can,
 * the failure code and message otherwise.
 */
public interface GetPhoneInfoListener {
    /**
     * OneKeyLoginManager calls this on the main thread; success carries the fixed text 预取号成功, and
     * failures carry the auth code and message.
     */
    void getPhoneInfoStatus(int code, String result);
}
