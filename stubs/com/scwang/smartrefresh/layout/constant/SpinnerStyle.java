// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant.SpinnerStyle), which is
// not served. How a header moves while pulled.
package com.scwang.smartrefresh.layout.constant;

/**
 * The library's enum also has Scale, FixedFront and MatchLayout.
 */
public enum SpinnerStyle {
    /** Moves down with the content. */
    Translate,
    /** Stays at the top, behind the content that slides away from it. */
    FixedBehind
}
