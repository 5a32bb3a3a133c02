/*
 * Binds a list of DailyCreditRecord items into a RecyclerView, building a new
 * CreditDynamicItemView for each holder, while header and footer handling comes from
 * HeaderFooterRecyclerAdapter.
 */
package com.lorrorex.courser.my.credit;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.bean.my.credit.DailyCreditRecord;
import com.lorrorex.courser.my.credit.view.CreditDynamicItemView;

public class CreditDynamicAdapter extends HeaderFooterRecyclerAdapter<DailyCreditRecord> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(new CreditDynamicItemView(parent.getContext()));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, DailyCreditRecord item) {
        CreditDynamicItemView itemView = (CreditDynamicItemView) holder.itemView;
        // Hides the divider only on the last item, treating position as an index into getItems().
        // With 3 items, positions 0 and 1 show a divider and position 2 does not.
        itemView.setDividerVisible(position != getItems().size() - 1);
        itemView.setData(item);
    }
}
