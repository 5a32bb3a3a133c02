package com.chuanglan.shanyan_sdk.d;

/**
 * Result of the one-click login: code 1000 with the token JSON ({"token":...}) as result, 1011
 * when the user cancelled.
 */
public interface e {
    void a(int code, String result);
}
