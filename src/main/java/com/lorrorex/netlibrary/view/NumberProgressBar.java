/*
 * Draws a progress bar as three pieces from left to right: a thicker reached line, the percentage
 * text, and a thinner unreached line for the rest. setMax and setProgress only store a value and
 * invalidate. onDraw works out every position from max, progress and the padded width.
 */
package com.lorrorex.netlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比数字的进度条: a reached bar, the percentage, then the unreached bar.
 */
public class NumberProgressBar extends View {

    /**
     * Stays positive because setMax ignores zero and negative values, so the divisions in onDraw
     * never divide by zero.
     */
    private int max = 100;
    private int progress;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        unreachedPaint.setStrokeWidth(1 * density);
        textPaint.setColor(Color.rgb(66, 145, 241));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max: 150 with max 100 becomes 100, and -3 becomes 0.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the text's line height or the reached stroke width, whichever is larger, plus
        // vertical padding. Width always takes the spec's size, whatever its mode.
        int height = (int) (Math.max(textPaint.descent() - textPaint.ascent(), reachedPaint.getStrokeWidth())
                + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer percentage, truncated: progress 2 of max 3 gives 200 / 3 = 66, shown as "66%".
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float offset = 3 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The line's travel leaves room for the text and one offset on each side of it, so the
        // text ends at the right padding at full progress. With width 300, text 30, offset 6 and
        // progress 50 of 100, the line is (300 - 30 - 12) * 0.5 = 129 long.
        float reachedEnd = left + (width - textWidth - 2 * offset) * progress / max;
        if (reachedEnd > left) canvas.drawLine(left, centerY, reachedEnd, centerY, reachedPaint);
        // Moves the baseline so the text's ascent-to-descent box is centred on centerY.
        canvas.drawText(text, reachedEnd + offset, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = reachedEnd + textWidth + 2 * offset;
        float right = getWidth() - getPaddingRight();
        // Skipped at full progress, where unreachedStart equals right.
        if (unreachedStart < right) canvas.drawLine(unreachedStart, centerY, right, centerY, unreachedPaint);
    }
}
