/*
 * Adds no behaviour to WebView: its three constructors pass straight to WebView's, and
 * CustomWebChromeClient holds it only so it can give it focus again when full screen ends.
 */
package com.lorrorex.courser.common.view.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView whose page videos can go full screen: pair it with a CustomWebChromeClient, which moves
 * the playing video into a full-screen container and back.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
