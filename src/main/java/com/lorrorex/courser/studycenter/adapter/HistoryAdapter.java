/*
 * Displays history records as clickable goods rows or section header rows. Each record's type
 * picks its row kind in getItemViewType, and onCreateViewHolder builds the matching view in code.
 * onBindViewHolder fills that view and sends clicks on both row kinds to one OnItemClickListener
 * with the row position. Records accumulate through addRecords until clearRecords empties them.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.HistoryRecordBean;
import com.lorrorex.courser.common.view.goodslist.GoodsTitleDes;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Record / view types
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_GOODS_LIST = 1;
    public static final int TYPE_HEADER = 2;
    /**
     * Created empty with the adapter and returned directly by getRecords, so callers get this same
     * list object.
     */
    private List<HistoryRecordBean> records = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener = null;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    public void addRecords(List<HistoryRecordBean> newlyRecords) {
        if (newlyRecords != null) {
            records.addAll(newlyRecords);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying, so the view updates only after a later notify, such as
     * the one in addRecords.
     */
    public void clearRecords() {
        if (records != null) {
            records.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_GOODS:
            case TYPE_GOODS_LIST:
                // Both goods kinds share one GoodsTitleDes view, and getItemViewType already maps
                // TYPE_GOODS_LIST to TYPE_GOODS.
                GoodsTitleDes goodsTitleDes = new GoodsTitleDes(context);
                return new GoodsTitleViewHolder(goodsTitleDes);
            case TYPE_HEADER:
                TextView textView = new TextView(context);
                // Text size is set in raw pixels from a dimension resource, so the value is not
                // scaled again as sp.
                textView.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.x28),
                        context.getResources().getDimensionPixelOffset(R.dimen.x54),
                        context.getResources().getDimensionPixelOffset(R.dimen.x0),
                        context.getResources().getDimensionPixelOffset(R.dimen.x2));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimensionPixelOffset(R.dimen.x30));
                textView.setTextColor(context.getResources().getColor(R.color.cl_888888));
                textView.setBackgroundColor(context.getResources().getColor(R.color.cl_f4f4f4));
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                return new HeaderViewHolder(textView);
        }
        // Reached only for a viewType outside 0 to 2, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GoodsTitleViewHolder) {
            GoodsTitleViewHolder goodsHolder = (GoodsTitleViewHolder) holder;
            // The listener is replaced on each bind so the callback receives this row's current
            // position.
            goodsHolder.titleDes.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Goods rows show the record's information field, while headers show its name.
            goodsHolder.titleDes.setData(records.get(position).information);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            headerHolder.textView.setText(records.get(position).name);
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Record type 1 yields 0 so it reuses goods holders. Unknown types also fall back to a
        // goods row, so every record gets a view.
        switch (records.get(position).type) {
            case TYPE_GOODS:
                return TYPE_GOODS;
            case TYPE_GOODS_LIST:
                return TYPE_GOODS;
            case TYPE_HEADER:
                return TYPE_HEADER;
        }
        return TYPE_GOODS;
    }

    /**
     * Can be set at any time, because the click listeners read this field when clicked, not when
     * bound.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<HistoryRecordBean> getRecords() {
        return records;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class GoodsTitleViewHolder extends RecyclerView.ViewHolder {
        private final GoodsTitleDes titleDes;

        public GoodsTitleViewHolder(View itemView) {
            super(itemView);
            titleDes = (GoodsTitleDes) itemView;
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
