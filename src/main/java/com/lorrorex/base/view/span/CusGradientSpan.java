/*
 * Gives its characters a horizontal colour gradient by setting a shader on the paint each time the
 * text is drawn.
 */
package com.lorrorex.base.view.span;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Colours text with a left-to-right gradient from startColor to endColor over gradientWidth
 * pixels (the colour stays at endColor past that). A width of 0 or less draws plain startColor.
 */
public class CusGradientSpan extends CharacterStyle implements UpdateAppearance {
    private final int startColor;
    private final int endColor;
    private final int gradientWidth;

    public CusGradientSpan(int startColor, int endColor, int gradientWidth) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.gradientWidth = gradientWidth;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Plain startColor is what shows when no shader is set below.
        tp.setColor(startColor);
        // Equal colours need no gradient, so that case also draws a plain colour.
        if (gradientWidth > 0 && startColor != endColor) {
            // The gradient runs from x 0 to gradientWidth in drawing coordinates. CLAMP keeps
            // endColor beyond that, so with a width of 200 a glyph at x 300 is drawn in endColor.
            tp.setShader(new LinearGradient(0, 0, gradientWidth, 0, startColor, endColor, Shader.TileMode.CLAMP));
        } else {
            // Clearing the shader removes any gradient that an earlier span left on the shared
            // paint.
            tp.setShader(null);
        }
    }
}
