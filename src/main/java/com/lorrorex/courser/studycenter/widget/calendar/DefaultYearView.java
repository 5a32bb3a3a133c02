package com.lorrorex.courser.studycenter.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The year overview's month as plain text: "n月" above the day numbers.
 */
public class DefaultYearView extends YearView {

    public DefaultYearView(Context context) {
        super(context);
    }

    @Override
    protected void onDrawMonth(Canvas canvas, int titleHeight) {
        textPaint.setTextSize(titleHeight * 0.6f);
        textPaint.setColor(selected ? config.getSelectedColor() : config.getTextColor());
        canvas.drawText(month + "月", getWidth() / 2f, titleHeight * 0.75f, textPaint);
    }

    @Override
    protected void onDrawDays(Canvas canvas, int top) {
        int[] shape = monthShape();
        float cellWidth = getWidth() / 7f;
        float cellHeight = (getHeight() - top) / 6f;
        textPaint.setTextSize(cellHeight * 0.55f);
        textPaint.setColor(config.getTextColor());
        for (int day = 1; day <= shape[0]; day++) {
            int index = shape[1] + day - 1;
            float x = (index % 7 + 0.5f) * cellWidth;
            float y = top + (index / 7 + 0.75f) * cellHeight;
            canvas.drawText(String.valueOf(day), x, y, textPaint);
        }
    }
}
