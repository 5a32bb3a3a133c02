/*
 * Image view that, once given a positive ratio, sizes itself from the height it is offered. The
 * measured height is the height spec's size, and the measured width is that size times the ratio.
 */
package com.lorrorex.courser.common.view.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 支持宽度动态调整的ImageView
 */
@SuppressLint("AppCompatCustomView")
public class DynamicWidthImageView extends ImageView {
    /**
     * Zero by default. Any value of zero or below leaves measuring to ImageView.
     */
    private double widthRatio;
    
    public DynamicWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * this constructor is used to create this view programatically
     *
     * @param context
     */
    public DynamicWidthImageView(Context context) {
        super(context);
    }
    
    /**
     * 设置宽高比
     *
     * @param widthRatio
     */
    public void setWidthRatio(double widthRatio) {
        // Layout is only requested when the ratio actually changes, so repeated calls with the
        // same value cost nothing.
        if (widthRatio != this.widthRatio) {
            this.widthRatio = widthRatio;
            requestLayout();
        }
        
    }
    
    public double getWidthRatio() {
        return this.widthRatio;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthRatio > 0) {
            // The height spec's size is used and its mode ignored; e.g. size 200 and ratio 1.5
            // give a measured width of 300 and height of 200, since the values below are passed as
            // (width, height).
            int width = MeasureSpec.getSize(heightMeasureSpec);
            int height = (int) (width * widthRatio);
            setMeasuredDimension(height, width);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
