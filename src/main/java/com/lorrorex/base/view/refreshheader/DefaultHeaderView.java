/*
 * Draws a row of dots as a pull-to-refresh header for SmartRefreshLayout, with one highlighted dot
 * that swells and shrinks before the highlight moves on to the next dot. The constructor reads
 * sizes and colors from XML attributes and then builds the two paints from them. Each onDraw call
 * both renders and advances the animation one step. While running is true, it posts invalidateTask
 * to the Handler so another draw follows runDelay milliseconds later. onReleased, onReleasing and
 * onStartAnimator set running and start that chain, while onFinish clears it and drops the pending
 * task.
 */
package com.lorrorex.base.view.refreshheader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.lorrorex.base.R;
import com.lorrorex.base.util.DisplayUtils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

@SuppressLint("RestrictedApi")
public class DefaultHeaderView extends View implements RefreshHeader {
    private final String className = getClass().getSimpleName();
    private int selectedDotColor;
    private int dotColor;
    private Paint selectedPaint;
    private Paint dotPaint;
    private int dotCount;
    private int dotRadius;
    /**
     * Pixels added to or taken from offset on each drawn frame.
     */
    private float radiusChangeRate;
    private int dotMaxRadius;
    private int dotSpacing;
    /**
     * Index of the enlarged dot; it cycles from 0 to dotCount - 1.
     */
    private int currentDot;
    /**
     * Extra radius of the highlighted dot, kept between 0 and dotMaxRadius - dotRadius at the end
     * of each frame.
     */
    private float offset;
    private int pulse;
    private int maxPulse;
    private final int phaseGrow = 1;
    private final int phaseShrink = 2;
    private int phase;
    /**
     * Gates the redraw chain: both invalidateTask and the end of onDraw check it before drawing or
     * scheduling again.
     */
    private boolean running;
    /**
     * Milliseconds between frames, 30 unless setRunTime changes it.
     */
    private int runDelay;
    private SpinnerStyle spinnerStyle;

    public DefaultHeaderView setSpinnerStyle(SpinnerStyle spinnerStyle) {
        this.spinnerStyle = spinnerStyle;
        return this;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Returns whatever setSpinnerStyle stored; nothing in this class assigns a value
        // otherwise.
        return this.spinnerStyle;
    }

    private Runnable invalidateTask;
    private Handler handler;

    public void setColor(int color) {
        dotColor = color;
        // Updating the paint as well as the field makes the next draw use the new color without
        // rebuilding paints.
        dotPaint.setColor(dotColor);
    }

    public void setSelectedColor(int color) {
        selectedDotColor = color;
        selectedPaint.setColor(selectedDotColor);
    }

    public void setDotTotalCount(int dotCount) {
        // None of the size setters request a new layout, so the measured width reflects them only
        // after the next measure pass.
        this.dotCount = dotCount;
    }

    public void setDotRadius(int dotRadius) {
        this.dotRadius = dotRadius;
    }

    public void setRadiusChangeRate(float radiusChangeRate) {
        this.radiusChangeRate = radiusChangeRate;
    }

    public void setDotMaxRadius(int dotMaxRadius) {
        this.dotMaxRadius = dotMaxRadius;
    }

    public void setDotSpacing(int dotSpacing) {
        this.dotSpacing = dotSpacing;
    }

    public DefaultHeaderView(Context context) {
        this(context, null);
    }

    public DefaultHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes must be loaded before initPaints, because the paints copy dotColor and
        // selectedDotColor at creation.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DefaultHeaderView, defStyleAttr, 0);
        loadAttributes(a);
        a.recycle();

        initPaints();

        running = false;
        runDelay = 30;
        // Redraws only while running, so a task already queued when the animation stops does
        // nothing.
        invalidateTask = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    invalidate();
                }
            }
        };
        // The Handler is bound to the looper of the thread running the constructor, and
        // invalidateTask runs there.
        handler = new Handler();
    }

    private void loadAttributes(TypedArray a) {
        // Defaults: 3, 5 and 6 passed to DisplayUtils.DefHeaderdp2px for radius, max radius and
        // spacing, three dots, and a change rate of 1.3.
        dotColor = a.getColor(R.styleable.DefaultHeaderView_defHeader_dot_color, ContextCompat.getColor(getContext(), R.color.cl_b3cdcdcd));
        selectedDotColor = a.getColor(R.styleable.DefaultHeaderView_defHeader_dot_selected_color, ContextCompat.getColor(getContext(), R.color.cl_cdcdcd));
        dotRadius = a.getDimensionPixelSize(R.styleable.DefaultHeaderView_defHeader_dot_radius, DisplayUtils.DefHeaderdp2px(getContext(), 3f));
        dotMaxRadius = a.getDimensionPixelSize(R.styleable.DefaultHeaderView_defHeader_dot_max_radius, DisplayUtils.DefHeaderdp2px(getContext(), 5f));
        dotSpacing = a.getDimensionPixelSize(R.styleable.DefaultHeaderView_defHeader_dot_spacing, DisplayUtils.DefHeaderdp2px(getContext(), 6f));
        dotCount = a.getInteger(R.styleable.DefaultHeaderView_defHeader_dot_count, 3);
        radiusChangeRate = a.getFloat(R.styleable.DefaultHeaderView_defHeader_dot_size_change_rate, 1.3f);
    }

    private void initPaints() {
        currentDot = 0;
        offset = 0f;
        pulse = 0;
        maxPulse = 220;
        // The animation starts on the first dot in the growing phase.
        phase = phaseGrow;
        selectedPaint = new Paint();
        selectedPaint.setColor(selectedDotColor);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);

        dotPaint = new Paint();
        dotPaint.setColor(dotColor);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // The dot row plus room on both sides for the enlarged dot; with 3 dots, radius 6,
            // spacing 12 and max radius 10 this is 36 + 24 + 8 = 68.
            width = dotCount * dotRadius * 2 + (dotCount - 1) * dotSpacing + (dotMaxRadius - dotRadius) * 2;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // Without an exact height, the height is the value DisplayUtils.dpToPx returns for 50,
            // capped by an AT_MOST limit.
            int specHeight = DisplayUtils.dpToPx(getContext(), 50);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(specHeight, heightSize);
            } else {
                height = specHeight;
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        dotPaint.setAlpha(255);
        selectedPaint.setAlpha(255);

        // Each draw moves the animation one step, so extra draws from other sources also speed it
        // up.
        if (phase == phaseGrow) {
            offset += radiusChangeRate;
            pulse += 12;
        } else {
            offset -= radiusChangeRate;
            pulse -= 12;
        }
        if (pulse >= maxPulse) {
            pulse = maxPulse;
        }

        // The row width without the growth margin; leftStart is the center of the first dot when
        // that row is centered in the view. For a width of 100 with the numbers above, leftStart
        // is 50 - 30 + 6 = 26.
        int offsetCorrection = dotCount * dotRadius * 2 + (dotCount - 1) * dotSpacing;
        int leftStart = getWidth() / 2 - offsetCorrection / 2 + dotRadius;
        int centerH = getHeight() / 2;

        for (int i = 0; i < dotCount; i++) {
            if (currentDot == i) {
                selectedPaint.setAlpha(255);
                canvas.drawCircle(leftStart + currentDot * (dotRadius * 2 + dotSpacing), centerH, dotRadius + offset, selectedPaint);
            } else if (currentDot > 1 && currentDot - 2 == i) {
                dotPaint.setAlpha(255);
                canvas.drawCircle(leftStart + (currentDot - 2) * (dotRadius * 2 + dotSpacing), centerH, dotRadius, dotPaint);
            } else {
                dotPaint.setAlpha(255);
                canvas.drawCircle(leftStart + i * (dotRadius * 2 + dotSpacing), centerH, dotRadius, dotPaint);
            }
        }

        // These checks run after drawing, so a frame can use an offset just past either bound.
        // With radius 6, max 10 and rate 1.3, the offset goes 1.3, 2.6, 3.9, 5.2, then is clamped
        // to 4 and shrinking starts. It then goes 2.7, 1.4, 0.1, -1.2, and the highlight moves on.
        if (offset >= (dotMaxRadius - dotRadius) && phase == phaseGrow) {
            offset = dotMaxRadius - dotRadius;
            phase = phaseShrink;
        } else if (offset <= 0f && phase == phaseShrink) {
            phase = phaseGrow;
            offset = 0f;
            // After the last dot the highlight wraps back to the first.
            currentDot = (currentDot == dotCount - 1) ? 0 : currentDot + 1;
            pulse = 0;
        }

        // Removing before posting keeps at most one pending task, so overlapping triggers do not
        // stack parallel redraw loops.
        if (running) {
            handler.removeCallbacks(invalidateTask);
            handler.postDelayed(invalidateTask, runDelay);
        }
    }

    /**
     * Only sets the flag; setting true starts no frames until something else causes a draw.
     */
    public void setRun(boolean mRun) {
        this.running = mRun;
    }

    public void setRunTime(int runTime) {
        this.runDelay = runTime;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int heightHead) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
        // Starts the redraw chain after the user lets go of the header.
        running = true;
        handler.removeCallbacks(invalidateTask);
        handler.postDelayed(invalidateTask, runDelay);
    }

    @Override
    public void onPulling(float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Draws immediately; since running is now true, that draw schedules the following frames.
        running = true;
        invalidate();
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
        running = true;
        handler.removeCallbacks(invalidateTask);
        handler.postDelayed(invalidateTask, runDelay);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Stops the loop and cancels any queued frame, then returns 0.
        running = false;
        handler.removeCallbacks(invalidateTask);
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            default:
                break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
