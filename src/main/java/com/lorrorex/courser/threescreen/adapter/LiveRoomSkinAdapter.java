/*
 * Shows a list of room skins, each with a thumbnail and a button whose look depends on whether the
 * skin is the default one. The base adapter calls onCreateItemViewHolder and onBindItemViewHolder
 * for data rows. A tap on the button passes its position and item to the listener set through
 * setOnItemClickListener.
 */
package com.lorrorex.courser.threescreen.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hss01248.image.ImageLoader;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.threescreen.LiveRoomSkin;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveRoomSkinAdapter extends HeaderFooterRecyclerAdapter<LiveRoomSkin.DataBean> {


    private OnItemClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_room_skin, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, final LiveRoomSkin.DataBean item) {
        // Only ItemHolder rows are filled in; any other holder type passed here is left untouched.
        if (holder instanceof ItemHolder) {
            ItemHolder holder1 = (ItemHolder) holder;
            ImageLoader.with(CourserApplication.getContext())
                    .placeHolder(R.drawable.shape_bg_solid_x12, true)
                    .error(R.drawable.shape_bg_solid_x12)
                    .url(item.getThumbImage()).into(holder1.mSkinImage);
            // A default skin gets the grey background and the text "使用中", and any other skin gets
            // the blue background and "使用", so the button state follows isDefaultSkin each time
            // the row is bound.
            holder1.mUserSkin.setBackgroundResource(item.isDefaultSkin() ? R.drawable.shape_grey_solid_x24 : R.drawable.shape_blue_solid_x24);
            holder1.mUserSkin.setText(item.isDefaultSkin() ? "使用中" : "使用");
            holder1.mUserSkin.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Without a listener, the tap is still reported to the analytics helper below
                    // but does nothing else; position is the value captured at bind time.
                    if (listener != null) {
                        listener.onItemClick(v, position, item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    class ItemHolder extends HeaderFooterRecyclerAdapter.ViewHolder {

        @BindView(R.id.skin_image)
        ImageView mSkinImage;
        @BindView(R.id.user_skin)
        Button mUserSkin;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, LiveRoomSkin.DataBean dataBean);
    }
}
