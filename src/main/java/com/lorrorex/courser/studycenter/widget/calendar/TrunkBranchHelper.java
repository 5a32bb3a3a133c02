/*
 * Turns a year into two names taken from string-array resources, one cycling every ten years and
 * one every twelve, and joins them into one string. loadNames fills both static arrays once, and
 * it must run before any name lookup because the arrays are null until then.
 */
package com.lorrorex.courser.studycenter.widget.calendar;

import android.content.Context;

import com.lorrorex.courser.R;

public final class TrunkBranchHelper {

    private static String[] trunks;

    private static String[] branches;

    public static void loadNames(Context context) {
        if (trunks != null)
            return;
        trunks = context.getResources().getStringArray(R.array.trunk_string_array);
        branches = context.getResources().getStringArray(R.array.branch_string_array);
    }

    public static String getTrunkName(int year) {
        return trunks[getTrunkIndex(year)];
    }

    public static int getTrunkIndex(int year) {
        // Year 2024 leaves 4, which shifts down to index 3. A remainder of 0, as for 2020, wraps
        // to the last index, 9.
        int r = year % 10;
        if (r == 0)
            r = 9;
        else
            r--;
        return r;
    }

    public static String getBranchName(int year) {
        return branches[getBranchIndex(year)];
    }

    public static int getBranchIndex(int year) {
        int r = year % 12;
        if (r == 0)
            r = 11;
        else
            r--;
        return r;
    }

    public static String getGanZhi(int year) {
        return String.format("%s%s", getTrunkName(year), getBranchName(year));
    }

}
