/*
 * Shows a scrolling list of community questions and turns taps on a row into navigation, login
 * prompts or callbacks to an OnQuestionActionListener. The adapter owns one list that
 * addQuestions, clearQuestions and removeQuestion change in place, each followed by a full
 * notifyDataSetChanged. Binding has two modes. A full bind draws the whole row and stores the
 * row's position in the tag of every clickable view. A payload bind, triggered by
 * updateQuestionState, only redraws the ask and answer counters. The adapter itself is the click
 * handler for most child views; onClick reads the position back from the tag and dispatches by
 * view id.
 */
package com.lorrorex.courser.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickListener;
import com.lorrorex.courser.coffee.view.widget.postcard.PostClickType;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostImage;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.community.helper.HighlightTextHelper;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance serves as the OnClickListener for all rows, so it can only tell rows apart
 * by the position stored in each view's tag.
 */
public class CommunitySubjectQuestionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private OnQuestionActionListener listener;
    /**
     * Shared by binding, clicks and the mutators; rows index into it by position, so any change
     * must be followed by a notify call to keep the tags in step.
     */
    private List<SelectQuestionListBean> questions = new ArrayList<>();

    // 是否需要显示话题
    private boolean showTopic = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        bindItem((MyViewHolder) holder, position);
    }

    /**
     * RecyclerView calls this overload for every bind, passing an empty payload list on a full
     * bind, so all row drawing happens in bindItemWithPayloads.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((MyViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not consulted; every row is the same holder type.
        return inflateViewHolder(parent, viewType);
    }

    /**
     * 构造器
     */
    public CommunitySubjectQuestionAdapter(Context context, boolean showTopic) {
        // Fixed for the adapter's lifetime; it controls both the topic row and the top spacer of
        // the first item.
        this.showTopic = showTopic;
        this.context = context;
    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_community_subject_question_list, null));
    }


    /**
     * A non-empty payload list means only the counters changed, so only the ask and answer texts
     * and the ask styling are redrawn. An empty or null list means a full bind of the row.
     */
    @SuppressLint("RecyclerView")
    public void bindItemWithPayloads(final MyViewHolder holder, final int position, List<Object> paylodes) {
        if (questions == null) {
            return;
        }
        // Position comes from RecyclerView and must be within the list; get throws otherwise.
        final SelectQuestionListBean questionItem = questions.get(position);
        if (questionItem == null) {
            return;
        }
        // The recommend badge is set in both modes, before the payload check.
        if (questionItem.hasRecommend) {
            holder.recommendImageView.setVisibility(View.VISIBLE);
        } else {
            holder.recommendImageView.setVisibility(View.GONE);
        }
        // Example: after updateQuestionState turns wantAsk on and raises wannaAskCount from 4 to
        // 5, this branch rewrites the count text with 5 and switches the ask icon and text to the
        // selected drawable and blue colour. The avatar, content and images are left untouched.
        if (paylodes != null && paylodes.size() > 0) {
            holder.questionTvAsk.setText(StringUtils.getOnlyPersonNum(questionItem.wannaAskCount) + AppRes.getString(R.string.community_want_ask_string));
            holder.questionTvAnswer.setText(StringUtils.getOnlyPersonNum(questionItem.answerQuestionCount) + AppRes.getString(R.string.community_want_answer_string));
            // In this branch the ask styling depends on wantAsk alone.
            if (!questionItem.wantAsk) {
                holder.questionTvAskImg.setBackground(AppRes.getDrawable(R.drawable.bg_community_want_to_ask_false_selector));
                holder.questionTvAsk.setTextColor(AppRes.getColor(R.color.cl_9fa3af));
            } else {
                holder.questionTvAskImg.setBackground(AppRes.getDrawable(R.drawable.bg_community_want_to_ask_selector));
                holder.questionTvAsk.setTextColor(AppRes.getColor(R.color.cl_0099ff));
            }

        } else {

            // 首项topEmptyView是否显示
            if (position == 0 && !showTopic) {
                holder.topEmptyView.setVisibility(View.GONE);
            } else {
                holder.topEmptyView.setVisibility(View.VISIBLE);
            }

            // 最后一条view_line是否显示
            if (questions.size() - 1 == position) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }
            // 是否显示图片并且加载图片
            if (questionItem.imageDetailList != null && questionItem.imageDetailList.size() > 0) {
                List<PostImage> images = new ArrayList<>();
                for (int i = 0; i < questionItem.imageDetailList.size(); i++) {
                    images.add(new PostImage(questionItem.imageDetailList.get(i).width,
                            questionItem.imageDetailList.get(i).height,
                            questionItem.imageDetailList.get(i).url,
                            questionItem.imageDetailList.get(i).thumUrl
                    ));
                }
                holder.questionImageLayout.setImagesData(images);
                holder.questionImageLayout.setVisibility(View.VISIBLE);
            } else {
                holder.questionImageLayout.setVisibility(View.GONE);
            }
            // Set on every bind because holders are recycled; the listener only reports picture
            // clicks to analytics.
            holder.questionImageLayout.setListener(new PostClickListener() {
                @Override
                public void onAction(PostClickType actionType) {
                    if (actionType==PostClickType.PICTURE_CLICK){
                        SensorsDataHelper.track2("special_viewpicture");
                    }
                }
            });

            // Non-empty content is passed to HighlightTextHelper together with a pixel width from
            // the x640 dimension and the number 4; empty or null content hides the text view.
            if (!TextUtils.isEmpty(questionItem.getQuestionTextContent())) {
                HighlightTextHelper.setLimitedHighlightText(holder.questionTvContent, questionItem.getQuestionTextContent(), AppRes.getDimensionPixelSize(R.dimen.x640), 4);
                holder.questionTvContent.setVisibility(View.VISIBLE);
            } else {
                holder.questionTvContent.setVisibility(View.GONE);
            }

            // 点击内容进入详情
            holder.questionTvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, questionItem.questionId);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The avatar is loaded as a circle, with the portrait drawable shown as placeholder
            // until the image arrives.
            ImageLoader.with(context).url(questionItem.userInfoResponse.getUserIcon())
                    .asCircle(0).placeHolder(R.drawable.coffee_portrait, true).into(holder.headImg);

            // The tag carries the bind-time position that onClick uses to look the question up
            // again.
            holder.headImg.setTag(position);
            holder.headImg.setOnClickListener(this);

            // Teachers' names are drawn in red, all other users in dark grey.
            if (questionItem.userInfoResponse.isTeacher()) {
                holder.userName.setTextColor(AppRes.getColor(R.color.cl_ff0000));
            } else {
                holder.userName.setTextColor(AppRes.getColor(R.color.cl_ff333333));
            }
            holder.userName.setText(questionItem.userInfoResponse.getUserName());
            holder.questionTime.setText(questionItem.getTime());
            // 是否需要设置话题
            if (showTopic) {
                if (TextUtils.isEmpty(questionItem.topicTitle)) {
                    holder.questionRelTopicTitle.setVisibility(View.GONE);
                } else {
                    holder.questionRelTopicTitle.setVisibility(View.VISIBLE);
                    holder.questionTvTopicTitle.setText(questionItem.topicTitle);
                }
            } else {
                holder.questionRelTopicTitle.setVisibility(View.GONE);
            }

            // 设置我想问和我想提问该怎么显示
            holder.questionTvAsk.setText(StringUtils.getOnlyPersonNum(questionItem.wannaAskCount) + AppRes.getString(R.string.community_want_ask_string));
            // The ask control is highlighted when the user already wants to ask or owns the
            // question.
            if (questionItem.wantAsk || questionItem.hasOwnerQuestion) {
                holder.questionTvAskImg.setBackground(AppRes.getDrawable(R.drawable.bg_community_want_to_ask_selector));
                holder.questionTvAsk.setTextColor(AppRes.getColor(R.color.cl_0099ff));
            } else {
                holder.questionTvAskImg.setBackground(AppRes.getDrawable(R.drawable.bg_community_want_to_ask_false_selector));
                holder.questionTvAsk.setTextColor(AppRes.getColor(R.color.cl_9fa3af));
            }
            // All three ask views get the same position tag so any of them leads to the same case
            // in onClick.
            holder.questionTvAskImg.setTag(position);
            holder.questionTvAsk.setTag(position);
            holder.questionAdkLL.setTag(position);
            holder.questionTvAskImg.setOnClickListener(this);
            holder.questionTvAsk.setOnClickListener(this);
            holder.questionAdkLL.setOnClickListener(this);
            // 设置我想回答该怎么显示
            holder.questionTvAnswerImg.setBackground(AppRes.getDrawable(R.drawable.bg_community_question_list_answer_selector));
            holder.questionTvAnswer.setText(StringUtils.getOnlyPersonNum(questionItem.answerQuestionCount) + AppRes.getString(R.string.community_want_answer_string));
            holder.questionTvAnswerImg.setTag(position);
            holder.questionTvAnswer.setTag(position);
            holder.questionAanwerLL.setTag(position);
            holder.questionTvAnswerImg.setOnClickListener(this);
            holder.questionTvAnswer.setOnClickListener(this);
            holder.questionAanwerLL.setOnClickListener(this);

            // 设置整个条目跳转
            holder.rel_root.setTag(position);
            holder.rel_root.setOnClickListener(this);

            holder.questionRelTopicTitle.setTag(position);
            holder.questionRelTopicTitle.setOnClickListener(this);
            // 更多
            holder.ivMore.setTag(position);
            holder.ivMore.setOnClickListener(this);

            // The teacher label follows isTeacherAccept on each full bind, so a recycled holder
            // never keeps a previous row's state.
            if (questionItem.isTeacherAccept()) {
                //老师已接受
                holder.teacherAcceptLabel.setVisibility(View.VISIBLE);
            } else {
                holder.teacherAcceptLabel.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fields are package-private so the binding class in this package can assign them;
     * ButterKnife.bind fills them all when the holder is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rel_root)
        RelativeLayout rel_root;
        @BindView(R.id.headImg)
        SimpleDraweeView headImg;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.question_time)
        TextView questionTime;
        @BindView(R.id.iv_more)
        LinearLayout ivMore;
        @BindView(R.id.question_tv_content)
        TextView questionTvContent;
        @BindView(R.id.question_image_layout)
        NineGridLayout questionImageLayout;
        @BindView(R.id.question_topic_img)
        TextView questionTopicImg;
        @BindView(R.id.question_tv_topic_title)
        TextView questionTvTopicTitle;
        @BindView(R.id.question_rel_topic_title)
        RelativeLayout questionRelTopicTitle;
        @BindView(R.id.question_tv_ask_img)
        TextView questionTvAskImg;
        @BindView(R.id.question_tv_ask)
        TextView questionTvAsk;
        @BindView(R.id.question_tv_answer_img)
        TextView questionTvAnswerImg;
        @BindView(R.id.question_tv_answer)
        TextView questionTvAnswer;
        @BindView(R.id.view_line)
        View view_line;
        @BindView(R.id.topEmptyView)
        View topEmptyView;
        @BindView(R.id.question_ask_ll)
        LinearLayout questionAdkLL;
        @BindView(R.id.question_answer_ll)
        LinearLayout questionAanwerLL;
        @BindView(R.id.recommend_image_view)
        ImageView recommendImageView;
        @BindView(R.id.teacher_accept_label)
        ImageView teacherAcceptLabel;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public void bindItem(final MyViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        // The list field starts non-null and is only changed in place, so this normally returns
        // its size.
        return questions == null ? 0 : questions.size();
    }

    /**
     * Linear scan that keeps the last element whose id matches; questionId must not be null,
     * because equals is called on it. notifyDataSetChanged runs even when nothing matched.
     */
    public void removeQuestion(String questionId) {
        SelectQuestionListBean removeQuestion = null;
        for (SelectQuestionListBean uuserQuesiton : questions) {
            if (questionId.equals(uuserQuesiton.getQuestionId())) {
                removeQuestion = uuserQuesiton;
            }
        }

        if (removeQuestion != null) {
            questions.remove(removeQuestion);
        }

        notifyDataSetChanged();
    }

    /**
     * Appends to the end; a null or empty argument changes nothing and sends no notification.
     */
    public void addQuestions(List<SelectQuestionListBean> questions) {
        if (questions != null && questions.size() > 0) {
            this.questions.addAll(questions);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list in place and redraws, leaving the list object itself in use.
     */
    public void clearQuestions() {
        if (this.questions != null) {
            this.questions.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Every view registered with this listener must carry an Integer position tag set during the
     * full bind; the cast unboxes it, and the question is fetched before the id switch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        final SelectQuestionListBean questionItem = questions.get((int) view.getTag());
        switch (view.getId()) {
            // Only a teacher avatar opens a page, passing the user id and tid converted to
            // strings.
            case R.id.headImg:
                if (questionItem.userInfoResponse != null) {
                    // 判断如果是老师，进入老师详情页面
                    if (questionItem.userInfoResponse.isTeacher()) {
                        ActivityNavigator.openTeacherDetailFromString(context, questionItem.userInfoResponse.getUserId() + "", questionItem.userInfoResponse.tid + "");
                    } else {
                        if (questionItem.userInfoResponse != null) {
                            if (!TextUtils.isEmpty(questionItem.userInfoResponse.getUserSpaceUrl())) {
                            }
                        }
                    }
                }
                break;
            // A logged-out user is sent to login. A logged-in user asking about their own question
            // gets no callback. Otherwise the type sent is 2 if wantAsk is already on and 1 if it
            // is off.
            case R.id.question_tv_ask_img:
            case R.id.question_tv_ask:
            case R.id.question_ask_ll:
                if (!Session.initInstance().isLogin()) {
                    ActivityNavigator.openLogin(context);
                } else {
                    if (!questionItem.hasOwnerQuestion) {

                        if (listener != null) {
                            listener.onAskClick((int) view.getTag(), questionItem.questionId, questionItem.wantAsk ? 2 : 1);
                        }

                    }

                }
                break;
            // The answer controls require login and then hand the whole question object to the
            // listener.
            case R.id.question_tv_answer:
            case R.id.question_tv_answer_img:
            case R.id.question_answer_ll:
                if (!Session.initInstance().isLogin()) {
                    ActivityNavigator.openLogin(context);
                } else {
                    if (listener != null) {

                        listener.onAnswerClick((int) view.getTag(), questionItem);

                    }
                }
                break;
            // The topic row needs no login and passes the question's topicId.
            case R.id.question_rel_topic_title:
                if (listener != null) {
                    listener.onTopicClick((int) view.getTag(), questionItem.topicId);
                }

                break;
            // The more menu requires login before the dialog is built.
            case R.id.iv_more:
                if (!Session.initInstance().isLogin()) {
                    ActivityNavigator.openLogin(context);
                } else {
                    showMoreDialog((int) view.getTag(), questionItem.questionId);
                }
                break;
            case R.id.rel_root:
                if (listener != null) {
                    listener.onItemClick((int) view.getTag(), questionItem.questionId);
                }
                break;
        }
        // The analytics click is recorded for every tap, whichever case ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(OnQuestionActionListener listener) {
        this.listener = listener;
    }

    /**
     * Type 1 toggles wantAsk and moves wannaAskCount one step: true with 5 becomes false with 4,
     * and false with 5 becomes true with 6. Any other type sets answerQuestionCount to the given
     * value if it is above 0, else adds 1, so 0 turns 7 into 8. Only the first matching question
     * is updated.
     */
    public void updateQuestionState(String questionId, int type, int answerQuestionCount) {

        if (questions != null && questions.size() > 0) {

            for (int i = 0; i < questions.size(); i++) {
                if (questions.get(i).questionId.equals(questionId)) {

                    if (type == 1) {
                        if (questions.get(i).wantAsk) {
                            questions.get(i).wannaAskCount--;
                        } else {
                            questions.get(i).wannaAskCount++;
                        }
                        questions.get(i).wantAsk = !questions.get(i).wantAsk;
                    } else {
                        if (answerQuestionCount > 0)
                            questions.get(i).answerQuestionCount = answerQuestionCount;
                        else
                            questions.get(i).answerQuestionCount++;
                    }


                    // Any non-null payload makes bindItemWithPayloads take its counters-only
                    // branch; the string's content is never read.
                    notifyItemChanged(i, "hahha");
                    return;
                }
            }
        }
    }

    /**
     * The sheet always offers share first. The second entry is delete for the user's own question
     * and report otherwise, and the selection is mapped back by position.
     */
    private void showMoreDialog(final int position, final String questionId) {
        final SelectQuestionListBean question = questions.get(position);
        List<String> items = new ArrayList<>();
        items.add("分享");
        if (question.hasOwnerQuestion) {
            items.add("删除");
        } else {
            items.add(AppRes.getString(R.string.coffeehouse_report_text));
        }
        DialogFactory.showSelectionSheet(context, items, new DialogFactory.OnItemSelectListener() {
            @Override
            public void onItemSelected(DialogFactory.SelectedItem selectedItem) {
                switch (selectedItem) {
                    // Sharing runs only when a listener is set, though the listener itself is not
                    // called here.
                    case FIRST_ITEM:
                        if (listener != null) {
                            shareQuestion(question.shareUrl, questionId, getShortContent(question));
                        }
                        break;
                    case SECOND_ITEM:
                        if (listener != null) {
                            if (question.hasOwnerQuestion) {
                                listener.onDeleteClick(position, questionId);
                            } else {
                                listener.onReportClick(position, questionId);
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * The share icon is decoded from resources and wrapped in a UMImage for the share dialog,
     * which receives a fixed title, the short content, the url and the question id. The sharing
     * event is then tracked.
     */
    private void shareQuestion(String shareUrl, String questionId, String content) {
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
        UMImage image = new UMImage(context, bmp);
        DialogFactory.showShareDialog(context, "你问我答，专治各种不会", content, shareUrl, image, 4, questionId, CustomSharedView.ShareContentType.wap).show();
        SensorsDataHelper.track2("special_quessharing");
    }


    /**
     * Cuts the content to its first 50 characters: a 120-character text becomes 50, while a text
     * of 50 or fewer is returned unchanged.
     */
    private String getShortContent(SelectQuestionListBean question) {
        String content = question.getContent();
        if (content.length() > 50) {
            content = content.substring(0, 50);
        }
        return content;
    }

    /**
     * Positions passed to these callbacks come from bind time, so they match the list only until
     * it is changed again.
     */
    public interface OnQuestionActionListener {
        void onAskClick(int position, String questionId, int type);

        void onAnswerClick(int position, SelectQuestionListBean question);

        void onTopicClick(int position, String topicId);

        void onReportClick(int position, String questionId);

        void onDeleteClick(int position, String questionId);

        void onItemClick(int position, String questionId);
    }

}
