package com.chuanglan.shanyan_sdk.d;

/**
 * Result of the phone-info check (can one-click login be used on this SIM): code 1022 when it can,
 * the failure code and message otherwise.
 */
public interface b {
    void a(int code, String result);
}
