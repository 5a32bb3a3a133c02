/*
 * Image span whose getSize makes the line exactly as tall as the drawable, shifted up by a quarter
 * of the font height, and whose draw centers the drawable vertically within the line it is given.
 */
package com.lorrorex.base.view.title;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.lorrorex.base.BaseApplication;
import com.lorrorex.base.util.DisplayUtils;

public class VerticalCenterImageSpan extends ImageSpan {

	public VerticalCenterImageSpan(Drawable d) {
		super(d);
	}

	public VerticalCenterImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	public VerticalCenterImageSpan(Context context, int resourceId, int verticalAlignment) {
		super(context, resourceId, verticalAlignment);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		// The returned width is bounds.right, which equals the drawable's width only when its
		// bounds start at left 0; bounds that were never set give a width of 0.
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;

			int centerY = drHeight / 2;
			int fontCenterY = fontHeight / 4;
			int halfLineHeight = centerY - fontCenterY;

			// Ascent and descent together span drHeight, moved up by fontHeight / 4. Example:
			// drHeight 40 and fontHeight 48 give centerY 20 and fontCenterY 12, so ascent is -32
			// and descent is 8, which is 40 in total.
			fm.ascent = -(centerY + fontCenterY);
			fm.descent = halfLineHeight;
			fm.bottom = halfLineHeight;
			fm.top = fm.ascent;
		}
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		int paddingBottom = 0;
		// Reserves a 4dp bottom padding for every line whose bottom is not the canvas bottom, so
		// those lines center the drawable in a slightly shorter area.
		if (canvas.getHeight() != bottom) {
			paddingBottom = DisplayUtils.dpToPx(BaseApplication.getContext(), 4);
		}

		Drawable drawable = getDrawable();
		// save and restore keep the translation from leaking into later drawing on the shared
		// canvas.
		canvas.save();
			int currentY = bottom - top;
			int drawableBottom = drawable.getBounds().bottom;
			// Free space below the drawable, split in half for the top offset. Example: top 0,
			// bottom 60, drawable bottom 40, no padding gives diffY 20 and transY 10.
			int diffY = currentY - drawableBottom - paddingBottom;
			int paddingTop = diffY / 2;

			int transY = top + paddingTop;
			canvas.translate(x, transY);
			drawable.draw(canvas);
		canvas.restore();
	}

}
