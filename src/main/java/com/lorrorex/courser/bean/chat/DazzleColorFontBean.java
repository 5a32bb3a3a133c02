/*
 * Holds the settings for one styled chat font: a font name, a colour type, a gradient type, start
 * and end colour values, and one other effect. Every value is a String behind a plain getter and
 * setter, with no checks or defaults.
 */
package com.lorrorex.courser.bean.chat;

public class DazzleColorFontBean {

    /**
     * Colour values are kept as plain strings, so nothing here checks their format, and any value
     * never set stays null.
     */
    private String colorType;
    private String endColorValue;
    private String fontName;
    private String gradientType;
    private String otherEffect;
    private String startColorValue;

    public String getColorType() {
        return colorType;
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    public String getEndColorValue() {
        return endColorValue;
    }

    public void setEndColorValue(String endColorValue) {
        this.endColorValue = endColorValue;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getGradientType() {
        return gradientType;
    }

    public void setGradientType(String gradientType) {
        this.gradientType = gradientType;
    }

    public String getOtherEffect() {
        return otherEffect;
    }

    public void setOtherEffect(String otherEffect) {
        this.otherEffect = otherEffect;
    }

    public String getStartColorValue() {
        return startColorValue;
    }

    public void setStartColorValue(String startColorValue) {
        this.startColorValue = startColorValue;
    }
}
