/*
 * Shows an optional prefix, body text and inline links as one span-styled text, cut to a line
 * limit with a clickable expand label. setText stores the prefix, content and pixel width, then
 * refreshText runs these steps in order. prependPrefix joins the prefix and records its range.
 * parseTopics swaps each {<...>} marker for the placeholder word and records the link ranges.
 * getTruncateIndex and truncate cut the text, and displayText attaches the spans. expand runs the
 * same steps without cutting.
 */
package com.lorrorex.courser.common.view.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自定义TextView, 除了可以显示内部Url的文本, 还可以现实关联的话题
 */
@SuppressLint("AppCompatCustomView")
public class ContainTopicTextView extends TextView {

    private static final int DEFAULT_MAX_LINE = 4;
    private String prefix;
    private String content;
    private int maxLine = DEFAULT_MAX_LINE;
    /**
     * displayText colors and attaches expandSpan to exactly the last two characters of this
     * string, so changing it changes which characters respond.
     */
    private String expandText = "... 全部";

    /**
     * 获取传送门的正则
     */
    private String topicPattern = "(\\{<)(.*?)(>\\})";
    /**
     * 超链接符号, 默认传送门
     */
    private String topicPlaceholder = "传送门";
    /**
     * Gets prefix and expand clicks; link clicks also do nothing while it is null.
     */
    private TopicClickListener listener;
    /**
     * Pixel width passed to StaticLayout for measuring. It comes from the caller, not from the
     * view's own size.
     */
    private int width;

    public ContainTopicTextView(Context context) {
        super(context);
    }

    public ContainTopicTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContainTopicTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(TopicClickListener listener) {
        this.listener = listener;
    }

    /**
     * 最大行数
     */
    public void setMaxLine(int maxLine) {
        // Read only inside refreshText, so a new limit shows only after the next setText.
        this.maxLine = maxLine;
    }

    public void setText(String prefix, String content, int width) {
        this.prefix = prefix;
        this.content = content;
        this.width = width;

        refreshText();
    }

    /**
     * Passes an empty prefix, so no prefix range is recorded.
     */
    public void setText(String content, int width) {
        setText("", content, width);
    }

    private void refreshText() {
        List<HighlightRange> highlightRanges = new ArrayList<>();

        String sb = prependPrefix(prefix, content, highlightRanges);

        //解析带有话题的内容
        sb = parseTopics(sb, topicPattern, highlightRanges);

        // Measures the text after marker replacement, so placeholders are counted at their shown
        // length.
        int truncateIndex = getTruncateIndex(this, sb, width, maxLine);

        // getTruncateIndex returns -1 when the text fits, so only a positive index means
        // truncated.
        boolean truncated = truncateIndex > 0;
        sb = truncate(sb, truncateIndex);

        displayText(sb, highlightRanges, truncated);
    }

    /**
     * Keeps truncateIndex - 2 characters and appends expandText. For example, with maxLine 4 and
     * line five starting at 120, the index is 117, so 115 characters stay and "... 全部" follows. An
     * index of 2 or less returns the text unchanged.
     */
    private String truncate(String sb, int truncateIndex) {
        return truncateIndex > 2 ?
                sb.substring(0, truncateIndex - 2) + expandText
                : sb;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    private String prependPrefix(String prefix, String content, List<HighlightRange> highlightRanges) {
        if (!TextUtils.isEmpty(prefix)) {
            content = prefix + "  " + content;
            // The range starts at 0 and is not moved by parseTopics, which only records ranges
            // after its own markers.
            highlightRanges.add(createTopicSpan(prefix));

        }
        return content;
    }

    private void displayText(String sb, List<HighlightRange> highlightRanges, boolean truncated) {
        // When truncated, show counts the kept characters before expandText. Ranges starting at or
        // past it are skipped, and the rest are clipped to it, so no content span reaches into the
        // label.
        int show = truncated ?
                sb.length() - expandText.length()
                : sb.length();

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(sb);
        for (HighlightRange range : highlightRanges) {
            if (range.getStart() < show) {
                int end = Math.min(range.getEnd(), show);
                spannable.setSpan(range.getForegroundSpan(), range.getStart(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(range.getClickSpan(), range.getStart(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (truncated) {
            // Only the two characters after "... " get the link color and expandSpan.
            spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.cl_ff007aff)), sb.length() - 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(expandSpan, sb.length() - 2, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        // Setting a movement method makes a TextView clickable and long-clickable, so both flags
        // are turned off again after it.
        setMovementMethod(TextViewMovementHelper.getInstance());
        setClickable(false);
        setLongClickable(false);
    }

    @NonNull
    private HighlightRange createTopicSpan(String prefix) {
        HighlightRange topic = new HighlightRange();
        topic.setStart(0);
        // The end is prefix.length() + 1, so the highlight also covers the first of the two spaces
        // prependPrefix inserts.
        topic.setEnd(prefix.length() + 1);

        topic.setForegroundSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.cl_ff0099ff)));
        topic.setClickSpan(prefixSpan);
        return topic;
    }

    /**
     * Works out where each placeholder will land before replacing. split gives the text between
     * markers, and each start is the previous placeholder's end plus the next segment's length.
     * For example, "see {<a>} now" splits into "see " and " now", so the range runs from 4 to 7,
     * forward is "a", and the result is "see 传送门 now".
     */
    private String parseTopics(String sb, final String macthRegex, List<HighlightRange> highlightRanges) {
        Pattern pattern = Pattern.compile(macthRegex);
        //去除正文中匹配到的传送门链接
        String[] lines = pattern.split(sb);
        //初始化偏移量
        int offset = lines != null && lines.length > 0 ? lines[0].length() : 0;

        Matcher matcher = pattern.matcher(sb);

        int i = 0;
        while (matcher.find()) {
            //记录传送门超链接需要显示的范围
            final HighlightRange topic = new HighlightRange();
            topic.setStart(offset);
            topic.setEnd(offset + topicPlaceholder.length());

            //链接的具体逻辑
            topic.setForward(matcher.group(2));

            topic.setForegroundSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.cl_ff0099ff)));
            topic.setClickSpan(new ClickableSpan() {
                @Override
                @SensorsDataInstrumented
                public void onClick(@NonNull View widget) {
                    // Navigates only when a listener is set, passing the marker's inner text as
                    // the entry's forward value.
                    if (listener != null) {
                        EntryItem entryItem = new EntryItem();
                        entryItem.setForward(topic.getForward());
                        EntryNavigator.navigate(getContext(), entryItem);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                }

                // The empty override stops ClickableSpan from applying its default link color and
                // underline, so only the ForegroundColorSpan sets the look.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {

                }
            });
            highlightRanges.add(topic);

            // split drops trailing empty strings, so a marker at the very end has no next segment
            // and the offset just moves to the placeholder's end. Empty segments between adjacent
            // markers are kept, so their offsets stay aligned.
            if (i + 1 < lines.length) {
                offset = topic.getEnd() + lines[i + 1].length();
            } else {
                offset = topic.getEnd();
            }
            i++;
        }

        /*
         * 将正则匹配到的链接标识替换为传送门
         */
        String result = matcher.replaceAll(topicPlaceholder);

        return result;
    }

    /**
     * One shared instance attached to the prefix range; it calls onPrefixClick when a listener is
     * set.
     */
    ClickableSpan prefixSpan = new ClickableSpan() {
        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onPrefixClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    };

    /**
     * One shared instance on the two-character expand label; it calls onExpandClick when a
     * listener is set.
     */
    ClickableSpan expandSpan = new ClickableSpan() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (listener != null) {
                listener.onExpandClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

        }
    };

    /**
     * expand
     */
    public void expand() {
        // Reuses the prefix and content stored by setText, so setText must run first. Passing
        // false shows the whole text with no expand label, whatever maxLine is.
        List<HighlightRange> highlightRanges = new ArrayList<>();
        String sb = prependPrefix(prefix, content, highlightRanges);
        sb = parseTopics(sb, topicPattern, highlightRanges);
        displayText(sb, highlightRanges, false);
    }

    private void showTruncated(String s, int truncateIndex) {
        setText(buildSpannable(s, truncateIndex, s.length()));
    }

    @NonNull
    private SpannableStringBuilder buildSpannable(String s, int truncateIndex, int length) {
        ForegroundColorSpan colorTopic = new ForegroundColorSpan(getContext().getResources().getColor(R.color.cl_ff0099ff));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(s);
        builder.setSpan(prefixSpan, 0, truncateIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorTopic, 0, truncateIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }


    public interface TopicClickListener {
        void onPrefixClick();

        void onExpandClick();
    }

    /**
     * 获取截断的位置
     *
     * @return 大于0 说明需要截断
     */
    private int getTruncateIndex(TextView textView, CharSequence text, int width, int maxLine) {
        TextPaint paint = textView.getPaint();

        // Lays out with no extra line spacing and no font padding. The line start at index maxLine
        // is the first character past the allowed lines.
        StaticLayout staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        if (staticLayout.getLineCount() > maxLine) {
            int trim = "...".length();
            int i = staticLayout.getLineStart(maxLine);
            // Backs off three characters, the length of "...", and truncate then drops two more
            // before appending expandText.
            return i - trim;
        }
        // -1 means the text fits within maxLine lines.
        return -1;
    }
}
