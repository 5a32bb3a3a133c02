/*
 * Lists promotions for a single choice. getView inflates or reuses a row, stores its holder in the
 * shared holder field, then binds data and clicks through that field, so both bind steps must run
 * right after the holder is set. Tapping a row marks only that item as selected, tells the
 * listener and redraws; the arrow opens a guide for the item's promotion id. getSelectedPromotion
 * reads back the marked item.
 */
package com.lorrorex.courser.shopcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.shopcard.dialog.PromotionItem;

import java.util.List;

public class ChoosePromotionAdapter extends BaseAdapter {
    private Context context;
    private List<PromotionItem> promotions;

    public ChoosePromotionAdapter(List<PromotionItem> promotions, Context context) {
        this.context = context;
        this.promotions = promotions;
    }

    @Override
    public int getCount() {
        return promotions.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the first item marked selected, or a new PromotionItem when none is, so callers
     * never get null.
     */
    public PromotionItem getSelectedPromotion() {
        for (PromotionItem item : promotions) {
            if (item.selected) {
                return item;
            }
        }
        return new PromotionItem();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: the holder travels in the view's tag, so the view lookups run once
        // per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_promotion, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindItem(position);
        bindClicks(position);

        return convertView;
    }

    private void bindItem(int position) {
        if (null != promotions && promotions.size() > 0) {
            PromotionItem item = promotions.get(position);
            if (item.selected) {
                holder.selectedIv.setImageResource(R.drawable.icon_selection_n);
            } else {
                holder.selectedIv.setImageResource(R.drawable.icon_not_selection_n);
            }
            holder.labelTv.setText(item.title);
            holder.contentTv.setText(item.description);

            // The arrow shows only for available items, so its guide click can be reached only on
            // those rows.
            if (item.available) {
                holder.nextIv.setVisibility(View.VISIBLE);
            } else {
                holder.nextIv.setVisibility(View.GONE);
            }
        }
    }

    private void bindClicks(final int position) {
        final PromotionItem item = promotions.get(position);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(position);
            }
        });

        holder.nextIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openConsumptionGuideById(context, item.promotionId);
            }
        });

    }

    /**
     * Clears every flag except the one at position; for example, tapping row 2 of 4 leaves only
     * item 2 selected. The listener, if set, is called once with that item, and then the list
     * redraws so the icons update.
     */
    private void selectItem(int position) {
        if (null != promotions && promotions.size() > 0) {
            for (int i = 0; i < promotions.size(); i++) {
                promotions.get(i).selected = position == i;
                if (position == i && null != listener) {
                    listener.onPromotionSelected(promotions.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Points at the holder of the row being bound now; each getView call overwrites it.
     */
    private ViewHolder holder;

    class ViewHolder {
        View rootView;
        @BindView(R.id.selected_iv)
        ImageView selectedIv;
        @BindView(R.id.label_tv)
        TextView labelTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.next_iv)
        ImageView nextIv;

        ViewHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this,rootView);
        }
    }

    private OnPromotionSelectedListener listener;

    public void setOnPromotionSelectedListener(OnPromotionSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPromotionSelectedListener {
        void onPromotionSelected(PromotionItem selected);
    }
}
