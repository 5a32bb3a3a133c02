/*
 * Shows the outfits a user can choose in the personal center and tracks which one is selected.
 * setDecorateData copies the showcase list and the current outfit from the response. bindDecorate
 * loads each preview image and highlights the row matching the selected outfit. Tapping a row
 * makes it the selection, redraws all rows and posts a ChooseDecorateEvent carrying it on the
 * default EventBus. The selection lives only in selectedDecorate and is matched by decorateId.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.choosedecorate.ChooseDecorateData;
import com.lorrorex.courser.bean.my.choosedecorate.DecorateData;
import com.lorrorex.courser.eventbus.my.ChooseDecorateEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** 个人中心-选择装扮 的适配器 */
public class DecorateAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DecorateData> decorates = new ArrayList<>();;

    /**
     * Matched against rows by decorateId, not by identity. While it is null, every row is drawn as
     * selected.
     */
    DecorateData selectedDecorate;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public DecorateAdapter(Context context) {
        this.context = context;
    }

    public void setDecorateData(ChooseDecorateData data) {
        // data.rpbd must be non-null whenever data is. A null list leaves the current rows and
        // selection unchanged.
        if (data != null && data.rpbd.decorateShowList != null) {
            decorates.clear();
            decorates.addAll(data.rpbd.decorateShowList);
            selectedDecorate = data.rpbd.decorateShow;
            notifyDataSetChanged();
        }
    }

    public DecorateViewHolder createDecorateViewHolder(ViewGroup viewGroup, int type) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_decorate, null);
        return new DecorateViewHolder(v);
    }

    public void bindDecorate(DecorateViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        final DecorateData decorate = decorates.get(position);

        // Only positions 0 to 3 show headLine.
        if (position < 4) {
            viewHolder.headLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headLine.setVisibility(View.GONE);
        }
        // Only the last position shows tailLine. With five items that is position 4.
        if (position >= decorates.size() - 1) {
            viewHolder.tailLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tailLine.setVisibility(View.GONE);
        }

        // decorateId 0 gets a placeholder drawable while its preview loads. Other ids load the
        // preview without one. Both use scale 6.
        if(decorate.decorateId == 0) {
            ImageLoader.with(context)
                    .scale(6)
                    .placeHolder(R.drawable.decorate_default, true)
                    .url(decorate.preview)
                    .into(viewHolder.decorateImage);
        } else {
            ImageLoader.with(context)
                    .scale(6)
                    .url(decorate.preview)
                    .into(viewHolder.decorateImage);
        }
        viewHolder.titleText.setText(decorate.desc+"");
        // For example, with selection id 7 only the row with id 7 gets the pressed background and
        // red title, and all other rows get the normal background and gray title.
        if (selectedDecorate == null || decorate.decorateId == selectedDecorate.decorateId) {
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.decorate_pressed);
            viewHolder.titleText.setTextColor(0xFFFF3433);
        } else {
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.decorate_narmal);
            viewHolder.titleText.setTextColor(0xFF999999);
        }
        viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The captured decorate becomes the selection. notifyDataSetChanged rebinds so the
                // old row loses its highlight before the event tells listeners which outfit was
                // chosen.
                selectedDecorate = decorate;
                notifyDataSetChanged();
                EventBus.getDefault().post(ChooseDecorateEvent.build(ChooseDecorateEvent.class.getSimpleName(),
                        selectedDecorate));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (decorates != null) {
            return decorates.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only produces DecorateViewHolder instances.
        bindDecorate((DecorateViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return createDecorateViewHolder(viewGroup, position);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    public class DecorateViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        LinearLayout backgroundLayout;
        SimpleDraweeView decorateImage;
        TextView titleText;
        View headLine;
        View tailLine;

        public DecorateViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.rootView);
            backgroundLayout = (LinearLayout) itemView.findViewById(R.id.llbg);
            decorateImage = (SimpleDraweeView) itemView.findViewById(R.id.imgDecorate);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            headLine = itemView.findViewById(R.id.headLine);
            tailLine = itemView.findViewById(R.id.tailLine);
        }

    }

}
