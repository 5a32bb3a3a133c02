/*
 * Keeps an ordered list of chosen gift products and shows each one as a row with its name and a
 * delete control. Callers fill the list through setGifts, addGift and removeGift, and each of
 * these triggers a full notifyDataSetChanged redraw. Tapping delete does not remove the row
 * itself; it only reports the product id to the registered OnGiftDeleteListener, so the row stays
 * until removeGift is called.
 */
package com.lorrorex.courser.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.mall.GiftProductListResponse;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class GiftSelectAdapter extends RecyclerView.Adapter {
    /**
     * Backing list owned by the adapter; setGifts copies entries into it rather than keeping the
     * caller's list.
     */
    private List<GiftProductListResponse.GiftProduct> gifts = new LinkedList<>();
    private OnGiftDeleteListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GiftViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public GiftViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_gift_product, null);
        return new GiftViewHolder(view);
    }

    public void bindHolder(GiftViewHolder holder, int position) {
        // The gift is captured as final at bind time, so the click handler reports the id of the
        // product this row showed when it was bound.
        final GiftProductListResponse.GiftProduct gift = gifts.get(position);
        holder.titleView.setText(gift.getProductName());

        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The listener is optional; with none set, a tap is only tracked.
                if (listener != null) {
                    listener.onGiftDelete(gift.getProductId());
                }
                // Analytics click tracking runs after the listener, on every tap.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public void setGifts(List<GiftProductListResponse.GiftProduct> gifts) {
        // Clearing first and then copying means a null argument leaves the list empty.
        if (this.gifts.size() > 0) this.gifts.clear();

        if (gifts != null) {
            this.gifts.addAll(gifts);
        }
        notifyDataSetChanged();

    }

    public void addGift(GiftProductListResponse.GiftProduct product) {
        // Linear scan for a product with the same id; a match makes the call a no-op with no
        // redraw, so the same product never appears twice.
        for (GiftProductListResponse.GiftProduct item : gifts) {
            if (item.getProductId() == product.getProductId()) return;
        }
        gifts.add(product);
        notifyDataSetChanged();
    }
    
    public void setDeleteListener(OnGiftDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the internal list itself, so changes made through it bypass notification.
     */
    public List<GiftProductListResponse.GiftProduct> getGifts() {
        return gifts;
    }

    public void removeGift(long giftId) {
        // Iterator removal deletes every entry with the id without a
        // ConcurrentModificationException; the redraw happens even when nothing matched.
        Iterator<GiftProductListResponse.GiftProduct> iterator = gifts.listIterator();
        while (iterator.hasNext()) {
            if (giftId == iterator.next().getProductId()) iterator.remove();
        }
        notifyDataSetChanged();
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView deleteView;

        GiftViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_selected_gift_title);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete_selected_gift);
        }
    }

    public interface OnGiftDeleteListener {
        void onGiftDelete(long giftId);
    }
}
