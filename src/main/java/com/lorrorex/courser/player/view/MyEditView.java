/*
 * Keeps an EditText's bottom margin in step with its line count and reports that count after every
 * measure. On systems older than Lollipop, text of more than one line gets a negative 2 dp bottom
 * margin. Otherwise the margin is set to 0.
 */
package com.lorrorex.courser.player.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrorex.base.util.DisplayUtils;

public class MyEditView extends EditText {
    public static final int LINE_OFFSET_DP = 2;

    public MyEditView(Context context) {
        super(context);
    }

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 多行且系统低于 5.0 时上移底部 margin，并通知当前行数
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Zero here overwrites any bottom margin given in layout XML whenever the text has one
        // line or the system is Lollipop or newer.
        int offset = 0;
        if (getLineCount() > 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            offset = -DisplayUtils.dpToPx(getContext(), LINE_OFFSET_DP);
        }
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
            lp.bottomMargin = offset;
        } else if (getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) getLayoutParams();
            lp.bottomMargin = offset;
        }

        // Called on every measure pass, so listeners can get the same count many times and should
        // check it for a change.
        if (lineChangeListener != null) {
            lineChangeListener.onLineChanged(getLineCount());
        }
    }

    private LineChangeListener lineChangeListener;

    public void setLineChangeListener(LineChangeListener lineChangeListener) {
        this.lineChangeListener = lineChangeListener;
    }

    public interface LineChangeListener {
        public void onLineChanged(int lineCount);
    }

}
