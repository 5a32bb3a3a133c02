package com.lorrorex.courser.studycenter.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.Calendar;

/**
 * One month of the year overview: its name and its days in a small grid. Subclasses draw the
 * parts; the month whose year and month were marked is drawn as selected.
 */
public abstract class YearView extends View {

    protected CalendarConfig config;
    protected int year;
    protected int month;
    protected boolean selected;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YearView(Context context) {
        super(context);
    }

    final void setup(CalendarConfig config) {
        this.config = config;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    final void init(int year, int month) {
        this.year = year;
        this.month = month;
        invalidate();
    }

    final void markSelected(int selectedYear, int selectedMonth) {
        this.selected = selectedYear == year && selectedMonth == month;
        invalidate();
    }

    /**
     * Days in the month and the column (0 for Sunday) of its first day.
     */
    protected int[] monthShape() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return new int[]{calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_WEEK) - 1};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (config == null || month == 0) {
            return;
        }
        int titleHeight = getHeight() / 7;
        onDrawMonth(canvas, titleHeight);
        onDrawDays(canvas, titleHeight);
    }

    protected abstract void onDrawMonth(Canvas canvas, int titleHeight);

    protected abstract void onDrawDays(Canvas canvas, int top);
}
