/*
 * Gives a TextView extra line spacing only when its text wraps to more than one line.
 */
package com.lorrorex.base.view.title;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DisplayUtils;

/**
 * 自定义TextView，多行时增加行间距
 */
@SuppressLint("AppCompatCustomView")
public class MyTextView extends TextView {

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
        int marginBottom = 0;
        int lineSpacing = 0;
        // The line count comes from the layout super.onMeasure just built; one line or none keeps
        // both spacing and margin at 0. The height measured above still reflects the spacing set
        // on the previous pass.
        if (!(getLineCount() == 1 || getLineCount() <= 0)) {
            lineSpacing = DisplayUtils.dpToPx(getContext(), lineSpacingDp);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                //低版本上抵消最后一行多出的行间距
                marginBottom = -DisplayUtils.dpToPx(getContext(), lineSpacingDp);
            }
        }

        setLineSpacing(lineSpacing, 1.0f);
        // The margin is written only into RelativeLayout or LinearLayout params, so other parents
        // get no offset.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) getLayoutParams()).bottomMargin = marginBottom;
        } else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) getLayoutParams()).bottomMargin = marginBottom;
        }
    }

}
