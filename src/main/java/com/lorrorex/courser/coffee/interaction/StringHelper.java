/*
 * Static helpers, never instantiated, that turn null or malformed text into neutral values instead
 * of throwing.
 */
package com.lorrorex.courser.coffee.interaction;

/**
 * Null-safe helpers for the strings that the coffee beans read from the backend.
 */
public class StringHelper {

    private StringHelper() {
    }

    /**
     * The text itself, or "" for null.
     */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * The text itself, or "" for null (the form the detail beans call).
     */
    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    /**
     * The number the text holds (surrounding blanks allowed), or 0 when it is empty or no whole
     * number.
     */
    public static int toInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            // Blanks are trimmed first: " 12 " gives 12, while "1.5", "abc" and "3000000000"
            // (which overflows int) throw inside and come back as 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
