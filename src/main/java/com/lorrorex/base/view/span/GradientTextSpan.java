/*
 * Adds nothing to CusGradientSpan; its constructor passes the colours and width straight to the
 * superclass.
 */
package com.lorrorex.base.view.span;

/**
 * Gradient text colour of a danmaku message, from startColor to endColor over gradientWidth
 * pixels.
 */
public class GradientTextSpan extends CusGradientSpan {

    public GradientTextSpan(int startColor, int endColor, int gradientWidth) {
        super(startColor, endColor, gradientWidth);
    }
}
