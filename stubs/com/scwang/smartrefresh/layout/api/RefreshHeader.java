// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.api.RefreshHeader), which is not
// served. A header view put into SmartRefreshLayout implements it; the layout calls these as the user
// pulls, releases, refreshes and finishes.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {

    /** The header view itself. */
    View getView();

    /** How the header moves: with the content (Translate) or fixed behind it. Null means Translate. */
    SpinnerStyle getSpinnerStyle();

    /** Theme colours; the layout passes none. */
    void setPrimaryColors(int... colors);

    /** The header is attached, with its height and the furthest drag. */
    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    /** Percent of the width, offset and width; only when isSupportHorizontalDrag() is true. */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** The finger pulls the header, percent of its height, offset in px. */
    void onPulling(float percent, int offset, int headerHeight, int maxDragHeight);

    /** The header goes back after the finger left, percent and offset as above. */
    void onReleasing(float percent, int offset, int headerHeight, int maxDragHeight);

    /** Released far enough, a refresh starts. */
    void onReleased(RefreshLayout refreshLayout, int headerHeight, int maxDragHeight);

    /** The refresh runs; start the loading animation. */
    void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int maxDragHeight);

    /** The refresh ended; returns how long (ms) to keep the header shown. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    boolean isSupportHorizontalDrag();
}
