/*
 * Turns text with <em>…</em> markers into styled TextView content: the markers are removed and
 * each enclosed piece is colored. The plain text is rebuilt by pairing the Pattern.split pieces
 * (the plain runs) with each match's inner text, in order. A running offset records where each
 * highlighted run lands in the stripped text. The limited variant then lays the text out with the
 * view's paint. When the text needs more than maxLine lines, it cuts the text and appends a suffix
 * whose last two characters get their own color.
 */
package com.lorrorex.courser.community.helper;

import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.textview.HighlightRange;

import com.lorrorex.courser.common.view.textview.TextViewMovementHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键词高亮处理
 */

public class HighlightTextHelper {

    /**
     * Group 2 is the highlighted text. The reluctant .*? makes "a<em>x</em>b<em>y</em>" yield two
     * matches, x and y, instead of one span from the first <em> to the last </em>.
     */
    private static final String HIGHLIGHT_PATTERN = "(<em>)(.*?)(</em>)";
    /**
     * Six characters long; only its last two characters receive the separate color in
     * buildLimitedHighlightText.
     */
    private static final String ELLIPSIS_SUFFIX = "... 全部";

    public static void setHighlightText(TextView textView, String rawString) {
        SpannableStringBuilder spannableStringBuilder = buildHighlightText(textView, rawString);
        if (spannableStringBuilder == null) {
            return;
        }
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(TextViewMovementHelper.getInstance());
    }

    @Nullable
    private static SpannableStringBuilder buildHighlightText(TextView textView, String rawString) {
        // split yields the plain runs between matches, in order. Java drops trailing empty
        // strings, so text ending in </em> loses its empty final run. A leading match still leaves
        // an empty first run.
        Pattern pattern = Pattern.compile(HIGHLIGHT_PATTERN);
        String[] split = pattern.split(rawString);
        Matcher matcher = pattern.matcher(rawString);
        int startPos = 0;
        // The first highlight starts right after the first plain run; e.g. "ab<em>c</em>" gives
        // split ["ab"] and start 2.
        if (split != null && split.length > 0) {
            startPos = split[0].length();
        }
        int index = 0;
        List<HighlightRange> highlightRangeList = new ArrayList<>();
        String wholeText = "";
        // Trace for "a<em>b</em>cd<em>e</em>": split is ["a","cd"]. The first match gets [1,2) and
        // the text "ab", and the next start is 2+2=4. The second match gets [4,5) and the text
        // "abcde".
        while (matcher.find()) {
            HighlightRange range = new HighlightRange();
            range.setStart(startPos);
            range.setEnd(startPos + matcher.group(2).length());
            range.setText(matcher.group(2));
            range.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.cl_ff0099ff)));
            highlightRangeList.add(range);
            if (index < split.length) {
                wholeText = wholeText + split[index] + matcher.group(2);
                index += 1;
            } else {
                wholeText = wholeText + matcher.group(2);
            }
            if (index >= split.length || split.length <= 0) {
                startPos = range.getEnd();
            } else {
                startPos = range.getEnd() + split[index].length();
            }
        }
        // Appends the run after the last highlight. With no matches, index stays 0 and the whole
        // raw string is appended unchanged.
        if (index < split.length) {
            wholeText = wholeText + split[split.length - 1];
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(wholeText);
        for (HighlightRange r : highlightRangeList) {
            // Clamped so setSpan never gets an end past the built text.
            int end = Math.min(r.getEnd(), wholeText.length());
            spannableStringBuilder.setSpan(r.getSpan(), r.getStart(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public static void setLimitedHighlightText(TextView textView, String rawString, int width, int maxLine) {
        SpannableStringBuilder spannableStringBuilder = buildLimitedHighlightText(textView, rawString, width, maxLine);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(TextViewMovementHelper.getInstance());
    }

    @Nullable
    private static SpannableStringBuilder buildLimitedHighlightText(TextView textView, String rawString, int width,
            int maxLine) {
        Pattern pattern = Pattern.compile(HIGHLIGHT_PATTERN);
        String[] split = pattern.split(rawString);
        Matcher matcher = pattern.matcher(rawString);
        int startPos = 0;
        if (split != null && split.length > 0) {
            startPos = split[0].length();
        }
        int index = 0;
        List<HighlightRange> highlightRangeList = new ArrayList<>();
        String wholeText = "";
        while (matcher.find()) {
            HighlightRange range = new HighlightRange();
            range.setStart(startPos);
            range.setEnd(startPos + matcher.group(2).length());
            range.setText(matcher.group(2));
            range.setSpan(new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.cl_ff0099ff)));
            highlightRangeList.add(range);
            if (index < split.length) {
                wholeText = wholeText + split[index] + matcher.group(2);
                index += 1;
            } else {
                wholeText = wholeText + matcher.group(2);
            }
            if (index < split.length) {
                startPos = range.getEnd() + split[index].length();
            } else {
                startPos = range.getEnd();
            }
        }
        if (index < split.length && split.length > 0) {
            wholeText = wholeText + split[split.length - 1];
        }
        // -1 when the text fits in maxLine lines; otherwise three characters before the start of
        // the first line past the limit.
        int appendPosition = findTruncateIndex(textView, wholeText, width, maxLine);
        boolean needAppendFullTop = appendPosition > 0;
        // Example: if line maxLine starts at 40, appendPosition is 37, so 35 characters are kept
        // and the suffix brings the total to 41.
        if (needAppendFullTop && appendPosition > 2) {
            wholeText = wholeText.substring(0, appendPosition - 2) + ELLIPSIS_SUFFIX;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(wholeText);
        int availableEnd = 0;
        // In that example availableEnd is 35; highlights starting at or past it are dropped, and
        // those crossing it are clamped.
        if (needAppendFullTop) {
            availableEnd = wholeText.length() - ELLIPSIS_SUFFIX.length();
        } else {
            availableEnd = wholeText.length();
        }
        for (HighlightRange r : highlightRangeList) {
            if (r.getStart() < availableEnd) {
                int end = Math.min(r.getEnd(), availableEnd);
                spannableStringBuilder.setSpan(r.getSpan(), r.getStart(), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        if (needAppendFullTop) {
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(textView.getContext().getResources().getColor(R.color.cl_ff007aff)),
                    wholeText.length() - 2, wholeText.length(), 33);
        }
        return spannableStringBuilder;
    }

    /**
     * Uses the TextView's own paint, spacing multiplier 1, no extra spacing and no font padding,
     * so line breaks follow the view's text size at the given width.
     */
    private static int findTruncateIndex(TextView textView, String wholeText, int width, int maxLine) {
        TextPaint paint = textView.getPaint();
        StaticLayout staticLayout = new StaticLayout(wholeText, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f,
                false);
        if (staticLayout.getLineCount() > maxLine) {
            // Lines are numbered from 0, so getLineStart(maxLine) is the first character beyond
            // the allowed lines.
            return staticLayout.getLineStart(maxLine) - 3;
        } else {
            return -1;
        }
    }

}
