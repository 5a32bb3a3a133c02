/*
 * Shows course outlines as rows of date chips, with chips for the live times of the checked date,
 * and keeps a list of chosen lessons in step with the taps. Each date and each live time stores
 * its own check state in the data objects (1 for checked), and every redraw reads only that state.
 * A tap on an unchecked date goes through selectClassDate into selectLiveTime, and a tap on an
 * unchecked time goes straight to selectLiveTime. Both update the states and the lesson list,
 * rebind every row and pass the list to the listener.
 */
package com.lorrorex.courser.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.CourseClass;
import com.lorrorex.courser.bean.product.CourseOutlineVOs;
import com.lorrorex.courser.bean.product.LiveTimeVOs;
import com.lorrorex.courser.product.presenter.IdAndName;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RvMultiProductAdapter extends HeaderFooterRecyclerAdapter<CourseOutlineVOs> {

    private Context context;
    //单课模式 多课模式
    private String mode;
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so every add and
     * remove here also changes the caller's list.
     */
    private ArrayList<IdAndName> selectedLessons = new ArrayList<>();


    public RvMultiProductAdapter(Context context, String mode, ArrayList<IdAndName> fName) {
        this.context = context;
        this.mode = mode;
        this.selectedLessons = fName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_multiproduct_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, CourseOutlineVOs data) {
        if (holder instanceof ItemHolder) {
            // Only the mode string "multi_season" shows the season name; any other mode, null
            // included, hides the label.
            if (TextUtils.equals(mode, "multi_season")) {
                ItemHolder holder1 = (ItemHolder) holder;
                holder1.tvCourseseason.setVisibility(View.VISIBLE);
                holder1.tvCourseseason.setText(data.getCourseSeasonName());
            } else {
                ((ItemHolder) holder).tvCourseseason.setVisibility(View.GONE);
            }

            ItemHolder holder1 = (ItemHolder) holder;
            // Each row holds two numbered lessons, so the labels come from the position: position
            // 0 gives "01" and "02", and position 3 gives "07" and "08".
            holder1.tvIndexone.setText("0" + (position * 2 + 1));
            holder1.tvIndextwo.setText("0" + (position * 2 + 2));

            bindClassDates(holder1, data, position);
        }
    }

    /**
     * Rebuilds the date chips for one row from data.getCourseClass(), which must not be null, and
     * styles each chip from its own check state.
     */
    private void bindClassDates(ItemHolder holder, final CourseOutlineVOs data, final int position) {
        // Rows are recycled, so the previous row's date and time chips are removed first.
        if (holder.fleClassDate.getChildCount() > 0) {
            holder.fleClassDate.removeAllViews();
        }
        // This container is cleared every time because it is only refilled when some date is
        // checked; otherwise a row with no checked date would keep the previous row's times.
        holder.fleClassTime.removeAllViews();
        //开课日期
        final List<CourseClass> courseClass = data.getCourseClass();
        for (int i = 0; i < courseClass.size(); i++) {
            final CourseClass itemData = courseClass.get(i);
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setText(courseClass.get(i).getOpeningDateStr());
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 20), 0);
            lp.k = 0;
            textView.setPadding(DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 9), DisplayUtils.dip2px(context, 6.5f), DisplayUtils.dpToPx(context, 9));
            // State 1 marks the checked date, and its live times fill fleClassTime. If several
            // dates are checked, the last one's times remain. If none is checked, fleClassTime
            // stays empty.
            if (itemData.getCheckDateState() == 1) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_1a0099ff_corner6));
                textView.setTextColor(context.getResources().getColor(R.color.cl_0099ff));
                //保存日期下的时间
                List<LiveTimeVOs> checkedLiveTimeList = courseClass.get(i).getLiveTimeVOs();
                bindLiveTimes(holder, checkedLiveTimeList, position);
            } else {
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_white_corner6_stroke646464));
                textView.setTextColor(context.getResources().getColor(R.color.cl_646464));
            }
            // The listener captures this row's data and position as they were at bind time.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (itemData.getCheckDateState() == 1) {
                        //已选中时点击不做处理

                    } else {
                        selectClassDate(data, itemData, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            //把设置好的文本加到FlexboxLayout里面。
            holder.fleClassDate.addView(textView, lp);
        }

    }

    /**
     * 用户选择某一日期的父方法
     *
     * @param data     本系列课
     * @param itemData 用户选择的时间日期
     * @param position 本系列课排行
     */
    private void selectClassDate(CourseOutlineVOs data, CourseClass itemData, int position) {
        List<CourseClass> courseClass = data.getCourseClass();
        // Only the first checked date is unchecked, and its index is kept so its live times can be
        // cleared. If no date was checked, the index stays 0 and the first date's times are
        // cleared. Example: with dates A, B and C, B checked and C tapped, B becomes 0, C becomes
        // 1, and B's checked time leaves selectedLessons.
        int checkedIndex = 0;
        for (int n = 0; n < courseClass.size(); n++) {
            if (courseClass.get(n).getCheckDateState() == 1) {
                courseClass.get(n).setCheckDateState(0);
                checkedIndex = n;
                break;
            }
        }

        itemData.setCheckDateState(1);

        List<LiveTimeVOs> checkedLiveTimeList = courseClass.get(checkedIndex).getLiveTimeVOs();
        // The tapped date's first live time is selected automatically, so that date needs at least
        // one live time. The old date's list is passed so that the earlier choice is the one
        // cleared.
        selectLiveTime(checkedLiveTimeList, itemData.getLiveTimeVOs().get(0), position);
    }

    /**
     * 选择时间的父方法
     *
     * @param checkedLiveTimeList 选择的时间列表
     * @param s                   选择的时间
     */
    private void selectLiveTime(List<LiveTimeVOs> checkedLiveTimeList, LiveTimeVOs s, int position) {
        //先清除同一天直播的 selectedLessons
        for (int k = 0; k < checkedLiveTimeList.size(); k++) {
            // Each checked time in the given list is unchecked and its class id is removed from
            // selectedLessons, so the lesson chosen earlier from this list leaves the selection.
            if (checkedLiveTimeList.get(k).getCheckLiveState() == 1) {
                checkedLiveTimeList.get(k).setCheckLiveState(0);
                removeSelectedLesson(checkedLiveTimeList.get(k).getClassId());
            }
        }
        // With a null choice the list is only cleared; the rows still rebind and the listener
        // still fires.
        if (s != null) {
            IdAndName fl = new IdAndName();
            fl.setId(s.getClassId());
            fl.setName(s.getOpeningDateStr() + " · " + s.getLiveTimeName());
            // Lessons from the first row are inserted at the head and all others are appended, so
            // the latest first-row choice is first in the list the listener gets.
            if (position == 0) {
                selectedLessons.add(0, fl);
            } else {
                selectedLessons.add(fl);
            }

            s.setCheckLiveState(1);
        }
        // Rebinding redraws every chip from the updated check states, and the listener then
        // receives the same shared list object.
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelectionChanged(selectedLessons);
        }
    }

    /**
     * 如果有这一天就扣掉这一天
     */
    public void removeSelectedLesson(long checkedIndex) {
        // The argument is compared with each lesson id. Only the first match is removed, and a
        // null or empty list, or no match, leaves the list unchanged.
        int pos = 0;
        boolean haveOne = false;
        if (selectedLessons != null && selectedLessons.size() > 0) {
            for (int i = 0; i < selectedLessons.size(); i++) {
                if (selectedLessons.get(i).getId() == checkedIndex) {
                    pos = i;
                    haveOne = true;
                    break;
                }
            }
        }
        if (haveOne) {
            selectedLessons.remove(pos);
        }

    }

    /**
     * Rebuilds the time chips for the checked date in the same chip style as the dates. Tapping an
     * unchecked time calls selectLiveTime with this same list, which clears the time checked
     * before for that date.
     */
    private void bindLiveTimes(ItemHolder holder, final List<LiveTimeVOs> liveTimeList, final int position) {
        if (holder.fleClassTime.getChildCount() > 0) {
            holder.fleClassTime.removeAllViews();
        }
        for (int i = 0; i < liveTimeList.size(); i++) {
            final LiveTimeVOs itemData = liveTimeList.get(i);
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setText(liveTimeList.get(i).getLiveTimeName());
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, DisplayUtils.dpToPx(context, 15), DisplayUtils.dpToPx(context, 20), 0);
            lp.k = 0;
            textView.setPadding(DisplayUtils.dpToPx(context, 8), DisplayUtils.dpToPx(context, 9), DisplayUtils.dip2px(context, 6.5f), DisplayUtils.dpToPx(context, 9));
            if (itemData.getCheckLiveState() == 1) {
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_1a0099ff_corner6));
                textView.setTextColor(context.getResources().getColor(R.color.cl_0099ff));
            } else {
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_white_corner6_stroke646464));
                textView.setTextColor(context.getResources().getColor(R.color.cl_646464));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (itemData.getCheckLiveState() == 1) {
                        //已选中时点击不做处理

                    } else {
                        selectLiveTime(liveTimeList, itemData, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            //把设置好的文本加到FlexboxLayout里面。
            holder.fleClassTime.addView(textView, lp);
        }

    }

    /**
     * The fields are filled by ButterKnife.bind, which throws if a bound id is missing from the
     * inflated view_multiproduct_item layout.
     */
    public class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        @BindView(R.id.tv_indexone)
        TextView tvIndexone;
        @BindView(R.id.tv_indextwo)
        TextView tvIndextwo;
        @BindView(R.id.tv_courseseason)
        TextView tvCourseseason;
        @BindView(R.id.fle_class_date)
        FlexboxLayout fleClassDate;
        @BindView(R.id.fle_class_time)
        FlexboxLayout fleClassTime;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional: when it is null, taps still update selectedLessons and the rows, but no one is
     * told.
     */
    private LessonSelectListener selectListener;

    public void setSelectListener(LessonSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Called after each selection with the shared selectedLessons list itself, which later taps
     * keep changing.
     */
    public interface LessonSelectListener {
        void onSelectionChanged(ArrayList<IdAndName> selectedLessons);
    }

}
