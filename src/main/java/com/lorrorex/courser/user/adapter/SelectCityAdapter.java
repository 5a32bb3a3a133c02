/*
 * Lists CityItem names for a city picker. setCities swaps in a new list and a level, then redraws
 * every row. Each row hides its divider when it is the last one and hides the next arrow when
 * level is 1. A click forwards the bound CityItem to the CityClickListener. The list reference is
 * kept as given, not copied, so later changes by the caller appear only after another setCities or
 * notify call.
 */
package com.lorrorex.courser.user.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.ViewHolder> {

    /**
     * Level of the list on screen; 1 hides the next arrow on every row, any other value shows it.
     */
    private int level = 0;

    private List<CityItem> cities = new ArrayList<>();
    private Context context;
    private CityClickListener clickListener;

    public SelectCityAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root keeps its layout params.
        View mView = LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (cities != null) {
            cities.get(position);
            // The click handler captures this item, so clicks report the CityItem itself rather
            // than a position.
            final SelectCityAdapter.CityItem cityItem = cities.get(position);
            holder.addressName.setText(cityItem.getName());
            // Example: with 5 cities only position 4 hides its divider, rows 0 to 3 show it.
            if (position == cities.size() - 1) {
                holder.spline.setVisibility(View.GONE);
            } else {
                holder.spline.setVisibility(View.VISIBLE);
            }
            if (level == 1) {
                holder.next.setVisibility(View.GONE);
            } else {
                holder.next.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (null!=clickListener){
                        clickListener.onCityClick(view, cityItem);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void setOnCityClickListener(CityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.address_name)
        TextView addressName;
        @BindView(R.id.spline)
        View spline;
        @BindView(R.id.next)
        ImageView next;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    public interface CityClickListener {
        void onCityClick(View view, CityItem cityItem);
    }

    /**
     * Stores the caller's list reference and the level, then redraws all rows.
     */
    public void setCities(List<CityItem> cities, int level) {
        this.cities = cities;
        this.level = level;
        notifyDataSetChanged();
    }

    /**
     * Holds the name shown in a row and a depth value; depth is not read anywhere in this adapter.
     */
    public static class CityItem {
        private String name;
        private int depth;

        public CityItem(String name, int depth) {
            this.name = name;
            this.depth = depth;
        }

        public String getName() {
            return this.name;
        }

        public int getDepth() {
            return this.depth;
        }

    }

}
