/*
 * Draws a span's text over a filled rounded rectangle, in its own color and size, as a
 * ReplacementSpan inside a Spannable. Layout calls getSize to reserve width and then calls draw to
 * paint. A caller fills a Style and passes it to create. The span reads the Style's colors, text
 * size and corner radius on every draw. The span keeps its own Paint and RectF and reuses them on
 * each draw. The line's paint is only used for measuring in getSize.
 */
package com.lorrorex.courser.threescreen.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.lorrorex.base.util.MyLogger;

/**
 * 圆角背景（会默认在圆角周边生成一圈内边距）
 */
class RoundBackgroundSpan extends ReplacementSpan {

    private static final String TAG = "RoundBackgroundSpan";

    private RectF bounds;
    private Paint paint;

    @NonNull
    private Style style;

    private RoundBackgroundSpan(@NonNull Style style) {
        this.style = style;
        this.paint = new Paint();
        this.bounds = new RectF();
    }

    /**
     * 构造方法，带圆角背景的TEXT
     *
     * @param style {@link Style}
     * @return {@link RoundBackgroundSpan}
     */
    public static RoundBackgroundSpan create(@NonNull Style style) {
        return new RoundBackgroundSpan(style);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        // Width comes from the line's own paint, not from style.textSize. fm is left untouched, so
        // the span never changes the line's ascent or descent.
        return (int) paint.measureText(text, start, end);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {

        MyLogger.d(
                "RoundBackgroundSpan",
                String.format(
                        "text:%s, start:%s, end:%s, x:%s, top:%s, y:%s, bottom:%s",
                        text, start, end, x, top, y, bottom
                )
        );

        // The same Paint is reused on every draw, so it is reset to clear the text size and color
        // set by the previous call.
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setColor(style.backgroundColor);

        // 上下各留 8px 内边距
        bounds.left = x;
        bounds.top = top + 8;
        // right works out to x + (bottom - top) - 16, so the box width follows the line height,
        // not the text width. For example, top=0, bottom=60 and x=10 give a box from (10,8) to
        // (54,52), a 44px square.
        bounds.right = bottom + x - top - 16.0F;
        bounds.bottom = bottom - 8;

        canvas.drawRoundRect(bounds, style.cornerRadius, style.cornerRadius, this.paint);

        this.paint.setColor(style.textColor);
        this.paint.setTextSize(style.textSize);

        float fontWidth = this.paint.measureText(text, start, end);

        // The text is centered on the box using a width measured at style.textSize. Its baseline
        // is y - 8, which lifts it 8px above the line's baseline.
        canvas.drawText(
                text,
                start,
                end,
                bounds.centerX() - fontWidth / 2,
                y - 8,
                this.paint
        );
    }

    /**
     * 圆角矩形
     */
    public static class Style {

        /** 文字颜色 */
        @ColorInt
        public int textColor;

        /** 文字大小 */
        public int textSize;

        /** 背景颜色 */
        @ColorInt
        public int backgroundColor;

        /** 圆角半径 */
        public int cornerRadius;
    }
}
