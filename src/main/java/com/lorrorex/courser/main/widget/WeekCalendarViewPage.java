/*
 * One page of the week calendar: a tab strip of day labels above a MyViewPager with one item per
 * day. setData drops entries that have no schedule date, builds labels, links tabs and pager so
 * each follows the other, and reports the shown day through OnItemClickListener. On setup it
 * selects today, or the first day when no entry is flagged as today. Two static fields, shared by
 * every page, carry a pending selection recorded by MyViewPager moves, and setDefClick consumes
 * it. setOnItemClick should come before setData, because the adapter receives the listener at
 * setup time.
 */
package com.lorrorex.courser.main.widget;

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

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.StudyCenterCalendarListBean;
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

public class WeekCalendarViewPage extends RelativeLayout {

    private Context context;
    private int pageIndex;
    /**
     * Stays -1 when no retained entry is flagged isToday; setupPager then selects index 0 instead.
     */
    private int todayIndex =-1;
    /**
     * The outer page currently selected, as set by updateSelectedPage; tabs draw their selected
     * look only while it equals pageIndex. It starts at 0, so page 0 counts as selected until the
     * first update.
     */
    private int selectedPosition;

    private View rootView;

    private CommonTabLayout tabLayout;

    private MyViewPager viewPager;

    /**
     * One label per retained day, in calendarDays order, so tab, pager and list indexes line up.
     */
    private List<String> dayLabels = new ArrayList<>();

    private WeekCalendarViewItem currentItem;

    /**
     * Index-to-item map created in setupPager and shared with the pager adapter.
     */
    private HashMap<Integer, WeekCalendarViewItem> itemCache;

    /**
     * Static, so a move recorded on one page is consumed by whichever page next runs setDefClick.
     */
    private static boolean sDefClickPending;
    private static int sDefClickPosition;

    private MyPagerAdapter pagerAdapter;

    public WeekCalendarViewPage(Context context, int pageIndex) {
        super(context);
        this.context=context;
        this.pageIndex=pageIndex;
        initView();
    }

    public WeekCalendarViewPage(Context context, AttributeSet attrs, int pageIndex) {
        super(context, attrs);
        this.context=context;
        this.pageIndex=pageIndex;
        initView();
    }

    public WeekCalendarViewPage(Context context, AttributeSet attrs, int defStyleAttr, int pageIndex) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.pageIndex=pageIndex;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WeekCalendarViewPage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, int pageIndex) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.pageIndex=pageIndex;
        initView();
    }

    private void initView(){
        // Inflated without a parent and then added to this layout, so the layout root's own layout
        // parameters are not applied.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_study_weekcalendar_page,null);

        viewPager = (MyViewPager) rootView.findViewById(R.id.viewPager);

        addView(rootView);
    }

    /**
     * 七日日历页面条目被点击的回调
     *
     */
    public interface OnItemClickListener{
        void onItemClick(StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean dailyLiveListBean, int clickIndex, int pageIndex);
    }

    private OnItemClickListener itemClickListener;
    public void setOnItemClick(OnItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Call only after setData has found a today entry: tabLayout is assigned in setupPager and is
     * used here unchecked, and todayIndex is used directly as a list index.
     */
    public void setDefTodayClick(){
        viewPager.setCurrentItem(todayIndex);
        tabLayout.setCurrentTab(todayIndex);
        if (itemClickListener!=null && calendarDays!=null){
            itemClickListener.onItemClick(calendarDays.get(todayIndex),todayIndex,pageIndex);
        }
    }

    /**
     * With nothing pending, this selects day 0. With a pending move, it selects the last day when
     * the recorded position is beyond this page, and day 0 otherwise. The shared state is reset
     * only when the pager, listener and data are all set; if not, it is kept for a later call.
     */
    public void setDefClick(){
        if (viewPager!=null && itemClickListener!=null && calendarDays!=null){
            if (!sDefClickPending){
                viewPager.setCurrentItem(0);
                highlightTab(0);
                itemClickListener.onItemClick(calendarDays.get(0),0,pageIndex);
            }else {
                //sDefClickPosition大于当前页时，选中最后一项
                if (sDefClickPosition>pageIndex){
                    // Example: pending with position 3 on page 2 and seven days gives index 6.
                    int index=dayLabels.size()-1;
                    viewPager.setCurrentItem(index);
                    highlightTab(index);
                    itemClickListener.onItemClick(calendarDays.get(index),index,pageIndex);
                }else {
                    //否则选中第一项
                    viewPager.setCurrentItem(0);
                    highlightTab(0);
                    itemClickListener.onItemClick(calendarDays.get(0),0,pageIndex);
                }
            }
            //重置pending
            sDefClickPending=false;
            sDefClickPosition=0;
        }
    }

    /**
     * Records the selected outer page. On every other page, all tabs lose their selected
     * background and get the plain title color. The selected page is left to the tab update
     * callback in setupPager, which checks selectedPosition.
     */
    public void updateSelectedPage(int position) {
        selectedPosition = position;
        if (position != pageIndex) {
            if (tabLayout != null) {
                LinearLayout linearLayout = tabLayout.getLinearLayout();
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    View view = linearLayout.getChildAt(i);
                    view.findViewById(R.id.selected_background).setVisibility(View.GONE);
                    TextView tvTitle = view.findViewById(R.id.tv_tab_title);
                    tvTitle.setTextColor(context.getResources().getColor(R.color.cl_ff131313));
                }
            }
        }
    }

    /**
     * Styles one tab as selected directly, without changing the tab layout's current tab; index
     * must be a valid tab, or getChildAt returns null.
     */
    public void highlightTab(int index) {
        if (tabLayout != null) {
            View view = tabLayout.getLinearLayout().getChildAt(index);
            view.findViewById(R.id.selected_background).setVisibility(View.VISIBLE);
            TextView tvTitle = view.findViewById(R.id.tv_tab_title);
            tvTitle.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
        }
    }

    private void setupPager() {

        // Entries with scheduleDate 0 or below are removed first, so every later index refers to a
        // dated day; the filtered copy replaces the field, and the caller's list is left as it
        // was.
        if (calendarDays!=null){
            List<StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean> validDays = new ArrayList<>();
            for (StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean day : calendarDays){
                if (day.scheduleDate>0){
                    validDays.add(day);
                }
            }
            calendarDays = validDays;
        }

        if (calendarDays!=null && calendarDays.size()>0){
            for (int i = 0; i<calendarDays.size(); i++){
                if (calendarDays.get(i).scheduleDate>0){
                    // If several entries are flagged as today, the last one sets todayIndex.
                    if (calendarDays.get(i).isToday){
                        todayIndex =i;
                        dayLabels.add("今");
                    }else {
                        // scheduleDate is read as epoch milliseconds, and the label is its day of
                        // month, so a date on the 15th gives 15; if setTime throws, the calendar
                        // keeps the current time.
                        Calendar calendar = Calendar.getInstance();
                        try {
                            calendar.setTime(new Date(calendarDays.get(i).scheduleDate));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        int week=calendar.get(Calendar.DAY_OF_MONTH);
                        dayLabels.add(""+week);
                    }
                }
            }

            // A fresh map is made on each setup and passed to the new adapter.
            itemCache = new HashMap<>();

            // The adapter receives the listener as it is now, and a later setOnItemClick does not
            // reach it; the page-change callback below reads the field at call time instead.
            pagerAdapter = new MyPagerAdapter(context, itemCache, dayLabels, itemClickListener, calendarDays,pageIndex, todayIndex);
            viewPager.setPagePosition(pageIndex);
            // Each report from MyViewPager overwrites the shared static flag and position, which
            // the next setDefClick on any page reads.
            viewPager.setMove(new MyViewPager.OnPageMoveListener() {
                @Override
                public void onMove(boolean pending, int position) {
                    sDefClickPending = pending;
                    sDefClickPosition = position;
                }
            });
            viewPager.setAdapter(pagerAdapter);
            // The limit equals the day count, so every day item stays alive once it has been
            // created.
            viewPager.setOffscreenPageLimit(dayLabels.size());

            // tabLayout is assigned only here, so it stays null until setData supplies at least
            // one dated day; highlightTab and updateSelectedPage skip their work until then.
            tabLayout = (CommonTabLayout) rootView.findViewById(R.id.a_user_login_rl_tab_indicator);
            tabLayout.setStudyCenter(true);
            tabLayout.setOnTabViewUpdate(new CommonTabLayout.OnTabViewUpdateListener() {
                @Override
                public void onTabViewUpdate(View convertView, int position, boolean isSelect, int currentPosition) {
                    ImageView maker = (ImageView) convertView.findViewById(R.id.maker);
                    View selectedBackground = convertView.findViewById(R.id.selected_background);
                    TextView tvTab = (TextView) convertView.findViewById(R.id.tv_tab_title);
                    StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean liveListBean = calendarDays.get(currentPosition);
                    if (liveListBean == null) return;

                    maker.setVisibility(View.GONE);
                    switch (liveListBean.lessonPlanStatus) {
                        case 0:
                        case 2:
                            tvTab.setTextColor(getResources().getColor(R.color.cl_888888));
                            break;
                        case 1:
                            tvTab.setTextColor(getResources().getColor(R.color.cl_131313));
                            if (liveListBean.isToday) {
                                maker.setEnabled(true);
                            } else {
                                maker.setEnabled(false);
                            }
                            maker.setVisibility(View.VISIBLE);
                            break;
                    }
                    // Both branches set the text color, so the status color chosen above is
                    // replaced either way. The selected look needs the tab to be selected and this
                    // page to be the selected outer page; otherwise today's tab is drawn red and
                    // the others dark.
                    if (isSelect && selectedPosition == pageIndex) {
                        selectedBackground.setVisibility(View.VISIBLE);
                        tvTab.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                        maker.setBackground(context.getResources().getDrawable(R.drawable.view_study_center_mark_blue));

                    } else {
                        selectedBackground.setVisibility(View.GONE);
                        if (liveListBean.isToday) {
                            maker.setBackground(context.getResources().getDrawable(R.drawable.view_study_center_mark_red));
                            tvTab.setTextColor(context.getResources().getColor(R.color.cl_ffff2929));
                        } else {
                            maker.setBackground(context.getResources().getDrawable(R.drawable.view_study_center_mark_blue));
                            tvTab.setTextColor(context.getResources().getColor(R.color.cl_ff131313));
                        }
                    }
                }
            });
            ArrayList<CustomTabEntity> defaultTabEntity = new ArrayList<>();
            for (int i = 0; i<dayLabels.size(); i++){
                defaultTabEntity.add(new CustomTabEntity(dayLabels.get(i),0,0));
            }
            tabLayout.setTabData(defaultTabEntity);

            // A tab tap only moves the pager; the pager's onPageSelected then updates the tab and
            // reports the day, so a tap is reported through one path.
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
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

                    // Keeps the tab strip in step with swipes and reports the newly shown day,
                    // together with this page's index.
                    tabLayout.setCurrentTab(position);
                    if (itemCache!=null){
                        WeekCalendarViewItem item = itemCache.get(position);
                    }
                    if (itemClickListener!=null && calendarDays!=null){
                        itemClickListener.onItemClick(calendarDays.get(position),position,pageIndex);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Initial selection is today when a today entry exists, and otherwise the first
            // retained day, reported directly to the listener.
            if (todayIndex>=0){
                setDefTodayClick();
            }else {
                //显示数组第一项
                viewPager.setCurrentItem(0);
                tabLayout.setCurrentTab(0);
                if (itemClickListener!=null && calendarDays!=null){
                    itemClickListener.onItemClick(calendarDays.get(0),0,pageIndex);
                }

            }
        }

    }

    private List<StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean> calendarDays;
    /**
     * Replaces the list and builds the pager; a null list, an empty one, or one with no dated
     * entries leaves the tabs and adapter unset.
     */
    public void setData(List<StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean> calendarDays) {
        this.calendarDays=calendarDays;
        setupPager();
    }
}
