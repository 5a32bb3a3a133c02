/*
 * Draws two concentric translucent circles whose size follows a volume level clamped to 1 through
 * 5 and which breathe under a looping animation. An endless 750 ms ValueAnimator produces a
 * triangle wave from 0 up to 1 and back. That value is scaled to a 0 to 0.05 shrink factor, which
 * onDraw subtracts from both radii. The animation runs only while the view is attached and
 * visible, started and cancelled by the visibility and window callbacks.
 */
package com.lorrorex.courser.coffee.view.widget.voiceview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorrorex.courser.R;

/**
 * 模拟语音波纹View
 */
public class VoiceSimulateView extends View {
    // 音量分档
    public static final int MAX_LEVEL = 5;
    /**
     * Kept within 1 to MAX_LEVEL: it starts at 1 and setVoiceLevle clamps every update.
     */
    private int voiceLevel = 1;// 音量等级
    /**
     * Derived in onDraw from the smaller side of the view and kept once it is positive.
     */
    private int radius; //内外圆半径
    private PointF center;// 圆心位置
    private Paint paint;

    // 内外圆运动变化缩放比
    private static final float WAVE_SCALE = 0.05f;
    // 内外圆最小最大缩放比
    private float baseScale = 1f;
    private float outerMaxScale = 1f; //外圆
    private float outerMinScale = 0.94f;
    private float innerMaxScale = 0.8023f; //内圆
    private float innerMinScale = 0.6766f;

    // 波纹缩放比
    private float pulse;

    private ValueAnimator animator;

    public VoiceSimulateView(Context context) {
        super(context);
        init(context, null);
    }

    public VoiceSimulateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VoiceSimulateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.cl_0099ff));

        setupAnimator();
    }

    private void setupAnimator() {
        // 内外圆缩放动画
        animator = new ValueAnimator();
        animator.setDuration(750);
        // A single object value is enough because the evaluator ignores start and end and derives
        // its result from the fraction alone.
        animator.setObjectValues(0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.RESTART);

        animator.setEvaluator(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return triangleWave(fraction, (Float) startValue, (Float) endValue);
            }

            public Float triangleWave(float fraction, Float start, Float end) {
                // Fraction 0.25 gives 0.5, 0.5 gives the peak 1, and 0.75 gives 0.5 again, so each
                // 750 ms cycle shrinks the circles and brings them back without a jump.
                if (fraction <= 0.5f) {
                    return fraction * 2;
                } else {
                    return 2 - fraction * 2;
                }
            }
        });

        // 波纹缩放比 0 ~ 0.05f
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pulse = (float) animation.getAnimatedValue() * WAVE_SCALE;
                postInvalidate();
            }
        });
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here keeps the endless animator from running after the view leaves the
        // window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private void startAnimation() {
        if (animator != null) animator.start();
    }

    private void stopAnimation() {
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setVoiceLevle(int level) {
        // Clamps out-of-range input; for example, 0 becomes 1 and 9 becomes 5.
        if (level < 1) {
            voiceLevel = 1;
        } else if (level > MAX_LEVEL) {
            voiceLevel = MAX_LEVEL;
        } else {
            voiceLevel = level;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The center is recomputed until the view has a positive width, because a draw before
        // layout would put it at 0.
        if (center == null || center.x <= 0) {
            center = new PointF(getWidth() / 2, getHeight() / 2);
        }
        if (radius <= 0) {
            radius = Math.min(getWidth(), getHeight()) / 2;
        }

        paint.setAlpha(20);
        //外圆
        float outScale = outerMinScale + ((outerMaxScale - outerMinScale) * voiceLevel / MAX_LEVEL);
        float drawRadius = radius * outScale - radius * pulse;
        canvas.drawCircle(center.x, center.y, drawRadius, paint);

        paint.setAlpha(30);
        // 内圆
        float innerScale = innerMinScale + ((innerMaxScale - innerMinScale) * voiceLevel / MAX_LEVEL);
        drawRadius = radius * (innerScale - pulse);
        canvas.drawCircle(center.x, center.y, drawRadius, paint);

    }

}
