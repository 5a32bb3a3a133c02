/*
 * Draws the text and then paints a filled grey bar with rounded ends down the left edge, marking
 * the text as a quotation. The bar's width comes from the x2 dimension resource, and its height is
 * the view's measured height. The bar is painted after the text, so it lies over anything drawn in
 * that strip.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.lorrorex.courser.R;

public class QuotedTextView extends AppCompatTextView {
  Paint quotePaint = new Paint();
  private RectF quoteBounds = new RectF(0, 0, 0, 0);

  public QuotedTextView(Context context) {
    this(context, null);
  }

  public QuotedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    quotePaint.setColor(Color.parseColor("#c2c2c2"));
    quotePaint.setStrokeCap(Paint.Cap.ROUND);
    quotePaint.setStyle(Paint.Style.FILL);
    quotePaint.setAntiAlias(true);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float width = getContext().getResources().getDimension(R.dimen.x2);
    quoteBounds.left = 0;
    quoteBounds.top = 0;
    quoteBounds.right = width;
    quoteBounds.bottom = getMeasuredHeight();
    // A corner radius of half the bar's width makes both ends of the bar fully rounded.
    float radius = (quoteBounds.right - quoteBounds.left) / 2;
    canvas.drawRoundRect(quoteBounds, radius, radius, quotePaint);
  }
}
