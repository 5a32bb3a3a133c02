/*
 * Shows a capped set of knowledge topics, one row each, using a single NormalViewHolder type. The
 * constructor trims the incoming list once. Each bind sets title, rounded icon, discussion count
 * and the first-row split line, and makes a row tap open that topic's question list.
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class KnowledgeTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When trimmed, this is a subList view backed by the caller's list, not a copy. With 6 topics
     * it covers indices 0 to 3, and getItemCount returns 4.
     */
    private List<KnowledgeSquareDetailBean> topicList;
    private Context context;

    public KnowledgeTopicAdapter(Context context, List<KnowledgeSquareDetailBean> topicList) {
        this.context = context;
        // at most four topics are shown
        if (topicList.size() > 4) {
            this.topicList = topicList.subList(0, 4);
        } else {
            this.topicList = topicList;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_knowledge_topic, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns NormalViewHolder, so this check holds for every
        // holder it created.
        if (holder instanceof NormalViewHolder) {
            final NormalViewHolder viewHolder = (NormalViewHolder) holder;
            final KnowledgeSquareDetailBean topic = topicList.get(position);
            viewHolder.topicDescribe.setText(topic.topicTitle);

            // The icon gets a corner value of 4 with color cl_99000000.
            ImageLoader.with(context).url(topic.getImageUrl())
                    .rectRoundCorner(4, context.getResources().getColor(R.color.cl_99000000))
                    .into(viewHolder.topicIcon);
            // Only the first row shows splitLine. Position 0 is VISIBLE and positions 1 to 3 are
            // GONE, reset on every bind because holders are recycled.
            viewHolder.splitLine.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // subjectId is unboxed at tap time, so a null subjectId throws
                    // NullPointerException when the row is clicked.
                    ActivityNavigator.openCommunityTopicQuestions(context, topic.subjectName, topic.topicId, topic.subjectId.intValue());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.topicCount.setText(topic.getDiscussCountText());
        }
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }

    class NormalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topicIcon)
        SimpleDraweeView topicIcon;
        @BindView(R.id.topic_count)
        TextView topicCount;
        @BindView(R.id.topicDescribe)
        TextView topicDescribe;
        @BindView(R.id.splitLine)
        View splitLine;

        public NormalViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
