/*
 * Shows a closable panel that lists live-room skins horizontally. The constructors inflate
 * view_select_skin into this FrameLayout, attach a LiveRoomSkinAdapter, and forward item taps to
 * an optional SkinSelectListener. Callers supply the items with setDatas and mark the current skin
 * with selectSkin; the close button hides the panel by setting it to GONE.
 */
package com.lorrorex.courser.threescreen.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.threescreen.LiveRoomSkin;
import com.lorrorex.courser.threescreen.adapter.LiveRoomSkinAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectSkinView extends FrameLayout {

    private ImageView closeView;
    private RecyclerView skinRecyclerView;
    private LiveRoomSkinAdapter skinAdapter;
    private SkinSelectListener skinSelectListener;

    public SelectSkinView(@NonNull Context context) {
        this(context, null);
    }

    public SelectSkinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectSkinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains down to this one, so inflation happens no matter which
        // constructor the layout inflater or code calls.
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, the inflated children are added to this view and the returned
        // rootView is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_select_skin, this, true);
        closeView = rootView.findViewById(R.id.close);
        skinRecyclerView = rootView.findViewById(R.id.recyclerView);
        skinRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        skinAdapter = new LiveRoomSkinAdapter();
        skinRecyclerView.setAdapter(skinAdapter);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                setVisibility(View.GONE);
                // Records the click with the Sensors analytics SDK after hiding. The panel is
                // hidden, not removed, so making it VISIBLE again reuses the same list and data.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        skinAdapter.setOnItemClickListener(new LiveRoomSkinAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, LiveRoomSkin.DataBean dataBean) {
                // Taps are ignored while no listener is set, including after it has been set back
                // to null.
                if (null != skinSelectListener) {
                    skinSelectListener.onSkinSelected(view, position, dataBean);
                }
            }
        });
    }

    public void setDatas(List<LiveRoomSkin.DataBean> datas) {
        skinAdapter.setItems(datas);
    }

    public void selectSkin(int position) {
        //将指定位置的皮肤设为默认,其余取消
        for (int i = 0; i < skinAdapter.getItems().size(); i++) {
            skinAdapter.getItems().get(i).setDefaultSkin(i == position);
        }
        // Rebinds every row, since each item's flag was rewritten and both the old and the new
        // default must redraw.
        skinAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener, so only the most recent one receives selections.
     */
    public void setOnViewClickListener(SkinSelectListener onViewClickListener) {
        this.skinSelectListener = onViewClickListener;
    }

    public interface SkinSelectListener {
        /**
         * 选择皮肤
         */
        void onSkinSelected(View view,int position, LiveRoomSkin.DataBean dataBean);
    }

}
