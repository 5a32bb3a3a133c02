/*
 * Shows covers of WonderfulTopicData products in a list. Tapping a cover logs an event and opens
 * that product's detail page by prid. addProducts appends items and redraws all rows;
 * clearProducts only empties the list. onCreateViewHolder and onBindViewHolder hand off to
 * createHolder and bindHolder.
 */
package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.WonderfulTopicData;
import com.lorrorex.courser.common.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Created here and never reassigned, so it is never null.
     */
    private List<WonderfulTopicData.Rpbd.Product> products = new ArrayList<>();

    public TopicAdapter(Context context) {
        this.context = context;
    }

    public void addProducts(List<WonderfulTopicData.Rpbd.Product> plist) {
        if (plist != null) {
            products.addAll(plist);
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify the adapter; the RecyclerView sees the empty list only after a later
     * addProducts or notify call.
     */
    public void clearProducts() {
        if (products != null) {
            products.clear();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindHolder((TopicViewHolder) holder, position);
    }

    public TopicViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout root's layout_ attributes are not applied
        // against the RecyclerView.
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.view_wonderful_topic_item, null));
    }

    public void bindHolder(TopicViewHolder holder, int position) {
        final WonderfulTopicData.Rpbd.Product product = products.get(position);
        // A null product binds nothing, leaving a recycled holder's old cover and click listener
        // in place.
        if (product != null) {
            ImageLoader.with(context)
                    .rectRoundCorner(5, context.getResources().getColor(R.color.transparent))
                    .placeHolder(R.drawable.shape_wonderful_topic, true)
                    .url(product.cover)
                    .into(holder.coverImage);

            // The listener goes on the wonderfulTopicLayout child, not on itemView, so only taps
            // inside that view open the product.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourserApplication.getEventTracker().onEvent("ListPage_jingcaizhuanti_Content");
                    ActivityNavigator.openProductDetailBySales(context, "", product.prid, "");
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // The list is never null, so this returns its size.
        return products == null ? 0 : products.size();
    }

    public class TopicViewHolder extends RecyclerView.ViewHolder {
        private final View rootLayout;
        private final SimpleDraweeView coverImage;

        public TopicViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.wonderfulTopicLayout);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.wonderfulTopicImg);
        }
    }
}
