/*
 * Shows one reply: an optional image grid, an optional voice clip, and text that may start with a
 * reply prefix and the user's name in color. setData stores the content and binds the attachments
 * first, then the text. The text is measured with StaticLayout at a fixed dimension width and,
 * when longer than four lines, cut and given a tappable expand label. Tapping that label calls
 * showFullText, which rebuilds the same text without cutting. The listener reaches the image and
 * voice children only inside setData, so setListener must be called before setData for them to
 * receive it.
 */
package com.lorrorex.courser.coffee.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.viewmodel.PostContent;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickListener;
import com.lorrorex.courser.coffee.view.widget.postcard.PostVoiceView;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostUser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressLint("AppCompatCustomView")
public class ReplyContentView extends LinearLayout {

    @BindView(R.id.post_text)
    TextView replyText;

    @BindView(R.id.post_body_voice_bund_l)
    LinearLayout postBodyVoiceBundL;

    @BindView(R.id.post_voice_view)
    PostVoiceView postVoiceView;

    @BindView(R.id.post_image_layout)
    NineGridLayout postImageLayout;

    private PostContent postContent;

    private PostClickListener listener;

    public ReplyContentView(Context context) {
        this(context, null);
    }

    public ReplyContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout without attaching it, adds it as the only child, then binds the
     * annotated fields against that child. The other two constructors both delegate here.
     */
    public ReplyContentView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.view_coffee_reply_content, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * Content must be non-null. A later call replaces the previous content and rebinds every part.
     */
    public void setData(PostContent content) {
        this.postContent = content;
        bindAttachments();
    }

    public void setListener(PostClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each attachment view is shown only when its data is present and set to GONE otherwise, so
     * rebinding with new content never leaves old media visible.
     */
    private void bindAttachments() {
        if (postContent.hasImages()) {
            postImageLayout.setImagesData(postContent.getImages());
            postImageLayout.setListener(listener);
            postImageLayout.setVisibility(VISIBLE);
        } else {
            postImageLayout.setVisibility(GONE);
        }
        if (postContent.hasVoice()) {
            postVoiceView.setData(postContent.getVoice());
            postVoiceView.setListener(listener);
            postVoiceView.setVisibility(VISIBLE);
        } else {
            postVoiceView.setVisibility(GONE);
        }
        bindText();
    }

    private void bindText() {
        PostUser user = postContent.getUser();
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            // The name span later assumes the name starts at index 2, right after the
            // two-character prefix. For the name "Ann", the colored range is 2 to 5.
            String txt = "回复" + user.getName() + ": " + postContent.getText();
            // Measured on the full prefixed string, so the prefix and name count toward the four
            // lines.
            int truncateLine = measureTruncateLine(replyText, txt, getContext().getResources().getDimensionPixelSize(R.dimen.x600), 4);
            if (truncateLine == -1) {
                setUserPrefixedText(txt);
            } else {
                setTruncatedUserText(txt, truncateLine);
            }
        } else {
            String txt = postContent.getText();
            //稿件回复 默认最多4行
            int truncateLine = measureTruncateLine(replyText, txt, getContext().getResources().getDimensionPixelSize(R.dimen.x600), 4);
            if (truncateLine == -1) {
                setPlainText(txt);
            } else {
                setTruncatedText(txt, truncateLine);
            }
        }
    }

    /**
     * Called from the expand label. It skips measuring, so the text can run past four lines.
     */
    public void showFullText() {
        PostUser user = postContent.getUser();
        if (user != null && !TextUtils.isEmpty(user.getName())) {
            String txt = "回复" + user.getName() + ": " + postContent.getText();
            setUserPrefixedText(txt);
        } else {
            setPlainText(postContent.getText());
        }
    }

    private void setUserPrefixedText(String txt) {
        ForegroundColorSpan blueSpan = getForegroundColorSpan();
        SpannableStringBuilder userSpannable = new SpannableStringBuilder();
        userSpannable.append(txt);
        // Colors only the name, not the prefix or the colon.
        userSpannable.setSpan(blueSpan, 2, postContent.getUser().getName().length() + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyText.setMovementMethod(LinkMovementMethod.getInstance());
        replyText.setText(userSpannable);
    }

    private void setTruncatedUserText(String txt, int measureTruncateLine) {
        ForegroundColorSpan blueSpan = getForegroundColorSpan();
        SpannableStringBuilder userSpannable = new SpannableStringBuilder();
        // Keeps all but the last two characters before the cut index and appends a six-character
        // suffix. Its last three characters, a space and the two-character label, become the
        // expand link. For example, a cut index of 119 keeps characters 0 to 116.
        txt = txt.substring(0, measureTruncateLine - 2) + "... 全部";
        userSpannable.append(txt);
        userSpannable.setSpan(blueSpan, 2, postContent.getUser().getName().length() + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyText.setMovementMethod(LinkMovementMethod.getInstance());
        // The clickable span and the colored span cover the same three trailing characters. The
        // visible color comes from the second span because expandSpan draws nothing itself.
        userSpannable.setSpan(expandSpan, txt.length() - 3, txt.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userSpannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.cl_ff0099ff)),
                txt.length() - 3, txt.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets taps on the ClickableSpan reach its onClick.
        replyText.setMovementMethod(LinkMovementMethod.getInstance());
        replyText.setText(userSpannable);
    }

    @NonNull
    private ForegroundColorSpan getForegroundColorSpan() {
        ForegroundColorSpan blueSpan;
        if (postContent.getUser().isHighlighted()) {
            blueSpan = new ForegroundColorSpan(Color.argb(255, 219, 85, 75));
        } else {
            blueSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.cl_ff0099ff));
        }
        return blueSpan;
    }

    private void setTruncatedText(String txt, int measureTruncateLine) {
        SpannableStringBuilder commonSpannable = new SpannableStringBuilder();
        // Same cut as the prefixed version, but with no name coloring, only the expand label.
        txt = txt.substring(0, measureTruncateLine - 2) + "... 全部";
        commonSpannable.append(txt);
        commonSpannable.setSpan(expandSpan, txt.length() - 3, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        commonSpannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.cl_ff0099ff)),
                txt.length() - 3, txt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replyText.setMovementMethod(LinkMovementMethod.getInstance());
        replyText.setText(commonSpannable);
    }

    private void setPlainText(String txt) {
        replyText.setText(txt);
    }

    // 超过 maxLine 行时返回截断位置，否则返回 -1
    private int measureTruncateLine(TextView tv, String txt, int width, int maxLine) {
        MyLogger.i("Alex", "宽度是" + width);
        TextPaint textPaint = tv.getPaint();
        // Uses the TextView's own paint, a spacing multiplier of 1.0, no extra spacing and no
        // padding, so the line count follows replyText's text size. The width is the passed
        // dimension, not the view's laid-out width.
        StaticLayout staticLayout = new StaticLayout(txt, textPaint, width,
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        if (staticLayout.getLineCount() > maxLine) {
            // getLineStart(maxLine) is the first index of the line after the last allowed one,
            // because lines are zero-based, so one less is the last character kept. For example,
            // with maxLine 4, if the fifth line starts at 120, the result is 119.
            int lineEndIndex = staticLayout.getLineStart(maxLine);
            return lineEndIndex - 1;
        }
        return -1;
    }

     /**
      * Shared by both truncated text paths. Each click expands the text in place and reports the
      * click to the Sensors Data tracker.
      */
     ClickableSpan expandSpan = new ClickableSpan() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            showFullText();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        // Left empty so the default link underline and link color are not applied; the label's
        // color comes from a separate ForegroundColorSpan.
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

}
