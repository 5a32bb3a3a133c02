/*
 * Plain data for one tag, with public fields that NewTagView reads when it builds a view. The
 * package-private current* methods pick the colour or width to draw, from the selected flag and
 * the plain and alias fields.
 */
package com.lorrorex.courser.common.view.main.feedback;

import android.content.Context;
import android.graphics.Color;

/**
 * 一个标签: its text and how NewTagView draws it. Colours are colour values; sizes are dp (text
 * size sp). A tag is selected by tapping; NewTagView then draws it with the selected colours.
 * The stroke/solid names are the same border/fill under the names some lists use: a stroke or
 * solid colour that is set wins over the border or background colour.
 */
public class TagItem {
    public int id;
    public String text;

    public float textSize = 12f;
    public int textColor = Color.DKGRAY;
    public int selectedTextColor = 0;
    public int backgroundColor = Color.TRANSPARENT;
    public int selectedBackgroundColor = 0;
    public int pressedBackgroundColor = 0;
    public int borderColor = Color.LTGRAY;
    public float borderWidth = 0f;
    public int strokeColor = 0;
    public int selectedStrokeColor = 0;
    public float strokeWidth = 0f;
    public int solidColor = 0;
    /** corner radius, dp */
    public float radius = 4f;
    /** horizontal padding of the text, px (0: the view's text padding) */
    public int padding = 0;

    public boolean selected;
    public boolean highlighted;

    public TagItem(int id, String text, Context context) {
        this.id = id;
        this.text = text;
    }

    public TagItem(String text, Context context) {
        this(0, text, context);
    }

    public void select() {
        // Only sets the flag. The tag looks different once NewTagView rebuilds its views, for
        // example through refreshTags.
        selected = true;
    }

    public void deselect() {
        selected = false;
    }

    int currentTextColor() {
        // 0 means unset throughout. A selected tag with selectedTextColor 0 still draws textColor,
        // so a fully transparent colour can't be chosen this way.
        return selected && selectedTextColor != 0 ? selectedTextColor : textColor;
    }

    int currentFillColor() {
        if (selected && selectedBackgroundColor != 0) {
            return selectedBackgroundColor;
        }
        // The selected colour wins, then solidColor, then backgroundColor. An unselected tag with
        // solidColor 0 gets backgroundColor, which is transparent by default.
        return solidColor != 0 ? solidColor : backgroundColor;
    }

    int currentBorderColor() {
        if (selected && selectedStrokeColor != 0) {
            return selectedStrokeColor;
        }
        return strokeColor != 0 ? strokeColor : borderColor;
    }

    float currentBorderWidth() {
        // The larger of the two widths, so either field alone turns the border on.
        return Math.max(borderWidth, strokeWidth);
    }
}
