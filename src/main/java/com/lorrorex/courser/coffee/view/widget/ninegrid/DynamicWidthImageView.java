/*
 * An image view whose width is derived from its height. Once a positive width-to-height ratio is
 * set, measuring multiplies the height from the spec by that ratio; otherwise normal measurement
 * applies, and each change of ratio requests a new layout.
 */
package com.lorrorex.courser.coffee.view.widget.ninegrid;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 按高度和宽高比计算宽度的图片
 */
public class DynamicWidthImageView extends SimpleDraweeView {

    /**
     * Zero by default; zero or negative means measurement falls back to the superclass.
     */
    private double widthRatio;

    public DynamicWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicWidthImageView(Context context) {
        super(context);
    }

    /**
     * 根据比例设置图片宽度
     *
     * @param ratio 宽度与高度之比
     */
    public void setWidthRatio(double ratio) {
        // Requests layout only when the ratio actually changes, so repeated calls with the same
        // value cost nothing.
        if (ratio != widthRatio) {
            widthRatio = ratio;
            requestLayout();
        }
    }

    public double getWidthRatio() {
        return widthRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        double newWidth = 0;
        if (widthRatio > 0.0) {
            // Height is the spec's size whatever its mode; for example, height 200 with ratio 1.5
            // gives width 300, with both cast (truncated) to int.
            double newHeight = MeasureSpec.getSize(heightMeasureSpec);
            newWidth = newHeight * widthRatio;
            setMeasuredDimension((int)newWidth, (int)newHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
