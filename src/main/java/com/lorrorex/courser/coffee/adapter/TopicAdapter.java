/*
 * Lists topic rows followed by one footer row, so the count is always topics.size() + 1. Each
 * topic row shows an icon with rounded corners and a description, and tapping the description
 * opens that topic's detail screen. The footer links to the full topic list. It is visible only
 * when there are more than three topics.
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
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_TOPIC, which is 0, is also compared with the position when the split line is set, so it
     * doubles as the first row's index.
     */
    private final static int TYPE_TOPIC = 0;
    private final static int TYPE_FOOTER = 1;

    private Context context;
    private List<TopicViewModel> topics;

    public TopicAdapter(Context context, List<TopicViewModel> topics) {
        this.context = context;
        this.topics = topics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_TOPIC) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_topic, parent, false);
            return new NormalViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.view_topic_next_page, parent, false);
            // The footer's click listener is set once when the holder is created, not on each
            // bind. It records two analytics events: one through the application and one through
            // SensorsDataHelper.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ActivityNavigator.openTopicList(context);
                    CourserApplication.getInstance().onEvent("CoffeeHouse_ViewTopic");
                    SensorsDataHelper.trackEvent("CoffeeHouse_TopicMoreClick");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            return new FooterViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is chosen by the holder's class, not by getItemViewType, so any non-topic
        // holder is treated as the footer.
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            final TopicViewModel topic = topics.get(position);
            normalViewHolder.topicDescribe.setText(topic.getDescription());
            ImageLoader.with(context).url(topic.getIconUrl()).rectRoundCorner(4, context.getResources()
                    .getColor(R.color.cl_99000000)).into(normalViewHolder.topicIcon);
            // Only the row at position 0, the first topic, shows its split line.
            normalViewHolder.splitLine.setVisibility(position == TYPE_TOPIC ? View.VISIBLE : View.GONE);
            // Only the description is clickable; the icon and the rest of the row do nothing.
            normalViewHolder.topicDescribe.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    //进入话题详情
                    ActivityNavigator.openTopicDetail(context, topic);
                    SensorsDataHelper.trackEvent("CoffeeHouse_TopicClick");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer keeps its slot but is hidden for 3 or fewer topics. For example, 4 topics
            // show it, and 3 topics hide it.
            if (topics.size() > 3) {
                footerViewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                footerViewHolder.itemView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With no topics, position 0 is the footer.
        int type = position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_TOPIC;
        return type;
    }

    @Override
    public int getItemCount() {
        // The count includes one extra row for the footer.
        return topics.size() + 1;
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated _ViewBinding class.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.topicIcon)
        SimpleDraweeView topicIcon;
        @BindView(R.id.topicDescribe)
        TextView topicDescribe;
        @BindView(R.id.splitLine)
        View splitLine;

        public NormalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The footer holder binds no views; its click listener is attached in onCreateViewHolder.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
