/*
 * Shows one row per KnowledgeSquareDetailBean in a list shared with the caller. onCreateViewHolder
 * delegates to createItemHolder to inflate the row. onBindViewHolder casts to the inner ViewHolder
 * and delegates to bindItem, which fills icon, highlighted title and content, and discussion
 * count, and makes a row tap open the topic's question list. addItems appends to the same list and
 * redraws.
 */
package com.lorrorex.courser.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.KnowledgeSquareDetailBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.helper.HighlightTextHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @desc 知识广场话题列表adapter
 */

public class KnowledgeSquareListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list object is kept as-is, so addItems grows the caller's list as well.
     */
    private List<KnowledgeSquareDetailBean> topicList;

    public interface OnTopicClickListener {
        void onTopicClick(KnowledgeSquareDetailBean bean);
    }

    public KnowledgeSquareListAdapter(Context context, List<KnowledgeSquareDetailBean> topicList) {
        this.context = context;
        this.topicList = topicList;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_knowledge_topic_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        // There is no bounds check here. position must lie inside topicList, which holds while
        // getItemCount returns its size.
        final KnowledgeSquareDetailBean topic = topicList.get(position);
        ImageLoader.with(context)
                .url(topic.getImageUrl())
                .into(holder.topicIcon);
        // Title and content go through HighlightTextHelper.setHighlightText instead of plain
        // setText.
        HighlightTextHelper.setHighlightText(holder.topicNameTextView, topic.getTitle());
        HighlightTextHelper.setHighlightText(holder.topicContentTextView, topic.getTopicContent());
        holder.topicPeopleNumTextView.setText(topic.getDiscussCountText());
        // rootView is the view given to the holder constructor, the same one RecyclerView stores
        // as itemView. The listener is replaced on every bind. subjectId is unboxed with intValue
        // at tap time, so a null subjectId throws NullPointerException on click.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityNavigator.openCommunityTopicQuestions(context, topic.subjectName, topic.topicId, topic.subjectId.intValue());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }

    /**
     * Unlike the null check around addAll, notifyDataSetChanged runs even when topicList is null.
     */
    public void addItems(List<KnowledgeSquareDetailBean> items) {
        if (topicList != null) {
            topicList.addAll(items);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_icon)
        SimpleDraweeView topicIcon;
        @BindView(R.id.topic_name_text_view)
        TextView topicNameTextView;
        @BindView(R.id.topic_content_text_view)
        TextView topicContentTextView;
        @BindView(R.id.topic_people_num_text_view)
        TextView topicPeopleNumTextView;
        /**
         * This is set by hand in the constructor rather than by ButterKnife, and holds the row
         * root used for clicks.
         */
        View rootView;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }
    }
}
