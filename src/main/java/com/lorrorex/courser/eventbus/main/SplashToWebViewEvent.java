/*
 * Carries one url string; the constructor is private, so build is the only way to create it, and
 * the url is stored without checks, null included.
 */
package com.lorrorex.courser.eventbus.main;

import com.lorrorex.base.event.EventBase;

public class SplashToWebViewEvent extends EventBase {
    public String url;

    private SplashToWebViewEvent(String url) {
        this.url = url;
    }

    public static SplashToWebViewEvent build(String url) {
        SplashToWebViewEvent splashToWebViewEvent = new SplashToWebViewEvent(url);
        return splashToWebViewEvent;
    }
}
