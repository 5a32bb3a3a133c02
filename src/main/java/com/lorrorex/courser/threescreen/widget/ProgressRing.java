/*
 * Draws a ring whose coloured progress arc and gradient track are built from one-degree arcs,
 * optionally animating one step per frame toward the requested progress. The constructor reads
 * colours, stroke width, start angle, sweep ("duration") and the animation flag from the
 * ProgressRing styleable by index. onMeasure must run before onDraw because it creates arcRect.
 * onDraw paints the track from the far end back to the current progress, then the progress arc
 * from the start angle, and posts another frame while animatedProgress differs from progress.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.View;

import com.lorrorex.courser.R;

public class ProgressRing extends View {
  private Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
  private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

  private int trackColor;
  private int trackStartColor;
  private int trackEndColor;

  private int progressStartColor;
  private int progressEndColor;

  private int startAngle;
  /**
   * Total sweep of the ring in degrees, since each loop index is drawn as a one-degree arc; the
   * default 300 leaves a 60-degree gap.
   */
  private int duration;
  /**
   * Degrees per progress point; with duration 300, ratio is 3, so progress 50 covers 150 degrees.
   */
  private float ratio;

  private float strokeWidth;
  private int progress;

  private boolean animated;
  /**
   * The progress value actually drawn; it moves by one per frame toward progress when animated is
   * true.
   */
  private int animatedProgress = 0;

  private RectF arcRect;
  private int measuredWidth;
  private int measuredHeight;

  public ProgressRing(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressRing);
    progressStartColor = typedArray.getColor(5, 0xFFFFFF00);
    // The end colours default to the start or track colour, so setting only one colour gives a
    // flat, ungradiented arc.
    progressEndColor = typedArray.getColor(4, progressStartColor);
    trackColor = typedArray.getColor(2, 0xFFCCCCCC);
    trackStartColor = typedArray.getColor(1, trackColor);
    trackEndColor = typedArray.getColor(0, trackColor);

    progress = typedArray.getInt(3, 0);
    strokeWidth = typedArray.getDimension(6, 8);
    startAngle = typedArray.getInt(8, 10);
    duration = typedArray.getInt(9, 300);
    animated = typedArray.getBoolean(7, false);

    typedArray.recycle();
    ratio = (float) (duration / 100.0);

    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setStrokeCap(Paint.Cap.ROUND);
    trackPaint.setStrokeWidth(strokeWidth);

    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    progressPaint.setStrokeWidth(strokeWidth);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Without animation the drawn value snaps to the target, so the step branches below never
    // fire.
    if (!animated) {
      animatedProgress = progress;
    }
    drawTrack(canvas);
    drawProgress(canvas);
    if (animatedProgress < progress) {
      animatedProgress++;
      // Each frame moves one point and schedules the next, so going from 0 to 50 takes 50 redraws.
      postInvalidate();
    } else if (animatedProgress > progress) {
      animatedProgress--;
      postInvalidate();
    }
  }

  private void drawTrack(Canvas canvas) {
    // Integer division happens before the float conversion, so an odd duration such as 301 gives
    // 150.
    float half = duration / 2;
    for (int i = duration, l = (int) (animatedProgress * ratio); i > l; i--) {
      // Past the midpoint the colour runs from trackStartColor at half to trackEndColor at the
      // end; with duration 300, i = 300 gives fraction 1, the end colour.
      if (i - half > 0) {
        trackPaint.setColor(interpolateColor((i - half) / half, trackStartColor, trackEndColor));
      } else {
        // Below the midpoint it runs from trackStartColor at half toward trackColor near the
        // progress end; i = 75 with half 150 gives fraction 0.5.
        trackPaint.setColor(interpolateColor((half - i) / half, trackStartColor, trackColor));
      }
      canvas.drawArc(arcRect, startAngle + i, 1f, false, trackPaint);
    }
  }

  private void drawProgress(Canvas canvas) {
    int l = (int) (animatedProgress * ratio);
    // The loop is inclusive, so l + 1 one-degree segments are drawn, coloured from
    // progressStartColor at i = 0 to progressEndColor at i = l.
    for (int i = 0; i <= l; i++) {
      progressPaint.setColor(interpolateColor(i / (float) (l), progressStartColor, progressEndColor));
      canvas.drawArc(arcRect, startAngle + i, 1f, false, progressPaint);
    }
  }

  public void setProgress(@IntRange(from = 0L, to = 100L) int progress) {
    this.progress = progress;
    // invalidate leads to onDraw, which either snaps to the new value or starts stepping toward
    // it.
    invalidate();
  }

  public int getProgress() {
    return progress;
  }

  /**
   * Blends each ARGB channel linearly; fraction 0.5 between alpha 0 and 255 gives 127 after
   * truncation. Fractions above 1 are capped at 1, and negative fractions are not clamped.
   */
  public int interpolateColor(float fraction, int startValue, int endValue) {
    fraction = fraction > 1 ? 1 : fraction;
    int startA = Color.alpha(startValue);
    int startR = Color.red(startValue);
    int startB = Color.blue(startValue);
    int startG = Color.green(startValue);

    int endA = Color.alpha(endValue);
    int endR = Color.red(endValue);
    int endB = Color.blue(endValue);
    int endG = Color.green(endValue);

    return Color.argb((int) (startA + (endA - startA) * fraction), (int) (startR + (endR - startR) * fraction),
        (int) (startG + (endG - startG) * fraction), (int) (startB + (endB - startB) * fraction));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    measuredWidth = getMeasuredWidth();
    measuredHeight = getMeasuredHeight();
    if (arcRect == null) {
      arcRect = new RectF();
    }
    // The rectangle is inset by half the stroke so the stroke stays inside the padding; a stroke
    // of 8 gives an inset of 4. It is recomputed on every measure.
    float half = strokeWidth / 2;
    arcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
        measuredWidth - half - getPaddingRight(), measuredHeight - half - getPaddingBottom());
  }
}
