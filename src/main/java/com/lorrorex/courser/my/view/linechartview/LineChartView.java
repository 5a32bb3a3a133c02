/*
 * Draws a line chart in onDraw: five horizontal grid lines, then each point's x spaced evenly
 * across the width and its y scaled against max, the labels along the bottom, and last the shaded
 * area and the line clipped to the fraction set by progress. setItems, setMax and setShadeColors
 * only store values and invalidate, so all geometry is worked out again from the current size on
 * every draw. animateChart drives progress from 0 to 1 with a ValueAnimator, and detaching from
 * the window cancels it and restores the full chart.
 */
package com.lorrorex.courser.my.view.linechartview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习统计折线图: one point per day (value against the ceiling set by setMax), joined by a line
 * with a shade under it that fades through the shade colours, the day's label under each point.
 * animateChart draws the line from left to right.
 */
public class LineChartView extends View {
    private static final long ANIMATION_DURATION = 800L;
    private static final int GRID_LINES = 4;

    private final List<DataPoint> items = new ArrayList<>();
    /**
     * Never below 1, so the division in onDraw never divides by zero.
     */
    private int max = 1;
    /**
     * By default the shade goes from the opaque line colour to the same colour fully transparent.
     */
    private int[] shadeColors = {Color.argb(255, 0, 153, 255), Color.argb(0, 0, 153, 255)};
    /** How much of the chart is drawn, 0 to 1 (left to right). */
    private float progress = 1f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Path shadePath = new Path();
    /**
     * At most one animator runs; a new animateChart call cancels the previous one.
     */
    private ValueAnimator animator;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setColor(Color.argb(255, 0, 153, 255));
        shadePaint.setStyle(Paint.Style.FILL);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Color.argb(255, 0, 153, 255));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1);
        gridPaint.setColor(Color.parseColor("#FFEEEEEE"));
        labelPaint.setColor(Color.parseColor("#FF888888"));
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The value at the top of the chart; values above it are drawn at the top.
     */
    public void setMax(int max) {
        // A max of 0 or below becomes 1.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setItems(List<DataPoint> points) {
        // The points are copied into the chart's own list, so later changes to the caller's list
        // do not reach the chart.
        items.clear();
        if (points != null) {
            items.addAll(points);
        }
        invalidate();
    }

    public List<DataPoint> getItems() {
        // This returns the chart's own list; changes made through it show only at the next redraw,
        // since nothing invalidates.
        return items;
    }

    /**
     * The colours of the shade under the line, from the line down to the bottom.
     */
    public void setShadeColors(int[] colors) {
        if (colors != null && colors.length >= 2) {
            // The array itself is stored, so changing it later changes the next draw.
            shadeColors = colors;
            // A first colour of 0 (transparent) leaves the line and points in their previous
            // colour.
            if (colors[0] != 0) {
                linePaint.setColor(colors[0]);
                pointPaint.setColor(colors[0]);
            }
        }
        invalidate();
    }

    /**
     * Draws the chart from left to right, starting after the delay (ms).
     */
    public void animateChart(final LineChartView chart, long startDelay) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(ANIMATION_DURATION);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Progress is set on the given chart and that chart is redrawn each frame, while
                // the animator is held by this view.
                chart.progress = (Float) animation.getAnimatedValue();
                chart.invalidate();
            }
        });
        // Progress drops to 0 at once, so during the start delay only the grid and labels are
        // visible.
        chart.progress = 0f;
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            // Progress goes back to 1 so that a view shown again is drawn whole instead of stopped
            // part way.
            progress = 1f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft() + dp(16);
        float right = getWidth() - getPaddingRight() - dp(16);
        float top = getPaddingTop() + dp(12);
        float labelHeight = labelPaint.getTextSize() + dp(8);
        // Room is kept below the plot for the label text plus 8 dp.
        float bottom = getHeight() - getPaddingBottom() - labelHeight;
        // Too little width or height after the margins draws nothing.
        if (right <= left || bottom <= top) {
            return;
        }
        for (int i = 0; i <= GRID_LINES; i++) {
            // i runs from 0 to GRID_LINES inclusive, giving 5 lines from top to bottom at equal
            // spacing.
            float y = top + (bottom - top) * i / GRID_LINES;
            canvas.drawLine(left, y, right, y, gridPaint);
        }
        int count = items.size();
        if (count == 0) {
            return;
        }
        // Example: 300 px across and 7 points give a step of 50 px. A single point is placed in
        // the middle.
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int i = 0; i < count; i++) {
            xs[i] = count > 1 ? left + step * i : (left + right) / 2;
            // Example: with max 60, a value of 45 gives 0.75, three quarters of the way up; 90 is
            // held at the top and a negative value at the bottom.
            float ratio = Math.min(1f, Math.max(0f, (float) items.get(i).getValue() / max));
            ys[i] = bottom - (bottom - top) * ratio;
            String label = items.get(i).getLabel();
            if (label != null) {
                // The labels are drawn before the clip, so they all show even while the line is
                // still animating.
                canvas.drawText(label, xs[i], getHeight() - getPaddingBottom() - dp(4), labelPaint);
            }
        }

        linePath.reset();
        shadePath.reset();
        linePath.moveTo(xs[0], ys[0]);
        // The shade starts on the bottom edge under the first point, follows the line, and drops
        // to the bottom under the last point before closing, which fills the area under the line.
        shadePath.moveTo(xs[0], bottom);
        shadePath.lineTo(xs[0], ys[0]);
        for (int i = 1; i < count; i++) {
            linePath.lineTo(xs[i], ys[i]);
            shadePath.lineTo(xs[i], ys[i]);
        }
        shadePath.lineTo(xs[count - 1], bottom);
        shadePath.close();

        int save = canvas.save();
        // Only the part reached by the animation is drawn.
        canvas.clipRect(0, 0, left + (right - left) * progress + dp(4), getHeight());
        // A new vertical gradient is made on every draw because top and bottom depend on the
        // current size; null positions spread the colours evenly.
        shadePaint.setShader(new LinearGradient(0, top, 0, bottom, shadeColors, null, Shader.TileMode.CLAMP));
        canvas.drawPath(shadePath, shadePaint);
        canvas.drawPath(linePath, linePaint);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(xs[i], ys[i], dp(3), pointPaint);
        }
        // Restoring drops the clip so nothing drawn later is cut by it.
        canvas.restoreToCount(save);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One day of the chart: its date (ms), its label under the axis and its value (minutes).
     */
    public static class DataPoint {
        private final long date;
        private final String label;
        private final int value;

        public DataPoint(long date, String label, int value) {
            this.date = date;
            this.label = label;
            this.value = value;
        }

        public long getDate() {
            return date;
        }

        public String getLabel() {
            return label;
        }

        public int getValue() {
            return value;
        }
    }
}
