/*
 * Lists a teacher's posts as cards in a RecyclerView. Each row is an item_normal_post layout whose
 * header, content and action views get their parts of a PostItem. All three share one click
 * listener that routes taps to navigation, PostInteraction calls and event tracking. The list
 * passed to the constructor is kept by reference and also returned by getPostList, so the adapter
 * and its owner edit the same list. Handlers for follow, star and collect change events patch
 * matching items in place and rebind.
 */
package com.lorrorex.courser.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.coffee.DeleteResponseBean;
import com.lorrorex.courser.coffee.interaction.CafeEventTracker;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.interaction.PostInteraction;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.widget.postcard.PostActionView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickListener;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickType;
import com.lorrorex.courser.coffee.view.widget.postcard.PostContentView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostHeaderView;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.cafe.CollectionTypeChangeEvent;
import com.lorrorex.courser.eventbus.cafe.FocusOnChangeEvent;
import com.lorrorex.courser.eventbus.cafe.StarTypeChangeEvent;

import java.util.List;

public class TeacherDetailDynamicAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PostItem> postList;
    /**
     * One PostInteraction, made from the adapter's context, serves the praise, collection, menu,
     * report, share and delete actions of every row.
     */
    private PostInteraction postActionHelper;

    public TeacherDetailDynamicAdapter(Context context, List<PostItem> postList) {
        this.context = context;
        this.postList = postList;

        postActionHelper = new PostInteraction(context);

        // Stable ids let RecyclerView match rows across notifyDataSetChanged; getItemId supplies
        // the position as the id.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Appends after the existing posts and rebinds every row.
     */
    public void addPosts(List<PostItem> list) {
        postList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sets the follow flag on the header of every post whose author id equals event.userId, so all
     * posts by that user update together, then rebinds once.
     */
    public void onFocusChanged(FocusOnChangeEvent event) {
        for (PostItem postItem : postList) {
            if (postItem.getHeader().getUser().getUserId().equals(event.userId)) {
                postItem.getHeader().setFocusOn(event.isFocusOn);
            }
        }
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_normal_post, parent, false);
        return new ViewHolder(itemView);
    }

    public void bindItem(ViewHolder holder, int position) {
        final PostItem item = postList.get(position);
        // The split above the header is hidden on every row of this list.
        holder.headSplit.setVisibility(View.GONE);
        bindPostData(holder, item);
        bindListeners(holder, item);
    }

    /**
     * The action view gets the whole item, while the content and header views get only their own
     * parts.
     */
    private void bindPostData(ViewHolder holder, final PostItem item) {
        holder.postActionView.setData(item);
        holder.postContentView.setData(item.getContent());
        holder.postHeaderView.setData(item.getHeader());
    }

    private void bindListeners(final ViewHolder holder, final PostItem item) {
        // A new listener is made on each bind and closes over this row's item, so a recycled
        // holder gets a listener aimed at its new post.
        PostClickListener postClickListener = new PostClickListener() {
            @Override
            public void onAction(PostClickType type) {
                switch (type) {
                    case TOPIC_CLICK:
                        ActivityNavigator.openVerifyNewPhone(TeacherDetailDynamicAdapter.this.context, item.getContent().getTopic());
                        break;
                    // Show-more and content taps fall through to the same code: a logged-in user
                    // opens the post detail with the flag false, and anyone else goes to login.
                    case SHOW_MORE_CLICK:
                    case CONTENT_CLICK:
                        if (CoffeeUtils.isLoggedIn(context)) {
                            ActivityNavigator.openPostDetail(context, item.getSourceText(), false);
                        } else {
                            ActivityNavigator.openLogin(context);
                        }
                        break;
                    // Starring calls the server through PostInteraction and records the
                    // interaction with "1". Collecting below records "0". The undo cases call the
                    // server only and record nothing.
                    case STAR_CLICK:
                        postActionHelper.praisePost(item.getSourceText(), item.getSource().getId());

                        CafeEventTracker.trackPostInteraction(item.getSourceText(), item.getSortCode(),
                                item.getContent().getText(),
                                "1");

                        break;
                    case DIS_STAR_CLICK:
                        postActionHelper.cancelPraisePost(item.getSourceText(), item.getSource().getId());
                        break;
                    case COLLECT_CLICK:
                        postActionHelper.addToCollection(item.getSourceText());

                        CafeEventTracker.trackPostInteraction(item.getSourceText(), item.getSortCode(),
                                item.getContent().getText(),
                                "0");

                        break;
                    case DIS_COLLECT_CLICK:
                        postActionHelper.removeFromCollection(item.getSourceText());
                        break;
                    case COMMENT_CLICK:
                        // Comment taps open the same post detail as a content tap, but with the
                        // flag true and without the login check.
                        ActivityNavigator.openPostDetail(context, item.getSourceText(), true);
                        break;
                    case MORE_OPERATIONS_CLICK:
                        // The menu offers report, share and delete; the listener switches on the
                        // action the user picks.
                        postActionHelper.showActionMenu(item, new PostInteraction.PostActionListener() {
                            @Override
                            public void onActionSelected(PostInteraction.PostAction action) {
                                switch (action) {
                                    case report:
                                        postActionHelper.showReportDialog(item);
                                        break;
                                    case share:
                                        postActionHelper.sharePost(item);
                                        break;
                                    case delete:
                                        postActionHelper.confirmDelete(item, new LoginCheckCallback<DeleteResponseBean>() {
                                            @Override
                                            public void onSuccess(DeleteResponseBean response) {
                                                // The post leaves the list only when the response is
                                                // present and reports success; any other result
                                                // removes nothing. onFailure shows a centered error
                                                // toast and leaves the list untouched.
                                                if (response != null && response.isSuccess()) {
                                                    postList.remove(item);
                                                    notifyDataSetChanged();
                                                }
                                            }

                                            @Override
                                            public void onFailure(DeleteResponseBean response) {
                                                ToastManager.getInstance().showToastCenter(context, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
                                            }
                                        });
                                        break;
                                }
                            }
                        });
                        break;
                }
            }
        };
        holder.postActionView.setListener(postClickListener);
        holder.postContentView.setListener(postClickListener);
        holder.postHeaderView.setListener(postClickListener);
        // The card's root view gets the same login-checked navigation as a content tap.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CoffeeUtils.isLoggedIn(context)) {
                    ActivityNavigator.openPostDetail(context, item.getSourceText(), false);
                } else {
                    ActivityNavigator.openLogin(context);
                }
            }
        });
    }

    /**
     * For each post whose source text equals event.id, adds or subtracts one star, stores the new
     * state and marks starChanged. Example: a post with 7 stars and isStar true ends with 8 and
     * starred true, while false gives 6. notifyDataSetChanged runs once per match.
     */
    public void onStarTypeChanged(StarTypeChangeEvent event) {
        for (PostItem postItem : postList) {
            if (TextUtils.equals(event.id, postItem.getSourceText())) {
                if (event.isStar) {
                    postItem.getAction().setStarCount(postItem.getAction().getStarCount() + 1);
                } else {
                    postItem.getAction().setStarCount(postItem.getAction().getStarCount() - 1);
                }
                postItem.getAction().setStarred(event.isStar);
                postItem.getAction().setStarChanged(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Follows the star pattern for collections: a match with 3 collects and isCollection true
     * becomes 4, with collected and collectChanged true, while false gives 2.
     */
    public void onCollectionTypeChanged(CollectionTypeChangeEvent event) {
        for (PostItem postItem : postList) {
            if (TextUtils.equals(event.id, postItem.getSourceText())) {
                if (event.isCollection) {
                    postItem.getAction().setCollectCount(postItem.getAction().getCollectCount() + 1);
                } else {
                    postItem.getAction().setCollectCount(postItem.getAction().getCollectCount() - 1);
                }
                postItem.getAction().setCollected(event.isCollection);
                postItem.getAction().setCollectChanged(true);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        return postList.size();
    }

    /**
     * Returns the live list rather than a copy; changes made through it reach the screen only
     * after a notify call.
     */
    public List<PostItem> getPostList() {
        return postList;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole item view, kept so the card can take a click of its own.
         */
        View rootView;

        @BindView(R.id.post_header_view)
        PostHeaderView postHeaderView;

        @BindView(R.id.post_content_view)
        PostContentView postContentView;

        @BindView(R.id.post_action_view)
        PostActionView postActionView;

        @BindView(R.id.head_split)
        View headSplit;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // ButterKnife.bind fills the four @BindView fields after rootView is set; the returned
            // Unbinder is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
