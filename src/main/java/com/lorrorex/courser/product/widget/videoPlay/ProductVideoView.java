/*
 * Adds no behaviour: each constructor passes its arguments straight to the matching IjkVideoView
 * constructor, so everything the view does comes from that superclass.
 */
package com.lorrorex.courser.product.widget.videoPlay;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrorex.player.widget.IjkVideoView;

/**
 * The product's introduction video: an IjkVideoView that plays the source its control sets, with
 * the player its PlayerAgent makes.
 */
public class ProductVideoView extends IjkVideoView {

    public ProductVideoView(Context context) {
        super(context);
    }

    public ProductVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
