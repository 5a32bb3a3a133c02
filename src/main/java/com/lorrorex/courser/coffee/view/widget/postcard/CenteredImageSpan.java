/*
 * Image span that sizes its line to fit the drawable and draws the drawable vertically centred in
 * that line. getSize rewrites the font metrics so the line is as tall as the drawable. draw then
 * places the drawable inside the top-to-bottom range the layout hands it, using save and restore
 * so the translation does not leak into later drawing.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.CourserApplication;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable b) {
        super(b);
    }

    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;
            // Example: font height 40 and drawable height 60 give top 20 and bottom 40, so ascent
            // is -40 and descent is 20. The line is then 60 tall, with the baseline 10 below the
            // drawable's centre.
            int centerY = fontHeight / 4;
            int drCenterY = drHeight / 2;
            int top = drCenterY - centerY;
            int bottom = drCenterY + centerY;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The width is the right edge of the bounds, which equals the drawable width when the
        // bounds start at 0; the metrics are only rewritten when the caller asks for them.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        // There is no shift when the line ends at the canvas bottom; otherwise the drawable is
        // raised by half of 4dp.
        int transY = canvas.getHeight() == bottom ? 0 : DisplayUtils.dpToPx(CourserApplication.getContext(), 4);
        canvas.save();

        int height = b.getBounds().bottom;
        int textHeight = bottom - top;
        int value = (textHeight - height - transY) / 2 + top;
        canvas.translate(x, value);

        b.draw(canvas);
        canvas.restore();
    }
}
