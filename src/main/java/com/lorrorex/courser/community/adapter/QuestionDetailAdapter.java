/*
 * Feeds a RecyclerView for one question's detail screen. Row 0 shows the question held in a
 * SelectQuestionListBean, and each later row shows one answer from answerList, so answer index i
 * sits at adapter position i + 1. All binding happens in the payload-aware onBindViewHolder: with
 * no payload it fills the whole row, and otherwise it redraws only the part named by the first
 * payload string. Clicks go to an OnQuestionDetailActionListener or open other screens through
 * ActivityNavigator. The caller then invokes an update method, which changes the shared question
 * or answer bean and notifies that position with a payload. An empty answer list still yields a
 * second row, which shows an empty-state frame.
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
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.AnswerListBean;
import com.lorrorex.courser.bean.community.ReplyRequestBean;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.textview.ContainTopicTextView;
import com.lorrorex.courser.community.weight.CommunityVoiceView;

import java.util.List;

public class QuestionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only position 0 gets VIEW_TYPE_HEADER; getItemViewType returns VIEW_TYPE_NORMAL for every
     * other position, including the empty-state row.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    /**
     * This is the caller's list object, stored by reference. addAnswerList appends to this same
     * list, and every position lookup subtracts 1 from the adapter position to index into it.
     */
    private List<AnswerListBean.RpbdBean.CotBean> answerList;

    private Context context;

    /**
     * These payload strings go to notifyItemChanged and come back to the switch statements in the
     * bind methods. A constant and its case must stay identical, and the text itself matters only
     * for that match.
     */
    private static final String COLLECTION_PAYLOAD = "collection";
    private static final String WANT_ASK_PAYLOAD = "wank_ask";
    private static final String STAR_PAYLOAD = "star";
    private static final String ACCEPT_ANSWER_PAYLOAD = "acceop_answer";
    private static final String REPLY_SUCCESS_PAYLOAD = "reply_success";


    /**
     * Set through setListener and read when a click happens, so it can be replaced after rows are
     * already bound.
     */
    private OnQuestionDetailActionListener listener;

    /**
     * The single question shown in row 0. The header click handlers read its flags when clicked,
     * and the collection and want-ask update methods change it before redrawing row 0.
     */
    private SelectQuestionListBean questionBean;

    public QuestionDetailAdapter(Context context, SelectQuestionListBean questionBean, List<AnswerListBean.RpbdBean.CotBean> answerList) {
        this.context = context;
        this.questionBean = questionBean;
        this.answerList = answerList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than VIEW_TYPE_HEADER inflates the answer layout, which also holds
        // the empty-state frame used when answerList is empty.
        if (viewType == VIEW_TYPE_HEADER) {
            // attachToRoot is false because RecyclerView attaches each row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_question_detail_header, parent, false);
            HeaderViewHolder headerViewHolder = new HeaderViewHolder(view);
            return headerViewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_question_detail, parent, false);
            NormalViewHolder normalViewHolder = new NormalViewHolder(view);
            return normalViewHolder;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_NORMAL;
    }

    /**
     * Left empty because RecyclerView calls the three-argument overload below, and that override
     * does all the binding without delegating here.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Dispatches by holder class rather than by view type. Position 0 always gets a
        // HeaderViewHolder, so the cast in the else branch holds for every other position.
        if (holder instanceof HeaderViewHolder) {
            bindHeader((HeaderViewHolder) holder, payloads);
        } else {
            bindNormal((NormalViewHolder) holder, position, payloads);
        }
    }

    /**
     * Listeners are attached again on every bind, including partial redraws started by a payload.
     */
    private void bindHeader(HeaderViewHolder holder, List<Object> payloads) {
        bindHeaderContent(holder, payloads);
        setHeaderListeners(holder);
    }

    private void bindHeaderContent(HeaderViewHolder holder, List<Object> payloads) {
        // An empty payload list means a full bind, filling every header view from questionBean. A
        // non-empty list comes from notifyItemChanged(0, payload) and redraws only the collection
        // icon or the want-ask block.
        if (payloads == null || payloads.size() <= 0) {
            holder.contentTextView.setText(questionBean.getContent());
            ImageLoader.with(context).url(questionBean.getUserIcon()).placeHolder(R.drawable.coffee_portrait, true).asCircle(context.getResources().getColor(R.color.cl_000000)).into(holder.userIcon);
            holder.userNameTextView.setText(questionBean.getUserName());
            holder.timeTextView.setText(questionBean.getTime());
            bindCollectionIcon(holder);
            holder.contentTextView.setText(questionBean.getContent());
            // The question's image grid is filled on every full bind, and unlike the answer grids
            // its visibility is never changed here.
            holder.ninePictureLayout.setImagesData(questionBean.getImageList());
            holder.labelTextView.setText(questionBean.getLabelText());
            holder.answerTextView.setText(questionBean.getAnswerNumText());
            bindWantQuestion(holder);
            // TextUtils.isEmpty treats null and zero-length text alike. A question without a label
            // hides the whole label row, and with it the row's click target.
            if (TextUtils.isEmpty(questionBean.getLabelText())) {
                holder.labelLayout.setVisibility(View.GONE);
            } else {
                holder.labelLayout.setVisibility(View.VISIBLE);
            }
            // Both branches set a name colour, so the result never depends on what the view showed
            // before.
            if (questionBean.isTeacherQuestion()) {
                holder.userNameTextView.setTextColor(context.getResources().getColor(R.color.cl_fff5434b));
            } else {
                holder.userNameTextView.setTextColor(context.getResources().getColor(R.color.cl_ff333333));
            }
        } else {
            // Only the first payload is examined. An unknown string falls through to default and
            // leaves the header unchanged.
            switch ((String) payloads.get(0)) {
                case COLLECTION_PAYLOAD:
                    bindCollectionIcon(holder);
                    break;
                case WANT_ASK_PAYLOAD:
                    bindWantQuestion(holder);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 绑定想问老师状态
     *
     * @param holder
     */
    private void bindWantQuestion(HeaderViewHolder holder) {
        // The count text and the icon and colour pair are refreshed together from questionBean, so
        // a WANT_ASK_PAYLOAD redraw after addWantAsk or cancelWantAsk updates both.
        holder.wantQuestionTextView.setText(questionBean.getWantQuestionNum());
        if (questionBean.isWantQuestion()) {
            holder.wantQuestionImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_community_want_to_ask_selector));
            holder.wantQuestionTextView.setTextColor(context.getResources().getColor(R.color.cl_ff0099ff));
        } else {
            holder.wantQuestionImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_community_want_to_ask_false_selector));
            holder.wantQuestionTextView.setTextColor(context.getResources().getColor(R.color.cl_ff9fa3af));
        }
    }

    /**
     * 绑定收藏状态
     *
     * @param holder
     */
    private void bindCollectionIcon(HeaderViewHolder holder) {
        // The icon depends only on isCollection, so addCollection and cancelCollection just set
        // that flag before notifying row 0.
        if (questionBean.isCollection()) {
            holder.collectionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coffee_collection_selected));
        } else {
            holder.collectionImage.setImageDrawable(context.getResources().getDrawable(R.drawable.coffee_collection_normal));

        }
    }

    /**
     * Each handler reads questionBean when clicked, not when bound, so it forwards the state last
     * written by the update methods.
     */
    private void setHeaderListeners(HeaderViewHolder holder) {
        holder.collectionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the opposite of the current flag: a question already collected reports
                    // addCollect false. The adapter does not change the icon here; it is redrawn
                    // when addCollection or cancelCollection updates the bean.
                    listener.onCollect(questionBean.getQuestionId(), !questionBean.isCollection());
                }
            }
        });
        holder.wantQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Clicks are ignored while questionBean.hasOwnerQuestion is true; otherwise
                    // the toggled want-ask state is forwarded.
                    if (!questionBean.hasOwnerQuestion) {
                        listener.onWantAsk(questionBean.getQuestionId(), !questionBean.isWantQuestion());
                    }
                }
            }
        });
        holder.answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Hands the whole questionBean to the listener, not just its id.
                    listener.onAnswerQuestion(questionBean);
                }
            }
        });
        holder.labelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the topic screen directly, without the listener, passing the question's
                // topic id and subject id.
                ActivityNavigator.startTopicDetailActivity(context, "", questionBean.getTopicId(), questionBean.subjectId);
            }
        });
        holder.userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only teacher questions react to an avatar click. The numeric teacher id becomes
                // a String through string concatenation.
                if (questionBean.isTeacherQuestion()) {
                    ActivityNavigator.startTeacherHomeActivity(context, questionBean.getUserId(), questionBean.getTeacherId() + "");
                }

            }
        });
    }

    private void bindNormal(NormalViewHolder holder, int position, List<Object> payloads) {
        // With no answers getItemCount still reports 2, so position 1 arrives here. The empty
        // frame is shown, and bindAnswer is skipped because there is no answer at index 0.
        if (answerList.size() == 0) {
            holder.emptyView.setVisibility(View.VISIBLE);
            holder.normalView.setVisibility(View.GONE);
        } else {
            // Both visibilities are set on every bind, because a recycled holder may have been
            // left in the other state.
            holder.emptyView.setVisibility(View.GONE);
            holder.normalView.setVisibility(View.VISIBLE);
            bindAnswer(holder, position, payloads);
            setAnswerListeners(holder, position);
        }
    }

    /**
     * 绑定回答信息
     *
     * @param holder
     * @param position
     * @param payloads
     */
    private void bindAnswer(NormalViewHolder holder, int position, List<Object> payloads) {
        // The header occupies row 0, so position 1 maps to index 0. With three answers, positions
        // 1 to 3 read indexes 0 to 2.
        AnswerListBean.RpbdBean.CotBean answer = answerList.get(position - 1);
        if (payloads == null || payloads.size() <= 0) {
            ImageLoader.with(context).url(answer.getUserIcon()).placeHolder(R.drawable.coffee_portrait, true).asCircle(context.getResources().getColor(R.color.cl_000000)).into(holder.userImageView);
            // Teacher answers get the highlight colour and a badge chosen by userIsFemale; other
            // answers hide the badge. Every branch sets both colour and visibility, so a recycled
            // row never keeps the previous answer's look.
            if (answer.isTeacherAnswer()) {
                holder.userNameTextView.setTextColor(context.getResources().getColor(R.color.cl_fff5434b));
                holder.userTypeImageView.setVisibility(View.VISIBLE);
                if (answer.userIsFemale()) {
                    holder.userTypeImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.coffee_teacher_woman));
                } else {
                    holder.userTypeImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.coffee_teacher_man));
                }
            } else {
                holder.userNameTextView.setTextColor(context.getResources().getColor(R.color.cl_ff838383));
                holder.userTypeImageView.setVisibility(View.GONE);
            }
            holder.userNameTextView.setText(answer.getUserName());
            // Content is capped at 12 lines and laid out against the x660 dimension in pixels. The
            // expand action wired in setAnswerListeners opens the full answer.
            holder.contentTextView.setMaxLine(12);
            holder.contentTextView.setText(answer.getContent(), context.getResources().getDimensionPixelOffset(R.dimen.x660));
            //语音图片
            holder.ninePictureLayout.setImagesData(answer.getImageList());
            // The grid receives the list before the size check, so getImageList has to return a
            // list here; an empty list hides the grid.
            if (answer.getImageList().size() > 0) {
                holder.ninePictureLayout.setVisibility(View.VISIBLE);
            } else {
                holder.ninePictureLayout.setVisibility(View.GONE);
            }
            holder.communityVoiceView.setData(answer.getVoiceList());
            holder.timeTextView.setText(answer.getTime());
            //绑定回复
            if (answer.hasReplyContent()) {
                // Visibility and content are decided by the same hasReplyContent test. When it is
                // false, the inner reply views are not touched: they keep whatever an earlier
                // binding set, hidden inside the gone layout.
                holder.replyLayout.setVisibility(View.VISIBLE);
            } else {
                holder.replyLayout.setVisibility(View.GONE);
            }
            if (answer.hasReplyContent()) {
                holder.replyUserNameTextView.setText(answer.getReplyUserName());
                ImageLoader.with(context).url(answer.getReplyUserIcon()).placeHolder(R.drawable.coffee_portrait, true).asCircle(context.getResources().getColor(R.color.cl_000000)).into(holder.replyUserImageView);
                holder.replyContentTextView.setText(answer.getReplyContent());
                if (answer.hasMoreReply()) {
                    holder.showMoreReplyTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.showMoreReplyTextView.setVisibility(View.GONE);
                }
                if (answer.replyIsTeacher()) {
                    holder.replyUserNameTextView.setTextColor(context.getResources().getColor(R.color.cl_fff5434b));
                    holder.replyUserTypeImageView.setVisibility(View.VISIBLE);
                    if (answer.replyIsFemale()) {
                        holder.replyUserTypeImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.coffee_teacher_woman));
                    } else {
                        holder.replyUserTypeImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.coffee_teacher_man));
                    }
                } else {
                    holder.replyUserNameTextView.setTextColor(context.getResources().getColor(R.color.cl_ff202020));
                    holder.replyUserTypeImageView.setVisibility(View.GONE);
                }
                //绑定九宫格回复
                if (answer.getReplyImageList().size() > 0) {
                    holder.replyNinePictureLayoout.setImagesData(answer.getReplyImageList());
                    holder.replyNinePictureLayoout.setVisibility(View.VISIBLE);
                } else {
                    holder.replyNinePictureLayoout.setVisibility(View.GONE);
                }
            }
            //绑定评论按钮
            holder.replyNumTextView.setText(answer.getReplyNumText());
            bindStarState(holder, answer);
            // The accept button is shown, and its state drawn, only in a teacher session. For
            // other users it stays hidden whatever the answer holds.
            if (isCurrentUserTeacher()) {
                holder.acceptAnswerTextView.setVisibility(View.VISIBLE);
                bindAcceptState(holder, answer);
            } else {
                holder.acceptAnswerTextView.setVisibility(View.GONE);
            }
            // teacherAcceptLayout depends only on the answer's isTeacherAccept, not on the current
            // session.
            if (answer.isTeacherAccept()) {
                holder.teacherAcceptLayout.setVisibility(View.VISIBLE);
            } else {
                holder.teacherAcceptLayout.setVisibility(View.GONE);
            }
        } else {
            // Partial redraws for one answer row: STAR_PAYLOAD refreshes the like box,
            // ACCEPT_ANSWER_PAYLOAD refreshes the accept button, and REPLY_SUCCESS_PAYLOAD
            // refreshes the reply count text. Only the first payload is read.
            switch ((String) payloads.get(0)) {
                case STAR_PAYLOAD:
                    bindStarState(holder, answer);
                    break;
                case ACCEPT_ANSWER_PAYLOAD:
                    // This redraws the accept button even in a non-teacher session, where it stays
                    // hidden because the full bind set its visibility.
                    bindAcceptState(holder, answer);
                    break;
                case REPLY_SUCCESS_PAYLOAD:
                    holder.replyNumTextView.setText(answer.getReplyNumText());
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 绑定是否认可答案状态
     *
     * @param holder
     * @param answer
     */
    private void bindAcceptState(NormalViewHolder holder, AnswerListBean.RpbdBean.CotBean answer) {
        // isYourselfAccept selects one of two sets of background, text colour and fixed label.
        if (answer.isYourselfAccept()) {
            holder.acceptAnswerTextView.setBackgroundColor(context.getResources().getColor(R.color.cl_ff0099ff));
            holder.acceptAnswerTextView.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
            holder.acceptAnswerTextView.setText("已认可");
        } else {
            holder.acceptAnswerTextView.setBackgroundColor(context.getResources().getColor(R.color.cl_ffe9e9e9));
            holder.acceptAnswerTextView.setTextColor(context.getResources().getColor(R.color.cl_ff999999));
            holder.acceptAnswerTextView.setText("认可答案");
        }
    }

    /**
     * 点赞状态
     *
     * @param holder
     * @param answer
     */
    private void bindStarState(NormalViewHolder holder, AnswerListBean.RpbdBean.CotBean answer) {
        // A tap toggles the CheckBox by itself. This method resets the box to the bean's isStar
        // value and star text whenever the row is rebound.
        holder.startNumCheckBox.setText(answer.getStarText());
        if (answer.isStar()) {
            holder.startNumCheckBox.setChecked(true);
        } else {
            holder.startNumCheckBox.setChecked(false);
        }
    }

    private void setAnswerListeners(NormalViewHolder holder, int position) {
        // answer is captured once per bind. The handlers read its flags at click time, and the
        // update methods change this same list element, so a toggle sends the opposite of the
        // latest state.
        AnswerListBean.RpbdBean.CotBean answer = answerList.get(position - 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startAnswerDetailActivity(context, answer.getAnswerId());
            }
        });
        holder.startNumCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the inverse of isStar: an answer already liked reports addStar
                    // false.
                    listener.onStar(answer.getAnswerId(), !answer.isStar());
                }
            }
        });
        holder.replyNumTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A fresh request object carries the answer id and the answer author's name to
                    // the listener.
                    ReplyRequestBean replyRequestBean = new ReplyRequestBean();
                    replyRequestBean.setAnswerId(answer.getAnswerId());
                    replyRequestBean.setReplyName(answer.getUserName());
                    listener.onReply(replyRequestBean);
                }
            }
        });
        holder.acceptAnswerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the inverse of isYourselfAccept, read at click time.
                    listener.onAcceptAnswer(answer.getAnswerId(), !answer.isYourselfAccept());
                }
            }
        });
        //点击查看详情
        holder.contentTextView.setListener(new ContainTopicTextView.TopicClickListener() {
            @Override
            public void onPrefixClick() {

            }

            // The expand action, a tap on the reply text and a tap anywhere else on the row
            // through itemView all open the same answer detail screen.
            @Override
            public void onExpandClick() {
                ActivityNavigator.startAnswerDetailActivity(context, answer.getAnswerId());
            }
        });
        holder.replyContentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.startAnswerDetailActivity(context, answer.getAnswerId());
            }
        });
        holder.userImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Avatars navigate only for teacher authors, and the reply avatar uses the reply
                // author's ids. Non-teacher avatars do nothing on click.
                if (answer.isTeacherAnswer()) {
                    ActivityNavigator.startTeacherHomeActivity(context, answer.getUserId(), answer.getTeacherId() + "");
                }
            }
        });
        holder.replyUserImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answer.replyIsTeacher()) {
                    ActivityNavigator.startTeacherHomeActivity(context, answer.getReplyUserId(), answer.getReplyTeacherId() + "");
                }
            }
        });
        holder.reportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onReport(answer.getAnswerId());
            }
        });
    }


    @Override
    public int getItemCount() {
        // Otherwise there is one row per answer plus the header, so 5 answers give 6 rows.
        // bindNormal relies on the extra row being present when the list is empty.
        if (answerList.size() == 0) {
            // 头部 + 空视图
            return 2;
        }
        return answerList.size() + 1;
    }

    /**
     * 收藏数据变更
     *
     * @param questionId
     */
    public void addCollection(String questionId) {
        // Sets the flag on the shared questionBean and redraws only the collection icon in row 0,
        // through the payload path.
        questionBean.setCollection(true);
        notifyItemChanged(0, COLLECTION_PAYLOAD);
    }

    /**
     * 取消收藏
     *
     * @param questionId
     */
    public void cancelCollection(String questionId) {
        questionBean.setCollection(false);
        notifyItemChanged(0, COLLECTION_PAYLOAD);
    }

    /**
     * 我想问老师
     *
     * @param questionId
     */
    public void addWantAsk(String questionId) {
        questionBean.setWantAsk(true);
        // The want-ask counter is changed by hand alongside the flag, so 4 becomes 5, and
        // cancelWantAsk subtracts one the same way. Calls must match real state changes, or the
        // stored count moves away from the flag.
        questionBean.wannaAskCount = (questionBean.wannaAskCount + 1);
        notifyItemChanged(0, WANT_ASK_PAYLOAD);
    }

    /**
     * 取消我也想问
     *
     * @param questionId
     */
    public void cancelWantAsk(String questionId) {
        questionBean.setWantAsk(false);
        questionBean.wannaAskCount = (questionBean.wannaAskCount - 1);
        notifyItemChanged(0, WANT_ASK_PAYLOAD);
    }

    /**
     * 点赞
     *
     * @param answerId
     */
    public void addStar(String answerId) {
        // Linear search with no early exit: if two answers share an id, the last one wins. -1
        // means not found, and then nothing changes. A match at index i becomes position i + 1, so
        // the first answer is notified at position 1.
        int position = -1;
        for (int i = 0; i < answerList.size(); i++) {
            if (answerList.get(i).getAnswerId().equals(answerId)) {
                position = i + 1;
            }
        }
        if (position != -1) {
            AnswerListBean.RpbdBean.CotBean cotBean = answerList.get(position - 1);
            cotBean.setStar(true);
            // The like count moves by one next to the flag. The shown text is taken from
            // getStarText during the STAR_PAYLOAD redraw.
            cotBean.setStarNum(cotBean.getStarNum() + 1);
            notifyItemChanged(position, STAR_PAYLOAD);
        }
    }

    public void updateAnswer(String answerId) {
    }

    /**
     * 取消点赞
     *
     * @param answerId
     */
    public void cancelStar(String answerId) {
        // Mirror of addStar: the same last-match search, then the flag is cleared and the count
        // drops by one, so 3 becomes 2.
        int position = -1;
        for (int i = 0; i < answerList.size(); i++) {
            if (answerList.get(i).getAnswerId().equals(answerId)) {
                position = i + 1;
            }
        }
        if (position != -1) {
            AnswerListBean.RpbdBean.CotBean cotBean = answerList.get(position - 1);
            cotBean.setStar(false);
            cotBean.setStarNum(cotBean.getStarNum() - 1);
            notifyItemChanged(position, STAR_PAYLOAD);
        }
    }

    /**
     * 认可答案
     *
     * @param answerId
     */
    public void acceptAnswer(String answerId) {
        int position = -1;
        for (int i = 0; i < answerList.size(); i++) {
            if (answerList.get(i).getAnswerId().equals(answerId)) {
                position = i + 1;
            }
        }
        if (position != -1) {
            AnswerListBean.RpbdBean.CotBean cotBean = answerList.get(position - 1);
            cotBean.setAcceptAnswer(true);
            // setAcceptAnswer always changes, but isYourselfAccept, which draws the button, only
            // changes in a teacher session.
            if (isCurrentUserTeacher()) {
                cotBean.setYourselfAccept(true);
            }
            notifyItemChanged(position, ACCEPT_ANSWER_PAYLOAD);
        }
    }

    /**
     * 取消认可
     *
     * @param answerId
     */
    public void cancelAcceptAnswer(String answerId) {
        // Mirror of acceptAnswer with both flags cleared; isYourselfAccept is reset only in a
        // teacher session.
        int position = -1;
        for (int i = 0; i < answerList.size(); i++) {
            if (answerList.get(i).getAnswerId().equals(answerId)) {
                position = i + 1;
            }
        }
        if (position != -1) {
            AnswerListBean.RpbdBean.CotBean cotBean = answerList.get(position - 1);
            cotBean.setAcceptAnswer(false);
            if (isCurrentUserTeacher()) {
                cotBean.setYourselfAccept(false);
            }
            notifyItemChanged(position, ACCEPT_ANSWER_PAYLOAD);
        }
    }

    public void addAnswerList(List<AnswerListBean.RpbdBean.CotBean> list) {
        answerList.addAll(list);
        // Appends to the list passed to the constructor and rebinds every row. If the list was
        // empty, position 1 switches from the empty frame to the first answer.
        notifyDataSetChanged();
    }


    /**
     * Fields are package-visible so the binding class can assign them directly.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_icon)
        SimpleDraweeView userIcon;
        @BindView(R.id.user_name_text_view)
        TextView userNameTextView;
        @BindView(R.id.time_text_view)
        TextView timeTextView;
        @BindView(R.id.collection_image)
        ImageView collectionImage;
        @BindView(R.id.content_text_view)
        TextView contentTextView;
        @BindView(R.id.nine_picture_layout)
        NineGridLayout ninePictureLayout;
        @BindView(R.id.label_text_view)
        TextView labelTextView;
        @BindView(R.id.label_layout)
        LinearLayout labelLayout;
        @BindView(R.id.want_question_image_view)
        ImageView wantQuestionImageView;
        @BindView(R.id.want_question_text_view)
        TextView wantQuestionTextView;
        @BindView(R.id.want_question_layout)
        LinearLayout wantQuestionLayout;
        @BindView(R.id.answer_image_view)
        ImageView answerImageView;
        @BindView(R.id.answer_text_view)
        TextView answerTextView;
        @BindView(R.id.answer_layout)
        LinearLayout answerLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching _ViewBinding class,
            // so each annotated id must exist in the header layout.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds both the answer content in normalView and the empty-state frame; bindNormal shows one
     * and hides the other.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_image_view)
        SimpleDraweeView userImageView;
        @BindView(R.id.user_name_text_view)
        TextView userNameTextView;
        @BindView(R.id.user_type_image_view)
        ImageView userTypeImageView;
        @BindView(R.id.content_text_view)
        ContainTopicTextView contentTextView;
        @BindView(R.id.community_voice_view)
        CommunityVoiceView communityVoiceView;
        @BindView(R.id.nine_picture_layout)
        NineGridLayout ninePictureLayout;
        @BindView(R.id.reply_layout)
        LinearLayout replyLayout;
        @BindView(R.id.time_text_view)
        TextView timeTextView;
        @BindView(R.id.accept_answer_text_view)
        TextView acceptAnswerTextView;
        @BindView(R.id.divide_line)
        View divideLine;
        @BindView(R.id.reply_num_text_view)
        TextView replyNumTextView;
        @BindView(R.id.start_num_check_box)
        CheckBox startNumCheckBox;
        @BindView(R.id.reply_user_image_view)
        SimpleDraweeView replyUserImageView;
        @BindView(R.id.reply_user_name_text_view)
        TextView replyUserNameTextView;
        @BindView(R.id.reply_content_text_view)
        TextView replyContentTextView;
        @BindView(R.id.show_more_reply_text_view)
        TextView showMoreReplyTextView;
        @BindView(R.id.teacher_accept_layout)
        LinearLayout teacherAcceptLayout;
        @BindView(R.id.reply_user_type_image_view)
        ImageView replyUserTypeImageView;
        @BindView(R.id.normal_view)
        LinearLayout normalView;
        @BindView(R.id.report_view)
        ImageView reportView;
        @BindView(R.id.empty_view)
        FrameLayout emptyView;
        @BindView(R.id.reply_nine_picture_layout)
        NineGridLayout replyNinePictureLayoout;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Replaces any earlier listener. Handlers read the field at click time, so rows bound before
     * this call use the new listener.
     */
    public void setListener(OnQuestionDetailActionListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter's forms hand on to the forms the question screen implements.
     */
    public interface OnQuestionDetailActionListener {
        /**
         * Each default here forwards its arguments unchanged to a second method whose default does
         * nothing, so an implementer may override either one. For example, onWantAsk forwards to
         * onCollectionChanged, and onCollect forwards to onCollectionRemoved.
         */
        default void onWantAsk(String questionId, boolean addWant) {
            onCollectionChanged(questionId, addWant);
        }

        default void onCollectionChanged(String questionId, boolean addWant) {
        }

        default void onAnswerQuestion(SelectQuestionListBean questionBean) {
            onAnswerLayoutClick(questionBean);
        }

        default void onAnswerLayoutClick(SelectQuestionListBean questionBean) {
        }

        default void onCollect(String questionId, boolean addCollect) {
            onCollectionRemoved(questionId, addCollect);
        }

        default void onCollectionRemoved(String questionId, boolean addCollect) {
        }

        default void onStar(String answerId, boolean addStar) {
            onStarChanged(answerId, addStar);
        }

        default void onStarChanged(String answerId, boolean addStar) {
        }

        default void onReply(ReplyRequestBean replyRequestBean) {
            onReplyClick(replyRequestBean);
        }

        default void onReplyClick(ReplyRequestBean replyRequestBean) {
        }

        default void onAcceptAnswer(String answerId, boolean acceptAnswer) {
            onAcceptChanged(answerId, acceptAnswer);
        }

        default void onAcceptChanged(String answerId, boolean acceptAnswer) {
        }

        default void onReport(String answerId) {
            onReportClick(answerId);
        }

        default void onReportClick(String answerId) {
        }
    }

    // The question screen's names for the updates below.

    public void appendAnswers(List<AnswerListBean.RpbdBean.CotBean> list) {
        // Each wrapper below forwards one-to-one to an update method above and adds no logic of
        // its own.
        addAnswerList(list);
    }

    public void onCollectionAdded(String questionId) {
        addCollection(questionId);
    }

    public void onCollectionRemoved(String questionId) {
        cancelCollection(questionId);
    }

    public void onAnswerReplyCancelled(String answerId) {
        updateAnswer(answerId);
    }

    public void onWantAskAdded(String questionId) {
        addWantAsk(questionId);
    }

    public void onWantAskRemoved(String questionId) {
        cancelWantAsk(questionId);
    }

    public void onAnswerStarred(String answerId) {
        addStar(answerId);
    }

    public void onAnswerUnstarred(String answerId) {
        cancelStar(answerId);
    }

    public void onAnswerAccepted(String answerId) {
        acceptAnswer(answerId);
    }

    public void onAnswerUnaccepted(String answerId) {
        cancelAcceptAnswer(answerId);
    }

    private boolean isCurrentUserTeacher() {
        // Asks Session each time it is called instead of keeping a value in the adapter, so the
        // answer reflects the session at bind or update time.
        return Session.initInstance().isTeacher();
    }

    /**
     * Uses the same last-match search as addStar. The count rises by one, and
     * REPLY_SUCCESS_PAYLOAD refreshes only the reply number text in that row.
     */
    public void addReplyNum(String answerId) {
        int position = -1;
        for (int i = 0; i < answerList.size(); i++) {
            if (answerList.get(i).getAnswerId().equals(answerId)) {
                position = i + 1;
            }
        }
        if (position != -1) {
            AnswerListBean.RpbdBean.CotBean cotBean = answerList.get(position - 1);
            cotBean.setReplyNum(cotBean.getReplyNum() + 1);
            notifyItemChanged(position, REPLY_SUCCESS_PAYLOAD);
        }
    }
}
