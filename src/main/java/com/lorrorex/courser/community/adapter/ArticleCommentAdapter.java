/*
 * Shows an article's replies in a RecyclerView, one item_article_comment row per ContentBean, with
 * avatar, name, time, text and a praise counter. bindCommentViewHolder fills a row, and a tap on
 * the counter only passes the comment id and a praise type to the registered OnPraiseListener. The
 * row changes on screen only when the caller then calls updatePraise, which flips isPraise, moves
 * praiseCount by one and redraws that row. The adapter reads and changes the list object it was
 * given, so addComments also grows the caller's list.
 */
package com.lorrorex.courser.community.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.ArticleReplyListBean.RpbdBean.ContentBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ArticleCommentAdapter extends RecyclerView.Adapter {
    private Context                   context;
    /**
     * Kept as given, not copied; getItemCount and updatePraise call size() on it, so they expect
     * it to be non-null.
     */
    private List<ContentBean> replyList;
    /**
     * Optional; with no listener, a counter tap only records the click for tracking.
     */
    private OnPraiseListener          listener;

    public ArticleCommentAdapter(Context context, List<ContentBean> replyList) {
        this.context = context;
        this.replyList = replyList;
    }

    public void setListener(OnPraiseListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @NonNull
    public CommentViewHolder createCommentViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets layout params suited to
        // the RecyclerView, which then adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_article_comment, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCommentViewHolder((CommentViewHolder) holder, position);
    }

    public void bindCommentViewHolder(@NonNull CommentViewHolder holder, int position) {
        // A position at or past the list end leaves the holder showing whatever it was last bound
        // to.
        if (position < replyList.size()) {
            final ContentBean content = replyList.get(position);
            ImageLoader.with(context)
                    .url(content.getUserInfoResponse().userIcon)
                    .asCircle(0)
                    .placeHolder(R.drawable.coffee_portrait, true)
                    .into(holder.userIcon);
            holder.userName.setText(content.getUserInfoResponse().userName);
            holder.replyTime.setText(content.getCreateTime());
            holder.replyContent.setText(content.getCommentContent());
            holder.praiseNum.setText(content.getPraiseNum());
            Drawable drawable;
            // The counter's left icon follows isPraise: the selected icon for a praised reply, the
            // normal icon otherwise.
            if (content.isPraise) {
                drawable = context.getResources().getDrawable(R.drawable.list_coffee_praise_selected);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.list_read_praise_normal);
            }
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized here to
            // its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.praiseNum.setCompoundDrawables(drawable, null, null, null);
            holder.praiseNum.setText(content.getPraiseNum());
            // A new listener is set on each bind, replacing the one from the holder's earlier
            // reply, and it holds this reply's content.
            holder.praiseNum.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Example: a reply already praised sends type 2; if the caller answers with
                    // updatePraise(id, 2), isPraise becomes false and praiseCount drops by one.
                    if (listener != null) {
                        // 2 cancels an existing praise, 1 adds one
                        int praiseType = content.isPraise ? 2 : 1;
                        listener.onPraise(content.getArticleCommentId(), praiseType);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Only teacher replies get a clickable avatar, a badge and the highlight colour for
            // the name.
            if (content.userInfoResponse.userTeacher) {
                holder.userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // uid is joined with an empty string to turn it into the String the
                        // navigator takes.
                        ActivityNavigator.openTeacherDetailFromString(context, content.userInfoResponse.uid + "",
                                content.userInfoResponse.tid);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // A sex value of 1 picks the woman badge, and any other value picks the man badge.
                if (content.userInfoResponse.sex == 1) {
                    holder.teacherTag.setImageDrawable(context.getResources().getDrawable(R.drawable.coffee_teacher_woman));
                } else {
                    holder.teacherTag.setImageDrawable(context.getResources().getDrawable(R.drawable.coffee_teacher_man));
                }
                holder.userName.setTextColor(context.getResources().getColor(R.color.cl_fff5434b));
                holder.teacherTag.setVisibility(View.VISIBLE);
            } else {
                holder.userName.setTextColor(context.getResources().getColor(R.color.cl_646464));
                holder.teacherTag.setVisibility(View.GONE);
                // Recycled holders may come from a teacher row, so the avatar click is removed
                // here; otherwise the avatar would still open the earlier teacher.
                holder.userIcon.setOnClickListener(null);
            }
        }

    }


    @Override
    public int getItemCount() {
        return replyList.size();
    }

    /**
     * Appends to the same list and refreshes every row; when the list is null the new comments are
     * dropped and nothing is redrawn.
     */
    public void addComments(List<ContentBean> commentList) {
        if (replyList != null) {
            replyList.addAll(commentList);
            notifyDataSetChanged();
        }
    }

    /**
     * Checks every row without stopping at the first match, so each reply with this id is updated.
     * commentId is the receiver of equals, so it must be non-null.
     */
    public void updatePraise(String commentId, int praiseType) {
        for (int i = 0; i < replyList.size(); i++) {
            ContentBean content = replyList.get(i);
            if (!commentId.equals(content.getArticleCommentId())) {
                continue;
            }
            // Type 1 marks the reply as praised and adds one, and any other type unmarks it and
            // subtracts one. Example: with a count of 5, type 1 gives 6 and type 2 gives 4. The
            // count moves on every call, whatever isPraise was before.
            content.isPraise = praiseType == 1;
            if (content.isPraise) {
                content.praiseCount += 1;
            } else {
                content.praiseCount -= 1;
            }
            notifyItemChanged(i);
        }
    }

    /**
     * The fields are package-visible because the binding class sets them directly when
     * ButterKnife.bind runs in the constructor.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon) SimpleDraweeView userIcon;
        @BindView(R.id.user_name) TextView         userName;
        @BindView(R.id.reply_time) TextView        replyTime;
        @BindView(R.id.reply_content) TextView     replyContent;
        @BindView(R.id.praise_num) TextView        praiseNum;
        @BindView(R.id.teacher_tag) ImageView      teacherTag;
        @BindView(R.id.bottom_split) View          bottomSplit;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * praiseType is 1 to add a praise and 2 to cancel one, as sent from a counter tap.
     */
    public interface OnPraiseListener {
        void onPraise(String commentId, int praiseType);
    }


}
