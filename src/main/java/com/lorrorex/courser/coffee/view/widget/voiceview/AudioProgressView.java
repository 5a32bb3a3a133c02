/*
 * Draws a circular progress arc that starts at the top and sweeps clockwise in proportion to a
 * progress value from 0 to 1. Colour and stroke width come from XML attributes. The drawing
 * rectangle is rebuilt on each size change, and setProgress stores the clamped value and requests
 * the redraw that onDraw turns into an arc.
 */
package com.lorrorex.courser.coffee.view.widget.voiceview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;

/**
 * <p>
 * 录音进度条
 * </p>
 */
public class AudioProgressView extends View {

    private static final int START_ANGLE = -90;
    private static final int MAX_ANGLE = 360;

    private Paint paint;
    private RectF arcRect;

    private float progress = 0f;
    private int strokeWidth;
    private int color;

    public AudioProgressView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public AudioProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public AudioProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    /**
     * Reads styleable index 0 as the colour, white by default, and index 1 as the stroke width, 2
     * dp by default. Without attributes, both keep their field defaults of zero. The TypedArray is
     * recycled right after reading.
     */
    public void initPaint(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AudioProgressView);
            color = array.getColor(0, 0xFFFFFFFF);
            strokeWidth = array.getDimensionPixelSize(1, DisplayUtils.dpToPx(context, 2));
            array.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * 设置进度(0.0f-1.0f)
     */
    public void setProgress(float progress) {
        if (progress < 0) {
            this.progress = 0;
        } else if (progress > 1) {
            this.progress = 1;
        } else {
            this.progress = progress;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.progress <= 0.0001) {
            return;
        }

        // The sweep is truncated to whole degrees: progress 0.25 gives 90, so the arc runs from
        // the top to the three o'clock position.
        int sweepAngle = (int) (MAX_ANGLE * this.progress);
        canvas.drawArc(arcRect, START_ANGLE, sweepAngle, false, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Insets the rectangle by half the stroke so the stroke stays inside the padding box:
        // width 100, no padding and stroke 4 give left 2 and right 98.
        arcRect = new RectF(getPaddingLeft() + strokeWidth / 2,
                getPaddingTop() + strokeWidth / 2,
                w - getPaddingRight() - strokeWidth / 2,
                h - getPaddingBottom() - strokeWidth / 2);
    }
}
