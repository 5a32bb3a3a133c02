/*
 * Supplies a tab's title and the drawable resource IDs for its two states.
 */
package com.lorrorex.courser.common.view.tab.tablayout.model;

import android.support.annotation.DrawableRes;

public interface TabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();
    @DrawableRes
    int getTabUnselectedIcon();
}
