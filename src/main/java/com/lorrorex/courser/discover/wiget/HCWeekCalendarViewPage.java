/*
 * Shows one week of a live-course calendar: a CommonTabLayout with one tab per day, labelled with
 * the day of the month, kept in step with a MyViewPager holding one page per day. setData must be
 * called first; it builds labels, adapter, tabs and listeners, then selects today's day or the
 * first. Tab taps move the pager, the pager's onPageSelected updates the tab and reports
 * onItemClick, and tapping the current tab again reports onItemRepeatClick. Week pages are told
 * apart by pagePosition and share the static pendingMove state that decides which day the next
 * week opens on.
 */
package com.lorrorex.courser.discover.wiget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.studycenter.widget.MyViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 看直播日历的一周: the seven days of one week as tabs over a pager, one page of courses a day.
 * Selecting a day reports it; a day whose courses are due reports a repeat click, which loads them.
 */
public class HCWeekCalendarViewPage extends RelativeLayout {

    private final Context context;
    private final int pagePosition;
    private View rootView;
    private CommonTabLayout tabLayout;
    private MyViewPager viewPager;
    /**
     * Handed to HCMyPagerAdapter in bindData; setLisData and onPageSelected look day pages up in
     * it by day index and skip a missing entry.
     */
    private HashMap<Integer, HCWeekCalendarViewItem> itemMap;

    /**
     * Index of the last schedule whose tndte is set, or -1 when none is, in which case the first
     * day is selected instead.
     */
    private int todayIndex = -1;
    private final List<String> dayLabels = new ArrayList<>();
    private List<LiveSchedule.Rpbd> schedules;
    private OnItemClickListener itemClickListener;
    /**
     * pagePosition of the week currently on screen; the selected-day background shows only where
     * this equals the page's own pagePosition.
     */
    private int selectedIndex;
    /**
     * Set when the user swiped past the last (or first) day into the next week: that week then
     * opens at its first (or last) day.
     */
    private static boolean pendingMove;
    /**
     * Static, so written by one week's pager and read by whichever week runs setDefClick next,
     * which then resets both.
     */
    private static int pendingMoveIndex = 0;

    public HCWeekCalendarViewPage(Context context, int pagePosition) {
        super(context);
        this.context = context;
        this.pagePosition = pagePosition;
        initView();
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_weekcalendar_page, null);
        viewPager = (MyViewPager) rootView.findViewById(R.id.viewPager);
        addView(rootView);
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The week that is on screen; the other weeks show no selected day.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Only weeks that are off screen are cleared; the visible week gets its highlight from
        // highlightTab and the tab update listener.
        if (selectedIndex != pagePosition && tabLayout != null) {
            LinearLayout linearLayout = tabLayout.getLinearLayout();
            for (int index = 0; index < tabLayout.getTabCount(); index++) {
                View selectedBackground = linearLayout.getChildAt(index).findViewById(R.id.selected_background);
                if (selectedBackground != null) {
                    selectedBackground.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Selects the default day of the week: the first, or the last when the user came back from the
     * following week.
     */
    public void setDefClick() {
        // Before setData has filled schedules and labels there is no tab layout or day to select.
        if (viewPager == null || schedules == null || dayLabels.isEmpty()) {
            return;
        }
        int index = 0;
        // Example: pendingMove set with moveIndex 4 while this week has pagePosition 3 opens on
        // the last day, index 6 for seven labels; otherwise day 0.
        if (pendingMove && pendingMoveIndex > pagePosition) {
            index = dayLabels.size() - 1;
        }
        selectDay(index);
        pendingMove = false;
        pendingMoveIndex = 0;
    }

    /**
     * Moves pager and tab together and reports the day even if it was already current; it needs
     * tabLayout and schedules, so it may only run after bindData.
     */
    private void selectDay(int index) {
        viewPager.setCurrentItem(index);
        tabLayout.setCurrentTab(index);
        highlightTab(index);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(schedules.get(index), index, pagePosition);
        }
    }

    private void highlightTab(int position) {
        if (tabLayout != null && position < tabLayout.getTabCount()) {
            View selectedBackground = tabLayout.getLinearLayout().getChildAt(position).findViewById(R.id.selected_background);
            if (selectedBackground != null) {
                selectedBackground.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The courses of a day (null: none, the day shows the message of its status).
     */
    public void setLisData(List<GoodsInformation> courses, int index, int status, String title) {
        // A day index with no page in the map is ignored, so the courses are dropped.
        if (itemMap == null || itemMap.get(index) == null) {
            return;
        }
        itemMap.get(index).setLisData(courses, status, title);
    }

    public void setData(List<LiveSchedule.Rpbd> schedules) {
        this.schedules = schedules;
        bindData();
    }

    private void bindData() {
        if (schedules == null || schedules.isEmpty()) {
            return;
        }
        for (int index = 0; index < schedules.size(); index++) {
            LiveSchedule.Rpbd data = schedules.get(index);
            // A later tndte entry overrides an earlier one, so the last such day wins.
            if (data.tndte) {
                todayIndex = index;
            }
            Calendar calendar = Calendar.getInstance();
            // lsdte is passed to Date as epoch milliseconds, and the label keeps only the day of
            // the month, such as "7".
            calendar.setTime(new Date(data.lsdte));
            dayLabels.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        }
        itemMap = new HashMap<>();
        int firstDay = todayIndex >= 0 ? todayIndex : 0;
        viewPager.setPagePosition(pagePosition);
        viewPager.setMove(new MyViewPager.OnPageMoveListener() {
            @Override
            public void onMove(boolean move, int moveIndex) {
                // Only recorded here, for the next setDefClick in any week.
                pendingMove = move;
                pendingMoveIndex = moveIndex;
            }
        });
        viewPager.setAdapter(new HCMyPagerAdapter(context, itemMap, dayLabels, itemClickListener, schedules, pagePosition, firstDay));
        // Keeping as many offscreen pages as there are days keeps every day page of the week
        // created instead of being destroyed on swipes.
        viewPager.setOffscreenPageLimit(dayLabels.size());
        tabLayout = (CommonTabLayout) rootView.findViewById(R.id.a_user_login_rl_tab_indicator);
        tabLayout.setLiveTT(true);
        tabLayout.setOnTabViewUpdate(new CommonTabLayout.OnTabViewUpdateListener() {
            @Override
            public void onTabViewUpdate(View itemView, int position, boolean isSelect, int index) {
                ImageView makerIv = (ImageView) itemView.findViewById(R.id.maker);
                TextView txtView = (TextView) itemView.findViewById(R.id.tv_tab_title);
                View selectedBackground = itemView.findViewById(R.id.selected_background);
                LiveSchedule.Rpbd date = schedules.get(index);
                if (date == null) {
                    return;
                }
                // The marker shows when lsdtus is 1; the title takes cl_f6444b for tndte,
                // otherwise cl_131313 for lsdtus 1 and cl_888888 for the rest.
                makerIv.setVisibility(date.lsdtus == 1 ? View.VISIBLE : View.GONE);
                makerIv.setEnabled(date.tndte);
                txtView.setTextColor(getResources().getColor(date.tndte ? R.color.cl_f6444b
                        : date.lsdtus == 1 ? R.color.cl_131313 : R.color.cl_888888));
                // A tab shows as selected only in the week that is on screen, so an off-screen
                // week never shows a second highlighted day.
                selectedBackground.setVisibility(isSelect && selectedIndex == pagePosition ? View.VISIBLE : View.GONE);
            }
        });
        ArrayList<TabEntity> tabEntities = new ArrayList<>();
        for (String label : dayLabels) {
            tabEntities.add(new CustomTabEntity(label, 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the pager moves here; its onPageSelected then syncs the tab and reports
                // onItemClick, so the tap is reported once.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemRepeatClick(schedules.get(position), position, pagePosition);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                HCWeekCalendarViewItem item = itemMap.get(position);
                // A page flagged needRefresh is refreshed when it comes into view.
                if (item != null && item.needRefresh) {
                    item.refresh();
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(schedules.get(position), position, pagePosition);
                }
            }
        });
        selectDay(firstDay);
    }

    public interface OnItemClickListener {
        /**
         * A day was selected.
         */
        void onItemClick(LiveSchedule.Rpbd item, int index, int pageIndex);

        /**
         * A day asks for its courses (selected again, or due to refresh).
         */
        void onItemRepeatClick(LiveSchedule.Rpbd item, int index, int pageIndex);
    }
}
