/*
 * Replaces a run of text with the same glyphs painted through a linear gradient shader. getSize
 * measures the run and keeps its width in textWidth, and draw uses that width for the diagonal
 * gradient, so draw relies on getSize having run first for the same text. Mode 0 gives a vertical
 * red-to-green gradient; any other mode gives a three-colour diagonal gradient.
 */
package com.lorrorex.courser.common.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

public class GradientTextSpan extends ReplacementSpan {
    private int textWidth;
    private int gradientMode;

    public GradientTextSpan(int mode) {
        this.gradientMode = mode;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        textWidth = Math.round(paint.measureText(text, start, end));
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // fm is null when layout only needs the width. When it is given, copying the paint's
        // metrics keeps the line height equal to unspanned text.
        if (fm != null) {
            fm.top = fmPaint.top;
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;
            fm.bottom = fmPaint.bottom;
        }
        return textWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.descent();
        paint.ascent();
        Shader shinner;
        if (gradientMode == 0)
            shinner = new LinearGradient(x, top, x, top + paint.descent() - paint.ascent(), Color.RED, Color.GREEN, Shader.TileMode.REPEAT);
        else
            shinner = new LinearGradient(x, top, x + textWidth, top + paint.descent() - paint.ascent(),
                    new int[]{0xFFDD3D4A, 0xFFED0FE9, 0xFFFCE289}, //রঙের এরে
                    new float[]{0.1f, 0.5f, 1f}, //পর্জিশন এরে
                    Shader.TileMode.CLAMP);
        paint.setShader(shinner);

        canvas.drawText(text, start, end, x, y, paint);
    }
}
