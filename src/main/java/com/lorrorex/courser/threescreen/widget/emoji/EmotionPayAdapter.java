/*
 * Binds emotion items into grid cells showing an image and a name. Each cell inflates
 * item_pay_emotion, Glide loads the item's URL into the image, and ViewUtils sets the name text.
 * EmotionView uses this adapter for the list it shows and receives cell clicks through the base
 * adapter's item listener.
 */
package com.lorrorex.courser.threescreen.widget.emoji;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.threescreen.EmotionResponse;

public class EmotionPayAdapter extends
        HeaderFooterRecyclerAdapter<EmotionResponse.Emotion> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pay_emotion, parent, false);
        return new PayEmotionHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position,
            EmotionResponse.Emotion item) {
        // Any holder that is not a PayEmotionHolder is left unbound.
        if (holder instanceof PayEmotionHolder) {
            Context context = holder.itemView.getContext();

            String url = item.getUrl();

            // Glide ties the load to the cell's context. Loading into a recycled ImageView
            // replaces any earlier pending request.
            Glide.with(context)
                    .load(url)
                    .into(((PayEmotionHolder) holder).imageView);

            ViewUtils.setText(((PayEmotionHolder) holder).textView, item.getName());
        }
    }

    /**
     * Caches the image and name views found in each inflated cell.
     */
    private static class PayEmotionHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView textView;

        private PayEmotionHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textView = (TextView) itemView.findViewById(R.id.textView);
        }
    }
}
