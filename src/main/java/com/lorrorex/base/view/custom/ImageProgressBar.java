/*
 * Spins its image as a busy indicator. The attach, detach and visibility callbacks all lead to one
 * decision: rotate while isShown() is true, and stop otherwise. The rotation field holds the
 * running animation and also marks that one is running, so repeated start or stop calls do nothing
 * extra.
 */
package com.lorrorex.base.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lorrorex.base.R;

/**
 * Indeterminate progress shown as an image that turns around its centre while the view is
 * visible and attached. The image is the view's src, or a plain ring when none is set.
 */
public class ImageProgressBar extends ImageView {
    /**
     * One full turn per second.
     */
    private static final long TURN_DURATION_MS = 1000L;

    private RotateAnimation rotation;

    public ImageProgressBar(Context context) {
        this(context, null);
    }

    public ImageProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The superclass constructor sets any src given in XML, so the default ring is used only
        // when none was given.
        if (getDrawable() == null) {
            setImageResource(R.drawable.base_image_progress);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching clears the animation and the field, so a later attach starts a fresh rotation.
        stopRotation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This callback also runs when an ancestor's visibility changes, so hiding a parent stops
        // the spin as well.
        updateRotation();
    }

    private void updateRotation() {
        // isShown is true only when this view and all its ancestors are visible and the view is
        // attached to a window.
        if (isShown()) {
            startRotation();
        } else {
            stopRotation();
        }
    }

    private void startRotation() {
        // If the view is already spinning, starting again would restart the turn from 0 degrees,
        // so it returns.
        if (rotation != null) {
            return;
        }
        // The pivot is at half width and half height, so the image turns on its own centre from 0
        // to 360 degrees.
        rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(TURN_DURATION_MS);
        rotation.setRepeatCount(Animation.INFINITE);
        // Linear timing keeps the speed constant, so there is no slowdown where one turn repeats
        // into the next.
        rotation.setInterpolator(new LinearInterpolator());
        startAnimation(rotation);
    }

    private void stopRotation() {
        if (rotation != null) {
            clearAnimation();
            rotation = null;
        }
    }
}
