/*
 * A LinearLayout spacer whose height is always the system status bar height, read from
 * StatusBarUtils at construction. Its top padding is set to the same height.
 */
package com.lorrorex.courser.my.credit.utils.statusbar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StatusBarHeightView extends LinearLayout {
    private int statusBarHeight;

    public StatusBarHeightView(Context context,
                               @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStatusBarPadding(attrs);
    }

    public StatusBarHeightView(Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStatusBarPadding(attrs);
    }

    public StatusBarHeightView(Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        applyStatusBarPadding(attrs);
    }

    private void applyStatusBarPadding(@Nullable AttributeSet attrs) {
        // Stored so onMeasure can report it; each constructor calls this once.
        statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows normal spec handling, while height ignores the parent's spec. For example,
        // the view stays 63 px tall even inside a match_parent slot.
        final int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, statusBarHeight);
    }
}
