/*
 * Feeds a RecyclerView of discover cards, one per DiscoverData.Frame, each built from the first
 * entry of that frame's ress list. setFrames replaces the adapter's own list of frames and
 * refreshes every row. onCreateViewHolder and onBindViewHolder delegate to createHolder and
 * bindViewHolder. A tap on a card wraps that entry's furi in an EntryItem, hands it to
 * EntryNavigator and then reports the click to analytics tracking.
 */
package com.lorrorex.courser.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.DiscoverData;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现卡片
 */

public class DiscoverCardAdapter extends RecyclerView.Adapter {

    /**
     * Rows of type VIEW_TYPE_EMPTY are skipped when binding, but getItemViewType returns
     * VIEW_TYPE_ITEM for every position.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private Context context;
    /**
     * The adapter owns this list: callers' frames are copied into it, so later changes to the
     * caller's list do not show until setFrames runs again.
     */
    private List<DiscoverData.Frame> frames = new ArrayList<>();

    public DiscoverCardAdapter(Context context) {
        this.context = context;
    }

    public void setFrames(List<DiscoverData.Frame> frames) {
        // A null argument is ignored and the current cards stay; an empty list clears every card.
        if (frames != null) {
            this.frames.clear();
            this.frames.addAll(frames);
            notifyDataSetChanged();
        }
    }

    public DiscoverCardHolder createHolder(ViewGroup parent, int viewType) {
        DiscoverCardHolder holder;
        // Inflated with a null parent, so the layout_* attributes on the XML root are not applied
        // to the card.
        View convertView = LayoutInflater.from(context).inflate(R.layout.view_discover_carddataview, null);
        holder = new DiscoverCardHolder(convertView);
        return holder;
    }

    public void bindViewHolder(DiscoverCardHolder holder, final int position) {
        if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
            return;
        }
        // Every frame must hold at least one entry in ress, because an empty ress list makes
        // get(0) throw.
        final DiscoverData.Frame frame = frames.get(position);
        // Concatenating with "" turns a null title or text into the text "null".
        holder.titleView.setText(frame.ress.get(0).title + "");
        holder.contentView.setText(frame.ress.get(0).text + "");
        ImageLoader
                .with(context)
                .url(frame.ress.get(0).ruri)
                .into(holder.iconView);
        // The listener captures this bind's frame, so a recycled holder gets a new listener for
        // its current frame on every bind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EntryItem entryItem = new EntryItem();
                entryItem.setForward(frame.ress.get(0).furi);
                EntryNavigator.navigate(context, entryItem);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!TextUtils.isEmpty(frame.ress.get(0).furi) && frame.ress.get(0).furi.contains("wrongTopic")) {
            holder.newBadge.setVisibility(View.GONE);//隐藏错题NEW标记
        } else {
            holder.newBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DiscoverCardHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // frames is created at declaration and only cleared or filled afterwards, so the count is
        // the list size.
        if (frames != null) {
            return frames.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    /**
     * Keeps the card's views found once per inflated row, so binding does not repeat findViewById.
     */
    public static class DiscoverCardHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        SimpleDraweeView iconView;
        ImageView newBadge;
        RelativeLayout rootView;

        public DiscoverCardHolder(View convertView) {
            super(convertView);
            rootView = convertView.findViewById(R.id.rootView);
            titleView = convertView.findViewById(R.id.carddataview_discover_title);
            contentView = convertView.findViewById(R.id.carddataview_discover_content);
            iconView = convertView.findViewById(R.id.carddataview_discover_icon);
            newBadge = convertView.findViewById(R.id.imgNew);
        }
    }


}
