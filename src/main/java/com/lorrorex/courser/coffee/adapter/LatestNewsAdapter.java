/*
 * Feeds a RecyclerView that shows one header row followed by one row per normal post. Position 0
 * is always the header, which holds rule and pinned posts built by hand into a LinearLayout and a
 * horizontal topic strip with its own TopicAdapter. Each later position p shows normalPosts[p -
 * 1]. Clicks are routed to navigation, analytics and a PostInteraction helper for like, collect,
 * report, share and delete. The post list is held by reference and changed in place by addPosts,
 * successful deletes and the event handlers, each of which then refreshes every row.
 */
package com.lorrorex.courser.coffee.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.callback.RequestCallback;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.coffee.DeleteResponseBean;
import com.lorrorex.courser.coffee.interaction.CafeEventTracker;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.interaction.PostInteraction;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.coffee.view.widget.postcard.PostActionView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickListener;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickType;
import com.lorrorex.courser.coffee.view.widget.postcard.PostContentView;
import com.lorrorex.courser.coffee.view.widget.postcard.PostHeaderView;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.cafe.CollectionTypeChangeEvent;
import com.lorrorex.courser.eventbus.cafe.FocusOnChangeEvent;
import com.lorrorex.courser.eventbus.cafe.StarTypeChangeEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * it"s for 最新页面
 */
public class LatestNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are returned by getItemViewType and tested in onCreateViewHolder to pick the
     * layout.
     */
    private static final int TYPE_HEADER = 0;//置顶。吧规
    private static final int TYPE_NORMAL = 1;//普通帖子

    /**
     * Stored as given, not copied, so addPosts, a successful delete and the event handlers all
     * change the caller's list too.
     */
    private List<PostItem> normalPosts;// 普通贴子列表

    private Context context;

    /**
     * Read only while the header is bound; later changes to this list show only after the header
     * row is rebound.
     */
    private List<PostItem> topPosts;// 吧规，置顶贴列表

    private List<TopicViewModel> topics;

    private PostInteraction operations;//实现 赞，收藏，举报，分享，删除

    /**
     * No list is checked here: topics and topPosts may be null, which the header treats as empty,
     * while normalPosts is used directly by getItemCount.
     */
    public LatestNewsAdapter(Context context, List<TopicViewModel> topics, List<PostItem> topPosts, List<PostItem> normalPosts) {
        operations = new PostInteraction(context);
        this.context = context;
        this.topPosts = topPosts;
        this.topics = topics;
        this.normalPosts = normalPosts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only position 0 receives a header holder.
        if (viewType == TYPE_HEADER) {
            return createHeaderViewHolder(parent);//置顶帖和话题列表
        } else {
            return createNormalViewHolder(parent);//普通贴
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This tests the position rather than the view type. It works because getItemViewType maps
        // only position 0 to TYPE_HEADER, so both casts below hold.
        if (position == 0) {
            bindHeader((HeaderViewHolder) holder);
        } else {
            bindNormalPost((NormalViewHolder) holder, position);
        }
    }

    private void bindHeader(HeaderViewHolder holder) {
        bindTopPosts(holder);//绑定 吧规、置顶，代表没有的话，就会隐藏
        bindTopicSection(holder);//可翻转的话题列表
    }

    private void bindTopicSection(HeaderViewHolder holder) {
        // A null or empty topic list hides both the headline and the strip, so topics from an
        // earlier bind do not stay on screen.
        if (topics != null && topics.size() > 0) {
            showTopicSection(holder);
            setupTopicRecycler(holder);
            setupTopicMoreClick(holder);
        } else {
            hideTopicSection(holder);
        }
    }

    private void hideTopicSection(HeaderViewHolder holder) {
        holder.topicHeadLine.setVisibility(View.GONE);
        holder.topicRecycleView.setVisibility(View.GONE);
    }

    private void showTopicSection(HeaderViewHolder holder) {
        holder.topicRecycleView.setVisibility(View.VISIBLE);
        holder.topicHeadLine.setVisibility(View.VISIBLE);
    }

    private void setupTopicRecycler(HeaderViewHolder holder) {
        //重置layoutManager
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);//横向，话题列表
        holder.topicRecycleView.setLayoutManager(manager);
        // A fresh TopicAdapter over the same topics list is attached each time, so the strip
        // always shows the current list.
        holder.topicRecycleView.setAdapter(new TopicAdapter(context, topics));
        // Old listeners are removed first so the strip has exactly one scroll listener. Without
        // this, each header rebind would add another and open the topic list several times; it
        // also resets the flags below.
        holder.topicRecycleView.clearOnScrollListeners();
        // Turns an over-swipe at the end of the strip into a "more topics" action. Only a stop
        // with the last topic fully visible, reached while scrolling toward the end, counts. The
        // first such stop after binding is ignored and a later one opens the topic list, so simply
        // reaching the end does not navigate away.
        holder.topicRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Both flags belong to this listener object, so they start over each time
            // setupTopicRecycler installs a new listener.
            boolean isScrollingForward = false;//正在向前滚动
            boolean ignoreFirstEnd = true;//忽略第一结束

            //onScrollStateChanged中，RecyclerView控件，滚动状态有：滚动结束，开始滚动，惯性滚动。 可以在onScrollStateChanged中对滚动状态进行判断,从而做出相应的响应
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // With 6 topics, this needs the item at index 5 to be completely visible at the
                // moment the scroll settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE//停止滚动
                        && linearLayoutManager.findLastCompletelyVisibleItemPosition() == (linearLayoutManager.getItemCount() - 1)//显示最后一个条目
                        && isScrollingForward) {// 向前滚动

                    if (ignoreFirstEnd) {
                        ignoreFirstEnd = false;//第一个忽略了
                    } else {
                        ActivityNavigator.openTopicList(context);
                        CourserApplication.getInstance().onEvent("CoffeeHouse_LeftSlipTopicMore");//左滑话题更多
                        SensorsDataHelper.track("CoffeeHouse_TopicMoreSlip");
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx is this callback's horizontal scroll change. A positive value means movement
                // toward later topics; zero or negative clears the flag, so a stop after scrolling
                // back never counts.
                if (dx > 0) {
                    isScrollingForward = true;//dx是滚动的水平间隔距离  大于0，向右滚动
                } else {
                    isScrollingForward = false;//向左滚动
                }
            }
        });
    }

    //点击进入话题列表
    private void setupTopicMoreClick(HeaderViewHolder holder) {
        // Tapping the headline opens the same topic list as the end-swipe, but it is logged under
        // a different event name.
        holder.topicHeadLine.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityNavigator.openTopicList(context);
                CourserApplication.getInstance().onEvent("CoffeeHouse_TopicMore");//话题 更多
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //绑定 吧规、置顶
    private void bindTopPosts(HeaderViewHolder holder) {
        // A null or empty list hides the whole block instead of leaving an empty container.
        if (topPosts != null && topPosts.size() > 0) {
            holder.postLayout.setVisibility(View.VISIBLE);//显示
            // The rows are rebuilt on every bind; without clearing, each rebind would append
            // another copy of every rule and pinned post.
            holder.postLayout.removeAllViews();
            for (int i = 0; i < topPosts.size(); i++) {
                PostItem item = topPosts.get(i);

                // Only RULE items get the rules icon; any other sort type is shown as pinned.
                if (item.getSortType() == PostItem.SortType.RULE) {//吧规
                    // The last flag hides the divider under the final row; for example, with 3 top
                    // posts only i == 2 gets no divider.
                    holder.postLayout.addView(createTopPostView(R.drawable.coffee_rules_icon, item, holder.postLayout, i == topPosts.size() - 1));
                } else { //置顶
                    holder.postLayout.addView(createTopPostView(R.drawable.coffee_topposts_icon, item, holder.postLayout, i == topPosts.size() - 1));
                }
            }
        } else {
            holder.postLayout.setVisibility(View.GONE);//隐藏
        }
    }

    //吧规、置顶布局填充
    private LinearLayout createTopPostView(int iconId, final PostItem post, ViewGroup parent, boolean isLastPost) {
        // The row is inflated against parent for its layout params but not attached; the caller
        // attaches it with addView.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_top_or_rules_post, parent, false);

        final TextView postText = (TextView) itemView.findViewById(R.id.postText);//内容
        final ImageView postIcon = (ImageView) itemView.findViewById(R.id.postIcon);//icon

        itemView.findViewById(R.id.spline).setVisibility(isLastPost ? View.GONE : View.VISIBLE);

        // The text is prefixed by sort type with the same RULE test the caller uses for the icon,
        // so the label and the icon always agree.
        final String content = post.getContent().getText();
        //吧规
        if (post.getSortType() == PostItem.SortType.RULE) {
            postText.setText("吧规：" + content);
        } else {
            postText.setText("置顶：" + content);
        }
        postIcon.setImageResource(iconId);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Logged-out users are sent to the login page instead of the detail page; the
                // click is reported to auto-tracking in both cases.
                if (CoffeeUtils.isLoggedIn(context)) {
                    ActivityNavigator.openPostDetail(context, post.getSourceText(), false);
                    if (post.getSortType() == PostItem.SortType.RULE) {
                        CourserApplication.getInstance().onEvent("CoffeeHouse_Rule");
                        SensorsDataHelper.track("CoffeeHouse_Rule");
                        // Top posts are logged with an empty topic name, unlike normal posts,
                        // which pass their content's topic name.
                        CafeEventTracker.trackPostView("咖啡厅首页", "最新", "" + post.getSourceText(), post.getSortCode(), "");
                    } else {
                        CourserApplication.getInstance().onEvent("CoffeeHouse_Sticky");
                        SensorsDataHelper.track("CoffeeHouse_Rule");
                        CafeEventTracker.trackPostView("咖啡厅首页", "最新", "" + post.getSourceText(), post.getSortCode(), "");
                    }
                } else {
                    ActivityNavigator.openLogin(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return itemView;
    }

    /**
     * When called from onBindViewHolder the position is always at least 1. It maps to index
     * position - 1, so position 3 shows normalPosts[2].
     */
    private void bindNormalPost(NormalViewHolder holder, int position) {
        if (position >= 1) {
            final PostItem item = normalPosts.get(position - 1);
            bindPostListeners(holder, item);
            // The split line shows only above the first normal post, and only when the topic strip
            // is shown; with no topics it is hidden on every row.
            if (topics == null || topics.size() <= 0) {
                holder.latestSplintLine.setVisibility(View.GONE);
            } else {
                if (position == 1) {//第一
                    holder.latestSplintLine.setVisibility(View.VISIBLE);
                } else {
                    holder.latestSplintLine.setVisibility(View.GONE);
                }
            }
            // Each of the three views gets its own part of the same item, and that item is the one
            // the listeners bound above report on.
            holder.postActionView.setData(item);
            holder.postContentView.setData(item.getContent());
            holder.postHeaderView.setData(item.getHeader());
        }
    }

    //帖子点击事件
    private void bindPostListeners(final NormalViewHolder holder, final PostItem post) {
        // One listener per bind is shared by the header, content and action views. Each view
        // reports a clickType and this switch decides what to do. The captured post is the one
        // bound at this time, so a recycled row gets a new listener on its next bind.
        PostClickListener listener = new PostClickListener() {
            @Override
            public void onAction(final PostClickType clickType) {
                switch (clickType) {
                    case CONTENT_CLICK:
                    // CONTENT_CLICK falls through into this case, so both open the detail page
                    // after the same login check; only the show-more click logs its extra events
                    // first.
                    case SHOW_MORE_CLICK:
                        if (clickType == PostClickType.SHOW_MORE_CLICK) {
                            CourserApplication.getInstance().onEvent("CoffeeHouse_PostMore");//帖子更多
                            SensorsDataHelper.track("CoffeeHouse_PostMore");
                        }

                        if (CoffeeUtils.isLoggedIn(context)) {
                            ActivityNavigator.openPostDetail(context, post.getSourceText(), false);
                            CafeEventTracker.trackPostView("咖啡厅首页", "最新", "" + post.getSourceText(), post.getSortCode(), post.getContent().getTopicName());
                        } else {
                            ActivityNavigator.openLogin(context);
                        }

                        break;

                    case COMMENT_CLICK:
                        // Opens the same detail page as a content click, but with the final flag
                        // set to true.
                        ActivityNavigator.openPostDetail(context, post.getSourceText(), true);
                        CourserApplication.getInstance().onEvent("CoffeeHouse_Comment");//评论
                        CafeEventTracker.trackPostView("咖啡厅首页", "最新", "" + post.getSourceText(), post.getSortCode(), post.getContent().getTopicName());
                        break;

                    case STAR_CLICK:
                        // This branch does not change the displayed counts; counts and starred
                        // state are adjusted in onStarTypeChange.
                        operations.praisePost(post.getSourceText(), post.getSource().getId());
                        CourserApplication.getInstance().onEvent("CoffeeHouse_ThumbUp");//点赞
                        // The last argument tells the interaction kind apart: "1" here for a like
                        // and "0" in the collect branch below.
                        CafeEventTracker.trackPostInteraction(post.getSourceText(), post.getSortCode(), post.getContent().getTopicName(), "1");
                        break;

                    case COLLECT_CLICK:
                        operations.addToCollection(post.getSourceText());
                        CourserApplication.getInstance().onEvent("CoffeeHouse_Collect");//收藏
                        CafeEventTracker.trackPostInteraction(post.getSourceText(), post.getSortCode(), post.getContent().getTopicName(), "0");
                        break;

                    // The undo actions call the helper only and log no analytics.
                    case DIS_STAR_CLICK:
                        operations.cancelPraisePost(post.getSourceText(), post.getSource().getId());
                        break;

                    case DIS_COLLECT_CLICK:
                        operations.removeFromCollection(post.getSourceText());
                        break;

                    case MORE_OPERATIONS_CLICK:
                        // The choice arrives later through onActionSelected. Only report, share
                        // and delete are handled; any other action does nothing.
                        operations.showActionMenu(post, new PostInteraction.PostActionListener() {
                            @Override
                            public void onActionSelected(PostInteraction.PostAction action) {
                                switch (action) {
                                    case report:
                                        operations.showReportDialog(post);
                                        CourserApplication.getInstance().onEvent("CoffeeHouse_Report");//举报
                                        break;

                                    case share:
                                        operations.sharePost(post);
                                        CourserApplication.getInstance().onEvent("CoffeeHouse_Share");//分享
                                        break;

                                    case delete:
                                        // The post leaves the list only after the delete is
                                        // confirmed and the response reports success.
                                        operations.confirmDelete(post, new RequestCallback() {
                                            @Override
                                            public void onFailure(Object result) {
                                            }

                                            @Override
                                            public void onSuccess(Object result) {
                                                // A null bean or an unsuccessful result leaves the
                                                // list untouched.
                                                DeleteResponseBean bean = (DeleteResponseBean) result;
                                                if (bean != null && bean.isSuccess()) {
                                                    // Removal matches the captured post object, and a
                                                    // full refresh is needed because every row after it
                                                    // moves up one position.
                                                    normalPosts.remove(post);
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        break;
                                }
                            }
                        });
                        break;

                    // These remaining branches only log analytics; this listener takes no further
                    // action for them.
                    case FOCUS_ON_CLICK:
                        CourserApplication.getInstance().onEvent("CoffeeHouse_Follow");//关注
                        break;
                    case TOPIC_CLICK:
                        ActivityNavigator.openTopicDetail(context, post.getContent().getTopic());
                        break;
                    case USER_ICON_CLICK:
                        CourserApplication.getInstance().onEvent("CoffeeHouse_ViewUser");//查看用户
                        break;
                    case PICTURE_CLICK:
                        CourserApplication.getInstance().onEvent("CoffeeHouse_ViewPic");//查看图片
                        SensorsDataHelper.track("CoffeeHouse_ViewPic");
                        break;
                    case VOICE_CLICK:
                        CourserApplication.getInstance().onEvent("CoffeeHouse_Voice");//查看语音
                        SensorsDataHelper.track("CoffeeHouse_Voice");
                        break;
                }
            }
        };

        holder.postActionView.setListener(listener);
        holder.postContentView.setListener(listener);
        holder.postHeaderView.setListener(listener);
        // Tapping the row outside the three views also opens the detail page after a login check,
        // logged as CoffeeHouse_ViewPost.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (CoffeeUtils.isLoggedIn(context)) {
                    ActivityNavigator.openPostDetail(context, post.getSourceText(), false);
                    CourserApplication.getInstance().onEvent("CoffeeHouse_ViewPost");//查看帖子
                    CafeEventTracker.trackPostView("咖啡厅首页", "最新", "" + post.getSourceText(), post.getSortCode(), post.getContent().getTopicName());
                } else {
                    ActivityNavigator.openLogin(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the header, which is present even with no posts: 0 posts give 1 item and
        // 10 posts give 11.
        return normalPosts.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The id follows the slot, not the post, so after a delete the post below takes over the
        // removed post's id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Kept in step with onBindViewHolder, which also treats position 0 as the header.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    private HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_latest_news_head, parent, false);
        return new HeaderViewHolder(view);
    }

    private NormalViewHolder createNormalViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_normal_post, parent, false);
        return new NormalViewHolder(view);
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.postLayout)
        LinearLayout postLayout;

        @BindView(R.id.topicHeadLine)
        LinearLayout topicHeadLine;

        @BindView(R.id.topicRecycleView)
        RecyclerView topicRecycleView;

        @BindView(R.id.topicLayout)
        LinearLayout topicLayout;

        public HeaderViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.post_header_view)
        PostHeaderView postHeaderView;

        @BindView(R.id.post_content_view)
        PostContentView postContentView;

        @BindView(R.id.post_action_view)
        PostActionView postActionView;

        @BindView(R.id.latest_splint_line)
        View latestSplintLine;

        /**
         * Holds the same root view that was passed to the superclass constructor.
         */
        View itemView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    //在添加进去的数据
    public void addPosts(List<PostItem> posts) {
        // New posts go at the end, and the full refresh rebinds the header as well.
        normalPosts.addAll(posts);
        notifyDataSetChanged();
    }


    public void onFocusOnChange(FocusOnChangeEvent event) {
        // Every post by the matching user is updated, and a refresh is requested once per match;
        // three posts by the same user lead to three refresh calls.
        for (PostItem item : normalPosts) {
            if (item.getHeader().getUser().getUserId().equals(event.userId)) {
                item.getHeader().setFocusOn(event.isFocusOn);
                notifyDataSetChanged();
            }
        }
    }

    public void onStarTypeChange(StarTypeChangeEvent event) {
        for (PostItem item : normalPosts) {
            // TextUtils.equals treats two nulls as equal and otherwise compares with equals.
            if (TextUtils.equals(event.id, item.getSourceText())) {//判断是否相同
                //修改点赞个数
                if (event.isStar) {
                    // The count moves by exactly one per event: 5 becomes 6 for a star event and 4
                    // for an unstar event.
                    item.getAction().setStarCount(item.getAction().getStarCount() + 1);
                } else {
                    item.getAction().setStarCount(item.getAction().getStarCount() - 1);
                }
                item.getAction().setStarred(event.isStar);//点赞
                // The changed flag is set on every update, whichever way the count moved.
                item.getAction().setStarChanged(true);
                notifyDataSetChanged();
            }
        }
    }

    public void onCollectionTypeChange(CollectionTypeChangeEvent event) {
        for (PostItem item : normalPosts) {
            if (TextUtils.equals(event.id, item.getSourceText())) {
                // Collection counts follow the same one-step rule as stars, for example 2 becomes
                // 3 when collected and 1 when removed.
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
}
