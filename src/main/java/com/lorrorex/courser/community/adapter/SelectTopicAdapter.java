/*
 * Adapter for a list of topics. onCreateItemViewHolder inflates item_select_topic into an
 * ItemHolder, whose constructor binds the icon and title views. onBindItemViewHolder fills those
 * views from a Topic.RpbdBean.CotBean and styles position 0 differently from every other row.
 */
package com.lorrorex.courser.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.Topic;

public class SelectTopicAdapter extends HeaderFooterRecyclerAdapter<Topic.RpbdBean.CotBean> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_topic, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, Topic.RpbdBean.CotBean data) {
        // Holders of any other type are left untouched.
        if (holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // Both visibility and color are set on every bind because holders are recycled; a row
            // reused from position 0 would otherwise keep its hidden icon and its text color.
            // Position 0 gets no icon and cl_646464, and every other position shows the icon with
            // cl_131313.
            itemHolder.mIconTopic.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            itemHolder.mTopicTitle.setText(data.topicTitle);
            itemHolder.mTopicTitle.setTextColor(position == 0 ? CourserApplication.getContext().getResources().getColor(R.color.cl_646464)
                    : CourserApplication.getContext().getResources().getColor(R.color.cl_131313));
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor and stay null until that call.
     */
    class ItemHolder extends ItemViewHolder {
        @BindView(R.id.icon_topic)
        ImageView mIconTopic;
        @BindView(R.id.topic_title)
        TextView mTopicTitle;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
