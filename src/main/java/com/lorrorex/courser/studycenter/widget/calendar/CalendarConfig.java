package com.lorrorex.courser.studycenter.widget.calendar;

import android.text.TextUtils;

/**
 * Settings of the calendar's views: the class of the month view of the year overview (empty for
 * the default one) and the colours the views draw with.
 */
final class CalendarConfig {

    private String yearViewClassPath;
    private int textColor = 0xFF333333;
    private int otherMonthTextColor = 0xFFBBBBBB;
    private int selectedColor = 0xFF40DB25;
    private int selectedTextColor = 0xFFFFFFFF;

    String getYearViewClassPath() {
        return yearViewClassPath;
    }

    void setYearViewClassPath(String yearViewClassPath) {
        this.yearViewClassPath = yearViewClassPath;
    }

    /**
     * The class named by the year view class path, or null when it is empty or unknown.
     */
    Class<?> getYearViewClass() {
        if (TextUtils.isEmpty(yearViewClassPath)) {
            return null;
        }
        try {
            return Class.forName(yearViewClassPath);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    int getTextColor() {
        return textColor;
    }

    int getOtherMonthTextColor() {
        return otherMonthTextColor;
    }

    int getSelectedColor() {
        return selectedColor;
    }

    int getSelectedTextColor() {
        return selectedTextColor;
    }
}
