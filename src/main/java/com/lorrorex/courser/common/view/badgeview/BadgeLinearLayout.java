/*
 * Draws a pill-shaped badge over its children after they are drawn. showBadge and hideBadge only
 * store the text and call invalidate, and dispatchDraw does all the sizing and drawing. Null or
 * empty text means no badge is drawn.
 */
package com.lorrorex.courser.common.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * 带角标的 LinearLayout: a red badge with a short text (a count) at its top-right corner while
 * showBadge holds text.
 */
public class BadgeLinearLayout extends LinearLayout {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private String badgeText;

    public BadgeLinearLayout(Context context) {
        this(context, null);
    }

    public BadgeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        badgePaint.setColor(Color.parseColor("#FF3433"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, getResources().getDisplayMetrics()));
    }

    public void showBadge(String text) {
        badgeText = text;
        invalidate();
    }

    public void hideBadge() {
        badgeText = null;
        invalidate();
    }

    public boolean isBadgeShown() {
        return !TextUtils.isEmpty(badgeText);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (TextUtils.isEmpty(badgeText)) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The height is 14dp. The width is the text width plus 4dp on each side, but never less
        // than the height, so one digit gives a circle and longer text a pill. At density 2 the
        // height is 28px, and text 10px wide gives max(28, 26) = 28.
        float height = 14 * density;
        float width = Math.max(height, textPaint.measureText(badgeText) + 8 * density);
        // Anchored to the layout's top-right corner, inside its own bounds.
        badgeRect.set(getWidth() - width, 0, getWidth(), height);
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, badgePaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // far enough to centre the glyphs vertically in the rect.
        float baseline = badgeRect.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(badgeText, badgeRect.centerX(), baseline, textPaint);
    }
}
