/*
 * Lists the replies under a post in a vertical container, with a "view all N replies" label below
 * them. setData keeps the list, and renderReplies rebuilds the container from it, inflating one
 * PostReplyItemView per reply. A null or empty list hides the whole view. When inflated from a
 * layout, the view hides itself until data arrives.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostReply;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class PostReplyListView extends LinearLayout implements View.OnClickListener {

    public static final int MAX_VISIBLE = 3;

    @BindView(R.id.coffeehouse_replays_container)
    LinearLayout replaysContainer;

    @BindView(R.id.replays_look_more)
    TextView replaysLookMore;

    /**
     * Handed to each reply item when that item is created, so it must be set before setData for
     * new items to get it.
     */
    PostClickListener listener;

    private List<PostReply> replies;
    private LayoutInflater inflater;

    public PostReplyListView(Context context) {
        this(context, null);
    }

    public PostReplyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the list layout unattached, adds it, then binds replaysContainer and
     * replaysLookMore against it.
     */
    public PostReplyListView(Context context, AttributeSet attrs, int defaultAttr) {
        super(context, attrs, defaultAttr);
        inflater = LayoutInflater.from(context);
        View root = LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_post_replylistview, this, false);
        addView(root);
        ButterKnife.bind(this, root);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // inflater is also set in the constructor, so renderReplies works for views built in code.
        inflater = LayoutInflater.from(getContext());

        // when just initialized
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setListener(PostClickListener l) {
        this.listener = l;
    }

    public void setData(List<PostReply> replies, int counts) {
        // A null or empty list hides this view.
        if (replies == null || replies.size() == 0) {
            setVisibility(GONE);
            return;
        }
        this.replies = replies;

        renderReplies(counts);
    }

    /**
     * Each call clears the container first, so items from a previous post don't pile up. Every
     * reply in the list is then rendered.
     */
    private void renderReplies(int counts) {
        if (replies == null || replies.size() == 0) {
            setVisibility(GONE);
            return;
        }

        replaysContainer.removeAllViews();

        int end = replies.size();
        for (int i = 0; i < end; i++) {
            PostReply m = replies.get(i);

            // Inflated with a null parent, so the item root's layout params are dropped and
            // addView supplies default ones. The layout's root must be a PostReplyItemView for the
            // cast.
            PostReplyItemView view = (PostReplyItemView) inflater.inflate(
                    R.layout.view_coffeehouse_post_replyitemview, null);
            view.setData(m);
            view.setListener(listener);
            replaysContainer.addView(view);
        }
        setVisibility(VISIBLE);
        // For example, counts 12 gives "查看全部12条回复". The label takes this view's visibility, which
        // was just set to VISIBLE.
        replaysLookMore.setText("查看全部" + counts + "条回复");
        replaysLookMore.setVisibility(this.getVisibility());
    }

    /**
     * Only reports the click to Sensors auto-tracking. No view-specific action follows.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
