/*
 * List view that measures tall enough to show every row, so it can sit inside another scrolling
 * container. onMeasure measures once with the given specs, then again with an AT_MOST height of
 * Integer.MAX_VALUE >> 2. The shift keeps the size within the 30 bits a MeasureSpec has for it,
 * because the top two bits store the mode.
 */
package com.lorrorex.courser.common.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * @Description 重写ListView
 */
public class MainListView extends ListView {
    
    public MainListView(Context context) {
        super(context);
    }
    
    public MainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public MainListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 以最大高度测量，显示全部条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
