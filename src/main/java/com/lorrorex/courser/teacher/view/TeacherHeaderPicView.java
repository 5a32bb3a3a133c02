/*
 * Draws a two-color slanted overlay over a Fresco image. After the image is drawn, the area above
 * a sloping line is filled with the top color and the area below it with the bottom color. Each
 * end of the line is set as a percentage of the view height, one at the left edge and one at the
 * right edge. The chained setters change the colors and percentages used by the next draw.
 */
package com.lorrorex.courser.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class TeacherHeaderPicView extends SimpleDraweeView {

    /**
     * Percentages of the view height at which the dividing line meets the left edge (top) and the
     * right edge (bottom).
     */
    private static final int DEFAULT_TOP_RATIO = 100;
    private static final int DEFAULT_BOTTOM_RATIO = 50;
    private static final int DEFAULT_TOP_COLOR = Color.parseColor("#ca000000");
    private static final int DEFAULT_BOTTOM_COLOR = Color.parseColor("#ffffff");

    private Paint paint;
    private Path path;
    private int topColor;
    private int bottomColor;
    private int topRatio;
    private int bottomRatio;

    public TeacherHeaderPicView(Context context) {
        super(context);
        initPaint();
    }

    public TeacherHeaderPicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        topColor = DEFAULT_TOP_COLOR;
        bottomColor = DEFAULT_BOTTOM_COLOR;
        topRatio = DEFAULT_TOP_RATIO;
        bottomRatio = DEFAULT_BOTTOM_RATIO;
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Height times percentage, scaled by 0.01 when used. With height 200 and the defaults, the
        // line runs from y=200 at the left edge to y=100 at the right edge.
        double topRidio = (double) (getHeight() * topRatio);
        double bottomRidio = (double) (getHeight() * bottomRatio);
        path.reset();
        // Top polygon: the whole top edge, down to the dividing line.
        path.moveTo(0, 0);
        path.lineTo(width, 0);
        path.lineTo(width, (int) (bottomRidio * 0.01));
        path.lineTo(0, (int) (topRidio * 0.01));
        path.close();
        paint.setColor(topColor);
        canvas.drawPath(path, paint);
        path.reset();
        // Bottom polygon: from the dividing line to the bottom edge. With the default left value
        // of 100 it starts at the bottom-left corner, so it is a triangle.
        path.moveTo(0, (int) (topRidio * 0.01));
        path.lineTo(width, (int) (bottomRidio * 0.01));
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
        paint.setColor(bottomColor);
        canvas.drawPath(path, paint);
    }

    /**
     * set top ratio,range 0~100
     *
     * @param topRatio int
     */
    public TeacherHeaderPicView setTopRatio(int topRatio) {
        // Takes effect on the next draw, since none of the setters invalidates the view.
        this.topRatio = topRatio;
        return this;
    }

    public TeacherHeaderPicView setBottomRatio(int bottomRatio) {
        this.bottomRatio = bottomRatio;
        return this;
    }

    public TeacherHeaderPicView setTopColor(@ColorInt int topColor) {
        this.topColor = topColor;
        return this;
    }

    public TeacherHeaderPicView setBottomColor(@ColorInt int bottomColor) {
        this.bottomColor = bottomColor;
        return this;
    }
}
