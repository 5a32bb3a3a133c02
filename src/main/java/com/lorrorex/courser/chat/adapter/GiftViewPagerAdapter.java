/*
 * Pages through a list of views that is built beforehand, returning the view at each position
 * without inflating or using convertView. A null list gives zero pages.
 */
package com.lorrorex.courser.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.adapter.custom.RecyclingPagerAdapter;

import java.util.List;

public class GiftViewPagerAdapter extends RecyclingPagerAdapter {

    private List<View> views;

    public GiftViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        return views.get(position);
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }
}
