/*
 * Shows a province picker as an overlay that is shown and hidden by toggling its own visibility
 * instead of using a real PopupWindow; it borrows PopupWindow.OnDismissListener only as a callback
 * type. Construction inflates the layout into this view, wires a three-column grid to a
 * ProvinceAdapter and starts hidden. setData hands the list and the current selection to that
 * adapter. Item taps go to the callback given to setOnItemClickListener, and a tap on the bottom
 * background calls dismiss, which hides the view and notifies the dismiss listener.
 */
package com.lorrorex.courser.product.widget.campus;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.CampusProvinceData;
import com.lorrorex.courser.errorbook.view.GridSpacingDecoration;
import com.lorrorex.courser.product.adapter.campus.ProvinceAdapter;
import com.lorrorex.courser.product.widget.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectProvincePopupWindow extends RelativeLayout implements View.OnClickListener {

    /**
     * Created in initView during construction, so every public method below can delegate to it at
     * any time, before or after setData.
     */
    private ProvinceAdapter adapter;
    private PopupWindow.OnDismissListener onDismissListener;

    public SelectProvincePopupWindow(Context context) {
        this(context, null);
    }

    public SelectProvincePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_campus_province, this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_campus_province);
        View bottomBg = view.findViewById(R.id.view_bottom_bg);
        bottomBg.setOnClickListener(this);
        adapter = new ProvinceAdapter();
        recyclerView.setAdapter(adapter);
        // The column count passed to GridSpacingDecoration matches the GridLayoutManager span
        // count of 3; change both together or the spacing is computed for the wrong number of
        // columns.
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, (int) AppRes.getDimension(R.dimen.x24), false));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Starting GONE means the caller must call show(), and isShowing reports false until then.
        this.setVisibility(GONE);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnItemClickListener(ResultCallback2<CampusProvinceData> onItemClickListener) {
        adapter.setListener(onItemClickListener);
    }

    public String getSelectedProvinceCode() {
        return adapter.getSelectedProvinceCode();
    }

    public CampusProvinceData getSelectedProvince() {
        return adapter.getSelectedProvince();
    }

    /**
     * Replaces both the list and the selection, then redraws every item, so a caller may pass the
     * same list again just to move the selection.
     */
    public void setData(List<CampusProvinceData> provinces, CampusProvinceData selectedProvince) {
        adapter.setProvinces(provinces);
        adapter.setSelectedProvince(selectedProvince);
        adapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.view_bottom_bg) {
            dismiss();
        }
        // The click is reported to the analytics helper after any dismiss, for every click routed
        // here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void show() {
        // Only changes visibility; unlike dismiss, no listener is told.
        this.setVisibility(VISIBLE);
    }

    public void dismiss() {
        this.setVisibility(GONE);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public boolean isShowing() {
        return this.getVisibility() == VISIBLE;
    }
}
