/*
 * Shows a list of strings as plain blue text rows, one TextView per row, and passes the tapped
 * string to an optional listener. setItems replaces the list and refreshes every row.
 */
package com.lorrorex.courser.product.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.product.widget.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class StringListAdapter extends RecyclerView.Adapter {
    /**
     * May be null, in which case the list shows as empty. Assigning it directly skips the refresh
     * that setItems performs.
     */
    public List<String> items;
    private ResultCallback2<String> itemClickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is sound because onCreateViewHolder only ever returns a TextHolder.
        bindItemView((TextHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @NonNull
    public TextHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // Uses pixel units because the dimension resource is already resolved to pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x26));
        textView.setTextColor(AppRes.getColor(R.color.cl_0099ff));

        textView.setIncludeFontPadding(false);
        TextHolder timeHolder = new TextHolder(textView);
        return timeHolder;
    }

    public void bindItemView(@NonNull TextHolder textHolder, int position) {
        TextView textView = ((TextView)textHolder.itemView);
        // Captured as final so that the click reports the string bound to this row at bind time.
        final String item = items.get(position);
        textView.setText(item);
        // Lets the text show the pressed or selected state of its parent.
        textView.setDuplicateParentStateEnabled(true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps with no listener set are ignored apart from analytics.
                if (itemClickListener != null) {
                    itemClickListener.onResult(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null? items.size(): 0;
    }

    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ResultCallback2<String> listener) {
        this.itemClickListener = listener;
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(View view) {
            super(view);
        }
    }
}
