/*
 * LinearLayout used for each floating item in EnergyBottleView. It adds only a setter, which the
 * flight animation drives by property name.
 */
package com.lorrorex.courser.goldenbean.view.widget;

import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lorrorex.courser.goldenbean.view.widget.path.PathSegment;

/**
 * @des 寄托的View .
 */
public class EnergyView extends LinearLayout {
    public EnergyView(Context context) {
        super(context);
    }

    public EnergyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EnergyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = VERSION_CODES.LOLLIPOP)
    public EnergyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Called by ObjectAnimator for the property fab. The segment's x and y become translations,
     * which are offsets from the laid-out position rather than absolute coordinates.
     */
    public void setFab(PathSegment fab) {
        setTranslationX(fab.x);
        setTranslationY(fab.y);
    }
}
