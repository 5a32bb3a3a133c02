// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.a.i: RefreshHeader), which is not
// served. A header view put into SmartRefreshLayout implements it; the layout calls these as the user
// pulls, releases, refreshes and finishes.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.b.b;
import com.scwang.smartrefresh.layout.b.c;

public interface i {

    /** The header view itself. */
    View getView();

    /** How the header moves: with the content (Translate) or fixed behind it. Null means Translate. */
    c getSpinnerStyle();

    /** Theme colours; the layout passes none. */
    void setPrimaryColors(int... colors);

    /** onInitialized: the header is attached, with its height and the furthest drag. */
    void a(k kernel, int height, int maxDragHeight);

    /** onHorizontalDrag: percent of the width, offset and width; only when a() is true. */
    void a(float percentX, int offsetX, int offsetMax);

    /** onPulling: the finger pulls the header, percent of its height, offset in px. */
    void a(float percent, int offset, int headerHeight, int maxDragHeight);

    /** onReleasing: the header goes back after the finger left, percent and offset as above. */
    void b(float percent, int offset, int headerHeight, int maxDragHeight);

    /** onReleased: released far enough, a refresh starts. */
    void a(l refreshLayout, int headerHeight, int maxDragHeight);

    /** onStartAnimator: the refresh runs; start the loading animation. */
    void b(l refreshLayout, int headerHeight, int maxDragHeight);

    /** onFinish: the refresh ended; returns how long (ms) to keep the header shown. */
    int a(l refreshLayout, boolean success);

    /** onStateChanged */
    void a(l refreshLayout, b oldState, b newState);

    /** isSupportHorizontalDrag */
    boolean a();
}
