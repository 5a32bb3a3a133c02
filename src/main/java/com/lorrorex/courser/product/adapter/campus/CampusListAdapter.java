/*
 * Shows campuses as list rows with a logo, an open-status label, the name, the distance, the
 * address, the first phone number and, in select mode, a detail link. RecyclerView's create and
 * bind callbacks delegate to public methods that inflate item_campus_view and fill a
 * CampusViewHolder from the campus at that position. Taps on a row and taps on the detail link go
 * to one CampusClickListener, with a ClickMode saying which was hit. setItems replaces the data
 * and appendItems extends it. setViewMode takes effect only on later binds.
 */
package com.lorrorex.courser.product.adapter.campus;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.CampusInList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class CampusListAdapter extends RecyclerView.Adapter {

    /**
     * Values for viewMode. SHOW hides the detail link, and SELECT shows it and wires its click.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ViewMode {
        int VIEW_MODE_SHOW = 0;
        int VIEW_MODE_SELECT = 1;
    }

    /**
     * Passed to CampusClickListener so a whole-row tap can be told apart from a detail-link tap.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ClickMode {
        int MODE_CLICK_ITEM = 0;
        int MODE_CLICK_VIEW_DETAIL = 1;
    }

    /**
     * Held by reference, not copied: appendItems adds into this same list object, so the list
     * passed to setItems also grows.
     */
    private List<CampusInList> items;
    private int viewMode = ViewMode.VIEW_MODE_SHOW;

    private CampusClickListener clickListener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CampusViewHolder.
        bindCampusViewHolder((CampusViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCampusViewHolder(parent, viewType);
    }

    @NonNull
    public CampusViewHolder createCampusViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campus_view, parent, false);
        return new CampusViewHolder(view);
    }

    public void bindCampusViewHolder(@NonNull CampusViewHolder holder, int position) {
        // With a null list or a null entry the row is left untouched and keeps whatever an earlier
        // bind put in it.
        if (null != items && items.get(position) != null) {
            final CampusInList campus = items.get(position);

            // The logo is reset first so a recycled row does not keep the previous campus's image
            // while loading, or when this campus has no thumbnail.
            holder.avatarIv.setImageURI("res:/2131232358");
            if (campus.getSchoolThumbnailPicture() != null) {
                // Loads the thumbnail with corners rounded by R.dimen.x20 pixels. school_logo
                // shows while loading and on error.
                ImageLoader.with(holder.itemView.getContext())
                        .url(campus.getSchoolThumbnailPicture().getUrl())
                        .scale(1)
                        .rectRoundCornerByPx((int) AppRes.getDimension(R.dimen.x20),0)
                        .placeHolder(R.drawable.school_logo, false).error(R.drawable.school_logo)
                        .into(holder.avatarIv);
            }
            // Status 2 hides the opening-status label, and any other value shows it.
            if (campus.getStatus() == 2) {
                holder.openingStatus.setVisibility(View.GONE);
            } else {
                holder.openingStatus.setVisibility(View.VISIBLE);
            }
            holder.nameTv.setText(campus.getName());

            // A distance of 0 or less hides the label. A positive distance shows the text from
            // getDistanceWithKm.
            if (campus.getDistance() > 0) {
                holder.distanceTv.setText(campus.getDistanceWithKm());
                holder.distanceTv.setVisibility(View.VISIBLE);
            } else {
                holder.distanceTv.setVisibility(View.GONE);
            }

            // The icon and the text are shown or hidden together. A null or empty address hides
            // both.
            if (!TextUtils.isEmpty(campus.getAddress())) {
                holder.addressTv.setText(campus.getAddress());
                holder.addressIcon.setVisibility(View.VISIBLE);
                holder.addressTv.setVisibility(View.VISIBLE);
            } else {
                holder.addressTv.setVisibility(View.GONE);
                holder.addressIcon.setVisibility(View.GONE);
            }
            // Only the first number in the list is shown.
            if (campus.getPhoneList() != null && campus.getPhoneList().size() > 0) {
                String phone = campus.getPhoneList().get(0);
                holder.contactIcon.setVisibility(View.VISIBLE);
                holder.contactTv.setVisibility(View.VISIBLE);
                holder.contactTv.setText(phone);
            } else {
                // INVISIBLE keeps the contact line's space in the layout. The address line uses
                // GONE and collapses instead.
                holder.contactIcon.setVisibility(View.INVISIBLE);
                holder.contactTv.setVisibility(View.INVISIBLE);
            }

            //添加点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives the tap.
                    if (clickListener != null) {
                        clickListener.onClick(campus, ClickMode.MODE_CLICK_ITEM);
                    }
                    // The click is reported to Sensors Data whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // In show mode no listener is attached here. A listener from an earlier select-mode
            // bind stays on the now hidden view.
            if (viewMode == ViewMode.VIEW_MODE_SELECT) {
                holder.toDetailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        //点击查看详情
                        if (clickListener != null) {
                            clickListener.onClick(campus, ClickMode.MODE_CLICK_VIEW_DETAIL);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                holder.toDetailView.setVisibility(View.VISIBLE);
            } else {
                holder.toDetailView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public void setClickListener(CampusClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the list and redraws every row. Passing null empties the adapter.
     */
    public void setItems(List<CampusInList> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void appendItems(List<CampusInList> items) {
        // Before setItems has given a list, nothing is appended, but the rows are still refreshed.
        if (this.items != null && items != null) {
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Only later binds see the new mode. Existing rows change after setItems or
     * notifyDataSetChanged.
     */
    public void setViewMode(@ViewMode int viewMode) {
        this.viewMode = viewMode;
    }

    static class CampusViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_campus_avatar)
        SimpleDraweeView avatarIv;

        @BindView(R.id.tv_campus_opening_status)
        View openingStatus;

        @BindView(R.id.tv_campus_name)
        TextView nameTv;

        @BindView(R.id.tv_campus_distance)
        TextView distanceTv;

        @BindView(R.id.iv_campus_address_icon)
        View addressIcon;

        @BindView(R.id.tv_campus_address)
        TextView addressTv;

        @BindView(R.id.iv_campus_contact_icon)
        View contactIcon;

        @BindView(R.id.tv_campus_contact)
        TextView contactTv;

        @BindView(R.id.tv_campus_to_detail)
        View toDetailView;

        CampusViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * One callback handles both row and detail taps. mode is a ClickMode value.
     */
    public interface CampusClickListener {
        void onClick(CampusInList campusInList, @ClickMode int mode);
    }
}
