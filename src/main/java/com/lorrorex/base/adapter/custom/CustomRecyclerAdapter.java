/*
 * Keeps its own item list, which the setters fill by copying, and follows every change with
 * notifyDataSetChanged, so the whole list redraws. Subclasses make and bind the rows;
 * onItemClickListener is protected so they can call it from their row clicks.
 */
package com.lorrorex.base.adapter.custom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, with an optional listener for item clicks.
 */
public abstract class CustomRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told which item was clicked: the clicked view, the item's position and the item.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item);
    }

    /**
     * Owned by the adapter and never replaced, so a list returned by getItems stays the live one.
     */
    private final List<T> items = new ArrayList<>();
    protected OnItemClickListener<T> onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the items; null empties the list.
     */
    public void setItems(List<T> items) {
        // Copies the entries rather than keeping the caller's list, so later edits to that list do
        // not reach the adapter.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setData(List<T> items) {
        setItems(items);
    }

    /**
     * Adds items after the current ones.
     */
    public void appendItems(List<T> items) {
        // Null or empty input returns before notifying, so no redraw happens.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addData(List<T> items) {
        appendItems(items);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list (never null); changes to it show after notifyDataSetChanged.
     */
    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    /**
     * The item at position, or null outside the list.
     */
    public T getItem(int position) {
        // With three items, positions 0 to 2 return items while -1 and 3 return null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
