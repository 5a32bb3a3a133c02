/*
 * Three int state constants: none is 0, first is 1, second is 2.
 */
package com.lorrorex.courser.product.listener;

public interface ProductStates {
    public static final int STATE_NONE = 0;
    public static final int STATE_FIRST = 1;
    public static final int STATE_SECOND = 2;
}
