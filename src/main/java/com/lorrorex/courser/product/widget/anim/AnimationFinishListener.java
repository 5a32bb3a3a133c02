/*
 * Single callback that FlyToViewAnimator calls when its fly animation ends.
 */
package com.lorrorex.courser.product.widget.anim;

public interface AnimationFinishListener {
    void onFinished();
}
