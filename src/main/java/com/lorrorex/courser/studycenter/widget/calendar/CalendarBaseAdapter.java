package com.lorrorex.courser.studycenter.widget.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items that subclasses make the views for and bind.
 */
abstract class CalendarBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    private final List<T> items = new ArrayList<>();

    CalendarBaseAdapter(Context context) {
        this.context = context;
    }

    final void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    final void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    final T getItem(int position) {
        return position < 0 || position >= items.size() ? null : items.get(position);
    }

    final List<T> getItems() {
        return items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindViewHolder(RecyclerView.ViewHolder holder, T item, int position);
}
