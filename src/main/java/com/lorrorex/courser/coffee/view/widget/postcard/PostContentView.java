/*
 * Post body made of topic-aware text, an optional image grid and an optional voice clip, filled
 * from a PostContent. setData stores the content and rebinds media and then text in one pass. The
 * image grid and voice view receive the listener value at bind time, so setListener must come
 * before setData for them to get it. The text callbacks read the listener field only when clicked.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.viewmodel.PostContent;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.common.view.textview.ContainTopicTextView;

public class PostContentView extends LinearLayout {

    @BindView(R.id.post_text)
    ContainTopicTextView postText;
    @BindView(R.id.post_body_voice_bund_l)
    LinearLayout postBodyVoiceBundL;
    @BindView(R.id.post_voice_view)
    PostVoiceView postVoiceView;
    @BindView(R.id.post_image_layout)
    NineGridLayout postImageLayout;
    /**
     * Set by setData; methods other than refreshText assume it is non-null.
     */
    private PostContent postContent;
    private PostClickListener listener;

    public PostContentView(Context context) {
        this(context, null);
    }

    public PostContentView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostContentView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_postcontentview, this, false);
        addView(rootView);
        // Binds the fields through PostContentView_ViewBinding against the inflated root, which is
        // added as the single child.
        ButterKnife.bind(this, rootView);
    }

    /**
     * postContent must be non-null, since bindMedia reads it without a check.
     */
    public void setData(PostContent postContent) {
        this.postContent = postContent;
        bindMedia();
    }

    public void setListener(PostClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing before setData; afterwards it asks the text view to expand its text.
     */
    public void refreshText() {
        if (postContent != null) {
            postText.expand();
        }
    }

    private void bindMedia() {
        if (postContent.hasImages()) {
            postImageLayout.setImagesData(postContent.getImages());
            // Passes the current listener; a listener set later does not reach the grid until the
            // next setData.
            postImageLayout.setListener(listener);
            postImageLayout.setVisibility(VISIBLE);
        } else {
            // Hidden rather than cleared, so the grid's old images stay in it while it is not
            // shown.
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
        // The topic title is used as a clickable prefix only when isVisible is true; otherwise the
        // prefix is empty.
        String prefix = postContent.isVisible() ? postContent.getTopicTitle() : "";
        // The third argument is a pixel size read from the x600 dimension resource and passed to
        // the text view along with the prefix and body.
        postText.setText(prefix, postContent.getText(), getContext().getResources().getDimensionPixelSize(R.dimen.x600));
        // A new callback is set on every bind; it reads the listener field at click time, so it
        // uses whatever listener is current then.
        postText.setListener(new ContainTopicTextView.TopicClickListener() {
            @Override
            public void onPrefixClick() {
                listener.onAction(PostClickType.TOPIC_CLICK);
            }

            @Override
            public void onExpandClick() {
                listener.onAction(PostClickType.SHOW_MORE_CLICK);
            }
        });
    }

}
