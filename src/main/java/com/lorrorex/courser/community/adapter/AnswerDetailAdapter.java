/*
 * Feeds a RecyclerView that shows one answer as a header row followed by its replies. Position 0
 * always renders answerBean, and later positions render replyList entries offset by one. An empty
 * list still yields one extra row that shows only the empty placeholder. Clicks go to an
 * OnAnswerDetailListener set through setListener, except avatar taps, which open the teacher page
 * directly. Star and accept changes are applied to answerBean by the public mutators and redrawn
 * through notifyItemChanged with a string payload, which bindHeaderWithPayload uses to refresh
 * only that part of the header.
 */
package com.lorrorex.courser.community.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.AnswerDetailBean;
import com.lorrorex.courser.bean.community.AnswerReplyListBean;
import com.lorrorex.courser.bean.community.ReplyRequestBean;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.weight.CommunityVoiceView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AnswerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type constants returned by getItemViewType and checked in onCreateViewHolder.
     */
    private static final int TYPE_NORMAL = 1;

    private static final int TYPE_HEADER = 2;

    /**
     * May be null. Every click handler checks it, so clicks before setListener only record the
     * analytics event.
     */
    private OnAnswerDetailListener listener;

    /**
     * Payload strings passed to notifyItemChanged for the header. bindHeaderWithPayload switches
     * on them, so the two values must stay distinct.
     */
    private static final String PAYLOAD_STAR="star";

    private static final String PAYLOAD_ACCEPT="answer_answer";

    private Context context;

    /**
     * Held by reference. addStar, removeStar, markAccepted and markUnaccepted mutate it in place
     * before asking for a redraw.
     */
    private AnswerDetailBean.RpbdBean answerBean;

    /**
     * The caller's list object itself, not a copy, so addReplies appends into the caller's list.
     */
    private List<AnswerReplyListBean.RpbdBean.CotBean> replyList;


    public AnswerDetailAdapter(Context context, AnswerDetailBean.RpbdBean answerBean, List<AnswerReplyListBean.RpbdBean.CotBean> list) {
        this.context = context;
        this.answerBean = answerBean;
        this.replyList = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only position 0 maps to TYPE_HEADER. Every other row, including the empty placeholder
        // row, uses the reply layout.
        if (viewType == TYPE_HEADER) {
            View headerView = LayoutInflater.from(context).inflate(R.layout.item_answer_detail_header, parent, false);
            return new HeaderViewHolder(headerView);
        }
        View normalView = LayoutInflater.from(context).inflate(R.layout.item_answer_detail_normal, parent, false);
        return new NormalViewHolder(normalView);
    }

    /**
     * Left empty because all binding happens in the payload overload below, which RecyclerView
     * calls.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> rcyPayloads) {
        // Dispatch is by holder class rather than view type; anything that is not a header is cast
        // to NormalViewHolder.
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder, rcyPayloads);
        } else {
            // Payloads are ignored for reply rows, so any notify on them causes a full rebind.
            bindNormal((NormalViewHolder) holder, position);
        }
    }

    private void bindHeader(final HeaderViewHolder holder, List<Object>rcyPayloads) {
        // Content is bound first, and click listeners are reattached on every bind, partial or
        // full. The handlers read answerBean at click time.
        bindHeaderWithPayload(holder,rcyPayloads);
        bindHeaderClicks(holder);
    }

    private void bindHeaderWithPayload(final HeaderViewHolder holder, List<Object>rcyPayloads){
        // An empty payload list means a full bind, as on first display or after
        // notifyDataSetChanged. RecyclerView may pass several merged payloads, but only the first
        // one is acted on.
        if (rcyPayloads != null && rcyPayloads.size() > 0) {
            // partial refresh: only the part named by the payload is updated
            String first = (String) rcyPayloads.get(0);
            switch (first) {
                case PAYLOAD_ACCEPT:
                    updateAcceptState(holder);
                    break;
                case PAYLOAD_STAR:
                    updateStar(holder, true);
                    break;
                // An unrecognised payload leaves the header content as it was.
                default:
                    break;
            }
        } else {
            // Avatar is loaded as a circle, with a placeholder drawable shown while it loads.
            ImageLoader.with(context).url(answerBean.getUserIcon()).placeHolder(R.drawable.coffee_portrait, true).asCircle(AppRes.getColor(R.color.cl_000000)).into(holder.userImageView);
            holder.userNameTextView.setText(answerBean.getUserName());
            // Teacher authors get a gender-specific tag icon and a highlighted name colour. The
            // else branch resets both, so a reused holder does not keep teacher styling.
            if (answerBean.isTeacher()) {
                //老师
                holder.userTagImageView.setVisibility(View.VISIBLE);
                holder.userNameTextView.setTextColor(AppRes.getColor(R.color.cl_fff5434b));
                if (answerBean.isFemale()) {
                    holder.userTagImageView.setImageDrawable(AppRes.getDrawable(R.drawable.coffee_teacher_woman));
                } else {
                    holder.userTagImageView.setImageDrawable(AppRes.getDrawable(R.drawable.coffee_teacher_man));
                }
            } else {
                //学生
                holder.userTagImageView.setVisibility(View.GONE);
                holder.userNameTextView.setTextColor(AppRes.getColor(R.color.cl_ff333333));
            }


            // The accept button depends on the logged-in user's role from Session, not on the
            // answer's author. teacherAcceptLayout below reflects answerBean.isTeacherAccept()
            // instead.
            if (isCurrentUserTeacher()) {
                //当前为老师
                holder.acceptAnswerTextView.setVisibility(View.VISIBLE);
                updateAcceptState(holder);
            } else {
                //当前为学生
                holder.acceptAnswerTextView.setVisibility(View.GONE);
            }

            if (answerBean.isTeacherAccept()) {
                holder.teacherAcceptLayout.setVisibility(View.VISIBLE);
            } else {
                holder.teacherAcceptLayout.setVisibility(View.GONE);
            }
            holder.contentTextView.setText(answerBean.getContent());

            holder.communityVoiceView.setData(answerBean.getVoiceList());

            // Unlike reply rows, the header never hides the picture grid; the list is passed
            // straight through.
            holder.ninePictureLayout.setImagesData(answerBean.getImageList());
            holder.timeTextView.setText(answerBean.getTime());

            holder.replyTextView.setText(answerBean.getReplyNum());

            // This report listener is attached only on full binds; partial binds keep the one set
            // earlier. Header reports pass type 2, reply rows pass type 3.
            holder.reportImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReport(answerBean.answerId, 2);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // A full bind draws the star state too, so it ends up the same as a partial star
            // update.
            updateStar(holder,false);
        }
    }


    /**
     * Text and checked state both come from answerBean. A tap toggles the CheckBox locally, and
     * only a later addStar or removeStar, which rebinds through here, brings it back in line with
     * the model.
     */
    private void updateStar(final HeaderViewHolder holder,boolean update){
        holder.starNumCheckBox.setText(answerBean.getStarText());
        holder.starNumCheckBox.setChecked(answerBean.isStar());
    }



    /**
     * Reads isYourselfAccept, which in this class only markAccepted and markUnaccepted change.
     * true shows the blue "accepted" style; false shows the grey style that invites acceptance.
     */
    private void updateAcceptState(HeaderViewHolder holder) {
        if (answerBean.isYourselfAccept()) {
            holder.acceptAnswerTextView.setBackgroundColor(AppRes.getColor(R.color.cl_ff0099ff));
            holder.acceptAnswerTextView.setTextColor(AppRes.getColor(R.color.cl_ffffff));
            holder.acceptAnswerTextView.setText("已认可");
        } else {
            holder.acceptAnswerTextView.setBackgroundColor(AppRes.getColor(R.color.cl_ffe9e9e9));
            holder.acceptAnswerTextView.setTextColor(AppRes.getColor(R.color.cl_ff999999));
            holder.acceptAnswerTextView.setText("认可答案");
        }
    }

    private void bindHeaderClicks(final HeaderViewHolder holder) {
        // The reply text and the reply icon both call onReply with a request that carries only the
        // answer author's name and no target reply id.
        holder.replyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    ReplyRequestBean request = new ReplyRequestBean();
                    request.setReplyName(answerBean.getUserName());
                    listener.onReply(answerBean, request);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.replyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    ReplyRequestBean request = new ReplyRequestBean();
                    request.setReplyName(answerBean.getUserName());
                    listener.onReply(answerBean, request);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.acceptAnswerTextView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Sends the requested new state, the negation of the current one, without changing
                // it. The button updates only once markAccepted or markUnaccepted runs.
                if (listener != null && isCurrentUserTeacher()) {
                    listener.onAcceptChanged(answerBean.getAnswerId(), !answerBean.isYourselfAccept());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.starNumCheckBox.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Same pattern as accept: the listener receives the desired star state, and
                    // answerBean is untouched until addStar or removeStar.
                    listener.onStarChanged(answerBean.getAnswerId(), !answerBean.isStar());
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.userImageView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Only teacher authors open a detail page. The teacher id is turned into a String
                // by concatenating it with "".
                if (answerBean.isTeacher()) {
                    ActivityNavigator.openTeacherDetailFromString(context, answerBean.getUserId(), "" + answerBean.getTeacherId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void bindNormal(NormalViewHolder holder, int position) {
        // With no replies, position 1 still exists (see getItemCount) and shows only the empty
        // view. Skipping bindReplyItem here avoids replyList.get(0) on an empty list.
        if (replyList.size() == 0) {
            holder.normalView.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
        } else {
            holder.normalView.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);
            bindReplyItem(holder, position);
            bindReplyClicks(holder, position);
        }
    }


    private void bindReplyItem(NormalViewHolder holder, int position) {
        // Shifted by one for the header: position 1 reads index 0, and position 3 reads index 2.
        final AnswerReplyListBean.RpbdBean.CotBean reply = replyList.get(position - 1);
        ImageLoader.with(context).url(reply.getUserIcon()).placeHolder(R.drawable.coffee_portrait, true).asCircle(AppRes.getColor(R.color.cl_000000)).into(holder.userImageView);
        holder.userNameTextView.setText(reply.getUserName());
        if (reply.isTeacher()) {
            //老师
            holder.userTypeImageView.setVisibility(View.VISIBLE);
            holder.userNameTextView.setTextColor(AppRes.getColor(R.color.cl_fff5434b));
            if (reply.isFemale()) {
                holder.userTypeImageView.setImageDrawable(AppRes.getDrawable(R.drawable.coffee_teacher_woman));
            } else {
                holder.userTypeImageView.setImageDrawable(AppRes.getDrawable(R.drawable.coffee_teacher_man));
            }
        } else {
            holder.userTypeImageView.setVisibility(View.GONE);
            holder.userNameTextView.setTextColor(AppRes.getColor(R.color.cl_ff333333));
        }

        holder.reportImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    // Falls back to the parent answer's id when replyId is empty or "-1". For
                    // example, replyId "-1" with answerId "a7" reports "a7" with type 3.
                    listener.onReport(TextUtils.isEmpty(reply.replyId) || TextUtils.equals(reply.replyId, "-1") ? reply.answerId : reply.replyId, 3);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        holder.contentTextView.setText(reply.getContent(context));
        holder.timeTextView.setText(reply.getTime());
        // getImageList must not return null, since size() is called on it directly. An empty list
        // hides the grid, and the else branch also re-hides it on a reused holder.
        if (reply.getImageList().size() > 0) {
            holder.nineGridLayout.setVisibility(View.VISIBLE);
            holder.nineGridLayout.setImagesData(reply.getImageList());
        } else {
            holder.nineGridLayout.setVisibility(View.GONE);
        }
    }

    private void bindReplyClicks(NormalViewHolder holder, int position) {
        // Looks up the same reply as bindReplyItem. Tapping the row or its text sends onReply
        // naming that reply's id and author, under the same answerBean.
        final AnswerReplyListBean.RpbdBean.CotBean reply = replyList.get(position - 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    ReplyRequestBean request = new ReplyRequestBean();
                    request.setTargetReplyId(reply.getReplyId());
                    request.setReplyName(reply.getUserName());
                    listener.onReply(answerBean, request);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.contentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    ReplyRequestBean request = new ReplyRequestBean();
                    request.setTargetReplyId(reply.getReplyId());
                    request.setReplyName(reply.getUserName());
                    listener.onReply(answerBean, request);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.userImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (reply.isTeacher()) {
                    ActivityNavigator.openTeacherDetailFromString(context, reply.getUserId(), "" + reply.getTeacherId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getItemCount() {
        // An empty list reports 2 rows: the header and one placeholder row. Otherwise the count is
        // the header plus one row per reply, so 3 replies give 4 rows at positions 0 to 3.
        if (replyList.size() == 0) {
            return 2;
        }
        return replyList.size() + 1;
    }

    public void addReplies(List<AnswerReplyListBean.RpbdBean.CotBean> replies) {
        // Does nothing when replyList is null. Otherwise it appends to the shared list and redraws
        // every row with a full bind, since no payload is given.
        if (replyList != null) {
            replyList.addAll(replies);
            notifyDataSetChanged();
        }
    }

    /**
     * Always changes the header's answerBean: it sets the flag and raises the count by one. It
     * then requests a partial header rebind that runs only updateStar.
     */
    public void addStar(String answerId) {
        answerBean.setStar(true);
        answerBean.setStarNum(answerBean.getStarNum()+1);
        notifyItemChanged(0, PAYLOAD_STAR);
    }

    /**
     * Mirror of addStar: it clears the flag, lowers the count by one and sends the same star
     * payload.
     */
    public void removeStar(String answerId) {
        answerBean.setStar(false);
        answerBean.setStarNum(answerBean.getStarNum() - 1);
        notifyItemChanged(0, PAYLOAD_STAR);
    }

    /**
     * Sets both the general accept flag and the current user's own flag, then rebinds position 0
     * with PAYLOAD_ACCEPT so only updateAcceptState runs. teacherAcceptLayout is not redrawn by
     * this payload.
     */
    public void markAccepted() {
        answerBean.setAccept(true);
        answerBean.setYourselfAccept(true);
        notifyItemChanged(0, PAYLOAD_ACCEPT);
    }

    /**
     * Clears both accept flags and sends the same partial accept refresh as markAccepted.
     */
    public void markUnaccepted() {
        answerBean.setAccept(false);
        answerBean.setYourselfAccept(false);
        notifyItemChanged(0, PAYLOAD_ACCEPT);
    }


    /**
     * Fields are filled by ButterKnife.bind in the constructor; a missing id fails there, not
     * later during binding.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_image_view)
        SimpleDraweeView userImageView;
        @BindView(R.id.user_tag_image_view)
        ImageView userTagImageView;
        @BindView(R.id.user_name_text_view)
        TextView userNameTextView;
        @BindView(R.id.content_text_view)
        TextView contentTextView;
        @BindView(R.id.community_voice_view)
        CommunityVoiceView communityVoiceView;
        @BindView(R.id.nine_picture_layout)
        NineGridLayout ninePictureLayout;
        @BindView(R.id.time_text_view)
        TextView timeTextView;
        @BindView(R.id.reply_image_view)
        ImageView replyImageView;
        @BindView(R.id.reportImage)
        ImageView reportImage;
        @BindView(R.id.reply_text_view)
        TextView replyTextView;
        @BindView(R.id.start_num_check_box)
        CheckBox starNumCheckBox;
        @BindView(R.id.teacher_accept_layout)
        LinearLayout teacherAcceptLayout;
        @BindView(R.id.accept_answer_text_view)
        TextView acceptAnswerTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds both the reply content container and the empty placeholder; bindNormal makes exactly
     * one of them visible.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_image_view)
        SimpleDraweeView userImageView;
        @BindView(R.id.user_name_text_view)
        TextView userNameTextView;
        @BindView(R.id.user_type_image_view)
        ImageView userTypeImageView;
        @BindView(R.id.content_text_view)
        TextView contentTextView;
        @BindView(R.id.reportImage)
        ImageView reportImage;
        @BindView(R.id.divide_line)
        View divideLine;
        @BindView(R.id.normal_view)
        LinearLayout normalView;
        @BindView(R.id.empty_view)
        FrameLayout emptyView;
        @BindView(R.id.time_text_view)
        TextView timeTextView;
        @BindView(R.id.nine_picture_layout)
        NineGridLayout nineGridLayout;

        public NormalViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Handlers read this field at click time, so a later call takes effect without any rebind.
     */
    public void setListener(OnAnswerDetailListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks only report what the user asked for. Star and accept state in this adapter change
     * only when the host calls the matching mutator.
     */
    public interface OnAnswerDetailListener {
        void onReply(AnswerDetailBean.RpbdBean answerBean, ReplyRequestBean replyRequest);

        void onReport(String id, int type);

        void onStarChanged(String answerId, boolean star);

        void onAcceptChanged(String answerId, boolean accept);
    }

    /**
     * Queried from Session on each call rather than cached in the adapter.
     */
    private boolean isCurrentUserTeacher() {
        return Session.initInstance().isTeacher();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, which sets the one-row offset used by bindReplyItem and
        // bindReplyClicks.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }
}
