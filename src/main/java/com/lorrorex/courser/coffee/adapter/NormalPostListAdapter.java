/*
 * Shows a list of cafe posts, each drawn as header, content and action card widgets, and turns
 * taps on them into navigation, praise, collection, delete, report and share calls through one
 * shared PostInteraction. The adapter holds the caller's list directly, so addItems, the event
 * handlers and deletion all change that list and then redraw everything with notifyDataSetChanged.
 * Follow, star and collection events from elsewhere are applied by editing matching items in
 * place. A confirmed, successful delete removes the item and then informs the registered
 * OnPostDeletedListener.
 */
package com.lorrorex.courser.coffee.adapter;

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

/**
 * desc: 咖啡厅 帖子列表 适配器
 */
public class NormalPostListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's own list, not a copy; getItems returns this same object, so changes made
     * outside show up after the next notify.
     */
    private List<PostItem> postItems;
    /**
     * One instance serves every row for praise, collection, menu, delete, report and share
     * requests.
     */
    private PostInteraction actionHelper;

    private OnPostDeletedListener listener;

    public NormalPostListAdapter(Context context, List<PostItem> postItems) {
        this.context = context;
        this.postItems = postItems;
        actionHelper = new PostInteraction(context);
        // Paired with getItemId below, which returns the row position as the id.
        setHasStableIds(true);
    }

    public void addItems(List<PostItem> list) {
        postItems.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Sets the follow flag on every post whose author id equals the event's user id, so one event
     * can change several rows; each item's user id must be non-null, because equals is called on
     * it.
     */
    public void onFocusChanged(FocusOnChangeEvent changeEvent) {
        for (PostItem item : postItems) {
            if (item.getHeader().getUser().getUserId().equals(changeEvent.userId)) {
                item.getHeader().setFocusOn(changeEvent.isFocusOn);
            }

        }
        // One refresh after the loop, made even when no item matched.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Every row uses the same layout whatever viewType is passed.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_normal_post, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Data is set before listeners, and both use the PostItem at this position, so a recycled
     * holder gets fresh listeners on every bind.
     */
    public void bindItem(ViewHolder holder, int position) {
        final PostItem item = postItems.get(position);
        bindPostData(holder, item);
        bindListeners(holder, item);
    }

    private void bindPostData(ViewHolder holder, PostItem item) {
        holder.postActionView.setData(item);
        holder.postContentView.setData(item.getContent());
        holder.postHeaderView.setData(item.getHeader());
    }

    /**
     * One listener instance is shared by the action, content and header widgets, each reporting
     * what was tapped as a PostClickType.
     */
    private void bindListeners(final ViewHolder holder, final PostItem item) {
        PostClickListener postClickListener = new PostClickListener() {
            @Override
            public void onAction(PostClickType type) {
                switch (type) {
                    // 话题
                    case TOPIC_CLICK:
                        ActivityNavigator.openVerifyNewPhone(context, item.getContent().getTopic());
                        break;
                    // 显示评论按钮
                    case COMMENT_CLICK:
                        // Only the comment button opens the detail page with comments shown;
                        // show-more, content and whole-card taps open it without.
                        navigateToPost(item, true);
                        break;
                    // 显示更多
                    case SHOW_MORE_CLICK:
                        navigateToPost(item, false);
                        break;
                    //内容点击
                    case CONTENT_CLICK:
                        navigateToPost(item, false);
                        break;
                    // 点赞
                    case STAR_CLICK:
                        actionHelper.praisePost(item.getId(), item.getSource().getCode());
                        // Praise is tracked with tag "1" and collect with tag "0"; the two cancel
                        // cases are not tracked.
                        CafeEventTracker.trackPostInteraction(item.getId(), item.getSortCode(), item.getContent().getText(), "1");
                        break;
                    // 取消点赞
                    case DIS_STAR_CLICK:
                        actionHelper.cancelPraisePost(item.getId(), item.getSource().getCode());
                        break;
                    // 收藏
                    case COLLECT_CLICK:
                        actionHelper.addToCollection(item.getId());
                        CafeEventTracker.trackPostInteraction(item.getId(), item.getSortCode(), item.getContent().getText(), "0");
                        break;
                    // 取消收藏
                    case DIS_COLLECT_CLICK:
                        actionHelper.removeFromCollection(item.getId());
                        break;
                    // 更多
                    case MORE_OPERATIONS_CLICK:
                        // The menu reports the chosen action back; only delete goes through a
                        // confirmation step with a result callback.
                        actionHelper.showActionMenu(item, new PostInteraction.PostActionListener() {
                            @Override
                            public void onActionSelected(PostInteraction.PostAction action) {
                                switch (action) {
                                    case delete:
                                        actionHelper.confirmDelete(item, new LoginCheckCallback() {
                                            @Override
                                            public void onSuccess(Object object) {
                                                handleDelete((DeleteResponseBean) object);
                                            }

                                            @Override
                                            public void onFailure(Object object) {
                                                handleError((DeleteResponseBean) object);
                                            }

                                            public void handleDelete(DeleteResponseBean bean) {
                                                // The item is dropped only when the response is
                                                // non-null and reports success; remove(item) deletes
                                                // the first element equal to the captured item
                                                // rather than going by position.
                                                if (bean != null && bean.isSuccess()) {
                                                    postItems.remove(item);
                                                    notifyDataSetChanged();
                                                    if (listener != null) {
                                                        listener.onPostDeleted(item);
                                                    }
                                                }
                                            }

                                            public void handleError(DeleteResponseBean bean) {
                                                // Every failure, whatever the bean holds, shows the
                                                // same centred error toast.
                                                ToastManager.getInstance().showToastCenter(context, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
                                            }
                                        });
                                        break;
                                    case report:
                                        actionHelper.showReportDialog(item);
                                        break;
                                    case share:
                                        actionHelper.sharePost(item);
                                        break;
                                }
                            }
                        });
                        break;
                }
            }
        };

        // 用户操作按钮
        holder.postActionView.setListener(postClickListener);
        // 点击帖子内容
        holder.postContentView.setListener(postClickListener);
        // 点击帖子头部
        holder.postHeaderView.setListener(postClickListener);
        // 整个 card 点击
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToPost(item, false);
            }
        });
    }

    /**
     * Opens the post detail page, then records a view event whose second label depends on
     * isShowComments; the id is turned into a string by appending an empty string.
     */
    private void navigateToPost(PostItem postItem, boolean isShowComments) {
        ActivityNavigator.openPostDetail(context, postItem.getId(), isShowComments);
        if (isShowComments) {
            CafeEventTracker.trackPostView("咖啡厅首页", "评论", postItem.getId() + "", postItem.getSortCode(), postItem.getContent().getText());
        } else {
            CafeEventTracker.trackPostView("咖啡厅首页", "关注", postItem.getId() + "", postItem.getSortCode(), postItem.getContent().getText());
        }
    }

    /**
     * 点赞或者取消点赞
     */
    public void onStarTypeChanged(StarTypeChangeEvent event) {
        // Every item with a matching id has its star count moved by one in the event's direction,
        // its star flag set and starUpdated marked, with a full refresh per match. Example: count
        // 5 becomes 6 when isStar is true and 4 when it is false. TextUtils.equals also counts two
        // null ids as equal.
        for (PostItem item : postItems) {
            if (TextUtils.equals(event.id, item.getId())) {
                if (event.isStar) {
                    item.getAction().setStarCount(item.getAction().getStarCount() + 1);
                } else {
                    item.getAction().setStarCount(item.getAction().getStarCount() - 1);
                }
                item.getAction().setStar(event.isStar);
                item.getAction().setStarUpdated(true);
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Same in-place update as for stars: collection count 2 becomes 3 when isCollection is true
     * and 1 when it is false, then the flag and collectionUpdated are set.
     */
    public void onCollectionTypeChanged(CollectionTypeChangeEvent event) {
        for (PostItem item : postItems) {
            if (TextUtils.equals(event.id, item.getId())) {
                if (event.isCollection) {
                    item.getAction().setCollectionCount(item.getAction().getCollectionCount() + 1);
                } else {
                    item.getAction().setCollectionCount(item.getAction().getCollectionCount() - 1);
                }
                item.getAction().setCollection(event.isCollection);
                item.getAction().setCollectionUpdated(true);
                notifyDataSetChanged();
            }
        }
    }


    /**
     * rootView is the whole item view and is set by hand; the three widgets are filled in by
     * ButterKnife.bind, so they are null until the constructor's last line runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        @BindView(R.id.post_header_view)
        PostHeaderView postHeaderView;
        @BindView(R.id.post_content_view)
        PostContentView postContentView;
        @BindView(R.id.post_action_view)
        PostActionView postActionView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return postItems.size();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<PostItem> getItems() {
        return postItems;
    }

    public void setOnPostDeletedListener(OnPostDeletedListener listener) {
        // Optional; the delete path checks it for null before calling.
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Called after a post has been removed from the list and the list redrawn.
     */
    public interface OnPostDeletedListener {
        void onPostDeleted(PostItem item);
    }
}
