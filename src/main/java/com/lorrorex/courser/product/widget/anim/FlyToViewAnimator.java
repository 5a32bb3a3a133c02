/*
 * Animates a view flying from one on-screen view toward another along an upward arc while it
 * shrinks and fades. The constructor adds a full-screen transparent overlay to the activity's
 * decor view and puts the flying view in it. fly() then places that view at the start view's
 * window position and runs one ObjectAnimator built from keyframed translations plus scale and
 * alpha. Its listener shows the view on start, and on end hides it before calling back.
 */
package com.lorrorex.courser.product.widget.anim;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;

public class FlyToViewAnimator {
    private Context context;
    private View startView;
    private View targetView;
    private LinearLayout container;
    private View flyView;
    private ObjectAnimator animator;
    /**
     * Makes computeArcY peak halfway through the 300 steps and return to zero at the last one.
     */
    float curvature = -4 / 300.0F;

    public FlyToViewAnimator(Context context, View startView, View targetView, View flyView) {
        this.context = context;
        this.startView = startView;
        this.targetView = targetView;
        this.flyView = flyView;

        attachContainer();
    }

    private void attachContainer() {
        // The context must be an Activity. flyView must not already have a parent, because addView
        // rejects a view that has one.
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        container = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        container.setId(Integer.MAX_VALUE);
        container.setBackgroundResource(android.R.color.transparent);
        decorView.addView(container);
        container.addView(flyView);
    }

    private float computeArcY(float x) {
        // Example: x = 150 gives -300 + 600 = 300, and x = 300 gives -1200 + 1200 = 0. Since the
        // result is negated into translationY, the view rises 300 px and comes back to its
        // starting height. The target's y is never used.
        return curvature * x * x + x * 4.0F;
    }

    public void fly(final AnimationFinishListener listener) {
        int[] startValues = new int[2];
        startView.getLocationInWindow(startValues);
        placeFlyView(container, flyView, startValues);
        int[] endValues = new int[2];
        targetView.getLocationInWindow(endValues);

        Keyframe keyframes[] = new Keyframe[300];
        // Example: start x 600 and end x 300 give an offset of 1 per step. Keyframe i then sits at
        // fraction (i+1)/300 with translationX -i, ending at -299, about the target's x.
        float offsetValue = (startValues[0] - endValues[0]) / 300.0F;
        float fractionValue = 1 / 300.0F;
        float fraction = fractionValue;
        for (int i = 0; i < 300; i++) {
            keyframes[i] = Keyframe.ofFloat(fraction, -i * offsetValue);
            fraction += fractionValue;
        }
        PropertyValuesHolder translationX = PropertyValuesHolder.ofKeyframe("translationX", keyframes);
        fraction = fractionValue;
        for (int i = 0; i < 300; i++) {
            keyframes[i] = Keyframe.ofFloat(fraction, -computeArcY(i + 1));
            fraction += fractionValue;
        }
        PropertyValuesHolder translationY = PropertyValuesHolder.ofKeyframe("translationY", keyframes);

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0F, 0.5F);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0F, 0.5F);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.2F);

        // The animator is built only on the first call and then kept. Later calls only start it
        // again when it is not already running.
        if (animator == null) {
            animator = ObjectAnimator.ofPropertyValuesHolder(flyView, translationX, translationY, scaleX, scaleY, alpha).setDuration(500);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    flyView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    flyView.setVisibility(View.GONE);
                    listener.onFinished();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    private View placeFlyView(ViewGroup container, View view, int[] position) {
        int x = position[0];
        int y = position[1];

        LinearLayout.LayoutParams parentParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The overlay sits at the window origin, so margins equal to the start view's window
        // location put the flying view over it.
        parentParams.leftMargin = x;
        parentParams.topMargin = y;
        view.setLayoutParams(parentParams);
        return view;
    }
}
