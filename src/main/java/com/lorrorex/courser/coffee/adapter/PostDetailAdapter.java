/*
 * Shows the post detail screen as a list of PostDetailViewModel rows and routes taps on each row's
 * card widgets into actions and navigation. Row 0 is treated specially: its comment tap goes to
 * the host listener and its show-more expands the text in place, while taps on other rows open the
 * reply detail page. The adapter keeps its own copy of the models and shares one PostInteraction
 * for all requests. orderType only chooses the label on the order switch; setOrderType stores it
 * without redrawing. Star and collection events edit matching posts' counters in place.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.coffee.DeleteResponseBean;
import com.lorrorex.courser.coffee.interaction.CafeEventTracker;
import com.lorrorex.courser.coffee.interaction.PostInteraction;
import com.lorrorex.courser.coffee.view.viewmodel.PostDetailViewModel;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.widget.postcard.PostActionView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickListener;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickType;
import com.lorrorex.courser.coffee.view.widget.postcard.PostContentView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostHeaderView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostReplyListView;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostReply;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.cafe.CollectionTypeChangeEvent;
import com.lorrorex.courser.eventbus.cafe.StarTypeChangeEvent;

import java.util.ArrayList;
import java.util.List;

public class PostDetailAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * A copy of the constructor's list, so later changes to the caller's list are not seen here;
     * only addModels adds to it.
     */
    private List<PostDetailViewModel> models;
    private PostInteraction actionHelper;
    /**
     * 1 shows the earliest label; any other value shows the latest.
     */
    private int orderType;

    /**
     * Set through setListener; the order-switch and reply-delete paths check it for null first.
     */
    private OnDetailActionListener listener;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public PostDetailAdapter(Context context, List<PostDetailViewModel> models, int orderType) {
        actionHelper = new PostInteraction(context);
        this.context = context;
        this.orderType = orderType;
        this.models = new ArrayList<>(models);
    }

    public void addModels(List<PostDetailViewModel> list) {
        this.models.addAll(list);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_post_detail, viewGroup, false);
        return new ViewHolder(view);
    }


    /**
     * Fills visibility flags, the post widgets, the reply preview and the order label, then
     * attaches listeners for this position.
     */
    public void bindItem(ViewHolder viewHolder, final int position) {
        final PostDetailViewModel model = models.get(position);

        // Every row shows the empty view exactly when the list holds one model, and hides it
        // otherwise.
        viewHolder.emptyView.setVisibility(models.size() == 1 ? View.VISIBLE : View.GONE);

        // The hot and all header blocks follow each model's expanded and selected flags
        // respectively.
        viewHolder.hotLayout.setVisibility(model.isExpanded() ? View.VISIBLE : View.GONE);
        viewHolder.allLayout.setVisibility(model.isSelected() ? View.VISIBLE : View.GONE);

        viewHolder.postActionView.setData(model.getPost());
        viewHolder.postContentView.setData(model.getPost().getContent());
        viewHolder.postHeaderView.setData(model.getPost().getHeader());
        List<PostReply> list = model.getPost().getReplies();

        // The reply preview shows only for a non-null, non-empty list; the post's total reply
        // count is passed to it along with the replies.
        if ((list != null) && (list.size() > 0)) {
            viewHolder.postReplyListView.setVisibility(View.VISIBLE);
            viewHolder.postReplyListView.setData(list, model.getPost().getAction().getReplyCount());
        } else {
            viewHolder.postReplyListView.setVisibility(View.GONE);
        }

        // Row 0 refreshes its content text on every bind.
        if (position == 0) {
            viewHolder.postContentView.refreshText();
        }

        // Example: orderType 1 gives 最早, while 0 or 2 gives 最新.
        String text = (orderType == 1 ? "最早" : "最新");
        viewHolder.changeOrderRuleText.setText(text);

        bindListeners(viewHolder, position);
    }

    /**
     * The listeners keep the position and the model read at bind time; each bind replaces them, so
     * they match the row as last bound.
     */
    private void bindListeners(final ViewHolder holder, final int position) {

        final PostDetailViewModel model = models.get(position);
        PostClickListener postClickListener = new PostClickListener() {
            @Override
            public void onAction(PostClickType type) {
                switch (type) {
                    case TOPIC_CLICK:
                        ActivityNavigator.openVerifyNewPhone(context, model.getPost().getContent().getTopic());
                        break;
                    // 点赞
                    case STAR_CLICK:
                        actionHelper.praisePost(model.getPost().getId(), model.getPost().getSource().getCode());
                        break;
                    // 取消点赞
                    case DIS_STAR_CLICK:
                        actionHelper.cancelPraisePost(model.getPost().getId(), model.getPost().getSource().getCode());
                        break;
                    // 收藏
                    case COLLECT_CLICK:
                        actionHelper.addToCollection(model.getPost().getId());
                        CafeEventTracker.trackPostInteraction(model.getPost().getId(), model.getPost().getSortCode(), model.getPost().getContent().getText(), "0");
                        break;
                    // 取消收藏
                    case DIS_COLLECT_CLICK:
                        actionHelper.removeFromCollection(model.getPost().getId());
                        break;
                    // 显示评论按钮
                    case COMMENT_CLICK:
                        // On row 0 a comment tap is handed to the host; other rows open reply
                        // detail with comments shown.
                        if (position == 0) {
                            listener.onCommentClick();
                        } else {
                            // 打开评论详情的界面
                            ActivityNavigator.openReplyDetail(context, model.getPost().getId(), true);
                        }
                        break;
                    // 显示更多
                    case SHOW_MORE_CLICK:
                        // On row 0 show-more expands the text in place; other rows open reply
                        // detail without comments.
                        if (position == 0) {
                            holder.postContentView.refreshText();
                        } else {
                            // 打开评论详情的界面
                            ActivityNavigator.openReplyDetail(context, model.getPost().getId(), false);
                        }
                        break;
                    //内容点击
                    case CONTENT_CLICK:
                        if (position == 0) {

                        } else {
                            // 打开评论详情的界面
                            ActivityNavigator.openReplyDetail(context, model.getPost().getId(), false);
                        }
                        break;
                    // 更多
                    case MORE_OPERATIONS_CLICK:
                        actionHelper.showActionMenu(model.getPost(), new PostInteraction.PostActionListener() {
                            @Override
                            public void onActionSelected(PostInteraction.PostAction action) {
                                switch (action) {
                                    case delete:
                                        actionHelper.confirmDelete(model.getPost(), new LoginCheckCallback() {
                                            @Override
                                            public void onSuccess(Object object) {
                                                handleDelete((DeleteResponseBean) object);
                                            }

                                            @Override
                                            public void onFailure(Object object) {
                                                handleError((DeleteResponseBean) object);
                                            }

                                            public void handleDelete(DeleteResponseBean bean) {
                                                if (bean != null && bean.isSuccess()) {
                                                    // After a successful delete, a post whose source is
                                                    // post closes the hosting screen, which requires
                                                    // context to be an Activity; any other source tells
                                                    // the listener a reply was deleted.
                                                    if (model.getPost().getSource() == PostItem.SourceType.post) {
                                                        ((Activity) context).finish();
                                                    } else {
                                                        if (listener != null) {
                                                            listener.onReplyDeleted();
                                                        }
                                                    }
                                                }
                                            }

                                            public void handleError(DeleteResponseBean bean) {

                                            }
                                        });
                                        break;
                                    case report:
                                        actionHelper.showReportDialog(model.getPost());
                                        break;
                                    case share:
                                        actionHelper.sharePost(model.getPost());
                                        break;
                                    case reply:
                                        ActivityNavigator.openReplyDetail(context,model.getPost().getId(),false);
                                        break;
                                }
                            }
                        });
                        break;
                }
            }
        };

        // Tapping the reply preview opens reply detail without comments, on every row including
        // row 0.
        holder.postReplyListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openReplyDetail(context, model.getPost().getId(), false);
            }
        });

        holder.postContentView.setListener(postClickListener);
        holder.postHeaderView.setListener(postClickListener);
        holder.postActionView.setListener(postClickListener);

        //最新/最早 点击
        holder.changeOrderRuleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host decides the new order; the RankSwitch event is recorded only when a
                // listener is set.
                if (listener != null) {
                    listener.onOrderRuleChange();
                    CourserApplication.getInstance().onEvent("RankSwitch");
                }
            }
        });

        // Whole-row taps do nothing on row 0 and open reply detail on every other row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position != 0) {

                    // 打开评论详情的界面
                    ActivityNavigator.openReplyDetail(context, model.getPost().getId(), false);
                }
            }
        });
    }

    /**
     * 点赞或者取消点赞
     */
    public void onStarTypeChanged(StarTypeChangeEvent event) {
        // Each model whose post id matches has its star count moved by one, for example 3 becoming
        // 2 when isStar is false, then its flags set, with a full refresh per match.
        for (PostDetailViewModel model : models) {
            PostItem item = model.getPost();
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
     * Same in-place update for collections: count 0 becomes 1 when isCollection is true, then the
     * collection flag and collectionUpdated are set.
     */
    public void onCollectionTypeChanged(CollectionTypeChangeEvent event) {
        for (PostDetailViewModel model : models) {
            PostItem item = model.getPost();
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
     * All fields except rootView are filled in by ButterKnife.bind at the end of the constructor;
     * rootView is the whole item view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.post_header_view)
        PostHeaderView postHeaderView;
        @BindView(R.id.post_content_view)
        PostContentView postContentView;
        @BindView(R.id.post_action_view)
        PostActionView postActionView;
        @BindView(R.id.post_reply_list_view)
        PostReplyListView postReplyListView;
        @BindView(R.id.spline_line)
        View spline;
        @BindView(R.id.hot_layout)
        LinearLayout hotLayout;
        @BindView(R.id.changeOrderRuleText)
        TextView changeOrderRuleText;
        @BindView(R.id.all_layout)
        LinearLayout allLayout;
        @BindView(R.id.empty_view)
        View emptyView;

        View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setListener(OnDetailActionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the value; rows show the new label when they are next bound.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the item id.
        return position;
    }

    /**
     * Callbacks to the host: a comment tap on row 0, a tap on the order label, and a successful
     * delete whose source is not post.
     */
    public interface OnDetailActionListener {
        void onCommentClick();

        void onOrderRuleChange();

        void onReplyDeleted();
    }
}
