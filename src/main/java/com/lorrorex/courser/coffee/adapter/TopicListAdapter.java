/*
 * Shows a flat list of topics, one row per TopicViewModel, all with the same layout.
 * onCreateViewHolder and onBindViewHolder only delegate to the public createTopicViewHolder and
 * bindTopicViewHolder. Binding loads the icon through ImageLoader and sets the title and intro. A
 * row tap hands that row's view model to the OnTopicClickListener registered with
 * setOnTopicClickListener. That listener is dereferenced on every tap, so it has to be set before
 * any row can be tapped.
 */
package com.lorrorex.courser.coffee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TopicListAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnTopicClickListener clickListener;
    private List<TopicViewModel> viewModels;

    public TopicListAdapter(Context context, List<TopicViewModel> viewModels) {
        this.context = context;
        this.viewModels = viewModels;
    }

    /**
     * viewType is ignored; every row inflates item_topic_list.
     */
    public ViewHolder createTopicViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_topic_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopicViewHolder((ViewHolder) holder, position);
    }

    public void bindTopicViewHolder(final ViewHolder holder, int position) {

        final TopicViewModel topic = viewModels.get(position);

        ImageLoader.with(context).url(topic.getIconUrl()).into(holder.topicIcon);
        holder.topicIntro.setText(topic.getIntro());
        holder.topicTitle.setText(topic.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               @SensorsDataInstrumented
                                               public void onClick(View v) {
                                                   // The listener is read at tap time, not bind time,
                                                   // so setting a new one later affects rows that are
                                                   // already bound.
                                                   clickListener.onTopicClick(topic);
                                                   SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                               }
                                           }
        );
    }

    @Override
    public int getItemCount() {
        // One row per view model. The list passed to the constructor must be non-null.
        return viewModels.size();
    }

    public void setOnTopicClickListener(OnTopicClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnTopicClickListener {
        void onTopicClick(TopicViewModel topicViewModel);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topic_icon)
        SimpleDraweeView topicIcon;
        @BindView(R.id.topic_title)
        TextView topicTitle;
        @BindView(R.id.topic_intro)
        TextView topicIntro;
        @BindView(R.id.topic_layout)
        FrameLayout topicLayout;
        @BindView(R.id.split_line)
        View splitLine;
        /**
         * Assigned the same view that is passed to super, so this field and
         * RecyclerView.ViewHolder's own itemView refer to one view.
         */
        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);

        }
    }
}
