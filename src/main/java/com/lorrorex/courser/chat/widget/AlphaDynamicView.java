/*
 * An image view that reveals its image from the bottom up. While the animation runs, onDraw paints
 * the whole drawable faintly, then repaints it at full opacity clipped to clipBounds.
 * startClipAnimation drives a linear ValueAnimator. Its evaluator ignores its start and end values
 * and returns a height that shrinks from the view height to 0. Each update moves clipBounds.top to
 * that height and invalidates the view. The animating flag is set and cleared by the animator's
 * start, end and cancel callbacks; it switches onDraw between its two paths and blocks overlapping
 * starts.
 */
package com.lorrorex.courser.chat.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 图像自下而上逐渐显现的裁剪动画控件
 */
public class AlphaDynamicView extends SimpleDraweeView {

    /**
     * 需要绘制的区域
     */
    private final RectF clipBounds = new RectF();

    /**
     * 属性动画
     */
    private ValueAnimator animator;

    /**
     * 标识是否正在播放动画效果
     */
    private boolean animating = false;

    /**
     * 返回动画是否正在播放
     *
     * @return 动画是否正在播放
     */
    public boolean isAnimating() {
        return animating;
    }

    private void initAttrs(Context context, AttributeSet attrS) {
    }

    public AlphaDynamicView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public AlphaDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public AlphaDynamicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    public AlphaDynamicView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs);
    }

    /**
     * 开启裁剪动画，完整显示的区域沿竖直方向自下而上逐渐扩大，其余部分以低透明度绘制。
     *
     * @param duration：动画时长
     * @param offsetX           ：动画的起始播放时间，时长不大于它时不开启动画
     */
    public void startClipAnimation(long duration, int offsetX) {
        // offsetX is a play time in milliseconds, so with duration 500 and offsetX 500 nothing
        // would be left to play and the call does nothing.
        if (duration <= offsetX)
            return;

        // A running reveal is not restarted; cancelAnimation clears the flag and allows a new
        // start.
        if (animating)
            return;

        animator = new ValueAnimator();
        animator.setDuration(duration);
        // This is a placeholder value: the evaluator below never reads it and derives the height
        // from the fraction alone.
        animator.setObjectValues(0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setEvaluator(new TypeEvaluator() {
            @Override
            public Object evaluate(float fraction, Object startValue, Object endValue) {
                return evaluateHeight(fraction, (Integer) startValue, (Integer) endValue);
            }

            public Integer evaluateHeight(float fraction, Integer startValue, Integer endValue) {
                // The height is read on every frame, so it follows the current view size. Example:
                // height 400 at fraction 0.25 gives top 300, so the bottom 100 px are fully
                // opaque; at fraction 1 the top reaches 0 and the whole image is shown.
                return (int) ((1.0f - fraction) * getHeight());
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int clipHeight = (Integer) animation.getAnimatedValue();
                if (clipBounds != null) {
                    clipBounds.top = clipHeight;
                    postInvalidate();
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        animator.start();
        // Jumping ahead after start makes the reveal begin part-way. With duration 1000 and
        // offsetX 250 the first frame is at fraction 0.25, so top is 0.75 × height.
        animator.setCurrentPlayTime(offsetX);
    }

    /**
     * 取消裁剪动画
     */
    public void cancelAnimation() {
        // animator is null until startClipAnimation has run once, so a cancel before any start
        // does nothing.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // The whole of onDraw is overridden without calling super, so with no drawable this method
        // paints nothing.
        if (drawable == null)
            return;

        // clipRect is applied before concat in the second pass, so clipBounds is in view pixels
        // rather than drawable pixels. The alpha is put back to 255 there, which leaves the
        // drawable opaque for the plain path once the animation ends.
        if (animating) {
            // 保存画布状态
            canvas.save();
            // 对drawable进行变换
            canvas.concat(getImageMatrix());
            // 设置drawable的透明度为0.1
            drawable.setAlpha(25);
            // 绘制原始的图像效果
            drawable.draw(canvas);
            // 重置画布状态
            canvas.restore();
            // 保存画布状态
            canvas.save();
            // 重置drawable透明度为1
            drawable.setAlpha(255);
            // 剪切需要绘制图像的区域
            canvas.clipRect(clipBounds);
            // 对drawable进行变换
            canvas.concat(getImageMatrix());
            // 绘制需要处置的图像（没有透明度的显示效果）
            drawable.draw(canvas);
            // 重置画布状态
            canvas.restore();
        } else {
            // Outside an animation the drawable is painted once through the image matrix at
            // whatever alpha it last had, which is 255 after an animated frame.
            canvas.concat(getImageMatrix());
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The clip is reset to the full view on every size change. A reveal in progress keeps
        // using the new bounds, and its next update moves only the top.
        clipBounds.left = 0f;
        clipBounds.right = w;
        clipBounds.top = 0f;
        clipBounds.bottom = h;
    }

}
