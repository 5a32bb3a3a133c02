package com.chuanglan.shanyan_sdk.d;

/**
 * Result of the one-click login init: code 1022 when ready, 1023 with the reason otherwise.
 */
public interface c {
    void a(int code, String result);
}
