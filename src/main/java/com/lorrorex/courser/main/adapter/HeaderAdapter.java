/*
 * Shows an optional header view as the first row of a RecyclerView; the item count comes from an
 * empty list, so there are no data rows. setHeaderView stores the view and reports an insert at
 * position 0. getItemViewType then returns TYPE_HEADER for that row, and createHeaderViewHolder
 * wraps the stored view in a holder. Positions after the header map back to data indexes by
 * subtracting one.
 */
package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HeaderAdapter extends RecyclerView.Adapter {

    public static final int TYPE_HEADER = 0;  //说明是带有Header的

    public static final int TYPE_ITEM = 1;    //说明是不带有header和footer的
    private Context context;
    private View headerView;

    public HeaderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((HeaderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Reports one inserted row at position 0, so RecyclerView asks for the header row without
        // a full refresh.
        notifyItemInserted(0);
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_HEADER) {
            // Inflated without a parent, the header has no layout params and would wrap its width.
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new HeaderViewHolder(headerView);
        }

        // Returns null when no header is set or the requested type is not TYPE_HEADER.
        return null;
    }

    public void bindViewHolder(HeaderViewHolder holders, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        final int pos = getDataPosition(holders);

    }

    @Override
    public int getItemCount() {
        List<String> hotList = new ArrayList<>();
        // The list is created empty here, so the count is 0 without a header and 1 with one.
        int itemCount =hotList.size();
        if (headerView == null) {
            return itemCount;
        }
        return itemCount+1;
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public HeaderViewHolder(View itemView) {
            super(itemView);
            if(itemView==headerView){
                return;
            }
        }
    }

    private int getDataPosition(RecyclerView.ViewHolder holders) {
        int position = holders.getLayoutPosition();
        // With a header, layout position 3 maps to data index 2; without one, the layout position
        // is used unchanged.
        return headerView != null ? position - 1 : position;
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView == null) return TYPE_ITEM;
        if (position == 0) return TYPE_HEADER;
        return TYPE_ITEM;
    }
}
