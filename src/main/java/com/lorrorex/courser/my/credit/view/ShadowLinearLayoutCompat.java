/*
 * A LinearLayoutCompat that paints a white rounded rectangle with a soft shadow behind its
 * children. onDraw insets the rectangle by the shadow radius and draws it before the normal
 * drawing. The setters change the corner radius, shadow radius or shadow color and request a
 * redraw.
 */
package com.lorrorex.courser.my.credit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ShadowLinearLayoutCompat extends LinearLayoutCompat {

    private Paint shadowPaint;
    private RectF bounds;
    private int shadowColor;
    private float shadowRadius;
    private float cornerRadius;

    public ShadowLinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowColor = getResources().getColor(R.color.cl_14000000);
        shadowRadius = DensityUtil.dp2px(5f);
        cornerRadius = DensityUtil.dp2px(4f);
        bounds = new RectF();
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setColor(getResources().getColor(R.color.cl_ffffffff));
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
    }

    public ShadowLinearLayoutCompat(Context context) {
        this(context, null);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        //使用软件绘制，使阴影生效
        setLayerType(LAYER_TYPE_SOFTWARE, shadowPaint);
        // Insetting by shadowRadius keeps the blur inside the view: a 5 dp radius leaves a 5 dp
        // margin on each side.
        bounds.left = shadowRadius;
        bounds.top = shadowRadius;
        bounds.right = getWidth() - shadowRadius;
        bounds.bottom = getHeight() - shadowRadius;
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
        canvas.restore();
        // Called after the card, so the layout's own drawing lands on top of it.
        super.onDraw(canvas);
    }

    /**
     * Only the stored radius changes; the next onDraw reads it.
     */
    public void setCorners(float corners) {
        this.cornerRadius = corners;
        invalidate();
    }

    /**
     * The shadow layer is set again because the paint keeps the radius it was given; the new inset
     * applies on the next draw.
     */
    public void setRadius(float radius) {
        this.shadowRadius = radius;
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
        invalidate();
    }

    /**
     * The new color goes into the paint's shadow layer together with the current radius.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, this.shadowColor);
        invalidate();
    }

}
