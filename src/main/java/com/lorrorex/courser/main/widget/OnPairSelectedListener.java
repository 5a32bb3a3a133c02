/*
 * Callback that receives a selected pair given as from and to indexes.
 */
package com.lorrorex.courser.main.widget;

public interface OnPairSelectedListener {

    void onPairSelected(int fromIndex, int toIndex);

}
