package com.lorrorex.courser.studycenter.widget.calendar;

/**
 * One month of the year overview.
 */
final class YearData {

    private final int year;
    private final int month;

    YearData(int year, int month) {
        this.year = year;
        this.month = month;
    }

    int getYear() {
        return year;
    }

    int getMonth() {
        return month;
    }
}
