/*
 * Fills a RecyclerView with one row per teacher-answer entry, each row showing an answer together
 * with the question it replies to. RecyclerView calls onCreateViewHolder, which inflates
 * item_community_teacher_detail into a ViewHolder filled by ButterKnife. It then calls
 * onBindViewHolder, which takes the entry at that position and lets bindAnswer and bindQuestion
 * copy text, images, colours and click handlers onto the views. The answers list is shared with
 * the caller by reference: addAnswers appends to it, updatePraise edits entries in place, and both
 * call notifyDataSetChanged to rebind the rows. Most taps that open answer or question details
 * first check the login session and otherwise open the login screen.
 */
package com.lorrorex.courser.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.lorrorex.courser.bean.community.CommunityTeacherAnswerListBean;
import com.lorrorex.courser.bean.community.KnowledgeSquareDetailBean;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.textview.ContainTopicTextView;
import com.lorrorex.courser.community.weight.CommunityVoiceView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CommunityTeacherDetailAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, for every ImageLoader request and for every ActivityNavigator call.
     */
    private Context context;
    /**
     * Backing list, held by reference rather than copied. Item count and position lookups read it
     * directly, so any change made to it by the caller needs a notify call on the adapter.
     */
    private List<CommunityTeacherAnswerListBean.RpbdBean.CotBean> answers;
    private OnKnowledgeSelectedListener listener;

    public interface OnKnowledgeSelectedListener {
        void onKnowledgeSelected(KnowledgeSquareDetailBean knowledge);
    }


    /**
     * answers must not be null, because getItemCount calls size() on it.
     */
    public CommunityTeacherDetailAdapter(
            Context context,
            List<CommunityTeacherAnswerListBean.RpbdBean.CotBean> answers) {
        this.context = context;
        this.answers = answers;

    }

    /**
     * viewType is ignored, so every row uses the same layout and the same holder class.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_community_teacher_detail, parent, false);

        return new ViewHolder(view);
    }

    /**
     * Fetches the entry at position, then fills the answer half and the question half of the row
     * from that same bean.
     */
    public void bindViewHolder(final ViewHolder holder, final int position) {
        final CommunityTeacherAnswerListBean.RpbdBean.CotBean bean = answers.get(position);
        bindAnswer(holder, bean);
        bindQuestion(holder,bean);

        //第一个问题不显示标题View
        if(position == 0){
            holder.titleView.setVisibility(View.GONE);
        }else{
            holder.titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Because holders are recycled, each branch sets both the shown and the hidden state (name
     * colour, sex icon visibility, checkbox state), so nothing from the previous entry survives.
     * Every listener is replaced on each bind and captures this row's bean.
     */
    private void bindAnswer(final ViewHolder holder, final CommunityTeacherAnswerListBean.RpbdBean.CotBean bean){
        // Answer text is capped at 12 lines and laid out against the x666 dimension; the question
        // uses 4 lines and x600 instead.
        holder.answerContentText.setMaxLine(12);
        holder.answerContentText.setText(bean.getAnswerContext(), AppRes.getDimensionPixelOffset(R.dimen.x666));
        holder.answerUserName.setText(bean.getAnswerUserName());
        holder.answerVoiceView.setData(bean.getAnswerVoice());
        holder.answerNinePictureLayout.setImagesData(bean.getAnswerImage());

        // Teacher authors get the cl_fff5434b name colour and a visible gender icon. Other authors
        // get cl_ff202020, and the icon is set to GONE, so it takes no space.
        if (bean.answerHasTeacher()) {
            holder.answerUserName.setTextColor(AppRes.getColor(R.color.cl_fff5434b));
            holder.answerUserSex.setVisibility(View.VISIBLE);
            if (bean.answerHasFemale()) {
                holder.answerUserSex.setImageDrawable(AppRes.getDrawable(R.drawable.coffee_teacher_woman));
            } else {
                holder.answerUserSex.setImageDrawable(AppRes.getDrawable(R.drawable.coffee_teacher_man));
            }
        } else {
            holder.answerUserName.setTextColor(AppRes.getColor(R.color.cl_ff202020));
            holder.answerUserSex.setVisibility(View.GONE);
        }

        // The avatar is drawn as a circle using the cl_000000 colour, with the coffee_portrait
        // placeholder shown until the URL loads.
        ImageLoader.with(context)
                .url(bean.getAnswerUserIcon())
                .placeHolder(R.drawable.coffee_portrait, true)
                .asCircle(AppRes.getColor(R.color.cl_000000))
                .into(holder.answerUserIcon);

        //赞
        holder.startNumCheckBox.setText(bean.getStarText());
        // The checked state mirrors the entry's praise flag on every bind, so a recycled row does
        // not keep the previous entry's state.
        if (bean.isStar()) {
            holder.startNumCheckBox.setChecked(true);
        } else {
            holder.startNumCheckBox.setChecked(false);
        }

        //回复数量
        holder.replyNumTextView.setText(bean.getReplyNumText());

        //时间
        holder.timeTextView.setText(bean.getTimeText());


        // Tapping the answer area opens the answer detail for a logged-in user and the login
        // screen otherwise. The Sensors call then records the click either way.
        holder.answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openAnswerDetail(
                            context,
                            bean.getAnswerId()
                    );
                } else {
                    ActivityNavigator.openLogin(
                            context
                    );
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Only a teacher's avatar leads to a homepage, which is opened with both the user id and
        // the teacher id. A tap on any other avatar is only tracked.
        holder.answerUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(bean.answerHasTeacher()){
                    ActivityNavigator.openTeacherHomepage(context,
                            bean.getAnswerUserId(),
                            bean.getAnswerTeacherId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The expand action of the truncated text leads to the same answer detail as a tap on the
        // answer area, behind the same login check. The prefix click does nothing.
        holder.answerContentText.setListener(new ContainTopicTextView.TopicClickListener() {
            @Override
            public void onPrefixClick() {

            }

            @Override
            public void onExpandClick() {
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openAnswerDetail(
                            context,
                            bean.getAnswerId()
                    );
                } else {
                    ActivityNavigator.openLogin(
                            context
                    );
                }
            }
        });

        holder.startNumCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A CheckBox flips its own checked state before its click listener runs, so this
                // line flips it back. The row keeps showing the stored praise flag until the entry
                // is rebound, for example after updatePraise.
                holder.startNumCheckBox.setChecked(!holder.startNumCheckBox.isChecked());
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openAnswerDetail(
                            context,
                            bean.getAnswerId()
                    );
                } else {
                    ActivityNavigator.openLogin(
                            context
                    );
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 为了动态更新数据用的
     * @param answerId  回答的id
     * @param isPraise  状态
     */
    public void updatePraise(String answerId, boolean isPraise) {
        // Scans the whole list without stopping at a match, so every entry with this answer id is
        // updated. The count moves by one on each call whatever the old flag was. For example,
        // hasPraise false with praiseCount 3, then updatePraise(id, true), gives true and 4; a
        // second identical call gives 5.
        for (CommunityTeacherAnswerListBean.RpbdBean.CotBean item : answers) {
            if (item.getAnswerId().equals(answerId)) {
                item.answer.hasPraise = isPraise;
                if (isPraise) {
                    item.answer.praiseCount++;
                } else {
                    item.answer.praiseCount--;
                }
            }
        }
        // Rebinds all rows, since the positions of the changed entries are not collected.
        notifyDataSetChanged();
    }

    /**
     * Like bindAnswer, this resets every view it toggles on each bind, because holders are
     * recycled.
     */
    private void bindQuestion(ViewHolder holder,CommunityTeacherAnswerListBean.RpbdBean.CotBean bean){
        holder.questionUserName.setText(bean.getQuestionUserName());
        holder.questionContentText.setMaxLine(4);
        holder.questionContentText.setText(bean.getQuestionContext(), AppRes.getDimensionPixelOffset(R.dimen.x600));
        // The question voice view is hidden on every bind, whatever the entry holds.
        holder.questionVoiceView.setVisibility(View.GONE);
        holder.questionNinePictureLayout.setImagesData(bean.getQuestionImage());

        //知识点
        if(!TextUtils.isEmpty(bean.getQuestionTopic()) &&
                !TextUtils.isEmpty(bean.getQuestionTopicId())){
            holder.labelLayout.setVisibility(View.VISIBLE);
            holder.labelTextView.setText(bean.getQuestionTopic());
        }else{
            holder.labelLayout.setVisibility(View.GONE);
        }


        if (bean.questionHasTeacher()) {
            holder.questionUserName.setTextColor(AppRes.getColor(R.color.cl_fff5434b));
            holder.questionUserSex.setVisibility(View.VISIBLE);
            if (bean.questionHasFemale()) {
                holder.questionUserSex.setImageDrawable(AppRes.getDrawable(R.drawable.coffee_teacher_woman));
            } else {
                holder.questionUserSex.setImageDrawable(AppRes.getDrawable(R.drawable.coffee_teacher_man));
            }
        } else {
            holder.questionUserName.setTextColor(AppRes.getColor(R.color.cl_ff202020));
            holder.questionUserSex.setVisibility(View.GONE);
        }

        ImageLoader.with(context)
                .url(bean.getQuestionUserIcon())
                .placeHolder(R.drawable.coffee_portrait, true)
                .asCircle(AppRes.getColor(R.color.cl_000000))
                .into(holder.questionUserIcon);


        // Question taps and the expand action below both open the question detail, with the same
        // login check as on the answer side.
        holder.questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openQuestionDetail(
                            context,
                            bean.getQuestionId()
                    );
                } else {
                    ActivityNavigator.openLogin(
                            context
                    );
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Opens the topic screen with the topic and subject ids. Unlike the detail handlers, it
        // does not check login.
        holder.labelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityNavigator.openTopicDetail(context, "",
                        bean.getQuestionTopicId(),
                        bean.getQuestionSubjectId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Applies the same teacher-only rule as the answer avatar, using the question author's
        // ids.
        holder.questionUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(bean.questionHasTeacher()){
                    ActivityNavigator.openTeacherHomepage(context,
                            bean.getQuestionUserId(),
                            bean.getQuestionTeacherId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.questionContentText.setListener(new ContainTopicTextView.TopicClickListener() {
            @Override
            public void onPrefixClick() {

            }

            @Override
            public void onExpandClick() {
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openQuestionDetail(
                            context,
                            bean.getQuestionId()
                    );
                } else {
                    ActivityNavigator.openLogin(
                            context
                    );
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.answer_layout)
        LinearLayout answerLayout;

        @BindView(R.id.title_view)
        LinearLayout titleView;

        @BindView(R.id.answer_user_icon)
        SimpleDraweeView answerUserIcon;

        @BindView(R.id.answer_user_name)
        TextView answerUserName;

        @BindView(R.id.answer_user_sex)
        ImageView answerUserSex;

        @BindView(R.id.answer_content_text)
        ContainTopicTextView answerContentText;

        @BindView(R.id.answer_voice_view)
        CommunityVoiceView answerVoiceView;

        @BindView(R.id.answer_nine_picture_layout)
        NineGridLayout answerNinePictureLayout;

        @BindView(R.id.time_text_view)
        TextView timeTextView;

        @BindView(R.id.reply_num_text_view)
        TextView replyNumTextView;

        @BindView(R.id.start_num_check_box)
        CheckBox startNumCheckBox;

        @BindView(R.id.question_layout)
        LinearLayout questionLayout;

        @BindView(R.id.question_user_icon)
        SimpleDraweeView questionUserIcon;

        @BindView(R.id.question_user_name)
        TextView questionUserName;

        @BindView(R.id.question_user_sex)
        ImageView questionUserSex;

        @BindView(R.id.question_content_text)
        ContainTopicTextView questionContentText;

        @BindView(R.id.question_voice_view)
        CommunityVoiceView questionVoiceView;

        @BindView(R.id.question_nine_picture_layout)
        NineGridLayout questionNinePictureLayout;

        @BindView(R.id.label_text_view)
        TextView labelTextView;

        @BindView(R.id.label_layout)
        LinearLayout labelLayout;

        /**
         * Same object as itemView, kept under its own name.
         */
        View rootView;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            // Assigns every @BindView field and throws if a required id is missing from the
            // layout. The Unbinder it returns is not kept.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces any listener set earlier.
     */
    public void setKnowledgeListener(OnKnowledgeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the very list the caller passed in, so the caller's list grows as well. If the
     * backing list is null, nothing is added and no refresh happens.
     */
    public void addAnswers(List<CommunityTeacherAnswerListBean.RpbdBean.CotBean> list) {
        if (answers != null) {
            answers.addAll(list);
            notifyDataSetChanged();
        }
    }
}
