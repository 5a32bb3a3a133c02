/*
 * Feeds a RecyclerView one row per ContentBean in the list given to the constructor, keeping that
 * list rather than a copy. onCreateViewHolder inflates the row through createItemHolder.
 * onBindViewHolder casts to the inner ViewHolder and hands off to bindItem, which fills cover,
 * name and read count and makes a row tap open that topic's articles. addItems appends to the same
 * list and redraws every row.
 */
package com.lorrorex.courser.community.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.lorrorex.courser.bean.community.HighQualityReadTopicListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HighQualityReadTopicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * This is the caller's own list object, so entries appended by addItems land in the caller's
     * list too. getItemCount reads its size directly.
     */
    private List<HighQualityReadTopicListBean.RpbdBean.ContentBean> contentList;

    public HighQualityReadTopicListAdapter(Context context, List<HighQualityReadTopicListBean.RpbdBean.ContentBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @NonNull
    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_high_quality_read_topic_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }


    public void bindItem(ViewHolder holder, int position) {
        // Only the last row shows the bottom split view. With 5 items, position 4 gets VISIBLE and
        // positions 0 to 3 get GONE. Both branches are needed because a recycled holder keeps the
        // visibility it had before.
        if (position == getItemCount() - 1) {
            holder.splitBottomView.setVisibility(View.VISIBLE);
        } else {
            holder.splitBottomView.setVisibility(View.GONE);
        }

        if (position < contentList.size()) {
            HighQualityReadTopicListBean.RpbdBean.ContentBean content = contentList.get(position);
            // The cover is drawn with a corner value of 8 and the transparent color. none_bg shows
            // while loading and when the load fails.
            ImageLoader.with(context).url(content.getTopicCover())
                    .rectRoundCorner(8, context.getResources().getColor(R.color.transparent))
                    .placeHolder(R.drawable.none_bg, true)
                    .error(R.drawable.none_bg)
                    .scale(1)
                    .into(holder.topicImage);
            holder.topicName.setText(content.getTopicName());
            holder.readNumber.setText(content.getReadText());

            // The listener is replaced on every bind, so a recycled holder opens the articles for
            // the topic it shows now. Each tap is also reported to the analytics tracker.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    ActivityNavigator.openHighQualityArticles(context, content.getArticleTopicId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    /**
     * If the list is null, nothing is added and nothing is redrawn. Otherwise every row is
     * refreshed with notifyDataSetChanged rather than an insert range.
     */
    public void addItems(List<HighQualityReadTopicListBean.RpbdBean.ContentBean> list) {
        if (contentList != null) {
            contentList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so they are set as soon as the
     * holder exists.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.topic_image)
        SimpleDraweeView topicImage;
        @BindView(R.id.topic_name)
        TextView topicName;
        @BindView(R.id.read_number)
        TextView readNumber;
        @BindView(R.id.split_bottom_view)
        View splitBottomView;

        public ViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }
    }
}
