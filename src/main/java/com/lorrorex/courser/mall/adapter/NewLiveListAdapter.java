/*
 * Shows a growing list of live-class items in a RecyclerView; each row is made of an optional date
 * header, a content view and an optional bottom spacer. addItems appends pages of data and, when
 * asked, first stamps date titles on them. lastDateItem carries the last titled item across calls,
 * so a new page that starts on the same day adds no header; clear resets it. Row clicks go to the
 * registered OnItemClickListener with the bound position and are also reported to SensorsData.
 */
package com.lorrorex.courser.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.mall.widget.LiveListContent;
import com.lorrorex.courser.mall.widget.LiveListTopDateTitle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class NewLiveListAdapter extends RecyclerView.Adapter {
    private List<GoodsInformation> items = new ArrayList<>();
    private OnItemClickListener itemClickListener = null;
    /**
     * Last item that received a date title; the next item is compared against it to decide whether
     * a new day starts.
     */
    private GoodsInformation lastDateItem;
    private boolean showBottomBlock = false;
    private Context context;

    /**
     * @param showBottomBlock 是否显示底部留白
     */
    public NewLiveListAdapter(Context context, boolean showBottomBlock) {
        this.showBottomBlock = showBottomBlock;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((LiveListHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public LiveListHolder createHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_mall_live_list, parent, false);
        return new LiveListHolder(contentView);
    }

    public void bindHolder(LiveListHolder holder, int position) {
        // Null entries are skipped without binding.
        if (items == null || items.size() == 0) {
            return;
        }
        GoodsInformation dataBean = items.get(position);
        if (null == dataBean)
            return;
        bindItem(holder, dataBean, position);
    }

    private void bindItem(LiveListHolder holder, GoodsInformation item, final int position) {

        // The spacer shows only on the last row, only with more than two items, and only when
        // enabled: with 3 items it shows at position 2, and with 2 items it never shows.
        if (position == (items.size() - 1) && items.size() > 2 && showBottomBlock) {
            holder.view_bottom_block.setVisibility(View.VISIBLE);
        } else {
            holder.view_bottom_block.setVisibility(View.GONE);
        }

        //有日期标题时才显示日期头部
        if (!TextUtils.isEmpty(item.topDateTitle)) {
            holder.shopCardTitle.setVisibility(View.VISIBLE);
            holder.shopCardTitle.setData(item);
        } else {
            holder.shopCardTitle.setVisibility(View.GONE);
        }

        // The listener captures position at bind time and reports that value.
        holder.topDateContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.topDateContent.setData(item);
    }

    @Override
    public int getItemCount() {
        return items.size() == 0 ? 0 : items.size();
    }


    public void addItems(List<GoodsInformation> data, boolean showTopDate) {
        if (data != null && data.size() > 0) {
            //生成头部日期
            if (showTopDate) assignDateTitles(data);

            // Titles are stamped on the incoming items before they join the list; null or empty
            // data changes nothing and does not notify.
            items.addAll(data);
            notifyDataSetChanged();
        }

    }

    /**
     * 生成头部日期展示数据
     */
    private void assignDateTitles(List<GoodsInformation> data) {
        for (GoodsInformation item : data) {
            // The title is the YYMMDD date string, a space, then the weekday, both taken from
            // tstm.
            if (null == lastDateItem) {
                //若第一条直播课
                item.topDateTitle = DateTimeUtils.getYYMMDDStr(item.tstm) + " " + DateTimeUtils.getWeek(item.tstm);
                lastDateItem = item;
            } else {
                //若非第一条
                String itemTitle = DateTimeUtils.getYYMMDDStr(item.tstm) + " " + DateTimeUtils.getWeek(item.tstm);
                // Only a change of day gets a title, and only a titled item becomes lastDateItem.
                // Example: items dated Mon, Mon, Tue get titles on the first and third only, and
                // the second keeps whatever topDateTitle it had.
                if (null != lastDateItem.topDateTitle && !lastDateItem.topDateTitle.equals(itemTitle)) {
                    item.topDateTitle = itemTitle;
                    lastDateItem = item;
                }
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<GoodsInformation> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not notify. Resets lastDateItem, so a later addItems starts date grouping afresh.
     */
    public void clear() {
        if (items != null)
            items.clear();
        lastDateItem = null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor through the matching
     * _ViewBinding class.
     */
    class LiveListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.topDateTile)
        LiveListTopDateTitle shopCardTitle;
        @BindView(R.id.liveItemContent)
        LiveListContent topDateContent;
        @BindView(R.id.view_bottom_block)
        TextView view_bottom_block;

        public LiveListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
