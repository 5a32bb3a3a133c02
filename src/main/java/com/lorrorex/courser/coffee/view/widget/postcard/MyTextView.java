/*
 * A TextView that re-checks its line count after every measure pass. When the text wraps to more
 * than one line, it adds fixed line spacing. On devices older than Lollipop it also pulls the view
 * up with a negative bottom margin of the same size.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DisplayUtils;

@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {
    /**
     * Spacing in dp, used both for the extra gap between lines and for the size of the
     * pre-Lollipop margin offset.
     */
    public static final int lineSpacingDp = 4;


    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both values start at zero, so single-line or empty text clears spacing and margin left
        // by an earlier multi-line measure, such as when a recycled view gets shorter text;
        // padding here ends up as a bottom margin, not view padding.
        int padding = 0;
        int lineSpacing = 0;
        // Multi-line text gets extra spacing; before Lollipop a negative bottom margin offsets it.
        if (getLineCount() != 1 && getLineCount() > 0) {
            lineSpacing = DisplayUtils.dpToPx(getContext(), lineSpacingDp);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                padding = -DisplayUtils.dpToPx(getContext(), lineSpacingDp);
            }
        }
        // super.onMeasure has already run, so the size just measured used the spacing from before
        // this call.
        setLineSpacing(lineSpacing, 1.0f);
        // Only these two parameter types are handled; under any other parent the bottom margin
        // stays as it was.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) getLayoutParams()).bottomMargin = padding;
        } else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) getLayoutParams()).bottomMargin = padding;
        }
    }
}
