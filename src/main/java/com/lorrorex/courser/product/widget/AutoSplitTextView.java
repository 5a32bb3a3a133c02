/*
 * Rewraps the view's own text by inserting line breaks wherever the next character would pass the
 * measured width, breaking between any two characters rather than at spaces. On each measure pass
 * AppCompatTextView measures first, and the text is then replaced with a version wrapped using the
 * view's paint and that width.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoSplitTextView extends AppCompatTextView {

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // super.onMeasure must run first so that getMeasuredWidth inside the wrap returns this
        // pass's width.
        setText(wrapTextToWidth(this));
    }

    /**
     * 按控件宽度逐字符手动换行
     */
    private String wrapTextToWidth(TextView view) {
        String text = view.getText().toString();
        Paint paint = view.getPaint();
        float desiredWidth = getMeasuredWidth();

        // Carriage returns are stripped and the existing line breaks are kept, so each source line
        // is wrapped on its own.
        String labels[] = text.replaceAll("\r", "").split("\n");
        StringBuilder builder = new StringBuilder();
        float sourceWidth;
        for (String label : labels) {
            sourceWidth = paint.measureText(label);
            if (sourceWidth <= desiredWidth) {
                builder.append(label);
            } else {
                char endChar;
                float tempWidth = 0;
                int i = 0;
                // Example with width 100 and every character 30 wide: the running sum goes 30, 60,
                // 90, then 120 fails. A newline is appended, i is stepped back and tempWidth is
                // reset, so the fourth character is tried again as the first on the new line.
                while (i != label.length()) {
                    endChar = label.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(endChar));
                    tempWidth += charWidth;
                    //行首字符即使超宽也放入当前行，避免死循环
                    if (tempWidth <= desiredWidth || tempWidth == charWidth) {
                        builder.append(endChar);
                    } else {
                        builder.append("\n");
                        i--;
                        tempWidth = 0;
                    }
                    i++;
                }
            }
            // Every source line, wrapped or not, gets a trailing break here; the check below
            // removes the last one when the original text did not end with a newline.
            builder.append("\n");
        }
        //移除末尾换行符
        if (!text.endsWith("\n")) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
}
