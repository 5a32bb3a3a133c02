/*
 * Callback that receives one selected index, as registered through
 * CalendarCallback.setIndexListener.
 */
package com.lorrorex.courser.main.widget;

public interface OnIndexSelectedListener {

    void onIndexSelected(int index);

}
