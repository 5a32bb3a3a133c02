/*
 * Behaves exactly like CusGradientSpan and passes its three arguments straight through.
 */
package com.lorrorex.base.view.span;

/**
 * Gradient text colour of a chat message, from startColor to endColor over gradientWidth pixels.
 */
public class GradientColorSpan extends CusGradientSpan {

    public GradientColorSpan(int startColor, int endColor, int gradientWidth) {
        super(startColor, endColor, gradientWidth);
    }
}
