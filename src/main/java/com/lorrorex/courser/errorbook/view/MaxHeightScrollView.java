/*
 * A NestedScrollView whose height is capped by a maxHeight dimension read from its XML attributes.
 * When the cap is 0, because it was built in code or the attribute is absent, it measures like a
 * plain NestedScrollView.
 */
package com.lorrorex.courser.errorbook.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.lorrorex.courser.R;

public class MaxHeightScrollView extends NestedScrollView {

    private int maxHeight;

    public MaxHeightScrollView(@NonNull Context context) {
        super(context);
        applyAttributes(null);
    }

    public MaxHeightScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Index 0 of the MaxHeightScrollView styleable, read as pixels and truncated to int.
            // The default is 0, which means no cap.
            maxHeight = (int) a.getDimension(0, 0);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = heightMeasureSpec;
        if (maxHeight > 0) {
            // The parent's height spec is replaced entirely. Example: maxHeight 400 with a parent
            // EXACTLY 300 measures as AT_MOST 400, and content shorter than 400 wraps to its own
            // height.
            spec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, spec);
    }

}
