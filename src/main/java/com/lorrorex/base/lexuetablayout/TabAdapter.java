/*
 * RecyclerView adapter for the tab strip: each row inflates a tab whose text view is marked
 * selected when its position equals selectedPosition. A tap records the previous and new
 * positions, reports the item to the click listener, smooth-scrolls the tapped tab to where the
 * LinearSnapHelper would settle it, and refreshes just those two rows with SELECTED_PAYLOAD.
 * Payload binds only toggle the selected flag; full binds also run the ItemBinder and install a
 * fresh click handler. attachToRecyclerView must run before any tap, because the handler uses the
 * stored RecyclerView and snap helper.
 */
package com.lorrorex.base.lexuetablayout;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.R;
import com.lorrorex.base.adapter.recycler.ClickGuard;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter<Entity> extends RecyclerView.Adapter {

    private static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * Payload for notifyItemChanged that makes bindHolderWithPayload update only the selected flag
     * instead of rebinding the row.
     */
    public static final int SELECTED_PAYLOAD = 100;

    private LinearSnapHelper snapHelper;
    private int selectedPosition = 0;
    /**
     * Selection before the latest tap, kept so that row can be redrawn unselected.
     */
    private int previousPosition = 0;
    private RecyclerView recyclerView;
    private List<Entity> items = new ArrayList<>();
    private ItemClickListener<Entity> itemClickListener;
    private ItemBinder<Entity> itemBinder;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindHolderWithPayload((TabViewHolder) holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((TabViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    //创建holder
    @NonNull
    public TabViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_tab_layout, parent, false);
        return new TabViewHolder(view);
    }

    //绑定holder数据
    public void bindHolder(@NonNull final TabViewHolder holder, int position) {
        if (holder instanceof TabViewHolder) {
            // Null entries return early, so that row keeps the selection, text and click handler
            // its recycled holder last had.
            if (items.get(position) == null) {
                return;
            }
            holder.title.setSelected(position == selectedPosition);
            if (itemBinder != null) {
                itemBinder.onBind(holder.title, items.get(position), position);
            }
            holder.itemView.setOnClickListener(new ClickGuard.DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View button) {
                    // getAdapterPosition gives NO_POSITION while the row is being removed or the
                    // adapter awaits a layout pass; such taps are ignored.
                    int clickedPosition = holder.getAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    previousPosition = selectedPosition;
                    selectedPosition = clickedPosition;

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.itemView, items.get(selectedPosition), selectedPosition);
                    }
                    // Distance from the tapped view to where the snap helper would settle it; a
                    // LinearSnapHelper centres views, so a tab whose centre sits 120px right of
                    // the list centre gives {120, 0}.
                    int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), button);
                    recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);

                    // Tapping the already selected tab makes both calls target one row, which is
                    // simply redrawn as selected.
                    notifyItemChanged(previousPosition, SELECTED_PAYLOAD);
                    notifyItemChanged(selectedPosition, SELECTED_PAYLOAD);
                }
            });
        }
    }

    public void bindHolderWithPayload(@NonNull TabViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindHolder(holder, position);
        } else {
            // Only the first payload is read; any other value leaves the row unchanged.
            if ((payloads.get(0) instanceof Integer) && (Integer) payloads.get(0) == SELECTED_PAYLOAD) {
                holder.title.setSelected(position == selectedPosition);
            }
        }
    }


    public void setItems(List<Entity> items, int index) {
        selectedPosition = index;
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * selectedPosition is not adjusted: with selection 2, removing position 0 highlights the item
     * that used to be at 3. A position out of range throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        if (this.items != null && this.items.size() > 0) {
            this.items.remove(position);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? this.items.size() : 0;
    }

    public void setItemClickListener(ItemClickListener<Entity> listener) {
        itemClickListener = listener;
    }


    public void setItemBinder(ItemBinder<Entity> itemBinder) {
        this.itemBinder = itemBinder;
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        TabViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_tab);
        }
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this.recyclerView);
    }

}
