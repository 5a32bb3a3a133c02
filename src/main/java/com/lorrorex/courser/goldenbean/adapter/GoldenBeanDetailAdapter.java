/*
 * Shows golden bean records in a RecyclerView, one row per record with its date, channel name and
 * signed score. Records are appended through addItems, which refreshes the whole list, and each
 * row is bound by position from the accumulated list. The income flag fixed at construction
 * decides the sign and text color for every row alike.
 */
package com.lorrorex.courser.goldenbean.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.goldenbean.GoldenBeanDetailResult;

import java.util.ArrayList;
import java.util.List;

public class GoldenBeanDetailAdapter extends RecyclerView.Adapter<GoldenBeanDetailAdapter.DetailViewHolder> {

    private Context context;
    /**
     * Fixed per adapter: true renders every score as a gain, false as a spending.
     */
    private boolean income;
    /**
     * Grows across pages through addItems; the bound position indexes into it directly.
     */
    private List<GoldenBeanDetailResult.GoldenBeanDetailBean> items = new ArrayList<>();

    public GoldenBeanDetailAdapter(Context context, boolean income) {
        this.context = context;
        this.income = income;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_golden_bean_detail, null);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        GoldenBeanDetailResult.GoldenBeanDetailBean bean = items.get(position);
        holder.timeText.setText(DateTimeUtils.getTimeStrYMD(bean.effectiveDate));
        holder.classifyText.setText(bean.produceChannelName);
        if (income) {
            // For produceScore 20 this shows "+ 20"; with income false the same record shows "-
            // 20".
            holder.numText.setText("+ " + String.valueOf(bean.produceScore));
            holder.numText.setTextColor(context.getResources().getColor(R.color.cl_ff0099ff));
        } else {
            holder.numText.setText("- " + String.valueOf(bean.produceScore));
            holder.numText.setTextColor(context.getResources().getColor(R.color.cl_ff999999));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Appends rather than replaces, so successive pages accumulate; a null or empty list is
     * ignored and triggers no refresh.
     */
    public void addItems(List<GoldenBeanDetailResult.GoldenBeanDetailBean> items) {
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the backing list without notifying the RecyclerView; the next non-empty addItems
     * call issues the refresh.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        private final TextView classifyText;
        private final TextView numText;
        private final TextView timeText;

        public DetailViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding only sets text and color.
            classifyText = ((TextView) itemView.findViewById(R.id.tvItemClassify));
            numText = ((TextView) itemView.findViewById(R.id.tvItemNum));
            timeText = ((TextView) itemView.findViewById(R.id.tvItemTime));
        }
    }

}
