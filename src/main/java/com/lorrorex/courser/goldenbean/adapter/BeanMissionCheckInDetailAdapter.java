/*
 * Shows a row of daily check-in cells built from a list of CheckInItem. setCheckIns picks one of
 * two modes through the showPlaceholders flag. With data, each cell shows its item's state, bean
 * count and optional mark image; with a null or empty list, seven grey placeholder cells show a
 * count of zero. getItemCount and bindCheckInHolder both read the flag, so they always agree on
 * the mode. Each cell's day label is its position plus one.
 */
package com.lorrorex.courser.goldenbean.adapter;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.goldenbean.CheckInItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BeanMissionCheckInDetailAdapter extends RecyclerView.Adapter {

    /**
     * %d receives the bean count. Every use passes Locale.CHINA, so digits format the same on any
     * device locale.
     */
    private static final String BEAN_COUNT_FORMAT = "%d\u91d1\u5e01";

    /**
     * Cell count in placeholder mode only. With real data, the list size decides.
     */
    private static final int DAY_COUNT = 7;

    private List<CheckInItem> checkIns = new ArrayList<>();

    /**
     * False until setCheckIns is called, so a new adapter reports the list size, which is zero,
     * rather than seven cells.
     */
    private boolean showPlaceholders;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a CheckInHolder.
        bindCheckInHolder((CheckInHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCheckInHolder(parent, viewType);
    }

    @NonNull
    public CheckInHolder createCheckInHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bean_mission_check_in, parent, false);
        return new CheckInHolder(view);
    }

    public void bindCheckInHolder(@NonNull CheckInHolder holder, int position) {
        Resources resources = holder.itemView.getContext().getResources();
        // Placeholder cells use the same grey styling as an unchecked day, hide the mark image and
        // show a count of 0.
        if (showPlaceholders) {
            holder.checkInDayContainer.setBackgroundResource(R.drawable.pulse_gray_bg);
            holder.beanCountTv.setTextColor(resources.getColor(R.color.cl_131313));
            holder.beanIcon.setImageResource(R.drawable.pulse_grey_shadow);
            holder.currentDayTv.setTextColor(resources.getColor(R.color.cl_b5b5b5));
            holder.multipleIv.setVisibility(View.INVISIBLE);
            holder.beanCountTv.setText(String.format(Locale.CHINA, BEAN_COUNT_FORMAT, 0));
        } else {
            CheckInItem checkInItem = checkIns.get(position);
            // A null entry returns early and skips even the day label at the end.
            if (checkInItem == null) {
                return;
            }
            // Both branches set the same four style properties, so a recycled cell never keeps the
            // other state's colours.
            if (checkInItem.isCheckIn()) {
                holder.checkInDayContainer.setBackgroundResource(R.drawable.pulse_green_bg);
                holder.beanCountTv.setTextColor(resources.getColor(R.color.white));
                holder.beanIcon.setImageResource(R.drawable.pulse_green_shadow);
                holder.currentDayTv.setTextColor(resources.getColor(R.color.white));
            } else {
                holder.checkInDayContainer.setBackgroundResource(R.drawable.pulse_gray_bg);
                holder.beanCountTv.setTextColor(resources.getColor(R.color.cl_131313));
                holder.beanIcon.setImageResource(R.drawable.pulse_grey_shadow);
                holder.currentDayTv.setTextColor(resources.getColor(R.color.cl_b5b5b5));
            }
            holder.beanCountTv.setText(
                    String.format(Locale.CHINA, BEAN_COUNT_FORMAT, checkInItem.getBeanCount()));
            // A null or empty mark URL hides the image but keeps its space, because INVISIBLE is
            // used rather than GONE.
            if (!TextUtils.isEmpty(checkInItem.getMarkUrl())) {
                ImageLoader.with(holder.itemView.getContext())
                        .url(checkInItem.getMarkUrl())
                        .scale(6)
                        .into(holder.multipleIv);
                holder.multipleIv.setVisibility(View.VISIBLE);
            } else {
                holder.multipleIv.setVisibility(View.INVISIBLE);
            }
        }
        // Positions start at zero, so the first cell is labelled with 1 and the seventh with 7.
        holder.currentDayTv.setText(String.format(Locale.CHINA, "%d\u5929", position + 1));
    }

    @Override
    public int getItemCount() {
        return showPlaceholders ? DAY_COUNT : checkIns.size();
    }


    static class CheckInHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_check_in_bean_icon)
        ImageView beanIcon;

        @BindView(R.id.ll_check_in_day_container)
        LinearLayout checkInDayContainer;

        @BindView(R.id.tv_check_in_current_day)
        TextView currentDayTv;
        @BindView(R.id.iv_check_in_bean_multiple)
        SimpleDraweeView multipleIv;
        @BindView(R.id.tv_check_in_bean_count)
        TextView beanCountTv;

        CheckInHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Replaces the stored items and switches mode: a non-empty list turns placeholders off, while
     * null or empty turns them on. Only the stored state changes here; the adapter is not notified
     * inside this method.
     */
    public void setCheckIns(@Nullable List<CheckInItem> checkIns) {
        if (this.checkIns.size() > 0) {
            this.checkIns.clear();
        }
        if (checkIns != null && checkIns.size() > 0) {
            this.checkIns.addAll(checkIns);
            showPlaceholders = false;
        } else {
            showPlaceholders = true;
        }
    }

}
