/*
 * Text view that waits for the next global layout before setting its text, then cuts the text with
 * a trailing ellipsis to a width derived from the measured view width and widthFactor.
 */
package com.lorrorex.courser.main.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

/**
 * 自定义的文本控件, 在布局完成后按可用宽度为文本末尾打省略号
 */
public class HalfTextView extends AppCompatTextView {

    /**
     * 宽的因子 默认2倍
     */
    private int widthFactor = 2;

    public HalfTextView(Context context) {
        this(context, null);
    }

    public HalfTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoText(final CharSequence text) {
        // Null or empty text returns early and leaves the current text in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the truncation runs once per setAutoText
                // call, after a width is known.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: width 300 with 10 px padding on each side and factor 2 gives 2*280 -
                // 150 = 410 px of text before the ellipsis.
                int availableWidth = widthFactor * (getWidth() - getPaddingLeft() - getPaddingRight()) - getWidth() / 2;
                TextPaint paint = getPaint();
                // Keeps the measuring paint's size equal to the view's text size, so ellipsize
                // measures what will actually be drawn.
                paint.setTextSize(getTextSize());
                CharSequence textString = TextUtils.ellipsize(text, paint, availableWidth, TextUtils.TruncateAt.END);
                setText(textString);
            }
        });
    }

}
