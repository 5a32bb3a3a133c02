/*
 * Image view that, once it has a positive height ratio, sets its height to its measured width
 * times that ratio; otherwise it measures like a plain SimpleDraweeView.
 */
package com.lorrorex.courser.product.widget.headerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

public class DynamicHeightDraweeView extends SimpleDraweeView {

    private double heightRatio;

    public DynamicHeightDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightDraweeView(Context context) {
        super(context);
    }

    public void setHeightRatio(double ratio) {
        // Layout is requested only when the ratio actually changes, so binding the same value
        // again triggers no relayout.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (heightRatio > 0.0) {
            // set the image views size
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: a 300px width with ratio 0.75 gives a 225px height; the cast drops any
            // fraction, and the height spec is not consulted.
            int height = (int) (width * heightRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
