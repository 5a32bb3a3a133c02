/*
 * Shows a row of topic cover images from a TopiclstBean list. Tapping a cover logs an event and
 * opens the product detail for that topic's prid. setTopics must be called before the RecyclerView
 * asks for the item count, because getItemCount reads topics directly. Each image's height comes
 * from a width computed once in the constructor from the screen width.
 */
package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.PushInMainBodyBean;
import com.lorrorex.courser.common.util.ActivityNavigator;

import java.util.List;

/**
 * 精彩专题适配器
 */
public class SpecialAdapter extends RecyclerView.Adapter {
    Context context;
    List<PushInMainBodyBean.TopiclstBean> topics;
    int screenWidth;
    int imageWidth;

    /**
     * The screen width and cover size are taken once here, so later size changes do not affect
     * them.
     */
    public SpecialAdapter(Context context) {
        this.context = context;
        screenWidth = DeviceUtils.getDisplayWidth(this.context);
        imageWidth = (int) (screenWidth - context.getResources().getDimension(R.dimen.x20));
        // For example, a 1080px screen with an x20 dimension of 40px gives (1080 - 40) / 3.5 =
        // 297.14, cut to 297px.
        imageWidth=(int)(imageWidth/3.5);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SpecialViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public SpecialViewHolder createHolder(ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_special_item, parent, false);

        SpecialViewHolder holder = new SpecialViewHolder(viewItem);
        return holder;
    }

    public void bindHolder(SpecialViewHolder holder, final int position) {
        // The height is the pixel width turned into dp, with -1 passed for the width.
        ImageLoader.with(context).url(topics.get(position).getCover()).widthHeight(-1, DisplayUtils.pxToDp(context,imageWidth))
                .rectRoundCorner(6, context.getResources().getColor(R.color.transparent))
                .placeHolder(R.drawable.none_bg, true)
                .scale(1)
                .into(holder.coverImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourserApplication.getEventTracker().onEvent("HomePage_jingcaizhuanti_Content");
                // prid is read when the tap happens, from whatever list topics holds at that
                // moment.
                long prid= topics.get(position).getPrid();
                ActivityNavigator.openProductDetailBySales(context,"",prid,"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    /**
     * Only swaps the list reference; the caller must notify the adapter afterwards.
     */
    public void setTopics(List<PushInMainBodyBean.TopiclstBean> topics) {
        this.topics = topics;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    public static class SpecialViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView coverImage;
        /**
         * Holds the same view passed to super, shadowing the inherited itemView field.
         */
        View itemView;
        public SpecialViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.specialIV);
        }
    }
}
