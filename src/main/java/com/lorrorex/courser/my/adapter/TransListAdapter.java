/*
 * Shows account transactions (CotBean) in a RecyclerView. setItems replaces the list and
 * appendItems adds to the end, and both refresh the whole list. getItemCount returns the list
 * size. bindItem maps each transaction's trtp to a Chinese type label, a caption for the serial
 * number, a sign prefix and an amount colour, then fills the title, time, amount and serial.
 * setItems and appendItems copy the given elements into the adapter's own list, so later changes
 * to the caller's list do not show.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.trans.CotBean;

import java.util.ArrayList;
import java.util.List;

public class TransListAdapter extends RecyclerView.Adapter{

    /**
     * Never reassigned, only cleared and refilled, so it is never null.
     */
    private List<CotBean> items = new ArrayList<>();
    private Context context;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public TransListAdapter(Context context) {
        this.context = context;
    }


    /**
     * A null argument is ignored and leaves the list and screen as they were. An empty list clears
     * everything.
     */
    public void setItems(List<CotBean> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds after the existing rows without removing duplicates, so a page added twice appears
     * twice.
     */
    public void appendItems(List<CotBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public TransViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.view_my_translist_item, null);
        return new TransListAdapter.TransViewHolder(v);
    }

    public class TransViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        LorrorexTitle titleView;
        TextView transId;
        TextView time;
        TextView amount;
        View divider;

        public TransViewHolder(View view) {
            super(view);
            root = (RelativeLayout)view.findViewById(R.id.rootView);
            titleView = (LorrorexTitle)view.findViewById(R.id.tvTransType);
            transId = (TextView) view.findViewById(R.id.tvTransId);
            time = (TextView) view.findViewById(R.id.tvTime);
            amount = (TextView)view.findViewById(R.id.tvTrac);
            divider = view.findViewById(R.id.vLongDivider);
        }
    }

    public void bindItem(TransViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }

        CotBean item = items.get(position);
        String transType = "";
        String transDesc = "";
        String preFix = "";
        // The default amount colour. Recharge, refund and system-return types keep it. Consume
        // types and unknown types switch to 0xFF131313.
        int transColor = 0xFFFF3433;
        if ("RECHARGE".equals(item.trtp)) {
            transType = "充值";
            transDesc = "充值单号:";
            preFix = "";
        } else if ("CHANNEL_RECHARGE".equals(item.trtp)) {
            transType = "渠道充值";
            transDesc = "充值单号:";
            preFix = "";
        } else if ("CONSUME".equals(item.trtp)) {
            transType = "消费";
            transDesc = "订单号:";
            preFix = "-";
            transColor = 0xFF131313;
        } else if ("CHANNEL_CONSUME".equals(item.trtp)) {
            transType = "渠道消费";
            transDesc = "订单号:";
            preFix = "-";
            transColor = 0xFF131313;
        } else if ("REFUND_BALANCE".equals(item.trtp)) {
            transType = "退款";
            transDesc = "退款单号:";
            preFix = "";
        } else if ("CONSUME_REBACK_RECHARGE".equals(item.trtp)) {
            transType = "系统返还";
            transDesc = "退款单号:";
            preFix = "";
        } else {
            transColor = 0xFF131313;
        }

        // Title size and bold are set on every bind, not once when the holder is created.
        holder.titleView.setTitleSize(context.getResources().getDimension(R.dimen.x28));
        holder.titleView.setTitleBlod(true);
        holder.titleView.setTitle("", transType);

        holder.time.setText(DateTimeUtils.getCurrentTimeStr(item.trts));
        holder.amount.setTextColor(transColor);
        holder.amount.setText(preFix + StringUtils.convertFen2YuanString(item.trac));
        holder.transId.setText(transDesc + item.trsl);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made.
        bindItem((TransViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }
}
