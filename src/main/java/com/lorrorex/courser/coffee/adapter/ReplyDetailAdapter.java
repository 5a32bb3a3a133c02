/*
 * Shows a reply thread in a list where every row uses one layout. Position 0 is the post or
 * comment being viewed, and its header is never highlighted; tapping it replies to the author.
 * Later rows are replies, and tapping one replies to that comment. Star, unstar, menu, delete and
 * report actions go through one shared PostInteraction. Reply requests and delete outcomes go to
 * the optional ReplyActionListener. The two event methods change star and collection counts in
 * place in the items and then redraw the whole list.
 */
package com.lorrorex.courser.coffee.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.coffee.DeleteResponseBean;
import com.lorrorex.courser.coffee.interaction.PostInteraction;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.widget.ReplyContentView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostActionView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickListener;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickType;
import com.lorrorex.courser.coffee.view.widget.postcard.PostHeaderView;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostHeader;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostUser;
import com.lorrorex.courser.eventbus.cafe.CollectionTypeChangeEvent;
import com.lorrorex.courser.eventbus.cafe.StarTypeChangeEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PostItem> items;
    /**
     * One PostInteraction is created per adapter, and every row's listeners share it.
     */
    private PostInteraction postOperator;

    public ReplyDetailAdapter(Context context, List<PostItem> items) {
        this.context = context;
        this.items = items;
        postOperator = new PostInteraction(context);
        // Stable ids are on, and getItemId returns the position itself as the id.
        setHasStableIds(true);
    }

    /**
     * The new items are appended to the same list object passed to the constructor, which the
     * caller shares, and then the whole list is redrawn.
     */
    public void addItems(final List<PostItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = createHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because createHolder builds only ViewHolder instances.
        bindHolder((ViewHolder) holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every row inflates item_reply_detail.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_reply_detail, parent, false);
        return new ViewHolder(rootView);
    }

    public void bindHolder(ViewHolder holder, int position) {
        PostItem item = items.get(position);

        // normalView and newView appear only on the second row, the first reply after the top
        // item.
        holder.normalView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        holder.newView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);

        PostHeader header = item.getHeader();

        // This turns off highlighting on the shared PostHeader model itself, not only in the view,
        // so the change persists.
        if (position == 0) {
            header.setHighlighted(false);
        }
        holder.postHeaderView.setData(header);
        holder.postContentView.setData(item.getContent());
        holder.postActionView.setData(item);
        // When the list holds only the top item, the row shows emptyView, meaning there are no
        // replies yet.
        holder.emptyView.setVisibility(items.size() == 1 ? View.VISIBLE : View.GONE);
        // Rows always show the full text of their content.
        holder.postContentView.showFullText();

        bindActions(position, holder, item);

    }

    /**
     * One listener per bind is shared by the action, content and header views. It captures the
     * position and item from bind time.
     */
    private void bindActions(final int position, final ViewHolder holder, final PostItem item) {
        PostClickListener clickListener = new PostClickListener() {
            @Override
            public void onAction(PostClickType type) {
                switch (type) {
                    case STAR_CLICK:
                        // The item's source text is passed as the post id, together with the
                        // source type code.
                        postOperator.praisePost(item.getSourceText(), item.getSource().getCode());
                        break;
                    case DIS_STAR_CLICK:
                        postOperator.cancelPraisePost(item.getSourceText(), item.getSource().getCode());
                        break;
                    case CONTENT_CLICK:
                    // Content and comment taps are routed the same way as a tap on the row:
                    // position 0 replies to the author, and other rows reply to their comment.
                    case COMMENT_CLICK:
                        if (replyListener != null) {
                            if (position == 0) {
                                replyListener.onReplyToAuthor(item.getHeader().getAuthor());
                            } else {
                                replyListener.onReplyToComment(item.getSourceText(), item.getHeader().getAuthor());
                            }
                        }
                        break;
                    case MORE_OPERATIONS_CLICK:
                        postOperator.showActionMenu(item, new PostInteraction.PostActionListener() {
                            @Override
                            public void onActionSelected(PostInteraction.PostAction action) {
                                switch (action) {
                                    case delete:
                                        // Only the success path acts, because handleDeleteEmpty
                                        // has an empty body, so a failed delete leaves the screen
                                        // as it is.
                                        postOperator.confirmDelete(item, new LoginCheckCallback() {
                                            @Override
                                            public void onFailure(Object data) {
                                                handleDeleteEmpty((DeleteResponseBean) data);
                                            }

                                            @Override
                                            public void onSuccess(Object data) {
                                                handleDeleteSuccess((DeleteResponseBean) data);
                                            }

                                            public void handleDeleteSuccess(DeleteResponseBean data) {
                                                if (data != null && data.isSuccess()) {
                                                    // If the deleted item is not a comment, the listener
                                                    // reloads the list. If it is a comment, the context
                                                    // is cast to Activity and finished, and a string
                                                    // event is posted on the default EventBus.
                                                    if (item.getSource() != PostItem.SourceType.comment) {
                                                        if (replyListener != null) {
                                                            replyListener.onPostDeleted();
                                                        }
                                                    } else {
                                                        ((Activity) context).finish();
                                                        EventBus.getDefault().post("delete_comment_success");
                                                    }
                                                    // The success toast shows only when the response is
                                                    // non-null and reports success.
                                                    ToastManager.getInstance().showToastCenter(context, context.getString(R.string.delete_success), ToastManager.TOAST_TYPE.DONE);
                                                    return;
                                                }
                                            }

                                            public void handleDeleteEmpty(DeleteResponseBean data) {
                                            }
                                        });
                                        break;
                                    case report:
                                        // Report and reply come from the menu. The reply case
                                        // below uses the same author-or-comment rule as a tap.
                                        postOperator.showReportDialog(item);
                                        break;
                                    case reply:
                                        if (replyListener != null) {

                                            if (position == 0) {
                                                replyListener.onReplyToAuthor(item.getHeader().getAuthor());
                                            } else {
                                                replyListener.onReplyToComment(item.getSourceText(), item.getHeader().getAuthor());
                                            }
                                        }
                                        break;
                                }
                            }
                        });
                        break;
                }
            }
        };
        holder.postActionView.setListener(clickListener);

        holder.postContentView.setListener(clickListener);
        holder.postHeaderView.setListener(clickListener);
        // Tapping anywhere on the row replies just as a content tap does, and the tap is then
        // tracked.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (replyListener != null)

                {
                    if (position == 0) {
                        replyListener.onReplyToAuthor(item.getHeader().getAuthor());
                    } else {
                        replyListener.onReplyToComment(item.getSourceText(), item.getHeader().getAuthor());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The listener is read when a click happens, so it can be set after binding.
     */
    public void setReplyListener(ReplyActionListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * This field is null until setReplyListener is called, and every use checks for null first.
     */
    private ReplyActionListener replyListener;

    /**
     * Updates every item whose source text equals event.id. For example, a star count of 5 becomes
     * 6 when isStar is true and 4 otherwise. The starred and changed flags are also set, and the
     * list is redrawn once for each matching item.
     */
    public void onStarTypeChanged(StarTypeChangeEvent event) {
        for (PostItem item : items) {
            if (TextUtils.equals(event.id, item.getSourceText())) {
                if (event.isStar) {
                    item.getStats().setStarCount(item.getStats().getStarCount() + 1);
                } else {
                    item.getStats().setStarCount(item.getStats().getStarCount() - 1);
                }
                item.getStats().setStarred(event.isStar);
                item.getStats().setStarChanged(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * This mirrors onStarTypeChanged for collections. It changes the collection count by one, sets
     * the collected and changed flags, and redraws the list once for each match.
     */
    public void onCollectionTypeChanged(CollectionTypeChangeEvent event) {
        for (PostItem item : items) {
            if (TextUtils.equals(event.id, item.getSourceText())) {
                if (event.isCollection) {
                    item.getStats().setCollectionCount(item.getStats().getCollectionCount() + 1);
                } else {
                    item.getStats().setCollectionCount(item.getStats().getCollectionCount() - 1);
                }
                item.getStats().setCollected(event.isCollection);
                item.getStats().setCollectionChanged(true);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes if the items before it change.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.post_header_view)
        PostHeaderView postHeaderView;
        @BindView(R.id.post_content_view)
        ReplyContentView postContentView;
        @BindView(R.id.post_action_view)
        PostActionView postActionView;
        @BindView(R.id.splitLine)
        View splitLine;
        @BindView(R.id.empty_view)
        View emptyView;

        @BindView(R.id.normalView)
        View normalView;
        @BindView(R.id.newView)
        LinearLayout newView;

        /**
         * rootView keeps the item view so that bindActions can set a click listener on the whole
         * row.
         */
        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * The adapter's forms hand on to the forms the reply screen implements.
     */
    public interface ReplyActionListener {
        /**
         * By default this passes the call on to onReplyComment, so an implementer can override
         * either method.
         */
        default void onReplyToComment(String postId, PostUser author) {
            onReplyComment(postId, author);
        }

        default void onReplyComment(String postId, PostUser author) {
        }

        /**
         * By default this passes the call on to onReplyUser.
         */
        default void onReplyToAuthor(PostUser author) {
            onReplyUser(author);
        }

        default void onReplyUser(PostUser author) {
        }

        /**
         * A reply was deleted: the list is loaded again.
         */
        default void onPostDeleted() {
            onReloadRequested();
        }

        /**
         * The default does nothing, so a listener that overrides neither reload method ignores
         * deletions.
         */
        default void onReloadRequested() {
        }
    }
}
