/*
 * onShowCustomView hides the page and title and puts the WebView's video view into videoContainer;
 * onHideCustomView undoes each step and tells the WebView's CustomViewCallback. videoFullscreen is
 * the only state the getters read. customView and customViewCallback are held only while it is
 * true. onHideCustomView may be called by the WebView or by host code, and does its work only once
 * per show.
 */
package com.lorrorex.courser.common.view.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * WebChromeClient that plays a page's video in full screen: the video's custom view is put into
 * the given container, which is shown while the page (and its title view) are hidden, and put
 * back when the page or the user leaves full screen. The fullscreen callback hears each change.
 */
public class CustomWebChromeClient extends WebChromeClient {

    /**
     * Notified when the page's video enters or leaves full screen. Implement either form:
     * onToggledFullscreen hands on to onFullscreenChanged.
     */
    public interface FullscreenCallback {
        default void onToggledFullscreen(boolean fullscreen) {
            onFullscreenChanged(fullscreen);
        }

        default void onFullscreenChanged(boolean fullscreen) {
        }
    }

    private final View nonVideoView;
    private final ViewGroup videoContainer;
    private final View titleView;
    private final VideoEnabledWebView webView;

    /**
     * True between a successful show and the next hide; it stops repeat calls to onHideCustomView
     * from doing anything.
     */
    private boolean videoFullscreen;
    private View customView;
    private CustomViewCallback customViewCallback;
    /**
     * Saved at show time and restored at hide, so a title that was already GONE stays GONE.
     */
    private int titleVisibility = View.VISIBLE;
    private FullscreenCallback fullscreenCallback;

    /**
     * @param nonVideoView   the view hidden while the video is in full screen (usually the web view)
     * @param videoContainer the container that holds the video in full screen; may be null, then
     *                       full screen is not offered
     * @param titleView      a title or bar hidden while in full screen; may be null
     * @param webView        the web view this client serves
     */
    public CustomWebChromeClient(View nonVideoView, ViewGroup videoContainer, View titleView, VideoEnabledWebView webView) {
        this.nonVideoView = nonVideoView;
        this.videoContainer = videoContainer;
        this.titleView = titleView;
        this.webView = webView;
    }

    public void setFullscreenCallback(FullscreenCallback fullscreenCallback) {
        this.fullscreenCallback = fullscreenCallback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // With no container there is nowhere to put the video, so the WebView is told at once that
        // the view was hidden, and no state changes.
        if (videoContainer == null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }
        // A second show while one is on screen first hides the old one, so its callback is told
        // and the fullscreen listener hears false and then true.
        if (customView != null) {
            onHideCustomView();
        }
        customView = view;
        customViewCallback = callback;
        videoFullscreen = true;
        if (nonVideoView != null) {
            nonVideoView.setVisibility(View.INVISIBLE);
        }
        if (titleView != null) {
            titleVisibility = titleView.getVisibility();
            titleView.setVisibility(View.GONE);
        }
        // The view fills the container in both directions and is added before the container is
        // made visible.
        videoContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoContainer.setVisibility(View.VISIBLE);
        if (fullscreenCallback != null) {
            fullscreenCallback.onToggledFullscreen(true);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        // The requested orientation is ignored; the video is shown the same way as in the other
        // overload.
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // Repeat calls, for example one from the WebView and one from host code, do nothing after
        // the first.
        if (!videoFullscreen) {
            return;
        }
        videoFullscreen = false;
        if (videoContainer != null) {
            videoContainer.setVisibility(View.GONE);
            if (customView != null) {
                videoContainer.removeView(customView);
            }
        }
        if (nonVideoView != null) {
            nonVideoView.setVisibility(View.VISIBLE);
        }
        if (titleView != null) {
            titleView.setVisibility(titleVisibility);
        }
        // Tells the WebView that the view it handed over is no longer shown.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customView = null;
        customViewCallback = null;
        if (webView != null) {
            // Gives focus back to the web view once the video's view has been removed.
            webView.requestFocus();
        }
        if (fullscreenCallback != null) {
            fullscreenCallback.onToggledFullscreen(false);
        }
    }

    public boolean isVideoFullscreen() {
        return videoFullscreen;
    }

    /**
     * isVideoFullscreen, isCustomViewShown and isCustomViewShowing all read the same flag.
     */
    public boolean isCustomViewShown() {
        return videoFullscreen;
    }

    public boolean isCustomViewShowing() {
        return videoFullscreen;
    }
}
