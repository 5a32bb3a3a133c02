/*
 * Defines three public int constants numbered consecutively from 0 to 2.
 */
package com.lorrorex.courser.errorbook.constants;

public final class StatusCodes {
    public static final int CODE_FIRST = 0;
    public static final int CODE_SECOND = 1;
    public static final int CODE_THIRD = 2;
}
