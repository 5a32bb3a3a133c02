/*
 * Feeds a RecyclerView list whose first row is a header and whose other rows are questions, so
 * adapter position p shows questions.get(p - 1). The header holds an ad banner and up to two
 * featured articles. Rows are bound only through the payload form of onBindViewHolder. An empty
 * payload list draws the whole question row, while a payload string from the mark methods redraws
 * just the collection or want-to-ask part. The mark methods change the shared question beans in
 * place and then notify one row. Taps on want-to-ask and collection are handed to a
 * QuestionActionListener instead of changing state here. Header content comes from the adList and
 * handPick given to the constructor.
 */
package com.lorrorex.courser.community.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.HandPickBean;
import com.lorrorex.courser.bean.community.TodaySelectionBean;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.BannerView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页-精选adapter
 */

public class TodaySelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 always gets viewTypeHeader and every other position gets viewTypeNormal.
     */
    private static final int viewTypeHeader = 1;
    private static final int viewTypeNormal = 2;
    /**
     * Payload keys that the mark methods pass to notifyItemChanged and bindNormalContent matches
     * in its switch; only equality between the two uses matters.
     */
    private static final String payloadCollection = "collection";
    private static final String payloadWantAsk = "wank_ask";
    private static final String payloadAnswerSuccess = "answer_success";
    /**
     * Stored by reference, not copied, so the mark methods change the caller's bean objects. It
     * must be non-null because getItemCount reads its size.
     */
    private List<TodaySelectionBean.RpbdBean> questions;
    /**
     * May be null or empty, in which case bindBanner hides the whole banner container.
     */
    private List<AdBean> adList;
    private Context context;
    /**
     * Optional; while it is null, want-to-ask and collection taps only get tracked.
     */
    private QuestionActionListener questionActionListener;
    /**
     * Must be non-null whenever the header is bound, since bindHeader reads it without a check.
     */
    private HandPickBean handPick;

    public TodaySelectionAdapter(Context context, List<TodaySelectionBean.RpbdBean> questions, List<AdBean> adList, HandPickBean handPick) {
        this.context = context;
        this.questions = questions;
        this.adList = adList;
        this.handPick = handPick;
    }

    /**
     * Because the header takes position 0 and getItemCount adds 1, a list of n questions puts the
     * normal rows at positions 1 to n.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            //头布局
            return viewTypeHeader;
        } else {
            //正常布局
            return viewTypeNormal;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the header gets the question-row layout.
        if (viewType == viewTypeHeader) {
            // attachToRoot is false because RecyclerView adds the item view itself; parent is
            // passed only so its layout params apply to the inflated view.
            View view = LayoutInflater.from(context).inflate(R.layout.item_today_selection_head, parent, false);
            return new HeaderViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_today_selection, parent, false);
        return new NormalViewHolder(view);
    }

    /**
     * Left empty because RecyclerView calls the three-argument overload below for every bind,
     * passing an empty payload list for a full bind, and that overload does all the work.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {}

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> paylist) {
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalHolder = (NormalViewHolder) holder;
            // position - 1 removes the header offset so the index points into questions.
            bindNormalItem(normalHolder, position - 1, paylist);
            // Hides the divider only on the row at getItemCount() - 2. For example, with 3
            // questions getItemCount() is 4, so adapter position 2 hides it while positions 1 and
            // 3 show it. Visibility is set in both branches because holders are recycled between
            // rows.
            if (position == getItemCount() - 2) {
                normalHolder.splitView.setVisibility(View.GONE);
            } else {
                normalHolder.splitView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // The header is rebuilt in full on every bind, whatever the payload holds.
            bindHeader(headerHolder);
        }

    }

    /**
     * Redraws only the want-to-ask icon and text from the bean. It runs on its own for the
     * want-ask payload and as part of a full bind. The selected state uses the blue colour and the
     * true selector; otherwise the grey pair is used.
     */
    private void bindWantQuestion(NormalViewHolder holder, int position) {
        final TodaySelectionBean.RpbdBean questionBean = questions.get(position);
        holder.wantQuestionTextView.setText(questionBean.getWantQuestionText());
        if (questionBean.isWantQuestion()) {
            holder.wantQuestionImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_community_want_to_ask_selector));
            holder.wantQuestionTextView.setTextColor(context.getResources().getColor(R.color.cl_ff0099ff));
        } else {
            holder.wantQuestionImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_community_want_to_ask_false_selector));
            holder.wantQuestionTextView.setTextColor(context.getResources().getColor(R.color.cl_ff9fa3af));
        }
    }

    /**
     * Same pattern as bindWantQuestion, applied to the collection state, so markCollected and
     * markUncollected can redraw just this part of the row.
     */
    private void bindCollection(NormalViewHolder holder, int position) {
        final TodaySelectionBean.RpbdBean questionBean = questions.get(position);
        holder.collectionTextView.setText(questionBean.getCollectionText());
        if (questionBean.isCollection()) {
            holder.collectionImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.collection_s));
            holder.collectionTextView.setTextColor(context.getResources().getColor(R.color.cl_ff0099ff));
        } else {
            holder.collectionImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.collection_n));
            holder.collectionTextView.setTextColor(context.getResources().getColor(R.color.cl_ff9fa3af));
        }
    }

    /**
     * The answer icon is the same whatever the bean's state; only the text comes from the bean.
     */
    private void bindAnswer(NormalViewHolder holder, int position) {
        final TodaySelectionBean.RpbdBean questionBean = questions.get(position);
        holder.answerTextView.setText(questionBean.getAnswerText());
        holder.answerImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.bg_community_question_list_answer_selector));
    }

    /**
     * Listeners are replaced on every bind, including payload binds. Each one therefore captures
     * the bean now at this position instead of the bean from the recycled holder's earlier row.
     */
    private void bindClickListeners(NormalViewHolder holder, int position) {
        final TodaySelectionBean.RpbdBean questionBean = questions.get(position);
        holder.wantQuestionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Skipped when hasOwnerQuestion() is true. Otherwise it asks for the opposite of
                // the current state; for example, isWantQuestion() false passes true.
                if (questionActionListener != null && !questionBean.hasOwnerQuestion()) {
                    questionActionListener.onWantQuestionClick(questionBean.getQuestionId(), !questionBean.isWantQuestion());
                }
                // trackViewOnClick runs after the action in every listener, even when the action
                // was skipped.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //如果未登录，点击回答，需要登录
                if (!Session.initInstance().isLogin()) {
                    ActivityNavigator.openLogin(context);
                } else {
                    ActivityNavigator.openQuestionDetail(context, questionBean.getQuestionId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.oneImageLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //打开话题下的问答列表
                ActivityNavigator.openCommunityTopicQuestions(context, "", questionBean.getTopicId(), (int) questionBean.subjectId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.threeImageLabelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //打开话题下的问答列表
                ActivityNavigator.openCommunityTopicQuestions(context, "", questionBean.getTopicId(), (int) questionBean.subjectId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.collectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Passes the negated collection state as the requested new state. The bean itself
                // changes only when markCollected or markUncollected is called.
                if (questionActionListener != null) {
                    questionActionListener.onCollectionClick(questionBean.getQuestionId(), !questionBean.isCollection());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A tap anywhere else on the row opens question detail with no login check, unlike the
        // answer button.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityNavigator.openQuestionDetail(context, questionBean.getQuestionId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Draws the header from adList and handPick: the banner first, then the two featured article
     * cards, each shown or hidden by whether handPick has data for it.
     */
    private void bindHeader(HeaderViewHolder holder) {

        holder.goHighQualityRead.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityNavigator.openHighQualityTopics(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        bindBanner(holder);
        // A missing card is made INVISIBLE rather than GONE, so it still takes its space and the
        // other card keeps its place.
        final HandPickBean.RpbdBean first = handPick.getFirstData();

        if (first != null) {
            holder.topicLayout1.setVisibility(View.VISIBLE);
            holder.highQualityReadTitle1.setText(first.getArticleName());
            holder.highQualityReadTopic1.setText(first.getArticleTopicName());
            holder.textHighQualityReadNumber1.setText(first.getReadText());
            // Loads the cover using the post placeholder for the placeholder, error and loading
            // images, with corner radius 8 over a white corner colour; the second card uses a
            // transparent corner colour instead.
            ImageLoader.with(context)
                    .url(first.getArticleCover())
                    .placeHolder(R.drawable.bg_post_image, false)
                    .error(R.drawable.bg_post_image)
                    .loading(R.drawable.bg_post_image)
                    .rectRoundCorner(8, context.getResources().getColor(R.color.white))
                    .into(holder.imageHighQualityRead1);
            // first is final, so the listener opens the article bound here even after later binds.
            holder.topicLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ActivityNavigator.openArticleDetail(context, first.getArticleId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.topicLayout1.setVisibility(View.INVISIBLE);
        }

        final HandPickBean.RpbdBean second = handPick.getSecondData();
        if (second != null) {
            holder.topicLayout2.setVisibility(View.VISIBLE);
            holder.highQualityReadTitle2.setText(second.getArticleName());
            holder.highQualityReadTopic2.setText(second.getArticleTopicName());
            holder.textHighQualityReadNumber2.setText(second.getReadText());
            ImageLoader.with(context)
                    .url(second.getArticleCover())
                    .placeHolder(R.drawable.bg_post_image, false)
                    .error(R.drawable.bg_post_image)
                    .loading(R.drawable.bg_post_image)
                    .rectRoundCorner(8, context.getResources().getColor(R.color.transparent))
                    .into(holder.imageHighQualityRead2);
            holder.topicLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ActivityNavigator.openArticleDetail(context, second.getArticleId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            holder.topicLayout2.setVisibility(View.INVISIBLE);
        }

        // Only when both cards are absent are the section title and its layout removed entirely.
        if (second == null && first == null) {
            holder.highQualityTitle.setVisibility(View.GONE);
            holder.highQualityLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Picks one of three header states by ad count. No ads hides the whole banner container, one
     * ad shows a single static image, and two or more run the auto-playing carousel.
     */
    public void bindBanner(HeaderViewHolder holder) {

        if (adList == null || adList.size() == 0) {
            holder.bannerRL.setVisibility(View.GONE);
            return;
        }
        holder.bannerRL.setVisibility(View.VISIBLE);
        BannerView banner = holder.banner;
        SimpleDraweeView onlyOneBannerSDV = holder.onlyOneBannerSDV;

        if (adList != null && adList.size() > 0) {
            //只有一条广告时用单张图片代替轮播
            if (adList.size() == 1) {
                onlyOneBannerSDV.setVisibility(View.VISIBLE);
                // Clears any images left from an earlier multi-ad bind and hides the carousel so
                // it does not sit under the single image.
                if (banner.hasImages()) {
                    banner.setImages(null);
                    banner.setVisibility(View.GONE);
                }
                // The height follows the width at 2.36:1. For example, a 1080-px screen less a
                // 40-px margin leaves 1040, giving a height of (int)(1040 / 2.36) = 440.
                int widthii = (int) (DeviceUtils.getDisplayWidth(context) - context.getResources().getDimension(R.dimen.x40));
                //高  236 x 100
                ViewGroup.LayoutParams layoutParams = onlyOneBannerSDV.getLayoutParams();
                layoutParams.height = (int) (widthii / 2.36);
                ImageLoader.with(context)
                        .url(adList.get(0).getPicUri())
                        .placeHolder(R.drawable.bg_post_image, false)
                        .error(R.drawable.bg_post_image)
                        .loading(R.drawable.bg_post_image)
                        .rectRoundCorner(8, context.getResources().getColor(R.color.white))
                        .into(onlyOneBannerSDV);
                onlyOneBannerSDV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        // Records the tap in two analytics paths: an event through the
                        // application, then a banner_click carrying the page, banner id, title and
                        // position properties.
                        CourserApplication.getInstance().onEvent("HomePage_Banner_Advertising");

                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("page_name", "首页");
                            jsonObject.put("banner_id", adList.get(0).getId());
                            jsonObject.put("banner_name", adList.get(0).getTitle());
                            jsonObject.put("position_name", "首页banner");
                            jsonObject.put("tab_name", "");
                            SensorsDataHelper.trackWithProperties("banner_click", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The ad's forward URI is wrapped in an EntryItem, and EntryNavigator
                        // decides which screen to open.
                        EntryItem entryItem = new EntryItem();
                        entryItem.setForward(adList.get(0).getFuri());
                        EntryNavigator.openEntry(context, entryItem);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                onlyOneBannerSDV.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);

                //设置图片集合
                List<String> list = new ArrayList<>();
                // Ads whose picture URI is empty are left out of the carousel's image list.
                for (AdBean adBean : adList) {
                    if (!TextUtils.isEmpty(adBean.getPicUri())) {
                        list.add(adBean.getPicUri());
                    }
                }

                int width003 = (int) (DeviceUtils.getDisplayWidth(context)
                        - context.getResources().getDimension(R.dimen.x40));
                //高  236 x 100
                ViewGroup.LayoutParams layoutParams003 = banner.getLayoutParams();
                // Same 2.36:1 width-to-height rule as the single-image case, applied to the
                // carousel.
                layoutParams003.height = (int) (width003 / 2.36);

                //设置banner样式
                banner.setBannerStyle(1);
                //设置图片加载器
                banner.applyImageLoader(new ImageLoader());
                banner.setImages(list);
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);
                banner.setViewPagerIsScroll(true);
                //轮播暂停时间
                banner.setDelayTime(3000);
                banner.setOffscreenPageLimit(3);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(7);
                //设置点击事件
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int i) {
                        // i is the carousel page index and is used directly as an index into
                        // adList.
                        EntryItem entryItem = new EntryItem();
                        entryItem.setForward(adList.get(i).getFuri());
                        EntryNavigator.openEntry(context, entryItem);
                    }
                });

                //banner设置方法全部调用完毕时最后调用
                banner.start();
                banner.startAutoPlay();
            }
        }
    }


    /**
     * Content is drawn before the listeners are attached; both read questions at the same index.
     */
    private void bindNormalItem(NormalViewHolder holder, int position, List<Object> paylist) {
        bindNormalContent(holder, position, paylist);
        bindClickListeners(holder, position);

    }

    private void bindNormalContent(NormalViewHolder holder, int position, List<Object> paylist) {
        final TodaySelectionBean.RpbdBean questionBean = questions.get(position);
        // Only the first payload is read, and it is cast to String. A key other than the three
        // constants falls through the switch and changes nothing.
        if (paylist != null && paylist.size() > 0) {
            String type = (String) paylist.get(0);
            switch (type) {
                case payloadAnswerSuccess:
                    bindAnswer(holder, position);
                    break;
                case payloadCollection:
                    bindCollection(holder, position);
                    break;
                case payloadWantAsk:
                    bindWantQuestion(holder, position);
                    break;
            }
        } else {

            // The layout is chosen by image count. Zero images or more than 3 use the three-image
            // layout, with the grid hidden for 0 and the first 3 shown for 4 or more. One to 3
            // images use the one-image layout, which shows only image 0. For example, 2 images
            // show just the first, and 5 show the first three.
            if (questionBean.getImageList().size() == 0 || questionBean.getImageList().size() > 3) {
                holder.oneImageLayout.setVisibility(View.GONE);
                holder.threeImageLayout.setVisibility(View.VISIBLE);
                //多于3张图时只展示前3张
                if (questionBean.getImageList().size() > 3) {
                    holder.nineGridLayout.setVisibility(View.VISIBLE);
                    holder.nineGridLayout.setImagesData(questionBean.getImageList().subList(0, 3));
                }else {
                    holder.nineGridLayout.setVisibility(View.GONE);
                }
            } else {
                holder.oneImageLayout.setVisibility(View.VISIBLE);
                holder.threeImageLayout.setVisibility(View.GONE);

                ImageLoader.with(context)
                        .rectRoundCorner(5, context.getResources().getColor(R.color.transparent))
                        .placeHolder(R.drawable.bg_post_image, false)
                        .loading(R.drawable.bg_post_image)
                        .url(questionBean.getImageList().get(0).getUrl())
                        .into(holder.oneImage);
            }

            // Both text views get the question text because after recycling either layout may be
            // the visible one.
            holder.oneImageText.setText(questionBean.questionTextContent);
            holder.threeImageText.setText(questionBean.questionTextContent);

            //话题
            if (!TextUtils.isEmpty(questionBean.getTopicTitle())) {
                holder.oneImageLabelTextView.setText(questionBean.getTopicTitle());
                holder.threeImageLabelTextView.setText(questionBean.getTopicTitle());
                holder.oneImageLabelLayout.setVisibility(View.VISIBLE);
                holder.threeImageLabelLayout.setVisibility(View.VISIBLE);
            } else {
                holder.oneImageLabelLayout.setVisibility(View.GONE);
                holder.threeImageLabelLayout.setVisibility(View.GONE);
            }
            // A full bind also runs the three partial binders, so their parts match the bean just
            // as a payload redraw would.
            bindCollection(holder, position);
            bindAnswer(holder, position);
            bindWantQuestion(holder, position);
            if (questionBean.isTeacherAccept()) {
                holder.teacherAcceptLabel.setVisibility(View.VISIBLE);
            } else {
                holder.teacherAcceptLabel.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the count is never 0 even with no questions.
        return questions.size() + 1;
    }

    /**
     * Finds the question by id, marks it collected and adds 1 to its count. It then refreshes that
     * row with the collection payload, so only bindCollection reruns. position ends at the last
     * matching index, plus 1 for the header; for example, a match at index 4 refreshes adapter
     * position 5.
     */
    public void markCollected(String questionId) {
        int position = 0;
        for (int i = 0; i < questions.size(); i++) {
            TodaySelectionBean.RpbdBean questionsBean = questions.get(i);
            // getQuestionId() is called on every bean, so each bean needs a non-null id.
            if (questionsBean.getQuestionId().equals(questionId)) {
                questionsBean.hasCollection = true;
                questionsBean.collectCount += 1;
                position = i;
            }
        }
        //列表第0项为头布局
        notifyItemChanged(position + 1, payloadCollection);
    }

    /**
     * Reverse of markCollected: it clears the flag and subtracts 1 from the count before the same
     * one-row refresh.
     */
    public void markUncollected(String questionId) {
        int position = 0;
        for (int i = 0; i < questions.size(); i++) {
            TodaySelectionBean.RpbdBean questionsBean = questions.get(i);
            if (questionsBean.getQuestionId().equals(questionId)) {
                questionsBean.hasCollection = false;
                questionsBean.collectCount -= 1;
                position = i;
            }
        }
        notifyItemChanged(position + 1, payloadCollection);
    }

    /**
     * Same flow as markCollected, applied to the want-to-ask flag and ask count. The row is
     * refreshed with the want-ask payload, so bindWantQuestion redraws its want-to-ask part.
     */
    public void markWantAsk(String questionId) {
        int position = 0;
        for (int i = 0; i < questions.size(); i++) {
            TodaySelectionBean.RpbdBean questionsBean = questions.get(i);
            if (questionsBean.getQuestionId().equals(questionId)) {
                questionsBean.wantAsk = true;
                questionsBean.askCount += 1;
                position = i;
            }
        }

        notifyItemChanged(position + 1, payloadWantAsk);
    }

    /**
     * Reverse of markWantAsk; it also refreshes the row through the want-ask payload.
     */
    public void unmarkWantAsk(String questionId) {
        int position = 0;
        for (int i = 0; i < questions.size(); i++) {
            TodaySelectionBean.RpbdBean questionsBean = questions.get(i);
            if (questionsBean.getQuestionId().equals(questionId)) {
                questionsBean.wantAsk = false;
                questionsBean.askCount -= 1;
                position = i;
            }
        }
        notifyItemChanged(position + 1, payloadWantAsk);

    }

    /**
     * Replaces any earlier listener; taps made before one is set only get tracked.
     */
    public void setQuestionActionListener(QuestionActionListener listener) {
        this.questionActionListener = listener;
    }

    /**
     * 横幅
     */
    public void setAdList(List<AdBean> list) {
    }

    /**
     * checkState is the state the user asks for, which is the opposite of the bean's state at tap
     * time.
     */
    public interface QuestionActionListener {
        void onWantQuestionClick(String questionId, boolean checkState);

        void onCollectionClick(String questionId, boolean checkState);
    }

    /**
     * Header row views, filled by ButterKnife.bind in the constructor. The fields are
     * package-visible so the binding class in this package can assign them.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.topic_layout_1)
        LinearLayout topicLayout1;
        @BindView(R.id.topic_layout_2)
        LinearLayout topicLayout2;
        @BindView(R.id.go_high_quality_read)
        LinearLayout goHighQualityRead;
        @BindView(R.id.image_high_quality_read_1)
        SimpleDraweeView imageHighQualityRead1;
        @BindView(R.id.text_high_quality_read_number_1)
        TextView textHighQualityReadNumber1;
        @BindView(R.id.high_quality_read_topic_1)
        TextView highQualityReadTopic1;
        @BindView(R.id.high_quality_read_title_1)
        TextView highQualityReadTitle1;
        @BindView(R.id.image_high_quality_read_2)
        SimpleDraweeView imageHighQualityRead2;
        @BindView(R.id.text_high_quality_read_number_2)
        TextView textHighQualityReadNumber2;
        @BindView(R.id.high_quality_read_topic_2)
        TextView highQualityReadTopic2;
        @BindView(R.id.high_quality_read_title_2)
        TextView highQualityReadTitle2;
        @BindView(R.id.banner)
        BannerView banner;
        @BindView(R.id.onlyOneBannerSDV)
        SimpleDraweeView onlyOneBannerSDV;
        @BindView(R.id.bannerRL)
        RelativeLayout bannerRL;
        @BindView(R.id.high_quality_title)
        LinearLayout highQualityTitle;
        @BindView(R.id.high_quality_layout)
        LinearLayout highQualityLayout;

        /**
         * Binding in the constructor means every field is set before onBindViewHolder first sees
         * the holder.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    /**
     * Question-row views. It holds both the one-image and the three-image groups, and
     * bindNormalContent shows one and hides the other.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.one_image_text)
        TextView oneImageText;
        @BindView(R.id.one_image_label_text_view)
        TextView oneImageLabelTextView;
        @BindView(R.id.one_image_label_layout)
        LinearLayout oneImageLabelLayout;
        @BindView(R.id.one_image)
        SimpleDraweeView oneImage;
        @BindView(R.id.one_image_layout)
        LinearLayout oneImageLayout;
        @BindView(R.id.three_image_text)
        TextView threeImageText;
        @BindView(R.id.nine_grid_layout)
        NineGridLayout nineGridLayout;
        @BindView(R.id.three_image_label_text_view)
        TextView threeImageLabelTextView;
        @BindView(R.id.three_image_label_layout)
        LinearLayout threeImageLabelLayout;
        @BindView(R.id.three_image_layout)
        LinearLayout threeImageLayout;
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
        @BindView(R.id.collection_image_view)
        ImageView collectionImageView;
        @BindView(R.id.collection_text_view)
        TextView collectionTextView;
        @BindView(R.id.collection_layout)
        LinearLayout collectionLayout;
        @BindView(R.id.split_view)
        View splitView;
        @BindView(R.id.teacher_accept_label)
        ImageView teacherAcceptLabel;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
