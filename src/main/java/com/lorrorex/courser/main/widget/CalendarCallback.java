/*
 * Calendar contract: registers pair and index listeners, signals pair changes and reports its item
 * count.
 */
package com.lorrorex.courser.main.widget;

public interface CalendarCallback {

    void setPairListener(OnPairSelectedListener listener);

    void setIndexListener(OnIndexSelectedListener listener);

    void notifyPairChanged(int fromIndex, int toIndex);

    int getItemCount();

}
