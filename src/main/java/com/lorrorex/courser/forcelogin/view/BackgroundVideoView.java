/*
 * Adds no behaviour of its own: each constructor passes straight to the matching IjkVideoView
 * constructor, so the view can be created in code or inflated from XML, with or without a default
 * style attribute.
 */
package com.lorrorex.courser.forcelogin.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrorex.player.widget.IjkVideoView;

/**
 * The video view behind the forced-login page: an IjkVideoView that plays whatever source its
 * control sets, with the player its PlayerAgent makes. It takes the size its layout params give
 * it (ForceLoginActivity sizes it to cover the screen).
 */
public class BackgroundVideoView extends IjkVideoView {

    public BackgroundVideoView(Context context) {
        super(context);
    }

    public BackgroundVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
