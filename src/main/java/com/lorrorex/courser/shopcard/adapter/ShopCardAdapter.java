/*
 * Shows cart entries in a list and turns each row's clicks into calls on an action listener. It
 * keeps three lists: allItems holds what setItems last gave, items is what the list draws, and
 * selectedItems holds deep copies used in edit mode. Entering edit mode copies every entry with
 * its choice flag cleared and shows the copies, so toggling and select-all change only the copies;
 * leaving edit mode shows allItems again. Each row shows one of two content views chosen by
 * cart.isExpired(), and a title view that depends on the promotion and the checked flag.
 */
package com.lorrorex.courser.shopcard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.courser.R;
import com.lorrorex.courser.shopcard.impl.ShopCartData;
import com.lorrorex.courser.shopcard.widget.ShoppingCardInvalidView;
import com.lorrorex.courser.shopcard.widget.ShoppingCardNormalView;
import com.lorrorex.courser.shopcard.widget.ShoppingCardTitleView;

import java.util.ArrayList;
import java.util.List;

public class ShopCardAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list being drawn: either the same entries as allItems or, in edit mode, the copies in
     * selectedItems.
     */
    private List<ShopCartData> items = new ArrayList<>();
    /**
     * Holds a copy of every entry, not only the chosen ones; each copy's activity optional flag
     * marks whether it is chosen.
     */
    private List<ShopCartData> selectedItems = new ArrayList<>();
    private List<ShopCartData> allItems = new ArrayList<>();

    private OnShopCardActionListener listener;

    private boolean editMode = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopCardViewHolder viewHolder = (ShopCardViewHolder) holder;
        bindHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public ShopCardAdapter(Context context) {
        this.context = context;
    }

    public ShopCardViewHolder createHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_card, parent, false);
        return new ShopCardViewHolder(view);
    }

    /**
     * Binding is skipped when the list is empty; title and content visibility is set before the
     * title data.
     */
    public void bindHolder(ShopCardViewHolder holder, final int position) {
        if (null != items && items.size() != 0) {
            final ShopCartData cart = items.get(position);
            bindTitleAndContent(holder, cart, position);
            bindTitle(holder, cart);
        }
    }


    private void bindTitleAndContent(ShopCardViewHolder holder, final ShopCartData cart, final int position) {
        // In edit mode the title is hidden on rows where isExpired() is true; otherwise it shows
        // only when the cart has a promotion and is checked.
        if (editMode && cart.isExpired()) {
            holder.shopCardTitle.setVisibility(View.GONE);
        }else {
            if (cart.getPromotion() == null || !cart.isChecked()) {
                holder.shopCardTitle.setVisibility(View.GONE);
            }else {
                holder.shopCardTitle.setVisibility(View.VISIBLE);
            }
        }

        if (cart.isExpired()) {
            holder.shopCartContent.setVisibility(View.VISIBLE);
            holder.shopCartContent.setIsEdit(editMode);
            holder.shopCartContent.setGiftNum(cart.getCount());

            holder.shopCartContent.setShopCardClickListener(new ShoppingCardNormalView.NormalItemListener() {
                @Override
                public void onCheck(long giftId) {
                    if (editMode && listener != null) {
                        toggleItem(position);
                        listener.onBatchAction();
                    } else if (listener != null) {
                        listener.onItemClicked(giftId);
                    }
                }

                @Override
                public void onUncheck(long giftId) {
                    if (editMode && listener != null) {
                        toggleItem(position);
                        listener.onBatchAction();
                    } else if (listener != null) {
                        listener.onItemSelectToggled(giftId);
                    }
                }

                @Override
                public void onDelete(long giftId) {
                    if (listener != null) {
                        List<Long> ids = new ArrayList<Long>();
                        ids.add(giftId);
                        listener.onItemsRemoved(ids);
                    }
                }

                @Override
                public void onChangeActivity(long productId, long activityId) {
                    if (listener != null) {
                        listener.onGiftNumChanged(productId, activityId);
                    }
                }

                @Override
                public void onChangeGift(long productId, long giftId) {
                    if (listener != null) {
                        listener.onGiftChanged(productId, giftId);
                    }
                }

                @Override
                public void onTargetActivityClick() {
                    if (listener != null) {
                        // Copies the cart's product ids into an array for onSettle, which receives
                        // them with the activity's update time.
                        long[] activitys = new long[cart.getProductIds().size()];
                        for (int i = 0; i < cart.getProductIds().size(); i++) {
                            activitys[i] = cart.getProductIds().get(i);
                        }
                        listener.onSettle(activitys,cart.getActivity().getUpdateTime());
                    }
                }
            });
            holder.invalidShopChad.setVisibility(View.GONE);
        } else {
            holder.shopCartContent.setVisibility(View.GONE);
            holder.invalidShopChad.setVisibility(View.VISIBLE);
            holder.invalidShopChad.setIsEdit(editMode);
            // This view's check click acts only in edit mode; outside edit mode the row offers
            // only delete.
            holder.invalidShopChad.setOnShoppingCardInvalidViewClickListener(new ShoppingCardInvalidView.InvalidItemListener() {
                @Override
                public void onCheckClick() {
                    if (editMode && listener != null) {
                        toggleItem(position);
                        listener.onBatchAction();
                    }
                }

                @Override
                public void onDelete(long id) {
                    if (listener != null) {
                        List<Long> ids = new ArrayList<Long>();
                        ids.add(id);
                        listener.onItemsRemoved(ids);
                    }
                }

            });
            // Drops the listener on the hidden content view so a recycled row does not keep
            // callbacks for another position.
            holder.shopCartContent.setShopCardClickListener(null);
        }

        // The bottom text shows only on the last row, and it has text only when there are more
        // than five rows: with 6 rows the text appears, with 5 rows the view is visible but empty.
        if(position == getItemCount()-1){
            holder.bottleView.setVisibility(View.VISIBLE);
            if(getItemCount() > 5) {
                holder.bottleView.setText("我们是有底线的");
            }else {
                holder.bottleView.setText("");
            }
        }else {
            holder.bottleView.setVisibility(View.GONE);
        }

    }


    /**
     * Sets the title data and its two click handlers only when a promotion exists; the clear click
     * removes every id in the promotion's goods list. It then fills whichever content view
     * bindTitleAndContent made visible.
     */
    private void bindTitle(ShopCardViewHolder holder, final ShopCartData cart) {
        if (cart.getPromotion() != null) {
            holder.shopCardTitle.setData(cart.getPromotion());
            holder.shopCardTitle.setOnShopCardTitleTargetClickListener(new ShoppingCardTitleView.OnShopCardTitleTargetClickListener() {
                @Override
                public void onTargetClick() {
                    if (listener != null) {
                        long[] activitys = new long[cart.getProductIds().size()];
                        for (int i = 0; i < cart.getProductIds().size(); i++) {
                            activitys[i] = cart.getProductIds().get(i);
                        }
                        listener.onSettle(activitys,cart.getActivity().getUpdateTime());
                    }
                }

                @Override
                public void onClearClick() {
                    if (listener != null) {
                        listener.onItemsRemoved(cart.getPromotion().getGoodsList());
                    }
                }
            });
        } else {
            holder.shopCardTitle.setOnShopCardTitleTargetClickListener(null);
        }

        if (cart.isExpired()) {
            holder.shopCartContent.setData(cart.getActivity());
        } else {
            holder.invalidShopChad.setGoodsInformation(cart.getActivity());
        }
    }

    class ShopCardViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shop_card_title) ShoppingCardTitleView shopCardTitle;
        @BindView(R.id.shop_cart_content) ShoppingCardNormalView shopCartContent;
        @BindView(R.id.invalid_shop_chad) ShoppingCardInvalidView invalidShopChad;
        @BindView(R.id.bottle_view) TextView bottleView;

        public ShopCardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int getItemCount() {
        // Returns items.size() in every case.
        return items.size() == 0 ? 0 : items.size();
    }

    /**
     * Replaces both allItems and items with the new entries. In edit mode it re-enters edit mode,
     * which makes fresh copies and clears all choices; otherwise it just redraws. Null input is
     * ignored.
     */
    public void setItems(List<ShopCartData> items) {
        if (null == items || items.size() < 0) {
            return;
        }

        allItems.clear();
        allItems.addAll(items);

        this.items.clear();
        this.items.addAll(items);

        if (editMode) {
            setEditMode(true);
        }else {
            notifyDataSetChanged();
        }
    }

    public List<ShopCartData> getItems() {
        return items;
    }

    public interface OnShopCardActionListener {
        void onItemClicked(long giftId);

        void onItemsRemoved(List<Long> ids);

        void onItemSelectToggled(long giftId);

        void onBatchAction();

        void onGiftChanged(long giftId, long newGiftId);

        void onGiftNumChanged(long giftId, long newGiftNumId);

        void onSettle(long[] activityIds, long data);
    }

    public void setOnShopCardActionListener(OnShopCardActionListener listener) {
        this.listener = listener;
    }

    /**
     * Switching on rebuilds selectedItems from the current items, so entering edit mode twice in a
     * row resets every choice; with three entries, all three copies start unchosen. Switching off
     * restores allItems in the list but leaves the copies in selectedItems.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            selectedItems.clear();

            for (int i = 0; i < items.size(); i++) {
                ShopCartData copy = items.get(i).deepCopy(items.get(i));
                copy.getActivity().setOptional(false);
                selectedItems.add(copy);
            }
            items.clear();
            items.addAll(selectedItems);
        } else {
            items.clear();
            items.addAll(allItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Flips the choice of the copy at position when position is within selectedItems; otherwise it
     * only redraws. The loop matches at most one index.
     */
    private void toggleItem(int position) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (position == i) {
                selectedItems.get(position).getActivity().setOptional(!selectedItems.get(position).getActivity().isOptional());
            }
        }
        notifyDataSetChanged();
    }

    public List<ShopCartData> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Sets every copy's choice to the given value and redraws.
     */
    public void selectAll(boolean selected) {
        if (selected) {
            for (int i = 0; i < selectedItems.size(); i++) {
                selectedItems.get(i).getActivity().setOptional(true);
            }
        } else {
            for (int i = 0; i < selectedItems.size(); i++) {
                selectedItems.get(i).getActivity().setOptional(false);
            }
        }
        notifyDataSetChanged();
    }
}
