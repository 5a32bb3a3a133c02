/*
 * Text view styled as a tag in code. Each constructor chains to the three-argument one, which
 * calls initView after super. initView sets padding, a capsule outline background, text size and
 * color, and a small circle drawable at the start edge. Because this runs after the XML attributes
 * are applied, these values replace any padding, background or text styling given in layout XML.
 */
package com.lorrorex.courser.common.view.tag;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class NormalTagView extends AppCompatTextView {
    public NormalTagView(Context context) {
        this(context, null);
    }

    public NormalTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //设置view的内边距;
        setPadding(DensityUtil.dp2px(6.0F), DensityUtil.dp2px(3.5f),
                DensityUtil.dp2px(6.0F), DensityUtil.dp2px(3.5f));
        setBackgroundResource(R.drawable.shape_capsule_stroke_ff0099ff);
        // The dimension resource is already in pixels, so the size is applied as raw pixels to
        // avoid a second scaling.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x20));
        setTextColor(getContext().getResources().getColor(R.color.cl_ff0099ff));
        Drawable icon = getContext().getResources().getDrawable(R.drawable.shape_circle_solid_ff0099ff);

        setCompoundDrawablePadding(DensityUtil.dp2px(3.5f));

        // Relative placement puts the circle at the start edge, which is the right side in
        // right-to-left layouts, and the circle is sized from its own intrinsic bounds.
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }

}
