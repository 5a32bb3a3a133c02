/*
 * Feeds a RecyclerView for one topic. Position 0 is a header built from the view model's topic and
 * its pinned and rule posts. Every later position is one post from the list returned by
 * getHotPosts, shifted down by one. Card clicks and the more-operations menu go to a
 * PostInteraction or to ActivityNavigator; opening a post from a content, show-more or row tap
 * requires a login first. The adapter appends to that list, removes from it and edits its items in
 * place when events arrive, then redraws every row with notifyDataSetChanged.
 */
package com.lorrorex.courser.coffee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.coffee.DeleteResponseBean;
import com.lorrorex.courser.coffee.interaction.CafeEventTracker;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.interaction.PostInteraction;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.viewmodel.TopicDetailViewModel;
import com.lorrorex.courser.coffee.view.widget.postcard.PostActionView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickListener;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickType;
import com.lorrorex.courser.coffee.view.widget.postcard.PostContentView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostHeaderView;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.cafe.CollectionTypeChangeEvent;
import com.lorrorex.courser.eventbus.cafe.FocusOnChangeEvent;
import com.lorrorex.courser.eventbus.cafe.StarTypeChangeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private TopicDetailViewModel viewModel;
    private PostInteraction postOperator;
    /**
     * Posts shown below the header. List index i appears at adapter position i + 1.
     */
    private List<PostItem> postItems;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;

    public TopicDetailAdapter(Context context, TopicDetailViewModel viewModel) {
        this.context = context;
        this.viewModel = viewModel;
        // getItemCount calls size() on this list, so getHotPosts must not return null.
        this.postItems = viewModel.getHotPosts();
        this.postOperator = new PostInteraction(context);
        // Stable ids are the positions themselves (see getItemId). An id therefore follows a
        // position, not a particular post.
        this.setHasStableIds(true);
    }

    /**
     * Updates the follow flag on every post whose author id matches the event, so several posts by
     * one author all change together. Each author's user id must be non-null for equals to be
     * called.
     */
    public void onFocusOnChange(FocusOnChangeEvent event) {

        for (PostItem item : postItems) {
            if (item.getHeader().getUser().getUserId().equals(event.userId)) {
                item.getHeader().setFocusOn(event.isFocusOn);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType comes from getItemViewType, so only position 0 gets the header layout.
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_topic_detail_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_normal_post, parent, false);
            return new NormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position 0 is the header, so post items are shifted by one
        if (holder instanceof NormalViewHolder) {
            // For example, adapter position 3 binds postItems.get(2).
            bindNormalViewHolder((NormalViewHolder) holder, position - 1);
        } else {
            bindHeaderViewHolder((HeaderViewHolder) holder, position);
        }
    }

    private void bindNormalViewHolder(NormalViewHolder holder, int position) {

        final PostItem post = postItems.get(position);

        holder.postActionView.setData(post);
        holder.postHeaderView.setData(post.getHeader());
        holder.postContentView.setData(post.getContent());

        // One listener is built per bind and shared by the action, header and content views. It
        // captures this row's post, so every click acts on the item that was bound.
        PostClickListener listener = new PostClickListener() {

            @Override
            public void onAction(PostClickType clickType) {
                switch (clickType) {

                    case STAR_CLICK:
                        postOperator.praisePost(post.getSourceText(), post.getSource().getId());
                        // In this switch, the last tracking argument is "1" for a star and "0" for
                        // a collect.
                        CafeEventTracker.trackPostInteraction(post.getSourceText(),
                                post.getSortCode(),
                                post.getContent().getContentType(),
                                "1");
                        break;

                    case DIS_STAR_CLICK:
                        // Cancelling a star or a collect calls PostInteraction but records no
                        // tracking event.
                        postOperator.cancelPraisePost(post.getSourceText(), post.getSource().getId());
                        break;

                    case COLLECT_CLICK:
                        postOperator.addToCollection(post.getSourceText());
                        CafeEventTracker.trackPostInteraction(post.getSourceText(),
                                post.getSortCode(),
                                post.getContent().getContentType(),
                                "0");
                        break;

                    case DIS_COLLECT_CLICK:
                        postOperator.removeFromCollection(post.getSourceText());
                        break;

                    case COMMENT_CLICK:
                        // Opens the detail with comment input shown. Unlike content clicks, there
                        // is no login check here.
                        openPost(post, true);
                        break;

                    case MORE_OPERATIONS_CLICK:
                        // The menu reports the chosen action back through this callback. Delete
                        // goes through the confirm flow in deletePost.
                        postOperator.showActionMenu(post, new PostInteraction.PostActionListener() {
                            @Override
                            public void onActionSelected(PostInteraction.PostAction action) {
                                switch (action) {
                                    case delete:
                                        deletePost(post);
                                        break;
                                    case report:
                                        postOperator.showReportDialog(post);
                                        break;
                                    case share:
                                        postOperator.sharePost(post);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                        break;

                    case SHOW_MORE_CLICK:
                    // Show-more falls through to the content-click handling, so both open the
                    // post, or the login screen when the user is not logged in.
                    case CONTENT_CLICK:
                        if (CoffeeUtils.isLoggedIn(context)) {
                            openPost(post, false);
                        } else {
                            ActivityNavigator.openLogin(context);
                        }
                        break;

                    default:
                        break;
                }
            }
        };


        holder.postActionView.setListener(listener);
        holder.postHeaderView.setListener(listener);
        holder.postContentView.setListener(listener);

        // A tap anywhere else on the row behaves like a content click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                if (CoffeeUtils.isLoggedIn(context)) {
                    openPost(post, false);
                } else {
                    ActivityNavigator.openLogin(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Only a non-null response whose isSuccess is true removes the post, using equals, and
     * redraws. A failure leaves the list unchanged and shows nothing.
     */
    private void deletePost(final PostItem post) {
        postOperator.confirmDelete(post, new LoginCheckCallback<DeleteResponseBean>() {
            @Override
            public void onSuccess(DeleteResponseBean body) {

                if (body != null && body.isSuccess()) {
                    // Rebinding the header after removal lets the empty view appear once the last
                    // post is gone.
                    postItems.remove(post);
                    notifyDataSetChanged();
                    ToastManager.getInstance().showToastCenter(context, context.getString(R.string.delete_success), ToastManager.TOAST_TYPE.DONE);
                }

            }


            @Override
            public void onFailure(DeleteResponseBean errorBody) {

            }
        });
    }

    /**
     * The post's source text identifies it here, and it is also what the star and collection
     * events match against.
     */
    private void openPost(PostItem post, boolean isCommentInputShown) {
        ActivityNavigator.openPostDetailFromTopic(context, post.getSourceText(), isCommentInputShown);
    }

    private void bindHeaderViewHolder(HeaderViewHolder holder, int position) {
        ImageLoader.with(context).url(viewModel.getTopic().getIconUrl()).into(holder.topicIcon);
        holder.topicIntro.setText(viewModel.getTopic().getIntro());
        holder.topicTitle.setText(viewModel.getTopic().getTitle());

        // Pinned and rule posts come from getPosts, which is a separate list from the hot posts
        // shown as rows.
        if (viewModel.getPosts() != null && viewModel.getPosts().size() > 0) {


            holder.postListLayout.setVisibility(View.VISIBLE);
            // The header can be rebound after any notifyDataSetChanged. Clearing first keeps the
            // pinned and rule rows from piling up.
            holder.postListLayout.removeAllViews();

            for (int i = 0; i < viewModel.getPosts().size(); i++) {

                PostItem item = viewModel.getPosts().get(i);

                // RULE posts get the rules icon; any other sort type gets the pinned-post icon.
                // The last argument is true only for i == size - 1.
                if (item.getSortType() == PostItem.SortType.RULE) {
                    holder.postListLayout.addView(createTopOrRulesView(R.drawable.coffee_rules_icon, item, holder.postListLayout, i == (viewModel.getPosts().size() - 1)));
                } else {
                    holder.postListLayout.addView(createTopOrRulesView(R.drawable.coffee_topposts_icon, item, holder.postListLayout, i == (viewModel.getPosts().size() - 1)));

                }

            }


        } else {
            holder.postListLayout.setVisibility(View.GONE);

        }

        // The empty view depends on the hot-post rows, not on the pinned posts listed above it.
        if (postItems == null || postItems.size() == 0) {
            holder.emptyView.setVisibility(View.VISIBLE);
        } else {
            holder.emptyView.setVisibility(View.GONE);
        }


    }

    private LinearLayout createTopOrRulesView(int resId, final PostItem post, ViewGroup viewGroup, boolean isLast) {
        // The view is inflated against the group for layout params but not attached (false). The
        // caller adds it.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_top_or_rules_post, viewGroup, false);
        final TextView textView = layout.findViewById(R.id.postText);
        final ImageView iconView = layout.findViewById(R.id.postIcon);

        // The separator line is hidden under the last entry only. With three entries, the first
        // two show it.
        layout.findViewById(R.id.spline).setVisibility(isLast ? View.GONE : View.VISIBLE);

        iconView.setImageResource(resId);

        String contentText = post.getContent().getText();


        // RULE posts get the rules label prefix and every other sort type gets the pinned label,
        // mirroring the icon choice in bindHeaderViewHolder.
        if (post.getSortType() == PostItem.SortType.RULE) {

            textView.setText("吧规：" + contentText);

        } else {

            textView.setText("置顶：" + contentText);

        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CoffeeUtils.isLoggedIn(context)) {
                    openPost(post, false);
                } else {
                    ActivityNavigator.openLogin(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return layout;
    }

    /**
     * Moves the count by one for each post whose source text matches the event id. A star on a
     * post with 5 stars gives 6 and marks it starred; an unstar gives 4. notifyDataSetChanged runs
     * once per matching item.
     */
    public void onStarTypeChange(StarTypeChangeEvent event) {
        for (PostItem item : postItems) {

            if (TextUtils.equals(event.id, item.getSourceText())) {
                if (event.isStar) {
                    item.getAction().setStarCount(item.getAction().getStarCount() + 1);
                } else {
                    item.getAction().setStarCount(item.getAction().getStarCount() - 1);
                }

                item.getAction().setStarred(event.isStar);
                item.getAction().setStarChanged(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Works the same way for collections. A collect event on a post with 2 collects gives 3, an
     * uncollect gives 1, and setCollectChanged(true) is set in both cases.
     */
    public void onCollectionTypeChange(CollectionTypeChangeEvent event) {
        for (PostItem item : postItems) {

            if (TextUtils.equals(event.id, item.getSourceText())) {
                if (event.isCollection) {
                    item.getAction().setCollectCount(item.getAction().getCollectCount() + 1);
                } else {
                    item.getAction().setCollectCount(item.getAction().getCollectCount() - 1);
                }

                item.getAction().setCollected(event.isCollection);
                item.getAction().setCollectChanged(true);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header adds one row. Ten posts give 11 rows, and an empty list still shows the
        // header.
        return postItems.size() + 1;
    }

    /**
     * The parameter has the same name as the field. The new posts are added to the adapter's
     * existing list, and all rows redraw, header included.
     */
    public void appendPosts(List<PostItem> postItems) {
        this.postItems.addAll(postItems);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onBindViewHolder's shift: only position 0 is the header.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Fields are filled by ButterKnife.bind through the generated HeaderViewHolder binding.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.topic_icon)
        SimpleDraweeView topicIcon;
        @BindView(R.id.topic_title)
        TextView topicTitle;
        @BindView(R.id.topic_intro)
        TextView topicIntro;
        @BindView(R.id.topic_layout)
        FrameLayout topicLayout;
        @BindView(R.id.post_list_layout)
        LinearLayout postListLayout;
        @BindView(R.id.empty_view)
        LinearLayout emptyView;


        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Its three card views are bound by ButterKnife when constructed and filled again on every
     * bindNormalViewHolder call.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.post_header_view)
        PostHeaderView postHeaderView;
        @BindView(R.id.post_content_view)
        PostContentView postContentView;
        @BindView(R.id.post_action_view)
        PostActionView postActionView;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
