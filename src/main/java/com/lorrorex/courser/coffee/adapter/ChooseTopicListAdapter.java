/*
 * Shows a list of topics, each row with an icon, name and introduction, and reports a tapped topic
 * to a listener. Each new holder binds its own views in its constructor. On each bind the adapter
 * fills the row from the topic at that position and sets the two dividers from the position. The
 * constructor keeps the list it is given, and addTopics later appends to that same list.
 */
package com.lorrorex.courser.coffee.adapter;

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
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;

import java.util.List;

public class ChooseTopicListAdapter extends RecyclerView.Adapter<ChooseTopicListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so addTopics grows the caller's own list, which must support addAll.
     */
    private List<TopicViewModel> topics;
    private OnTopicSelectedListener topicListener;

    public ChooseTopicListAdapter(Context context, List<TopicViewModel> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ChooseTopicListAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Not attached to the parent here, because the RecyclerView attaches the row itself; the
        // parent still supplies the layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_choose_topic_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindTopicItem(holder, position);
    }

    public void bindTopicItem(ViewHolder holder, int position) {
        final TopicViewModel topic = topics.get(position);
        holder.topicIntroduce.setText(topic.getIntroduce());
        holder.topicName.setText(topic.getName());
        ImageLoader.with(context).rectRoundCorner(3, context.getResources().getColor(R.color.transparent)).url(topic.getIcon()).into(holder.topicIcon);

        // Only rows bound after setOnTopicSelectedListener get a click handler, and the click
        // reports the topic captured for this bind.
        if (topicListener != null) {
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topicListener.onTopicSelected(topic);
                }
            });
        }

        // the divider below the last row is hidden
        int visible = (position == getItemCount() - 1) ? View.GONE : View.VISIBLE;
        holder.splitLine.setVisibility(visible);
        // The head divider shows only on row 0. With three topics, row 0 shows the head and the
        // bottom line, row 1 only the bottom line, and row 2 neither; with one topic, row 0 shows
        // only the head.
        holder.splitLineHead.setVisibility((position == 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        @BindView(R.id.topicIcon)
        SimpleDraweeView topicIcon;
        @BindView(R.id.topicName)
        TextView topicName;
        @BindView(R.id.topicIntroduce)
        TextView topicIntroduce;
        @BindView(R.id.splitLine)
        View splitLine;
        @BindView(R.id.splitLineHead)
        View splitLineHead;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    public void addTopics(List<TopicViewModel> topicData) {
        this.topics.addAll(topicData);
        // Rebinds every row, not just the new ones, so the old last row gets its bottom divider
        // back.
        this.notifyDataSetChanged();
    }

    public void setOnTopicSelectedListener(OnTopicSelectedListener listener) {
        this.topicListener = listener;
    }

    public interface OnTopicSelectedListener {

        void onTopicSelected(TopicViewModel topic);
    }
}
