/*
 * Lists refund requests as cards and opens the refund's detail screen when a card is tapped.
 * setRefunds replaces the adapter's own list with a copy of the given items, and appendRefunds
 * adds to its end; both ignore null and refresh the whole list. Each bind shows the refund number,
 * a status label and color chosen by the sta string, one name line per refunded product, and the
 * application time from rti.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.refund.RefundItem;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RefundListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Owned by the adapter; setRefunds and appendRefunds copy into it.
     */
    private List<RefundItem> refunds = new ArrayList<>();

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRefundViewHolder((RefundViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRefundViewHolder(parent, viewType);
    }

    public class RefundViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        LinearLayout productLayout;
        LinearLayout nameLayout;
        TextView refundIdText;
        TextView refundStateText;
        TextView refundTimeText;
        public RefundViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootView);
            productLayout= (LinearLayout) view.findViewById(R.id.tvProductLL);
            nameLayout = (LinearLayout)view.findViewById(R.id.nameLL);
            refundIdText = (TextView) view.findViewById(R.id.tvRefundId);
            refundStateText = (TextView) view.findViewById(R.id.tvRefundState);
            refundTimeText = (TextView) view.findViewById(R.id.tvRefundTime);

        }

    }


    public RefundListAdapter(Context context) {
        this.context = context;
    }

    public void setRefunds(List<RefundItem> refunds) {
        if (refunds != null) {
            this.refunds.clear();
            this.refunds.addAll(refunds);
            notifyDataSetChanged();
        }
    }

    public void appendRefunds(List<RefundItem> refunds) {
        if (refunds != null) {
            this.refunds.addAll(refunds);
            notifyDataSetChanged();
        }
    }


    public RefundViewHolder createRefundViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same card layout, inflated without a parent view.
        View root = LayoutInflater.from(context).inflate(R.layout.view_my_refundlist_item, null);
        return new RefundViewHolder(root);
    }

    public void bindRefundViewHolder(RefundViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        final RefundItem item = refunds.get(position);
        holder.refundIdText.setText("退款单号:" + item.rid);
        // Status by sta: WAIT_REVIEW shows under review in red, REFUND_SUCCESS shows succeeded in
        // grey, and REFUND_REJECT shows rejected in 0xfff6444b. Any other value, null included,
        // shows 无 in grey.
        if("WAIT_REVIEW".equals(item.sta)){
            holder.refundStateText.setTextColor(0xffff3433);
            holder.refundStateText.setText("审核中");
        }else if("REFUND_SUCCESS".equals(item.sta)){
            holder.refundStateText.setTextColor(0xff888888);
            holder.refundStateText.setText("退款成功");
        }else if("REFUND_REJECT".equals(item.sta)){
            holder.refundStateText.setTextColor(0xfff6444b);
            holder.refundStateText.setText("退款驳回");
        }else {
            holder.refundStateText.setTextColor(0xff888888);
            holder.refundStateText.setText("无");


        }
        // The holder is reused, so product lines from an earlier refund are removed before new
        // ones are added.
        if(holder.nameLayout.getChildCount()>0){
            holder.nameLayout.removeAllViews();
        }
        for(RefundItem.PrsBean pinnedHeaderEntity : item.getPrs()){
            // Each product line fills the width and wraps its height; the 48 bottom margin is in
            // pixels, as LayoutParams margins are.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,0,0,48);
            TextView progressTextView;
            progressTextView = new TextView(context);
            progressTextView.setTextColor(context.getResources().getColor(R.color.cl_ff131313));
            // Names longer than two lines end with an ellipsis.
            progressTextView.setMaxLines(2);
            progressTextView.setEllipsize(TextUtils.TruncateAt.END);
            progressTextView.setText(""+pinnedHeaderEntity.getNam());
            // The dimension is already resolved to pixels, so COMPLEX_UNIT_PX applies it without
            // scaling it a second time.
            progressTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.x30));
            progressTextView.setLayoutParams(params);
            holder.nameLayout.addView(progressTextView);
        }


        holder.refundTimeText.setText("申请时间："+ DateTimeUtils.getCurrentTimeStr(item.rti));

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // item is captured at bind, so the tap opens the refund the card showed when it
                // was bound.
                ActivityNavigator.openRefundDetail(context,item.rid);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }


    @Override
    public int getItemCount() {
        if (refunds != null) {
            return refunds.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is a refund row, so the TYPE_HEADER check in bindRefundViewHolder never
        // returns early.
        return TYPE_ITEM;
    }


}
