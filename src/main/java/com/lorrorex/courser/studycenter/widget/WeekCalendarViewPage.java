/*
 * Shows one week of the live timetable as a tab row of day labels above a MyViewPager with one
 * WeekCalendarViewItem page per day. setData drops schedules whose lsdte is not positive, builds a
 * label for each remaining day (blank for today), and hands itemMap, labels and schedules to
 * MyPagerAdapter. Tab taps move the pager, and page changes move the tab, reload a day whose item
 * still needs refresh, and report the day through OnItemSelectListener. Course lists arrive later
 * through setLisData, routed by day index into itemMap. The pending-move fields are static, so a
 * move recorded by one page's MyViewPager is consumed by whichever page next calls setDefClick.
 */
package com.lorrorex.courser.studycenter.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;
import com.lorrorex.courser.bean.studycenter.LiveTimeCourseBean;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WeekCalendarViewPage extends RelativeLayout {

    private Context context;
    private int pagePosition;
    private View rootView;
    private CommonTabLayout tabLayout;
    private MyPagerAdapter pagerAdapter;

    /**
     * Null until bindData finds at least one valid day; setLisData ignores calls until then.
     */
    private HashMap<Integer, WeekCalendarViewItem> itemMap;
    private MyViewPager viewPager;

    /**
     * Stays -1 when no schedule has tndte set. If several do, the last one wins.
     */
    private int todayIndex = -1;
    /**
     * Holds one label per valid day, in the same order as schedules. Its size sets both the tab
     * count and the pager's offscreen limit.
     */
    private List<String> dayLabels = new ArrayList<>();
    private List<LiveSchedule.Rpbd> schedules;
    private OnItemSelectListener itemClickListener;

    /**
     * Page index currently selected in the outer pager. A tab's selected background shows only
     * while this equals pagePosition; it starts at 0.
     */
    private int selectedPage;
    private WeekCalendarViewItem currentItem;
    /**
     * Static, so every WeekCalendarViewPage instance shares this field and pendingMoveIndex.
     */
    private static boolean pendingMove;
    private static int pendingMoveIndex = 0;

    public WeekCalendarViewPage(Context context, int pagePosition) {
        super(context);
        this.context = context;
        this.pagePosition = pagePosition;
        initView();
    }

    public WeekCalendarViewPage(Context context, AttributeSet attrs, int pagePosition) {
        super(context, attrs);
        this.context = context;
        this.pagePosition = pagePosition;
        initView();
    }

    public WeekCalendarViewPage(Context context, AttributeSet attrs, int defStyleAttr, int pagePosition) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.pagePosition = pagePosition;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WeekCalendarViewPage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int pagePosition) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.pagePosition = pagePosition;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_weekcalendar_page, null);
        viewPager = (MyViewPager) rootView.findViewById(R.id.viewPager);
        addView(rootView);
    }

    public void setOnItemClick(OnItemSelectListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 设置默认今天索引的点击事件
     */
    public void setDefTodayClick() {
        // Requires a valid todayIndex and a created tabLayout; bindData calls this only when
        // todayIndex is at least 0.
        viewPager.setCurrentItem(todayIndex);
        tabLayout.setCurrentTab(todayIndex);
        if (itemClickListener != null && schedules != null) {
            itemClickListener.onItemSelected(schedules.get(todayIndex), todayIndex, pagePosition);
        }
    }

    /**
     * 设置默认的索引的点击事件
     */
    public void setDefClick() {
        // Does nothing until data is bound and a listener is set.
        if (viewPager == null || itemClickListener == null || schedules == null) {
            return;
        }
        if (!pendingMove) {
            viewPager.setCurrentItem(0);
            highlightTab(0);
            itemClickListener.onItemSelected(schedules.get(0), 0, pagePosition);
        } else {
            // The last day is chosen when the recorded move index is greater than this page's
            // position. For example, pendingMoveIndex 3 on page 2 with seven days selects index 6;
            // pendingMoveIndex 1 selects index 0.
            if (pendingMoveIndex > pagePosition) {
                int lastIndex = dayLabels.size() - 1;
                viewPager.setCurrentItem(lastIndex);
                highlightTab(lastIndex);
                itemClickListener.onItemSelected(schedules.get(lastIndex), lastIndex, pagePosition);
            } else {
                viewPager.setCurrentItem(0);
                highlightTab(0);
                itemClickListener.onItemSelected(schedules.get(0), 0, pagePosition);
            }
        }
        // The shared state is cleared after use, so the next call on any page falls back to the
        // first day unless a new move is recorded.
        pendingMove = false;
        pendingMoveIndex = 0;
    }

    /**
     * 设置选择的页面
     */
    public void setSelectedPage(int selectedPage) {
        this.selectedPage = selectedPage;
        // When another week page is selected, this hides every tab's selected background.
        // Restoring the highlight is left to highlightTab.
        if (selectedPage != pagePosition) {
            if (tabLayout != null) {
                LinearLayout linearLayout = tabLayout.getLinearLayout();
                for (int index = 0; index < tabLayout.getTabCount(); index++) {
                    View tabImageView = linearLayout.getChildAt(index);
                    View selectedBackground = tabImageView.findViewById(R.id.selected_background);
                    selectedBackground.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 高亮显示页面的tab
     */
    public void highlightTab(int position) {
        // Does nothing before bindData has created tabLayout.
        if (tabLayout != null) {
            LinearLayout linearLayout = tabLayout.getLinearLayout();
            View tabImageView = linearLayout.getChildAt(position);
            View selectedBackground = tabImageView.findViewById(R.id.selected_background);
            selectedBackground.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置数据
     */
    public void setLisData(List<LiveTimeCourseBean> courses, int index, int failType, String pageName) {
        if (itemMap == null) {
            return;
        }
        WeekCalendarViewItem viewItem = itemMap.get(index);
        // index is the day position inside this week, the same value used as the itemMap key.
        viewItem.setLisData(courses, failType, pageName);
    }

    /**
     * 绑定页面的数据
     */
    private void bindData() {
        // Invalid days are removed first, so positions in schedules, dayLabels and the pager all
        // refer to the same day.
        if (schedules != null) {
            List<LiveSchedule.Rpbd> validSchedules = new ArrayList<>();
            for (LiveSchedule.Rpbd data : schedules) {
                if (data.lsdte > 0) {
                    validSchedules.add(data);
                }
            }
            schedules = validSchedules;
        }
        if (schedules == null || schedules.size() <= 0) {
            return;
        }
        for (int index = 0; index < schedules.size(); index++) {
            LiveSchedule.Rpbd data = schedules.get(index);
            if (data.lsdte <= 0) {
                continue;
            }
            // Today's position is recorded and its label left empty. Every other day shows its day
            // of month from lsdte, read as epoch milliseconds, so a date falling on the 15th gives
            // "15".
            if (data.tndte) {
                todayIndex = index;
                dayLabels.add("");
            } else {
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(new Date(data.lsdte));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int dayInt = calendar.get(Calendar.DAY_OF_MONTH);
                dayLabels.add(dayInt + "");
            }
        }
        itemMap = new HashMap<>();
        // The listener is captured here, so setOnItemClick must be called before setData for the
        // adapter to receive it and for the initial selection below to be reported.
        pagerAdapter = new MyPagerAdapter(context, itemMap, dayLabels, itemClickListener, schedules, pagePosition, todayIndex);
        viewPager.setPagePosition(pagePosition);
        // MyViewPager reports moves into the static fields that setDefClick later reads.
        viewPager.setMove(new MyViewPager.OnPageMoveListener() {
            @Override
            public void onMove(boolean move, int moveIndex) {
                pendingMove = move;
                pendingMoveIndex = moveIndex;
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the day count keeps every day's page created instead of destroyed
        // during swipes.
        viewPager.setOffscreenPageLimit(dayLabels.size());
        tabLayout = (CommonTabLayout) rootView.findViewById(R.id.a_user_login_rl_tab_indicator);
        tabLayout.setLiveTT(true);
        tabLayout.setOnTabViewUpdate(new CommonTabLayout.OnTabViewUpdateListener() {
            @Override
            public void onTabViewUpdate(View itemView, int position, boolean isSelect, int index) {
                ImageView makerIv = (ImageView) itemView.findViewById(R.id.maker);
                TextView txtView = (TextView) itemView.findViewById(R.id.tv_tab_title);
                View selectedBackground = itemView.findViewById(R.id.selected_background);
                // The schedule is looked up by the index argument, not by position.
                LiveSchedule.Rpbd date = schedules.get(index);
                if (null == date)
                    return;
                makerIv.setVisibility(View.GONE);
                // Status 0 and 2 use grey text, and status 1 uses dark text with the marker shown.
                // The marker is enabled only for today; other status values keep the previous text
                // color.
                switch (date.lsdtus) {
                    case 0:
                        txtView.setTextColor(getResources().getColor(R.color.cl_888888));
                        break;
                    case 1:
                        txtView.setTextColor(getResources().getColor(R.color.cl_131313));
                        if (date.tndte) {
                            makerIv.setEnabled(true);
                        } else {
                            makerIv.setEnabled(false);
                        }
                        makerIv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        txtView.setTextColor(getResources().getColor(R.color.cl_888888));
                        break;
                }
                // Today's text color overrides whatever color the status chose.
                if (date.tndte) {
                    txtView.setTextColor(getResources().getColor(R.color.cl_f6444b));
                }
                // The background shows only on the selected tab of the currently selected week
                // page.
                if (isSelect && selectedPage == pagePosition) {
                    selectedBackground.setVisibility(View.VISIBLE);
                } else {
                    selectedBackground.setVisibility(View.GONE);
                }
            }
        });
        ArrayList<TabEntity> tabEntities = new ArrayList<>();
        for (int index = 0; index < dayLabels.size(); index++) {
            tabEntities.add(new CustomTabEntity(dayLabels.get(index), 0, 0));
        }
        tabLayout.setTabData(tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Each tap sends the same event to two trackers, then moves the pager; the
                // page-change listener below handles the rest.
                CourserApplication.getInstance().onEvent("LiveSchedule_Date");
                SensorsDataHelper.track2("LiveSchedule_Date");

                // Changing the current item triggers onPageSelected, so tab taps and swipes report
                // the selection through one path.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                // Reloads only when the day's item exists and has not yet been filled with data.
                if (itemMap != null && itemMap.get(position) != null && itemMap.get(position).needsRefresh) {
                    itemMap.get(position).refreshData();
                }
                if (itemClickListener != null && schedules != null) {
                    itemClickListener.onItemSelected(schedules.get(position), position, pagePosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The initial selection is today when present and the first day otherwise; both paths
        // report onItemSelected with this week's pagePosition.
        if (todayIndex >= 0) {
            setDefTodayClick();
        } else {
            viewPager.setCurrentItem(0);
            tabLayout.setCurrentTab(0);
            if (itemClickListener != null && schedules != null) {
                itemClickListener.onItemSelected(schedules.get(0), 0, pagePosition);
            }
        }
    }

    public void setData(List<LiveSchedule.Rpbd> schedules) {
        // bindData then replaces this field with the filtered list.
        this.schedules = schedules;
        bindData();
    }

    /**
     * Receives the chosen day's schedule, its index in the filtered list, and this week's
     * pagePosition.
     */
    public interface OnItemSelectListener {
        void onItemSelected(LiveSchedule.Rpbd date, int dateIndex, int pagePosition);

        void onItemReselected(LiveSchedule.Rpbd date, int dateIndex, int pagePosition);
    }
}
