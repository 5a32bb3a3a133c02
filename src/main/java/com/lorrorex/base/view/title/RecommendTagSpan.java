/*
 * Draws a run of characters as a row of separate rounded boxes, one character per box, evenly
 * spaced, optionally led by an extra "荐" character whose box is filled. getSize reserves the row's
 * width and stores charWidth and extraCount, and draw reads both, so draw relies on the text
 * layout calling getSize first. The three flags fixed at construction decide whether the extra
 * character is inserted, whether the first box is filled, and which of two colors is used.
 */
package com.lorrorex.base.view.title;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.lorrorex.base.BaseApplication;
import com.lorrorex.base.R;
import com.lorrorex.base.util.DisplayUtils;

/**
 * title里面的推荐标记
 */

public class RecommendTagSpan extends ReplacementSpan {

    /**
     * Corner radius for each box, passed to drawRoundRect as raw pixels, not converted from dp.
     */
    private int cornerRadius = 4;
    private int leftPadding = DisplayUtils.dpToPx(BaseApplication.getContext(), 7);
    private int textOffset = DisplayUtils.dpToPx(BaseApplication.getContext(), 3);
    private int charSpacing = DisplayUtils.dpToPx(BaseApplication.getContext(), 8);
    private int boxPadding = DisplayUtils.dpToPx(BaseApplication.getContext(), 2);
    private double strokeWidth = DisplayUtils.dpToPx(BaseApplication.getContext()
            ,1);
    // 测量文本真正占用区域的矩形
    private Rect textBounds = new Rect();
    /**
     * Width of the span's first character, measured in getSize; draw advances every character by
     * this one value, so the row assumes all characters are as wide as the first.
     */
    private int charWidth;
    /**
     * 1 when a leading "荐" is inserted (recommended and not noPrefix), else 0; it counts as one
     * more character in both the width and the drawing.
     */
    private int extraCount;
    private boolean recommended = false;
    private boolean grayed = false;
    private boolean noPrefix = false;

    public RecommendTagSpan(boolean recommended, boolean grayed) {
        this.recommended = recommended;
        this.grayed = grayed;
    }

    /**
     * Arguments are (recommended, noPrefix, grayed), so grayed moves to the third place compared
     * with the two-argument form.
     */
    public RecommendTagSpan(boolean recommended, boolean noPrefix,boolean grayed) {
        this.recommended = recommended;
        this.grayed = grayed;
        this.noPrefix = noPrefix;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public void setCharSpacing(int charSpacing) {
        this.charSpacing = charSpacing;
    }

    public void setStrokeWidth(double strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {

        if(noPrefix){
            extraCount = 0;
        } else {
            extraCount = recommended ? 1 : 0;
        }

        CharSequence subText = text.subSequence(start, end);

        // Needs start < end, since an empty range has no first character to measure.
        charWidth = (int) paint.measureText(subText.subSequence(0, 1).toString());

        // Width is all character slots, the gaps between them, and the lead padding and offset.
        // Example: two characters, recommended, charWidth 20, charSpacing 16, leftPadding 14,
        // textOffset 6 gives 3*20 + 2*16 + 14 + 6 = 112.
        return (subText.length() + extraCount) * charWidth + (subText.length() + extraCount - 1) * charSpacing + leftPadding + textOffset;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Builds a new sequence with the prefix placed before start; only the local variable
        // points to it, and the caller's text is unchanged.
        if (recommended && !noPrefix)
            text = text.subSequence(0, start) + "荐" + text.subSequence(start, text.length());
        if(noPrefix){
            extraCount = 0;
        }
        // Inserting the prefix at start shifts the later indices by one, so end + extraCount still
        // ends on the last original character.
        CharSequence subText = text.subSequence(start, end + extraCount);

        paint.setAntiAlias(true);

        paint.getFontMetricsInt();

        if (grayed) {
            paint.setColor(Color.parseColor("#A1A1A1"));
        } else {
            paint.setColor(Color.parseColor("#FF3433"));
        }

        // 当前字符的横向偏移
        int textOffsetLetter = 0;

        // 大荐
        int biggerTextOffsetLetter = 0;

        // Each pass draws one character and then its box, so boxes are painted over the glyphs
        // with the current paint.
        for (int i = 0; i < subText.length(); i++) {

            char letter = subText.charAt(i);

            if (i == 0) {
                paint.getTextBounds(String.valueOf(subText), i, i + 1, textBounds);
                // The first character starts textOffset pixels right of x. Its bounds, measured
                // only here, size every box in the row.
                textOffsetLetter = (int) (x + textOffset);
                if(recommended){
                    biggerTextOffsetLetter = textOffsetLetter;
                }
            } else {
                textOffsetLetter += charWidth + charSpacing;
            }

            // Lifts the baseline by 0.11 of y; for y = 100, halfGap is 11 and baseY is 89.
            double halfGap = 0.21999999999999997 * y / 2.0;
            float baseY = (float) (y - halfGap);

            canvas.drawText(String.valueOf(letter), textOffsetLetter, baseY,
                    paint);

            // bottom2 is the box's upper edge, above the glyph top, and top2 = y + 2 is its lower
            // edge; left and right pad the first glyph's width by boxPadding on each side.
            float left = textOffsetLetter - boxPadding;
            float bottom2 = (float) (baseY - textBounds.height() - halfGap + 2.0);
            float right = textOffsetLetter + textBounds.width() + boxPadding;
            float top2 = y + 2;

            // Only the first box of a recommended span is filled; every other box is an outline.
            if (this.recommended && i == 0) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (grayed) {
                    paint.setColor(Color.parseColor("#A1A1A1"));
                } else {
                    paint.setColor(Color.parseColor("#FF3433"));
                }
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }

            paint.setStrokeWidth(BaseApplication.getContext().getResources().getDimension(R.dimen.x1));

            canvas.drawRoundRect(new RectF(left, bottom2, right, top2), cornerRadius, cornerRadius, paint);

            // Restores FILL so the next drawText paints solid glyphs and not outlines.
            paint.setStyle(Paint.Style.FILL); // 重置画笔样式
        }


        // Draws "荐" again in #ffffff at the first slot, on top of the filled box, so it shows
        // against the fill. With noPrefix this still runs, and the first slot then holds the
        // span's own first character.
        if (this.recommended) {
            // 画大荐
            float baseY = (float) (y - (textBounds.height() / 0.78 - textBounds.height()) / 2.0);
            paint.setColor(Color.parseColor("#ffffff"));
            canvas.drawText("荐", biggerTextOffsetLetter, baseY, paint);
        }
    }
}
