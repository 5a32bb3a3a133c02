/*
 * Shows one reply under a post as a single text block of at most two lines, with coloured author
 * and target names, plus an optional voice clip. onFinishInflate looks up the text and voice
 * views, so this view works only when inflated from a layout. setData builds the line and
 * truncates it by measuring with a StaticLayout. It then applies colour spans and binds the voice
 * view.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostReply;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostReplyItemView extends RelativeLayout {
    /**
     * Four characters long. The target-name span offset in setData counts them, so changing the
     * label shifts that span too.
     */
    private final String replyLabel = " 回复 ";
    private TextView contentView;
    private PostVoiceView voiceView;
    private PostClickListener listener;

    public PostReplyItemView(Context context) {
        super(context);
    }

    public PostReplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostReplyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        contentView = findViewById(R.id.post_replay_all_content);
        voiceView = findViewById(R.id.post_body_voice_view);
    }

    /**
     * The text is built as author, an extra space when deletable, then either a space or the label
     * plus the target, then "：" and the content. For example: "Amy 回复 Bob：hi".
     */
    public void setData(PostReply r) {
        StringBuilder sb = new StringBuilder();
        sb.append(r.getAuthor().getNickname());
        if (r.canDelete()) {
            sb.append(" ");
        }
        if (hasNoTarget(r)) {
            sb.append(" ");
        } else {
            sb.append(replyLabel);
            sb.append(r.getReplyTo().getNickname());
        }
        String content = r.getQuotedContent();
        String quotedUri = null;
        Pattern pattern = Pattern.compile("lexueart://([^ ]*)");
        Matcher m = pattern.matcher(content);
        //检测字符串中是否包含传送门
        if (m.find()) {
            quotedUri = "lexueart://" + m.group(1);
        }

        //去除传送门并 添加传送文案
        if (!TextUtils.isEmpty(quotedUri)) {
            content = content.replace(quotedUri, "");
            content = content + "\n" + "<<传送门>>";
        }
        sb.append("：").append(content);

        // Width comes from dimen x600 and the limit is two lines. If the third line would start at
        // character 50, index is 47 and the text keeps 45 characters plus "...". A result of -1 or
        // 0 keeps the text whole.
        int index = measureCutOffset(contentView, sb.toString(), getContext().getResources().getDimensionPixelSize(R.dimen.x600), 2);
        String finalContent;

        if (index > 0) {
            finalContent = sb.toString().substring(0, index - 2) + "...";
        } else {
            finalContent = sb.toString();
        }

        SpannableString ss = new SpannableString(finalContent);
        // The author's name takes cl_ffff5546 when identity type is 5 or 1 and the reply cannot be
        // replied to, and cl_0099ff otherwise. The span covers exactly the nickname at the start.
        int color = getResources().getColor((r.getAuthor().getIdentityType() == 5 || r.getAuthor().getIdentityType() == 1) && !r.canReply() ? R.color.cl_ffff5546 : R.color.cl_0099ff);
        ss.setSpan(new ForegroundColorSpan(color), 0, r.getAuthor().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //被回复者
        if (!TextUtils.isEmpty(r.getAuthor().getLeId())) {
            //回复人设置颜色
            int index2 = r.getAuthor().getNickname().length() + replyLabel.length();
            // index2 is the nickname length plus the label's 4 characters; for "Amy 回复 Bob" it is
            // 7, where "B" starts. The span is applied only if it ends strictly before the text
            // end, so a name cut by truncation stays uncoloured.
            if (r.getReplyTo() != null) {
                int replayColor = getResources().getColor(r.getReplyTo().isTeacher() ? R.color.cl_ffff5546 : R.color.cl_0099ff);
                if (index2 < ss.length() && index2 + r.getReplyTo().getNickname().length() < ss.length()) {
                    ss.setSpan(new ForegroundColorSpan(replayColor), index2, index2 + r.getReplyTo().getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

        }

        contentView.setText(ss);

        // The voice view is hidden first, so a reply without voice shows none. It receives the
        // listener held at this moment, so setListener must run before setData to reach it.
        voiceView.setVisibility(GONE);
        if (r.getFallbackVoice() != null) {
            voiceView.setData(r.getFallbackVoice());
            voiceView.setListener(listener);
        }
    }

    public void setListener(PostClickListener listener) {
        this.listener = listener;
    }


    /**
     * 按最大行数计算截断位置，未超过最大行数时返回-1
     */
    private int measureCutOffset(TextView textView, String textString, int viewWidth, int maxLine) {
        Log.i("Jordan", "宽度是" + viewWidth);
        // Lays the text out with the TextView's own paint at the given width, with no extra line
        // spacing and no font padding.
        TextPaint paint = textView.getPaint();
        StaticLayout staticLayout = new StaticLayout(textString, paint, viewWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        // getLineStart(maxLine) is the start of the first line past the limit, counting from 0,
        // and 3 is subtracted to make room for the ellipsis.
        if (staticLayout.getLineCount() > maxLine) {
            return staticLayout.getLineStart(maxLine) - 3;
        }

        return -1;
    }

    /**
     * No target means no reply-to user or an empty nickname. In that case no label or target name
     * is shown.
     */
    private boolean hasNoTarget(PostReply r) {
        return r.getReplyTo() == null || TextUtils.isEmpty(r.getReplyTo().getNickname());
    }
}
