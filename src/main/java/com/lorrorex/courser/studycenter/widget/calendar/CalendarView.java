package com.lorrorex.courser.studycenter.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月历: one month at a time as a grid of weeks (Sunday first), with a dot under each marked day
 * and a circle on the selected one. Tapping a day selects it; showNextMonth and showPreviousMonth
 * move a month and select its first day. Days outside the range set with setRange cannot be
 * selected and are reported to onCalendarOutOfRange.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(CalendarScheme calendar);

        void onCalendarSelected(CalendarScheme calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<CalendarScheme> weekCalendars);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final CalendarConfig config = new CalendarConfig();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<String, CalendarScheme> schemes = new HashMap<>();

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private CalendarScheme selected;
    private int minDay = 19000101;
    private int maxDay = 20991231;

    private OnCalendarSelectListener calendarSelectListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnWeekChangeListener weekChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        curYear = today.get(Calendar.YEAR);
        curMonth = today.get(Calendar.MONTH) + 1;
        curDay = today.get(Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = dayOf(curYear, curMonth, curDay);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The year of today.
     */
    public int getCurYear() {
        return curYear;
    }

    /**
     * The month (1-12) of today.
     */
    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public CalendarScheme getSelectedCalendar() {
        return selected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.calendarSelectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        this.weekChangeListener = listener;
    }

    /**
     * The first and last day that can be selected, months 1-12.
     */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        this.minDay = minYear * 10000 + minMonth * 100 + minDay;
        this.maxDay = maxYear * 10000 + maxMonth * 100 + maxDay;
    }

    /**
     * Replaces the marked days, keyed by each day's CalendarScheme.toString().
     */
    public void setSchemeDate(Map<String, CalendarScheme> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            for (CalendarScheme scheme : schemeDates.values()) {
                schemes.put(scheme.toString(), scheme);
            }
        }
        if (selected != null) {
            selected = dayOf(selected.getYear(), selected.getMonth(), selected.getDay());
        }
        invalidate();
    }

    /**
     * Shows the month of the given day (month 1-12) and selects it.
     */
    public void scrollToDate(int year, int month, int day) {
        showMonth(year, month);
        select(dayOf(year, month, day), false);
    }

    /**
     * Shows the month after the one shown and selects its first day.
     *
     * @param selectedMonth the month of the page's selection when the button was pressed
     */
    public void showNextMonth(int selectedMonth) {
        int year = shownMonth == 12 ? shownYear + 1 : shownYear;
        int month = shownMonth == 12 ? 1 : shownMonth + 1;
        moveTo(year, month);
    }

    /**
     * Shows the month before the one shown and selects its first day.
     *
     * @param selectedMonth the month of the page's selection when the button was pressed
     */
    public void showPreviousMonth(int selectedMonth) {
        int year = shownMonth == 1 ? shownYear - 1 : shownYear;
        int month = shownMonth == 1 ? 12 : shownMonth - 1;
        moveTo(year, month);
    }

    private void moveTo(int year, int month) {
        CalendarScheme first = dayOf(year, month, 1);
        if (!inRange(first) && !inRange(dayOf(year, month, daysInMonth(year, month)))) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(first);
            }
            return;
        }
        int oldYear = shownYear;
        showMonth(year, month);
        select(first, false);
        if (yearChangeListener != null && oldYear != year) {
            yearChangeListener.onYearChange(year);
        }
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (weekChangeListener != null) {
            weekChangeListener.onWeekChange(weekOf(first));
        }
    }

    private void showMonth(int year, int month) {
        shownYear = year;
        shownMonth = month;
        invalidate();
    }

    private void select(CalendarScheme day, boolean isClick) {
        if (!inRange(day)) {
            if (calendarSelectListener != null) {
                calendarSelectListener.onCalendarOutOfRange(day);
            }
            return;
        }
        selected = day;
        invalidate();
        if (calendarSelectListener != null) {
            calendarSelectListener.onCalendarSelected(day, isClick);
        }
    }

    private boolean inRange(CalendarScheme day) {
        int number = day.toDayNumber();
        return number >= minDay && number <= maxDay;
    }

    /**
     * The day with its mark, if it has one.
     */
    private CalendarScheme dayOf(int year, int month, int day) {
        CalendarScheme scheme = new CalendarScheme();
        scheme.setYear(year);
        scheme.setMonth(month);
        scheme.setDay(day);
        CalendarScheme marked = schemes.get(scheme.toString());
        if (marked != null) {
            scheme.setScheme(marked.getScheme());
            scheme.setSchemeColor(marked.getSchemeColor());
        }
        return scheme;
    }

    private List<CalendarScheme> weekOf(CalendarScheme day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(day.getYear(), day.getMonth() - 1, day.getDay());
        calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
        List<CalendarScheme> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(dayOf(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(shownYear, shownMonth - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int rows() {
        return (firstColumn() + daysInMonth(shownYear, shownMonth) + 6) / 7;
    }

    private float cellHeight() {
        return getWidth() / 7f * 0.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int height = (int) (width / 7f * 0.8f * 7);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        float cellHeight = cellHeight();
        textPaint.setTextSize(cellHeight * 0.38f);
        textPaint.setColor(config.getOtherMonthTextColor());
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], (i + 0.5f) * cellWidth, cellHeight * 0.6f, textPaint);
        }
        int first = firstColumn();
        int days = daysInMonth(shownYear, shownMonth);
        for (int day = 1; day <= days; day++) {
            int index = first + day - 1;
            float centerX = (index % 7 + 0.5f) * cellWidth;
            float centerY = (index / 7 + 1.5f) * cellHeight;
            CalendarScheme scheme = schemes.get(dayOf(shownYear, shownMonth, day).toString());
            boolean isSelected = selected != null && selected.getYear() == shownYear
                    && selected.getMonth() == shownMonth && selected.getDay() == day;
            if (isSelected) {
                markPaint.setColor(config.getSelectedColor());
                canvas.drawCircle(centerX, centerY, cellHeight * 0.4f, markPaint);
            }
            if (scheme != null) {
                markPaint.setColor(isSelected ? config.getSelectedTextColor() : scheme.getSchemeColor());
                canvas.drawCircle(centerX, centerY + cellHeight * 0.28f, cellHeight * 0.05f, markPaint);
            }
            boolean enabled = inRange(dayOf(shownYear, shownMonth, day));
            textPaint.setColor(isSelected ? config.getSelectedTextColor()
                    : enabled ? config.getTextColor() : config.getOtherMonthTextColor());
            canvas.drawText(String.valueOf(day), centerX, centerY + cellHeight * 0.13f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        float cellWidth = getWidth() / 7f;
        float cellHeight = cellHeight();
        int row = (int) (event.getY() / cellHeight) - 1;
        int column = (int) (event.getX() / cellWidth);
        if (row < 0 || row >= rows() || column < 0 || column > 6) {
            return true;
        }
        int day = row * 7 + column - firstColumn() + 1;
        if (day >= 1 && day <= daysInMonth(shownYear, shownMonth)) {
            performClick();
            select(dayOf(shownYear, shownMonth, day), true);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
