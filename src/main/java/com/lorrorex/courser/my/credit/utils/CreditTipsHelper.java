/*
 * Shows earned-credit notices either as a CreditDialog over an Activity or as a
 * CreditTipsInPlayerView laid over a player container. Each of the three show methods does nothing
 * when AppConfig.isGaokaoProduct() returns true. The in-player notice is measured, attached at the
 * bottom of a FrameLayout or RelativeLayout container, grown from its left edge, held, shrunk back
 * and then removed by an animation listener, so callers have nothing to clean up.
 */
package com.lorrorex.courser.my.credit.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.courser.my.credit.view.CreditDialog;
import com.lorrorex.courser.my.credit.view.CreditTipsInPlayerView;

public class CreditTipsHelper {
    private static final String TAG = "a";
    private static final long ANIM_DURATION = 500L;

    public static void init() {
    }

    /**
     * 显示学分框
     *
     * @param activity  上下文
     * @param tipsName  学分内容
     * @param creditPoint 学分
     */
    public static void showTips(Activity activity, String tipsName, int creditPoint) {
        if (AppConfig.isGaokaoProduct() || activity == null) {
            return;
        }
        // Each call builds a new CreditDialog, so two calls show two dialogs.
        new CreditDialog(activity).showCredit(tipsName, creditPoint);
    }

    /**
     * 显示学分框，支持添加dismiss事件
     *
     * @param activity  上下文
     * @param tipsName  学分内容
     * @param creditPoint 学分点
     * @param onDismissListener
     */
    public static void showTipsWithListener(Activity activity, String tipsName, int creditPoint, DialogInterface.OnDismissListener onDismissListener) {
        if (AppConfig.isGaokaoProduct() || activity == null) {
            return;
        }
        new CreditDialog(activity).showCreditWithListener(tipsName, creditPoint, onDismissListener);
    }

    /**
     * 直接显示在播放器上
     *
     * @param container 播放器父view
     * @param tipsName  文案
     * @param score 积分
     */
    public static void showTipsInPlayer(final ViewGroup container, int bottomMarginPx, final String tipsName, int score) {
        if (AppConfig.isGaokaoProduct()) {
            return;
        }
        // A null container, empty text, or a score of zero or below shows nothing.
        if (null == container || TextUtils.isEmpty(tipsName) || score <= 0) {
            return;
        }
        final CreditTipsInPlayerView tipsView = new CreditTipsInPlayerView(container.getContext());
        tipsView.setTips(tipsName, score);

        // A spec of size 0 with mode UNSPECIFIED lets the view report its natural size, which then
        // becomes the exact width and height of its layout params.
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tipsView.measure(measureSpec, measureSpec);
        int width = tipsView.getMeasuredWidth();
        int measuredHeight = tipsView.getMeasuredHeight();
        // Only FrameLayout and RelativeLayout containers get the view attached. For any other
        // container the animation still runs on the detached view, and the end listener finds
        // nothing to remove.
        if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(width, measuredHeight);
            fParams.bottomMargin = bottomMarginPx;
            fParams.gravity = Gravity.BOTTOM;
            tipsView.setLayoutParams(fParams);
            // Starting at scale 0 keeps the notice collapsed until the grow animation takes over.
            tipsView.setScaleX(0);
            container.addView(tipsView);
        } else if (container instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(width, measuredHeight);
            rParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rParams.bottomMargin = bottomMarginPx;
            tipsView.setLayoutParams(rParams);
            tipsView.setScaleX(0);
            container.addView(tipsView);
        }

        // A pivot at x 0 makes the scale grow from, and shrink toward, the left edge instead of
        // the center.
        tipsView.setPivotX(0);

        final AnimatorSet animatorSet = new AnimatorSet();
        // The timeline runs 500 ms of growth to full width, then a 3000 ms delay, then 500 ms of
        // shrinking, about 4 seconds in total.
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(tipsView, "scaleX", 0, 1).setDuration(ANIM_DURATION);
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(tipsView, "scaleX", 1, 0).setDuration(ANIM_DURATION);
        hideAnim.setStartDelay(3000);
        animatorSet.playSequentially(showAnim, hideAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // On both end and cancel, removal runs only while the view is still a child of the
                // container.
                if (container.indexOfChild(tipsView) >= 0) {
                    container.removeView(tipsView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (container.indexOfChild(tipsView) >= 0) {
                    container.removeView(tipsView);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
    }
}
