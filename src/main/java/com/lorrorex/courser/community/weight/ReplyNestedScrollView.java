/*
 * Caps the height of a NestedScrollView at the x374 dimension resource.
 */
package com.lorrorex.courser.community.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.lorrorex.courser.R;

public class ReplyNestedScrollView extends NestedScrollView {
    public ReplyNestedScrollView(Context context) {
        super(context);
    }

    public ReplyNestedScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplyNestedScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.x374);
        // Only the size is compared. If the parent offers more than the cap, say 900 px against a
        // cap of 600 px, the child is measured AT_MOST 600 px; a smaller size, including 0 from an
        // UNSPECIFIED spec, passes unchanged.
        if (specSize > maxHeight) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
