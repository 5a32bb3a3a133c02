package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.main.widget.MineFragmentItemView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Tool entries built from AdBean items. A tap opens the bean's furi through EntryNavigator and
 * reports the click to Sensors Data.
 */
public class MineToolsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AdBean> ads;

    public MineToolsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is ignored, so the previous ads stay shown. A non-null list is kept by
     * reference, not copied, so the caller's later changes appear on the next bind.
     */
    public void setAds(List<AdBean> ads) {
        if (ads == null)
            return;
        this.ads = ads;
        notifyDataSetChanged();
    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MineToolViewHolder) holder, position);
    }

    @NonNull
    public MineToolViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the RecyclerView create the item's
        // LayoutParams. applyItemMargin relies on that when it casts them to
        // RecyclerView.LayoutParams.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_tools, parent, false);
        return new MineToolViewHolder(view);
    }

    public void bindViewHolder(@NonNull MineToolViewHolder holder, int pos) {
        AdBean ad = ads.get(pos);
        // A null entry skips the whole bind: text, image, click listener and margin are not
        // touched for that holder.
        if (ad != null) {
            holder.toolView.setTextName(ad.getTitle());
            holder.toolView.setImgItemPath(ad.getPicUri());
            holder.toolView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    EntryNavigator.navigate(context, ad.getFuri());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            applyItemMargin(holder, pos);
        }
    }

    /**
     * 根据Item设置margin
     *
     * @param holder
     * @param pos
     */
    private void applyItemMargin(MineToolViewHolder holder, int pos) {
        if (getItemCount() > 4) {
            if (pos > 3) {
                ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).bottomMargin = -DisplayUtils.dpToPx(context, 10);
            }
        } else {
            ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams()).bottomMargin = -DisplayUtils.dpToPx(context, 10);
        }
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // Stays 0 until setAds has received a non-null list.
        return ads == null ? 0 : ads.size();
    }

    /**
     * 工具View
     */
    public class MineToolViewHolder extends RecyclerView.ViewHolder {

        private MineFragmentItemView toolView;

        public MineToolViewHolder(View itemView) {
            super(itemView);
            toolView = itemView.findViewById(R.id.mfv_item);
        }
    }
}
