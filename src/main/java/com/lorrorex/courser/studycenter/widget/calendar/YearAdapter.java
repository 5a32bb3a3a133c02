/*
 * Creates one YearView per item and binds it to that item's year and month plus the selected year
 * and month shared by all items. The view class comes from CalendarConfig, so setConfig must be
 * called before the first view holder is created.
 */
package com.lorrorex.courser.studycenter.widget.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

final class YearAdapter extends CalendarBaseAdapter<YearData> {

    private static class YearViewHolder extends RecyclerView.ViewHolder {

        YearView yearView;

        YearViewHolder(View itemView, CalendarConfig config) {
            super(itemView);
            yearView = (YearView) itemView;
            yearView.setup(config);
        }

    }

    private CalendarConfig config;

    private int selectedYear;

    private int selectedMonth;

    YearAdapter(Context context) {
        super(context);
    }

    final void setConfig(CalendarConfig config) {
        this.config = config;
    }

    /**
     * This only stores the values, which views pick up the next time they are bound. The caller
     * has to refresh the list for a change to show.
     */
    final void setSelected(int year, int month) {
        this.selectedYear = year;
        this.selectedMonth = month;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        YearView yearView;
        // An empty class path gives the default view. Otherwise the configured class is built
        // through its Context constructor, and any exception there also falls back to the default
        // view.
        if (TextUtils.isEmpty(config.getYearViewClassPath())) {
            yearView = new DefaultYearView(context);
        } else {
            try {
                Constructor<?> con = config.getYearViewClass().getConstructor(Context.class);
                yearView = (YearView) con.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
                yearView = new DefaultYearView(context);
            }
        }
        // -1 is MATCH_PARENT, so each year view fills the RecyclerView in both directions.
        yearView.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        return new YearViewHolder(yearView, config);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, YearData item, int position) {
        YearView yearView = ((YearViewHolder) holder).yearView;
        yearView.init(item.getYear(), item.getMonth());
        yearView.markSelected(selectedYear, selectedMonth);
    }

}
