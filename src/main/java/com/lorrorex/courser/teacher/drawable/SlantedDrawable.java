/*
 * Paints a rectangle split by a slanted line, using colours and an optional background image
 * collected by a builder. BuilderImpl gathers the colours, the percentages for the left and right
 * edges and an image source, and build passes it to the private constructor, which copies the
 * values and prepares two fill paints. Each draw first paints startColor over the bounds. When
 * both percentages lie strictly between 0 and 100, it then layers the image, an endColor region
 * below the slant and a startColor region above it; otherwise it draws a white box with a text
 * message.
 */
package com.lorrorex.courser.teacher.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.lorrorex.courser.R;

/**
 * Description:自定义老师的背景色和样式的Drawable
 */

public class SlantedDrawable extends ShapeDrawable {

    /**
     * Carries startColor and fills both the base rectangle and the region above the slant; the
     * branch for invalid percentages turns it white.
     */
    private Paint fillPaint;//画笔1
    /**
     * Uses FILL style with endColor, so it paints the whole region below the slant rather than a
     * line.
     */
    private Paint strokePaint;//画笔2
    /**
     * Chosen at construction; a decoded resource replaces a bitmap passed to the builder.
     */
    private Bitmap bitmap;//背景图片
    /**
     * Also used by draw to decode the fallback image when no usable bitmap is held.
     */
    private Context context;//用于加载本地图片
    private int startColor, endColor;//形状的背景色
    /**
     * Each is a percentage of the bounds' bottom coordinate, giving where the slant meets that
     * side; only values from 1 to 99 enable the slanted drawing.
     */
    private int leftPercent, rightPercent;//左右边的高度百分比

    @Override
    public int getOpacity() {
        // Tells the framework the drawable may have transparent pixels, so content behind it is
        // still drawn.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Copies the builder values once and keeps no link to the builder, so builder calls made after
     * build do not affect this drawable.
     */
    private SlantedDrawable(BuilderImpl builder) {
        super(builder.rectShape);
        this.context = builder.context;
        this.startColor = builder.startColor;
        this.endColor = builder.endColor;
        this.leftPercent = builder.leftPercent;
        this.rightPercent = builder.rightPercent;


        if (builder.bitmap != null) {
            bitmap = builder.bitmap;
        }

        // Runs after the bitmap copy, so when both setBackgroundBitmap and setBackgroundRes were
        // called with a nonzero id, the decoded resource wins.
        if (builder.context != null && builder.resId != 0) {
            bitmap = BitmapFactory.decodeResource(builder.context.getResources(), builder.resId);
        }

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(startColor);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.FILL);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(endColor);
    }

    @Override
    public void draw(Canvas canvas) {
        // Lets ShapeDrawable paint its RectShape first; the startColor rectangle drawn next covers
        // it.
        super.draw(canvas);
        Rect rect = getBounds();
        canvas.drawRect(rect, fillPaint);

        // The builder defaults of 0 fail this check, so a drawable built without percentages takes
        // the message branch; the percentages never change after construction, so an instance
        // always takes the same branch.
        if (leftPercent > 0
                && rightPercent > 0
                && leftPercent < 100
                && rightPercent < 100) {

            // Multiplied here and scaled by 0.01 below. Example: bottom 200 with leftPercent 30
            // and rightPercent 70 gives 6000 and 14000, so the slant runs from y 60 on the left to
            // y 140 on the right.
            double leftYNum = rect.bottom * leftPercent;
            double rightYNum = rect.bottom * rightPercent;

            // Outlines the area above the slant: the top-left corner, down the left edge to the
            // left height, across to the right height, then up to the top-right corner.
            Path path = new Path();
            path.lineTo(rect.left, rect.top);
            path.lineTo(rect.left, (int) (leftYNum * 0.01));
            path.lineTo(rect.right, (int) (rightYNum * 0.01));
            path.lineTo(rect.right, rect.top);

            strokePaint.setStrokeWidth(10);
            // Outlines the area below the slant, from the left height down to the bottom corners
            // and back up to the right height.
            Path outLine = new Path();
            outLine.moveTo(0, (int) (leftYNum * 0.01));
            outLine.lineTo(0, (int) (leftYNum * 0.01));
            outLine.lineTo(rect.left, rect.bottom);
            outLine.lineTo(rect.right, rect.bottom);
            outLine.lineTo(rect.right, (int) (rightYNum * 0.01));

            // The image is scaled into the full bounds. When no usable bitmap exists, the fallback
            // resource is decoded on every draw, if a context was given.
            if (bitmap != null && !bitmap.equals("") && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, rect, null);
            } else if (context != null) {
                Bitmap src = BitmapFactory.decodeResource(context.getResources(), R.drawable.teacher_fail_bg);
                canvas.drawBitmap(src, null, rect, null);
            }

            // Both regions are painted after the image, so the image shows through only as far as
            // endColor and startColor are translucent.
            canvas.drawPath(outLine, strokePaint);
            canvas.drawPath(path, fillPaint);

        } else {

            // The white colour stays on fillPaint, which matters only for this branch, since an
            // instance never reaches the other one.
            fillPaint.setColor(Color.WHITE);
            canvas.drawRect(rect, fillPaint);

            String value = "大兄弟，你敢不敢把参数给我设置对了呀，不要瞎搞好吗？\n left和right的值是一定要设置的，并且left和right的值要大于0小于100，懂了吧大兄弟。";
            TextPaint textPaint = new TextPaint();
            textPaint.setARGB(0xFF, 0xFF, 0, 0);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(40);
            textPaint.setStrokeWidth(5);

            // Wraps the message to a width of rect.right pixels with normal line spacing.
            StaticLayout layout = new StaticLayout(value, textPaint, rect.right, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
            // Moves the origin 20 px right and one third of the way down; for example, bottom 300
            // starts the text at y 100.
            canvas.translate(20, rect.bottom / 3);
            layout.draw(canvas);
        }
    }

    public static BuilderImpl builder() {
        return new BuilderImpl();
    }

    public interface Builder {

        Builder setStartColor(@ColorInt int color);

        Builder setEndColor(@ColorInt int color);

        Builder setLeftPercent(int percent);

        Builder setRightPercent(int percent);

        Builder setBackgroundRes(Context context, @DrawableRes int resId);

        Builder setBackgroundBitmap(Context context, Bitmap bitmap);

        SlantedDrawable build();
    }

    public static class BuilderImpl implements Builder {

        private RectShape rectShape = new RectShape();
        /**
         * -1 is opaque white as an ARGB int, so unset colours paint white.
         */
        private int startColor = -1;
        private int endColor = -1;
        private int leftPercent = 0;
        private int rightPercent = 0;
        private Bitmap bitmap;
        private Context context;
        /**
         * Zero means no resource, so the constructor skips decoding.
         */
        private int resId;

        private BuilderImpl() {
        }

        @Override
        public Builder setStartColor(int startColor) {
            this.startColor = startColor;
            return this;
        }

        @Override
        public Builder setLeftPercent(int leftPercent) {
            this.leftPercent = leftPercent;
            return this;
        }

        @Override
        public Builder setEndColor(int endColor) {
            this.endColor = endColor;
            return this;
        }

        @Override
        public Builder setRightPercent(int rightPercent) {
            this.rightPercent = rightPercent;
            return this;
        }

        @Override
        public Builder setBackgroundRes(Context context, int resId) {
            this.context = context;
            this.resId = resId;
            return this;
        }

        /**
         * Stores the context too, which draw needs to decode the fallback image.
         */
        @Override
        public Builder setBackgroundBitmap(Context context, Bitmap bitmap) {
            this.context = context;
            this.bitmap = bitmap;
            return this;
        }

        @Override
        public SlantedDrawable build() {
            return new SlantedDrawable(this);
        }
    }
}
