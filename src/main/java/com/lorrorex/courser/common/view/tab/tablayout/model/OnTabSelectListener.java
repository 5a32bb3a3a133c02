/*
 * Receives a tab position, with separate calls for select and reselect.
 */
package com.lorrorex.courser.common.view.tab.tablayout.model;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
