/*
 * Callback that reports a selected position as an int index.
 */
package com.lorrorex.courser.studycenter.util;

public interface PositionListener {

    void onSelected(int position);
}
