package com.lorrorex.courser.common.view.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A ProgressBar that, once a bitmap is set, draws it as a marker centred on the current progress
 * position and kept inside the view's bounds.
 */
public class CustomProgressBar extends ProgressBar {
	
	private Bitmap progressBitmap;
	
	public CustomProgressBar (Context context) {
		super(context);
	}
	
	public CustomProgressBar (Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomProgressBar (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public synchronized void setProgressBitmap(Bitmap bitmap) {
		this.progressBitmap = bitmap;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(progressBitmap != null) {
			int progress = getProgress();
			progress = progress >= 0 ? progress : 0;
			// A max of zero or less is treated as 1 to avoid dividing by zero; progress has
			// already been clamped to at least 0, and the next line caps it at that max.
			int mutMax = getMax() <= 0 ? 1 : getMax();
			progress = progress > mutMax ? mutMax : progress;
			// Integer arithmetic before the float conversion. For progress 50, max 100, width 400
			// and a 40-pixel bitmap: 50*400/100 - 20 = 180.
			float x = progress * getWidth() / mutMax - progressBitmap.getWidth() / 2;
			float y = getHeight() / 2 - progressBitmap.getHeight() / 2;
			// With a width of 400 and a 40-pixel bitmap, progress 0 gives -20, clamped to 0.
			// Progress 100 gives 380, which the next line pulls back to 360 so the bitmap stays
			// inside.
			x = x < 0 ? 0 : x;
			x = x + progressBitmap.getWidth() > getWidth() ? getWidth() - progressBitmap.getWidth() : x;
			canvas.drawBitmap(progressBitmap, x , y, null);
		}
	}
}
