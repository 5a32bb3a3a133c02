/*
 * Binds emotion items as images in a RecyclerView. Each item view inflates item_common_emotion,
 * and Glide loads the item's URL into that view's ImageView. Header/footer rows, item storage and
 * click dispatch belong to the base HeaderFooterRecyclerAdapter.
 */
package com.lorrorex.courser.threescreen.widget.emoji;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.threescreen.EmotionResponse;

import java.util.List;

public class EmotionCommonAdapter extends
        HeaderFooterRecyclerAdapter<EmotionResponse.Emotion> {


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_common_emotion, parent,
                        false);
        return new CommonEmotionHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position,
            EmotionResponse.Emotion item) {
        // The cast expects the holder built by onCreateItemViewHolder. Unlike EmotionPayAdapter,
        // this method has no instanceof check.
        CommonEmotionHolder h = (CommonEmotionHolder) holder;

        String url = item.getUrl();

        // Glide ties the load to the view's context lifecycle. Loading into a recycled ImageView
        // replaces any request still pending for it.
        Glide.with(holder.itemView.getContext())
                .load(url)
                .into(h.imageView);
    }

    @Override
    public void setItems(List<EmotionResponse.Emotion> items) {
        super.setItems(items);

    }

    /**
     * Looks up the ImageView once per holder so binding does not repeat findViewById.
     */
    private static class CommonEmotionHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        private CommonEmotionHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }
}
