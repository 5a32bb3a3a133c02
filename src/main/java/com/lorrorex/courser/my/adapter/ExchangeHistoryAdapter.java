/*
 * Shows the exchange history as cards under a single header slot at position 0. Data item i is
 * drawn at position i + 1, so getItemCount adds one for the header and bindExchange skips position
 * 0. The constructor works out one card size from the screen width and shares those layout params
 * across all rows. setHeaderView supplies the header view. When none is set, position 0 gets an
 * inflated item row that is left unbound.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.myexchange.MyExchangeHistoryData;

import java.util.List;

//兑换记录列表的适配器
public class ExchangeHistoryAdapter extends RecyclerView.Adapter<ExchangeHistoryAdapter.ExchangeViewHolder> {

    Context context;
    /**
     * Null until setExchanges is called. getItemCount returns 0 until then, so even the header
     * slot is not shown.
     */
    List<MyExchangeHistoryData.RpbdBean> exchanges;
    int cardHeight;
    RelativeLayout.LayoutParams cardParams;
    private View headerView;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Card width is the display width minus twice the x28 dimension, and height keeps a 3.46
     * width-to-height ratio. For example, a 1080 px display with x28 at 28 px gives width 1024 and
     * height 295.
     */
    public ExchangeHistoryAdapter(Context context) {
        this.context = context;
        int cardWidth = (int) (DeviceUtils.getDisplayWidth(this.context) -
                this.context.getResources().getDimension(R.dimen.x28) * 2);
        cardHeight = (int)((double)cardWidth / 3.46);
        cardParams = new RelativeLayout.LayoutParams(cardWidth, cardHeight);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The left margin is twice x28 and the top margin is x20. Right and bottom stay 0.
        cardParams.setMargins(((int) this.context.getResources().getDimension(R.dimen.x28) * 2),
                (int) this.context.getResources().getDimension(R.dimen.x20), 0, 0);
    }


    public ExchangeViewHolder createExchangeViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the value from getItemViewType, passed through onCreateViewHolder's
        // parameter named position.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new ExchangeViewHolder(headerView);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.view_my_exchange_item, null);
        return new ExchangeViewHolder(v);
    }

    public void bindExchange(ExchangeViewHolder viewHolder, int i) {
        // Position 0 is the header slot and has no data behind it.
        if (i == 0) {
            return;
        }
        // Offset by one because of the header: position 3 shows the exchange at index 2.
        viewHolder.describeText.setText(exchanges.get(i - 1).getDesc());
        viewHolder.titleText.setText(exchanges.get(i - 1).getTitle());
        //卡片的长宽和背景
        viewHolder.typeImage.setLayoutParams(cardParams);
        // Every card uses the same shared params and the used-card background.
        viewHolder.typeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.card_used_bg));

    }

    @Override
    public int getItemCount() {
        if (exchanges != null) {
            return exchanges.size() + 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(ExchangeViewHolder viewHolder, int i) {
        bindExchange(viewHolder, i);
    }

    @Override
    public ExchangeViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createExchangeViewHolder(viewGroup, position);
    }

    /**
     * Stores the reference without notifying, so the caller must refresh the view.
     */
    public void setExchanges(List<MyExchangeHistoryData.RpbdBean> exList) {
        this.exchanges = exList;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Position 0, the header slot, is already counted, so it is announced as changed.
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    public class ExchangeViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;
        TextView describeText;
        ImageView typeImage;

        public ExchangeViewHolder(View itemView) {
            super(itemView);

            // Header holders skip the lookups, leaving the three fields null. bindExchange never
            // touches them because it returns at position 0.
            if (itemView == headerView) {
                return;
            }

            titleText = (TextView) itemView.findViewById(R.id.titleTV);
            describeText = (TextView) itemView.findViewById(R.id.describeTV);
            typeImage = (ImageView) itemView.findViewById(R.id.typeIV);
        }

    }

}
