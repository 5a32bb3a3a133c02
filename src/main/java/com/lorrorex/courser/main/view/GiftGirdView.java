package com.lorrorex.courser.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that lays out every row at full height, for use inside a scrolling parent.
 */
public class GiftGirdView extends GridView {

    public GiftGirdView(Context context) {
        super(context);
    }

    public GiftGirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftGirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is shown inside a scrolling parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        // Only the height is overridden. Width keeps the spec given by the parent.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
