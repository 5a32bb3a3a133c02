/*
 * Text view that, after measuring, replaces each occurrence of a marker string in its text. The
 * replacement is the given text, or a newline when the result would not fit on one line in the
 * measured width. It then measures again. Nothing is replaced until setReplaceText has been
 * called.
 */
package com.lorrorex.courser.studycenter.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 把文字中的指定符号替换为给定文字，宽度放不下时改为替换成换行
 */

public class LivePropertyWrapTextView extends AppCompatTextView
{
    /**
     * Null until setReplaceText runs. Index 0 holds the string to search for and index 1 holds its
     * replacement.
     */
    private String[] replaceTexts;

    public LivePropertyWrapTextView(Context context)
    {
        super(context);
    }

    public LivePropertyWrapTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int width, int height)
    {
        super.onMeasure(width, height);
        CharSequence text = getText();
        if (text != null)
        {
            String string = text.toString();
            if (!TextUtils.isEmpty(string) && replaceTexts != null)
            {
                String replaceText = string.replace(replaceTexts[0], replaceTexts[1]);
                // Measures the whole replaced string as a single line with the view's paint. For
                // example, 350 px of text in a 300 px view switches to newlines.
                float v = getPaint().measureText(replaceText);
                if (v >= getMeasuredWidth())
                {
                    //宽度不够时换行
                    replaceText = string.replace(replaceTexts[0], "\n");
                }
                // Once the marker has been replaced, later passes find nothing to change and skip
                // setText, so measuring does not loop. The choice between replacement and newline
                // is made on the first pass that finds the marker.
                if (!replaceText.equals(string))
                {
                    setText(replaceText);
                    super.onMeasure(width, height);
                }
            }
        }
    }

    /**
     * A null argument makes String.replace throw during the next measure.
     */
    public void setReplaceText(String replace, String replaceText)
    {
        replaceTexts = new String[2];
        replaceTexts[0] = replace;
        replaceTexts[1] = replaceText;
    }
}
