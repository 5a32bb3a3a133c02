/*
 * Horizontal tab strip built on a RecyclerView inside this RelativeLayout. Construction inflates
 * the layout, sets a horizontal LinearLayoutManager and a spacing decoration, and creates a
 * TabAdapter that also gets the RecyclerView and a snap helper. setData copies the caller's list
 * into data and passes it, with the selected index, to the adapter, which keeps its own copy. The
 * click and bind listeners are forwarded straight to the adapter, so they can be set before or
 * after setData.
 */
package com.lorrorex.base.lexuetablayout;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.R;
import com.lorrorex.base.decoration.SpacingItemDecoration;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LeXuTablayout<Entity> extends RelativeLayout {
    public static final String TAG = "LeXuTablayout";
    private List<Entity> data;
    private int selectedIndex;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TabAdapter adapter;
    private Context context;
    private View rootView;

    public LeXuTablayout(Context context) {
        this(context, null);
    }

    public LeXuTablayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance before any setter
     * can be called.
     */
    public LeXuTablayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        // The layout is inflated into this view (attachToRoot is true), so rv_tab_layout must be
        // inside lorrorex_tab_layout.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.lorrorex_tab_layout, this, true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_tab_layout);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        // The same 15f value, converted by DisplayUtils.dip2px, sets both the gap between tabs and
        // the two edge offsets.
        SpacingItemDecoration decoration = new SpacingItemDecoration(DisplayUtils.dip2px(context, 15f));
        decoration.setOrientation(LinearLayoutManager.HORIZONTAL);
        decoration.setEdgeOffsets(DisplayUtils.dip2px(context, 15f), DisplayUtils.dip2px(context, 15f));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TabAdapter();
        recyclerView.setAdapter(adapter);
        // Gives the adapter the RecyclerView and a snap helper; the tab click handler uses both,
        // so this must run before any tap.
        adapter.attachToRecyclerView(recyclerView);
    }

    /**
     * A null list or isShow false hides the whole strip and keeps the previous tabs and selection.
     * Otherwise index becomes the selected position without a range check: with 3 items, index 5
     * or -1 simply leaves no tab highlighted.
     */
    public void setData(List<Entity> items, int index, boolean isShow) {
        if (items == null) {
            ViewUtils.goneView(this);
            return;
        }
        if(!isShow){
            ViewUtils.goneView(this);
            return;
        }
        ViewUtils.visibleView(this);
        if (data == null) {
            data = new ArrayList<>();
        } else {
            data.clear();
        }
        data.addAll(items);
        selectedIndex = index;
        if (adapter != null) {
            adapter.setItems(data, selectedIndex);
        }
    }


    public void setOnItemClickListener(ItemClickListener<Entity> listener) {
        if (adapter != null) {
            adapter.setItemClickListener(listener);
        }
    }

    public void setBindItemClickListener(ItemBinder<Entity> listener) {
        if (adapter != null) {
            adapter.setItemBinder(listener);
        }
    }
}
