/*
 * Forwards RecyclerView's create and bind calls to the two abstract hooks and, at every bind, puts
 * a new click listener on the row before the subclass runs.
 */
package com.lorrorex.base.adapter.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * List adapter whose subclasses build and bind only the item rows: onCreateItemViewHolder makes a
 * row, onBindItemViewHolder fills it with its item. A click on a row goes to the item click
 * listener unless the subclass sets its own click handler on the row.
 */
public abstract class HeaderFooterRecyclerAdapter<T> extends CustomRecyclerAdapter<T> {

    /**
     * Holder for an item row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Plain holder for any row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HeaderFooterRecyclerAdapter() {
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on unchanged from whatever getItemViewType returns.
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final T item = getItem(position);
        // Set before onBindItemViewHolder, so a listener the subclass sets on itemView replaces
        // this one; a rebound row gets a fresh listener each time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, since rows may have moved after binding;
                // NO_POSITION, while the row is being removed or the data changed before layout,
                // drops the click.
                int current = holder.getAdapterPosition();
                if (onItemClickListener != null && current != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, current, getItem(current));
                }
            }
        });
        onBindItemViewHolder(holder, position, item);
    }
}
