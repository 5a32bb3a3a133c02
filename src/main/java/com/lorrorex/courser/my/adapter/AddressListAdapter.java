/*
 * Shows the user's saved addresses as selectable rows and remembers the picked one in AppState.
 * setAddresses stores the list and collects every row's aid into selectedIds. Binding puts a blue
 * check on the row whose aid equals the value from AppState getTimestamp, and falls back to the
 * default row when that value is 0 or matches no aid in the list. A row click first calls the
 * registered listener with the view and position, then stores that row's aid through AppState
 * setTimestamp, so later binds check that row.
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
import com.lorrorex.courser.cache.AppState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<UserAddressInfo> addresses = new ArrayList<>();
    /**
     * Holds the aid of every address passed to setAddresses and is rebuilt on each call; binding
     * reads it to tell whether the stored selection still belongs to this list.
     */
    private List<Long> selectedIds = new ArrayList<>();
    private OnAddressClickListener addressClickListener = null;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAddressViewHolder((AddressViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAddressViewHolder(parent, viewType);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        ImageView defaultIcon;
        TextView nameText;
        TextView mobileText;
        TextView parentMobileText;
        TextView addressText;
        RelativeLayout rootLayout;
        TextView bottomText;
        ImageView arrowIcon;

        public AddressViewHolder(View view) {
            super(view);
            defaultIcon = (ImageView) view.findViewById(R.id.imgaAddressIsDefault);
            nameText = (TextView) view.findViewById(R.id.tvAddressName);
            mobileText = (TextView) view.findViewById(R.id.tvAddressMobile);
            parentMobileText = (TextView) view.findViewById(R.id.tvAddressParentMobile);
            addressText = (TextView) view.findViewById(R.id.tvAddress);
            rootLayout = (RelativeLayout) view.findViewById(R.id.relRootView);
            bottomText = (TextView) view.findViewById(R.id.tvBottomText);
            arrowIcon = (ImageView) view.findViewById(R.id.order_address_right_arrow);
        }

    }


    public AddressListAdapter(Context context) {
        this.context = context;
    }


    public AddressViewHolder createAddressViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout whatever the viewType, inflated here without a parent
        // view.
        View root = LayoutInflater.from(context).inflate(R.layout.item_select_address_list, null);
        return new AddressViewHolder(root);
    }

    public void bindAddressViewHolder(AddressViewHolder holder, final int position) {
        UserAddressInfo address = addresses.get(position);

        // The position is captured when the row is bound; it is the one reported to the listener
        // and used to look up the aid on click.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (addressClickListener != null) {
                    addressClickListener.onAddressClick(view, position);
                    // Runs only when a listener is set, and only after the listener returns, so a
                    // listener that reads AppState still sees the previously stored aid.
                    AppState.getInstance().setTimestamp(addresses.get(position).aid);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Checked when this is the stored selection, or it is the default and no stored selection is in the list
        if(this.addresses != null && AppState.getInstance().getTimestamp() == addresses.get(position).aid){
            holder.arrowIcon.setBackgroundResource(R.drawable.checkbox_round_blue_check);
        }else if(this.addresses.get(position).isdf && AppState.getInstance().getTimestamp() == 0){
            holder.arrowIcon.setBackgroundResource(R.drawable.checkbox_round_blue_check);
        }else if(this.addresses != null && AppState.getInstance().getTimestamp() != addresses.get(position).aid && this.addresses.get(position).isdf && !selectedIds.contains(AppState.getInstance().getTimestamp())){
            // Example: aids 5 and 7, with 7 the default. A stored value of 9 is not in
            // selectedIds, so row 7 is checked. A stored value of 5 checks row 5 and leaves row 7
            // grey.
            holder.arrowIcon.setBackgroundResource(R.drawable.checkbox_round_blue_check);
        }else {
            holder.arrowIcon.setBackgroundResource(R.drawable.checkbox_round_grey_nonhook);
        }

        // The default marker depends only on isdf, not on which row is checked.
        if (address.isdf) {
            holder.defaultIcon.setVisibility(View.VISIBLE);
        } else {
            holder.defaultIcon.setVisibility(View.GONE);
        }

        holder.nameText.setText(address.cnge);
        holder.mobileText.setText("个人电话：" + address.psmb);
        holder.parentMobileText.setText("联系电话：" + address.ptmb);

        // Joins cin and addt after the label and skips an empty part: both present gives label +
        // cin + addt, one present gives label + that part, and neither gives the bare label.
        if(address.cin != null && !TextUtils.isEmpty(address.cin)){

        if (address.addt != null && !TextUtils.isEmpty(address.addt)){
            holder.addressText.setText("收货地址：" + address.cin + address.addt);
        } else{
            holder.addressText.setText("收货地址：" + address.cin);}
        } else {
            if (address.addt != null && !TextUtils.isEmpty(address.addt)){
                holder.addressText.setText("收货地址：" + address.addt);
            } else {
                holder.addressText.setText("收货地址：");
            }
        }

        // Only the last row shows the bottom text.
        if (position == addresses.size() - 1) {
            holder.bottomText.setVisibility(View.VISIBLE);
        } else {
            holder.bottomText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows.
        return addresses == null ? 0 : addresses.size();
    }

    public void setAddresses(List<UserAddressInfo> addresses) {
        // Keeps the caller's list itself rather than a copy, so later changes the caller makes to
        // it are read on the next bind.
        this.addresses = addresses;
        // Cleared first so aids from an earlier list cannot match; with a null or empty list it
        // stays empty.
        selectedIds.clear();
        if(this.addresses != null && this.addresses.size()>0)
        for(int i =0;i<this.addresses.size();i++){
            selectedIds.add(this.addresses.get(i).aid);
        }

        notifyDataSetChanged();
    }

    public void clearAddresses() {
        // Empties the held list in place, which after setAddresses is the caller's own list;
        // selectedIds is left untouched.
        this.addresses.clear();
    }

    public List<UserAddressInfo> getAddresses() {
        return addresses;
    }

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.addressClickListener = listener;
    }

    public static interface OnAddressClickListener {
        public void onAddressClick(View view, int position);
    }


}
