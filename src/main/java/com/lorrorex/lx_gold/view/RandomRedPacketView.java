/*
 * Runs a timed red packet. startCountDown() shows the view and starts CountDownButton together
 * with a shake of the packet area; when the shake ends normally, a scale pulse loops on the packet
 * image until cancelled. Each countdown tick rewrites the button text with the remaining whole
 * seconds, with the number highlighted. The view hides itself when the countdown finishes or when
 * the packet image is tapped, and only the tap calls RedPacketOpenListener.onOpen(). Every stop
 * path goes through cancelAnimations(), which relies on a canceled flag in each listener so that
 * neither animation starts the next one after a cancel.
 */
package com.lorrorex.lx_gold.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrorex.base.util.StringUtils;
import com.lorrorex.lx_gold.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述 定时红包view
 */
public class RandomRedPacketView extends FrameLayout {

    /**
     * Rebuilt on each startShake() call, so each shake has a fresh listener.
     */
    private AnimatorSet shakeSet;
    /**
     * Built once and reused, so its listener and keyframes carry over between runs.
     */
    private AnimatorSet pulseSet;
    private RedPacketOpenListener openListener;

    private CountDownButton countDownButton;
    private ImageView redPacketImage;

    /**
     * 红包区域
     */
    private RelativeLayout containLayout;


    public RandomRedPacketView(Context context) {
        this(context, null);
    }

    public RandomRedPacketView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RandomRedPacketView(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View contain = LayoutInflater.from(context).inflate(R.layout.view_red_packet, this, true);
        containLayout = (RelativeLayout) contain.findViewById(R.id.redPacketContain);
        redPacketImage = (ImageView) contain.findViewById(R.id.openRedPacket);
        countDownButton = (CountDownButton) contain.findViewById(R.id.countDownButton);
        countDownButton.setOnCountDownFinishListener(new CountDownButton.OnCountDownFinishListener() {
            // Remaining whole seconds, truncated: 9500 ms left gives 9.
            private int mSecond = 0;

            @Override
            public void onCountDownTick(long millisUntilFinished) {
                mSecond = (int) (millisUntilFinished / 1000);
                setCountDownText(mSecond);
            }

            @Override
            public void onCountDownFinish() {
                mSecond = 0;
                setCountDownText(mSecond);
                // Finishing the countdown hides the packet without calling openListener.
                cancelAnimations();
                setVisibility(GONE);
            }
        });
        redPacketImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The countdown, the animations and the visibility are all reset before
                // openListener.onOpen() runs.
                countDownButton.cancelCountDown();
                cancelAnimations();
                setVisibility(GONE);
                if (openListener != null) {
                    openListener.onOpen();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setCountDownText(int mSecond) {
        // The prefix is 6 characters with the space at index 5, followed by the number and 's'.
        String text = "剩余时间: " + mSecond + "s";
        Spannable sp = new SpannableString(text);
        // The span runs from the space at index 5 through the trailing 's'. With 7 seconds, the
        // 8-character text gets [5,8), which is ' 7s'. The end 9 is used when
        // StringUtils.isBothDigits accepts the number, matching a 9-character text for a two-digit
        // count.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cl_FFC41F)),
                5,
                StringUtils.isBothDigits(mSecond) ? 9 : 8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countDownButton.setText(sp);
    }

    /**
     * 开始定时红包
     *
     * @param millisInFuture
     * @param countDownInterval
     */
    public void startCountDown(long millisInFuture, long countDownInterval) {
        // Clears any earlier run first, so a repeated call restarts both the countdown and the
        // shake.
        cancelAnimations();
        countDownButton.cancelCountDown();
        setVisibility(VISIBLE);
        countDownButton.startCountDown(millisInFuture, countDownInterval);
        startShake();
    }

    /**
     * 摇晃动画
     */
    public void startShake() {
        shakeSet = new AnimatorSet();
        this.setPivotX(this.getWidth() / 2);
        this.setPivotY(this.getHeight());
        // The keyframes swing the container left 14°, right 14°, left 10° and back to 0 over 1200
        // ms, slowing toward the end.
        ObjectAnimator wobbleAnimator = ObjectAnimator.ofFloat(containLayout,
                "rotation",
                0f,
                -14f,
                14f,
                -10f,
                0f);
        shakeSet.playTogether(wobbleAnimator);
        shakeSet.setInterpolator(new DecelerateInterpolator());
        shakeSet.addListener(new Animator.AnimatorListener() {
            private boolean mCanceled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                mCanceled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a shake that ran to its end starts the pulse. A cancel delivers
                // onAnimationCancel and then onAnimationEnd, and the flag blocks the second.
                if (!mCanceled) {
                    startPulse(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        shakeSet.setDuration(1200).start();
    }

    /**
     * 心跳动画
     *
     * @param delay
     */
    private void startPulse(boolean delay) {
        // The set is built on the first pulse and reused; later calls only change its start delay.
        if (pulseSet == null) {
            pulseSet = new AnimatorSet();
            // The keyframes pulse the image between 0.9 and 1.2 twice within each 1000 ms run.
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(redPacketImage, "scaleX", 0.9f, 1.2f, 0.9f, 1.2f, 0.9f);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(redPacketImage, "scaleY", 0.9f, 1.2f, 0.9f, 1.2f, 0.9f);
            pulseSet.playTogether(objectAnimator1, objectAnimator2);
            pulseSet.addListener(new Animator.AnimatorListener() {
                private boolean mCanceled = false;

                @Override
                public void onAnimationStart(Animator animation) {
                    // Needed because the set is reused: after a cancel the flag would otherwise
                    // stay true and stop the loop on the next run.
                    mCanceled = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mCanceled) {
                        // Restarts itself with a 1000 ms delay, so the image pulses for 1 s, rests
                        // for 1 s, and repeats until cancelled.
                        startPulse(true);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mCanceled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // The first pulse after a shake starts at once; only the restarts wait.
        pulseSet.setStartDelay(delay ? 1000 : 0);
        pulseSet.setDuration(1000).start();
    }

    /**
     * 监听红包点击事件
     *
     * @param listener
     */
    public void setOnRedPacketOpenListener(RedPacketOpenListener listener) {
        this.openListener = listener;
    }

    /**
     * 隐藏红包
     */
    public void hide() {
        countDownButton.cancelCountDown();
        cancelAnimations();
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    public void cancelAnimations() {
        if (shakeSet != null) {
            shakeSet.cancel();
        }
        if (pulseSet != null) {
            pulseSet.cancel();
        }
    }

    /**
     * 定时红包打开点击监听器
     */
    public interface RedPacketOpenListener {
        void onOpen();
    }
}
