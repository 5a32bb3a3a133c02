/*
 * Shows provinces as selectable text rows and marks the selected one, matching by province code.
 * Tapping a row makes it the selection, redraws all rows so the old mark clears, and then reports
 * the choice through the listener. setProvinces and setSelectedProvince only store values, so
 * callers must notify the adapter to redraw.
 */
package com.lorrorex.courser.product.adapter.campus;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.CampusProvinceData;
import com.lorrorex.courser.product.widget.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter {
    private List<CampusProvinceData> provinces;
    /**
     * Compared with rows by province code, not by identity, so a different instance with the same
     * code still marks its row.
     */
    private CampusProvinceData selectedProvince;
    private ResultCallback2<CampusProvinceData> listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindProvinceViewHolder((ProvinceViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createProvinceViewHolder(parent, viewType);
    }

    @NonNull
    public ProvinceViewHolder createProvinceViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campus_province_view, parent, false);
        return new ProvinceViewHolder(view);
    }

    public void bindProvinceViewHolder(@NonNull ProvinceViewHolder holder, int position) {
        final CampusProvinceData province = provinces.get(position);
        if (province == null) {
            return;
        }

        // A selection with a null or empty code marks no row. Otherwise the row whose code equals
        // the selected code is marked, and every other row is unmarked.
        if (selectedProvince != null && !TextUtils.isEmpty(selectedProvince.getProvinceCode()) && selectedProvince.getProvinceCode().equals(province.getProvinceCode())) {
            holder.nameView.setSelected(true);
        } else {
            holder.nameView.setSelected(false);
        }

        holder.nameView.setText(province.getProvinceName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The selection is stored before the callback, so getSelectedProvince inside
                // onResult already returns this province.
                setSelectedProvince(province);
                // Redraws every row so that the previously selected row loses its selected state.
                notifyDataSetChanged();

                //回调选择的省份
                if (listener != null) {
                    listener.onResult(province);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return provinces == null ? 0 : provinces.size();
    }

    /**
     * Only stores the list. Call notifyDataSetChanged afterwards to show it.
     */
    public void setProvinces(List<CampusProvinceData> provinces) {
        this.provinces = provinces;
    }

    public void setSelectedProvince(CampusProvinceData selectedProvince) {
        this.selectedProvince = selectedProvince;
    }

    /**
     * Returns null when nothing is selected, and whatever code the selected province holds
     * otherwise.
     */
    public String getSelectedProvinceCode() {
        if (selectedProvince != null) {
            return selectedProvince.getProvinceCode();
        }
        return null;
    }

    public CampusProvinceData getSelectedProvince() {
        return selectedProvince;
    }

    public void setListener(ResultCallback2<CampusProvinceData> listener) {
        this.listener = listener;
    }

    static class ProvinceViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        ProvinceViewHolder(View itemView) {
            super(itemView);

            // The inflated row's root must be a TextView, or this cast throws.
            nameView = (TextView) itemView;
        }
    }
}
