/*
 * Shows a list of strings, one per SimpleItemView row built in code, and reports row taps by
 * position to an optional listener. setItems replaces the adapter's own list with a copy of the
 * given strings and refreshes the whole list.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.my.view.userinfo.SimpleItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items = new ArrayList<>();
    private int selectedPosition = 0;
    private OnItemClickListener itemClickListener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        SimpleItemView simpleItemView;

        public ItemViewHolder(View view) {
            super(view);
            // The row view is itself the SimpleItemView, so the holder keeps it by casting rather
            // than by a view lookup.
            simpleItemView = (SimpleItemView) view;
        }

    }


    public StringListAdapter(Context context) {
        this.context = context;
    }


    public ItemViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Built in code with no layout file; viewType is not used.
        SimpleItemView simpleItemView = new SimpleItemView(context);
        return new ItemViewHolder(simpleItemView);
    }

    public void bindItemViewHolder(ItemViewHolder holder, final int position) {


        // The position is captured at bind and is the one passed to the listener; with no listener
        // set, the tap is only tracked.
        holder.simpleItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.simpleItemView.setData(items.get(position));
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void setItems(List<String> items, int selectedPosition) {
        // Stored before the null check, so selectedPosition changes even when items is null and
        // the old list is kept.
        this.selectedPosition = selectedPosition;
        if (items != null) {
            // Copies into the adapter's own list, so later changes to the caller's list do not
            // reach the rows.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public List<String> getItems() {
        return items;
    }

    public static interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


}
