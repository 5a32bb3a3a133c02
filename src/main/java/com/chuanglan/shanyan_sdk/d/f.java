package com.chuanglan.shanyan_sdk.d;

/**
 * Result of opening the one-click login: code 1000 when it opened, any other code (with its
 * message) when it can't be used and the app should use its own login.
 */
public interface f {
    void a(int code, String result);
}
