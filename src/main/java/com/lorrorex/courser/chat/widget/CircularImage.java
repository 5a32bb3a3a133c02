/*
 * Image view that overrides createMask to draw a black oval, rectangle or diamond the size of the
 * view, chosen by getType(). While touch feedback is on, every press change redraws the view, and
 * a pressed view gets a translucent dark circle drawn over it. setEnableTouch(false) turns this
 * feedback off.
 */
package com.lorrorex.courser.chat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Description:一个剪切的圆形头像控件
 */

public class CircularImage extends MaskedImage {
    private static final String TAG = "CircularImage";
    private boolean touchEnabled = true;

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        initialize();
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public CircularImage(Context context) {
        super(context);
        initialize();
    }

    @Override
    public Bitmap createMask() {
        // Bitmap.createBitmap rejects a zero width or height, so this can only run after the view
        // has been laid out.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        float nw = getWidth();
        float nh = getHeight();
        // Type 1 gives an oval, type 0 a rectangle, and any other value a diamond through the edge
        // midpoints. For example, a 100x60 view gives the points (50,0), (100,30), (50,60) and
        // (0,30).
        if (getType() == 1) {
            canvas = new Canvas(mask);
            canvas.drawOval(new RectF(0, 0, nw, nh), paint);
        } else if (getType() == 0) {
            canvas = new Canvas(mask);
            canvas.drawRect(new RectF(0, 0, nw, nh), paint);
        } else {
            canvas = new Canvas(mask);
            paint.setStrokeWidth(3);
            Path path = new Path();
            path.moveTo(nw / 2, 0);
            path.lineTo(nw, nh / 2);
            path.lineTo(nw / 2, nh);
            path.lineTo(0, nh / 2);
            path.close();
            canvas.drawPath(path, paint);
        }
        return mask;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each of these actions calls invalidate so that onDraw checks isPressed again and adds or
        // removes the overlay. The event is still passed to super, which decides the return value.
        if (touchEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    invalidate();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    invalidate();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchEnabled) {
            if (isPressed()) {
                Paint mPaint = new Paint();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setAntiAlias(true);
                mPaint.setARGB(100, 0, 0, 0);
                // The overlay is black at alpha 100 of 255. Its radius is half the width, computed
                // by integer division.
                canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, getWidth() / 2, mPaint);
            }
        }
    }

    public void setEnableTouch(boolean enable) {
        touchEnabled = enable;
    }

    private void initialize() {
    }

}
