/*
 * Draws text with an outline and moves it to random spots inside a caller-set rectangle on a
 * timer, by rewriting its own left and top margins. A single Timer, made at construction, runs one
 * MoveTask at a time. Each run, or a direct moveNow call, picks a point, stores it in
 * RelativeLayout or FrameLayout params and posts a relayout to the UI thread. Call setMotionRanges
 * before moving starts, because a move with a zero or negative maxX or maxY only logs an error.
 * release, which also runs on detach, cancels the timer for good.
 */
package com.lorrorex.courser.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.MyLogger;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动移动的TextView(会在整个屏幕范围内移动显示)
 */
public class AutoMoveTextView extends TextView {

    public static final String TAG = AutoMoveTextView.class.getSimpleName();

    /**
     * Created once in init and set to null by release; every MoveTask is scheduled on it.
     */
    private Timer timer;
    /**
     * The task now scheduled, or null; startMoving and stopMoving cancel it first so that at most
     * one task runs at a time.
     */
    private TimerTask moveTask;

    /**
     * Largest left and top margins in pixels; moveToRandomPlace needs both above zero, which also
     * keeps Random.nextInt(max) from throwing.
     */
    private int maxX;
    private int maxY;
    private int minX;
    private int minY;

    /**
     * Wall-clock time of the last move that changed the margins; startMoving reads it to keep the
     * rhythm across a stop and restart.
     */
    private long lastMoveTime;

    // 首次时间
    private long firstDelay = 1000;
    // 间隔时间
    private long interval = 1000;

    /**
     * When true, onDraw first draws an outline pass under the normal text.
     */
    private boolean strokeEnabled = true;

    private static final float LARGE_TEXT_SIZE = 30;

    private static final float SMALL_TEXT_SIZE = 16;

    /**
     * Set from getPaint() in onDraw; setTextColorUseReflection writes to it, so it must not run
     * before the first draw.
     */
    private TextPaint textPaint = null;

    private int textColor = Color.WHITE;

    private int strokeWidth = 1;

    // 是否发挥粘性边界的作用
    private boolean stickyLine = false;

    public AutoMoveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The first super.onDraw draws a thick, fake-bold stroke in textColor. The settings then
        // go back to the view's own colour with no stroke, and the second draw lays the fill over
        // the outline.
        if (strokeEnabled) {
            textPaint = getPaint();
            setTextColorUseReflection(textColor);
            textPaint.setStrokeWidth(strokeWidth);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setFakeBoldText(true);
            super.onDraw(canvas);
            setTextColorUseReflection(getTextColors().getColorForState(getDrawableState(), Color.WHITE));
            textPaint.setStrokeWidth(0);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setFakeBoldText(false);
        }
        super.onDraw(canvas);
    }

    // 通过反射来设置textView当前的文字颜色
    private void setTextColorUseReflection(int color) {
        try {
            // TextView's onDraw paints with this internal current colour, so setting only the
            // paint colour would be overwritten during the draw.
            Field textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
            e.printStackTrace();
        }
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Runs only from the two-argument constructor, so layout inflation is the path that creates
     * the timer.
     */
    private void init() {
        timer = new Timer();
        adjustTextSize();
    }

    public void setMotionRanges(int minX, int minY, int maxX, int maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public void setFirstDelay(long firstDelay) {
        this.firstDelay = firstDelay;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startMoving() {
        if (moveTask != null) {
            moveTask.cancel();
            moveTask = null;
        }
        moveTask = new MoveTask();

        // 如果距上次移动的剩余时间在 0 到 interval 之间, 则以距上次移动已过去的时间作为首次延迟
        if (lastMoveTime > 0) {
            long delay = System.currentTimeMillis() - lastMoveTime;
            long residue = interval - delay;
            if (residue <= interval && residue >= 0) {
                firstDelay = delay;
            }
        }

        timer.schedule(moveTask, firstDelay, interval);
    }

    public void stopMoving() {
        if (moveTask != null) {
            moveTask.cancel();
            moveTask = null;
        }
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (moveTask != null) {
            moveTask.cancel();
            moveTask = null;
        }
    }

    private class MoveTask extends TimerTask {

        @Override
        public void run() {
            moveToRandomPlace();
        }

    }

    public void moveNow() {
        moveToRandomPlace();
    }

    private void moveToRandomPlace() {
        if (maxY <= 0 || maxX <= 0) {
            MyLogger.e(TAG, "please set motion ranges , maxX and maxY cannot <= 0");
            return;
        }

        // Runs on the Timer thread when called from MoveTask, so only the layout-params fields
        // change here and the relayout is posted.
        Random random = new Random();

        int moveToLeft = 0;
        int moveToTop = 0;
        // Sticky mode puts the view on one of the four edges of the rectangle, chosen at random,
        // and picks a random position along that edge.
        if (stickyLine) {
            int direction = random.nextInt(4);
            switch (direction) {
                case 0:
                    moveToLeft = minX;
                    moveToTop = randomInRange(random, minY, maxY);
                    break;
                case 1:
                    moveToLeft = randomInRange(random, minX, maxX);
                    moveToTop = minY;
                    break;
                case 2:
                    moveToLeft = maxX;
                    moveToTop = randomInRange(random, minY, maxY);
                    break;
                case 3:
                    moveToLeft = randomInRange(random, minX, maxX);
                    moveToTop = maxY;
                    break;
            }

        } else {
            moveToTop = randomInRange(random, minY, maxY);
            moveToLeft = randomInRange(random, minX, maxX);
        }

        MyLogger.d(TAG, String.format(Locale.getDefault(), "new place left:%d,top:%d -- limit minx:%d,maxX:%d,miy:%d,maxY:%d", moveToLeft, moveToTop, minX, maxX, minY, maxY));

        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.setMargins(moveToLeft, moveToTop, lp.rightMargin, lp.bottomMargin);
        } else if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.setMargins(moveToLeft, moveToTop, lp.rightMargin, lp.bottomMargin);
        } else {
            return;
        }

        //记录位置
        lastMoveTime = System.currentTimeMillis();
        // 移动刷新
        removeCallbacks(moveRunnable);
        post(moveRunnable);
    }

    private Runnable moveRunnable = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };


    public void setIsStickyLine(boolean isStickyLine) {
        this.stickyLine = isStickyLine;
    }

    private int randomInRange(Random random, int min, int max) {
        // Example: min 10 and max 100 give nextInt(100) in 0..99, mod 91 gives 0..90, and adding
        // 10 gives 10..100.
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Adjust TextView to different screen resolutions
     */
    private void adjustTextSize() {
        int dpi = getResources().getDisplayMetrics().densityDpi;
        Point realSize = DeviceUtils.getRealScreenSize(getContext());
        int smallerSide = Math.min(realSize.x, realSize.y);

        float textSizeSp = LARGE_TEXT_SIZE;
        int unit = TypedValue.COMPLEX_UNIT_PX;
        // Example: a 480 dpi screen gets 16 sp. A 160 dpi screen whose smaller side is 720 px or
        // more, or any screen at 120 dpi or below, keeps 30 raw pixels.
        if (dpi > DisplayMetrics.DENSITY_LOW && (dpi > DisplayMetrics.DENSITY_MEDIUM || smallerSide < 720)) {
            textSizeSp = SMALL_TEXT_SIZE;
            unit = TypedValue.COMPLEX_UNIT_SP;
        }
        setTextSize(unit, textSizeSp);
    }

}
