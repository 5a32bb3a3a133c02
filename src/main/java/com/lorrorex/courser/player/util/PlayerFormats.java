/*
 * Static helpers that turn strings, byte counts, millisecond durations and dp or sp sizes into
 * numbers or display text. They share no state and can be called in any order; the two size
 * converters read display metrics from CourserApplication.getContext().
 */
package com.lorrorex.courser.player.util;

import android.content.Context;

import com.lorrorex.courser.CourserApplication;

public class PlayerFormats {

    /**
     * Sentinel returned by parseIntOrDefault when the text is not a valid int; parseLongOrDefault
     * does not use it.
     */
    public static final int INVALID_VALUE = -1;


    /**
     * Null, empty, non-numeric or out-of-range text all give -1, so a real -1 looks the same as a
     * failed parse.
     */
    public static int parseIntOrDefault(String s) {

        int i = INVALID_VALUE;

        try {

            i = Integer.parseInt(s);

        } catch (NumberFormatException e) {

        }

        return i;
    }

    /**
     * Falls back to 0, so "0" and "abc" both give 0.
     */
    public static long parseLongOrDefault(String s) {

        long i = 0;

        try {

            i = Long.parseLong(s);

        } catch (NumberFormatException e) {

        }

        return i;
    }


    /**
     * Keeps the fraction and rounds to two places, e.g. 1536 gives "1.50"; String.format uses the
     * default locale, so the separator may be a comma.
     */
    public static String bytesToKbText(long bytes) {
        return String.format("%.2f", bytes / 1024.0);
    }

    public static String bytesToMbText(long bytes) {
        return String.format("%.2f", (bytes / 1024.0) / 1024.0);
    }

    /**
     * Integer division truncates, so 1023 bytes gives "0" and 2047 gives "1".
     */
    public static String bytesToKbInt(long bytes) {
        String mb = "1KB";
        try {
            mb = String.format("%d", bytes / 1024);
        } catch (Exception ex) {

        }
        return mb;
    }

    public static String bytesToMbInt(long bytes) {
        String mb = "1M";
        try {
            mb = String.format("%d", (bytes / 1024) / 1024);
        } catch (Exception ex) {

        }
        return mb;
    }


    /**
     * Takes milliseconds and drops the sub-second part, e.g. 3725000 gives "1:02:05" and 65000
     * gives "01:05"; the hour field appears only when non-zero.
     */
    public static String formatDuration(int duration) {

        duration /= 1000;
        int hours = duration / 3600;
        duration = duration - (hours * 3600);
        int minutes = duration / 60;
        duration = duration - (minutes * 60);

        String durationString = "";
        if (hours > 0) durationString += hours + ":";

        if (minutes < 10) {
            durationString += "0" + minutes + ":";
        } else {
            durationString += minutes + ":";
        }

        if (duration < 10) {
            durationString += "0" + duration;
        } else {
            durationString += duration + "";
        }

        return durationString;
    }


    /**
     * Minutes are never zero-padded here, e.g. 65000 gives "1:05" and 3725000 gives "1:2:05".
     */
    public static String formatDurationShort(int duration) {

        duration /= 1000;
        int hours = duration / 3600;
        duration = duration - (hours * 3600);
        int minutes = duration / 60;
        duration = duration - (minutes * 60);

        String durationString = "";
        if (hours > 0) durationString += hours + ":";

        if (minutes < 10) {
            durationString += minutes + ":";
        } else {
            durationString += minutes + ":";
        }

        if (duration < 10) {
            durationString += "0" + duration;
        } else {
            durationString += duration + "";
        }

        return durationString;
    }

    public static long millisToMinutes(long milliseconds) {
        // Truncates to whole seconds before dividing by 60.0, e.g. 90000 gives 1.5, rounded to 2.
        return Math.round(milliseconds / 1000 / 60.0);
    }

    /**
     * This method converts density independent pixels to device specific pixels.
     *
     * @param context Not used; the display metrics come from the application
     * @param dp      A value in dp unit
     * @return An int value to represent the px equivalent to the dp value
     */
    public static int dpToPixels(Context context, int dp) {

        // Scales against a 160 dpi baseline and truncates, e.g. 10 dp at 480 dpi gives 30 px.
        return (int) (dp * (CourserApplication.getContext().getResources().getDisplayMetrics().densityDpi / 160f));
    }

    public static int spToPixels(int sp) {

        // Adding 0.5 rounds positive results to nearest, e.g. 14 sp at 2.625 gives 37.25, so 37.
        return (int) (CourserApplication.getContext().getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }
}
