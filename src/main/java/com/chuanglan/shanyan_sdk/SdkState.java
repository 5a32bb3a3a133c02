package com.chuanglan.shanyan_sdk;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * State shared by the one-click login classes.
 */
public class SdkState {
    /**
     * Wall-clock time (ms) of the latest auth request.
     */
    public static volatile long authClickTime;
    /**
     * SystemClock.uptimeMillis() of the latest auth request; elapsed times reported for it count
     * from here.
     */
    public static volatile long authStartUptime;
    /**
     * 0: not initialised or init failed, 1: init running, 2: ready.
     */
    public static final AtomicInteger initState = new AtomicInteger(0);
    /**
     * Set when an auth request came in while init was running; it is started once init is ready.
     */
    public static final AtomicBoolean authPending = new AtomicBoolean(false);
}
