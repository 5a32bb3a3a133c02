/*
 * Shows the user's saved addresses in a RecyclerView. setAddressList supplies the whole list and
 * redraws it. onCreateViewHolder and onBindViewHolder only hand off to createAddressViewHolder and
 * bindAddress, which inflate one row and fill it from the UserAddressInfo at that position. Row
 * taps go to an optional OnItemClickListener together with the row position. Only the last row
 * shows an extra bottom text.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/** 地址管理列表的适配器 */
public class AddressAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Starts as an empty list so getItemCount and clear work before any data arrives.
     * setAddressList stores the caller's list itself, so clear() and getAddressList then act on
     * that same list.
     */
    private List<UserAddressInfo> addressList = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called. Until then a row tap only reaches the analytics
     * tracking call.
     */
    private OnItemClickListener itemClickListener = null;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    /**
     * Callback for row taps. position is the adapter position captured when the row was last
     * bound.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public AddressViewHolder createAddressViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_address_manage_list, null);
        return new AddressViewHolder(v);
    }

    public void bindAddress(AddressViewHolder viewHolder, final int position) {
        // position is final so the click listener below can report the position this row had when
        // it was bound.
        final UserAddressInfo userAddressInfo = addressList.get(position);
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // isdf controls the default-address marker. Both branches set visibility because holders
        // are recycled and would otherwise keep the previous row's marker.
        if (userAddressInfo.isdf) {
            viewHolder.defaultImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.defaultImage.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(userAddressInfo.cnge);
        viewHolder.mobileText.setText("个人电话：" + userAddressInfo.psmb);
        viewHolder.parentMobileText.setText("联系电话：" + userAddressInfo.ptmb);
        // Builds the address line from cin followed by addt and drops whichever is null or empty.
        // For example, cin "A" and addt "B" give the prefix plus "AB", and when both are empty
        // only the prefix is shown.
        if (userAddressInfo.cin == null || TextUtils.isEmpty(userAddressInfo.cin)) {
            if (userAddressInfo.addt == null || TextUtils.isEmpty(userAddressInfo.addt)) {
                viewHolder.addressText.setText("收货地址：");
            } else {
                viewHolder.addressText.setText("收货地址：" + userAddressInfo.addt);
            }
        } else if (userAddressInfo.addt == null || TextUtils.isEmpty(userAddressInfo.addt)) {
            viewHolder.addressText.setText("收货地址：" + userAddressInfo.cin);
        } else {
            viewHolder.addressText.setText("收货地址：" + userAddressInfo.cin + userAddressInfo.addt);
        }
        // Only the final row shows bottomText. With three addresses that is position 2.
        if (position == addressList.size() - 1) {
            viewHolder.bottomText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomText.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setAddressList.
        return addressList == null ? 0 : addressList.size();
    }

    /**
     * Takes the list by reference and redraws every row.
     */
    public void setAddressList(List<UserAddressInfo> dataList) {
        this.addressList = dataList;
        notifyDataSetChanged();
    }

    /**
     * Empties the held list without any notify call, so the caller must refresh the view
     * afterwards.
     */
    public void clear() {
        addressList.clear();
    }

    public List<UserAddressInfo> getAddressList() {
        return addressList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does not repeat the
     * findViewById calls.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        ImageView defaultImage;
        TextView nameText;
        TextView mobileText;
        TextView parentMobileText;
        TextView addressText;
        private final TextView bottomText;

        public AddressViewHolder(View itemView) {
            super(itemView);
            defaultImage = (ImageView) itemView.findViewById(R.id.imgaAddressIsDefault);
            nameText = (TextView) itemView.findViewById(R.id.tvAddressName);
            mobileText = (TextView) itemView.findViewById(R.id.tvAddressMobile);
            parentMobileText = (TextView) itemView.findViewById(R.id.tvAddressParentMobile);
            addressText = (TextView) itemView.findViewById(R.id.tvAddress);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.relRootView);
            bottomText = (TextView) itemView.findViewById(R.id.tvBottomText);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only produces AddressViewHolder instances.
        bindAddress((AddressViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createAddressViewHolder(viewGroup, position);
    }
}
