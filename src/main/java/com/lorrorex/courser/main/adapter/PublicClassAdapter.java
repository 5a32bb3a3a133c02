/*
 * Binds each PublicClassInfo to a PublicClassPageView built in code, cycling teacher backgrounds
 * by position and giving the first item a larger top margin than the rest.
 */
package com.lorrorex.courser.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.PublicClassInfo;
import com.lorrorex.courser.main.view.PublicClassPageView;

public class PublicClassAdapter extends HeaderFooterRecyclerAdapter<PublicClassInfo> {
    /**
     * Four backgrounds are used in turn, indexed by position modulo the array length.
     */
    private static final int[] BACKGROUND_IDS = new int[]{R.drawable.gongkaike_bg_1, R.drawable.gongkaike_bg_2, R.drawable.gongkaike_bg_3, R.drawable.gongkaike_bg_4};

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        PublicClassPageView pageView = new PublicClassPageView(parent.getContext());
        return new ItemViewHolder(pageView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, PublicClassInfo data) {
        if (holder.itemView instanceof PublicClassPageView) {
            PublicClassPageView view = (PublicClassPageView)holder.itemView;
            // Position 5 gives 5 % 4 = 1, the second background, so the pattern repeats every four
            // items.
            view.setTeacherImageBackground(BACKGROUND_IDS[position % BACKGROUND_IDS.length]);
            // A fresh params object replaces any set earlier on a recycled view; -2 is
            // WRAP_CONTENT for both width and height.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-2, -2);
            if (position == 0) {
                params.topMargin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(15F);
            } else {
                params.topMargin = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10F);
            }

            view.setLayoutParams(params);
            view.setData(data);
        }

    }
}
