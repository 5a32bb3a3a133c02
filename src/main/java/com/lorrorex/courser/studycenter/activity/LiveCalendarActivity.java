/*
 * Shows a month calendar that marks the days that have live lessons, and a list of the lessons for
 * the selected day. onCreate builds the views, sets a wide date range and creates the presenter,
 * then requests the marked days for the current month. The CourseTableView callbacks then fill the
 * calendar marks, the lesson list or the shared error view. Three pieces of state steer every
 * reload: selectedDate names the day whose lessons are fetched, and firstLoad picks today on the
 * first result. pendingRetry, set to 1 after a failure, makes the next refresh fetch the month's
 * dates again instead of lessons.
 */
package com.lorrorex.courser.studycenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.CalendarBean;
import com.lorrorex.courser.bean.studycenter.LiveLessonBean;
import com.lorrorex.courser.bean.studycenter.StudentCourseTableDateResult;
import com.lorrorex.courser.studycenter.adapter.LiveCourseAdapter;
import com.lorrorex.courser.studycenter.contract.CourseTableContract;
import com.lorrorex.courser.studycenter.presenter.LiveCalendarPresenter;
import com.lorrorex.courser.studycenter.widget.calendar.CalendarScheme;
import com.lorrorex.courser.studycenter.widget.calendar.CalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播日历页面
 *
 */

public class LiveCalendarActivity extends BaseActivity implements View.OnClickListener,
        CourseTableContract.CourseTableView, CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnWeekChangeListener {

    /**
     * 上一月按钮
     */
    private ImageView leftButton;

    /**
     * 下一月按钮
     */
    private ImageView rightButton;
    /**
     * 刷新布局
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 月份显示控件
     */
    private TextView monthText;

    /**
     * 日历控件
     */
    private CalendarView calendarView;

    /**
     * 日期列表
     */
    private RecyclerView dateRecyclerView;

    /**
     * 日历数据集合类
     */
    List<CalendarBean> calendarBeans = new ArrayList<>();

    /**
     * 日历选中的日期
     */
    private String selectedDate = "";

    /**
     * 当前日期
     */
    String todayDate;

    /**
     * 日历可选范围的起始日期
     */
    private Calendar startCalendar;

    /**
     * 日历可选范围的结束日期
     */
    private Calendar endCalendar;

    /**
     * 适配的日期列表
     */
    private LiveCourseAdapter adapter;

    /**
     * 当前的年
     */
    private int curYear;

    /**
     * 当前的月份
     */
    private int curMonth;

    /**
     * 当前选中的月份
     */
    private int selectedMonth;

    /**
     * 是否是第一次加载标识
     */
    private boolean firstLoad = true;

    /**
     * Created in onCreate after initViews; every use checks for null, so a refresh before that
     * point sends no request.
     */
    private LiveCalendarPresenter presenter;
    /**
     * 日历有课日期加载失败标识，为1时刷新会重新加载当月日期
     */
    private int pendingRetry;
    /**
     * One DefaultErrorView is added to the errorView container in initViews; loading, no-data and
     * network states all reuse it by changing its type and visibility.
     */
    protected BaseErrorView errorView;
    protected BaseErrorView.ErrorType errorType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_calendar);
        initViews();
        // Must run after initViews, which assigns calendarView.
        initDateRange();
        presenter = new LiveCalendarPresenter(this);
        // Read after initViews scrolled the calendar to today, so the first month request is for
        // the current month.
        curYear = calendarView.getCurYear();
        curMonth = calendarView.getCurMonth();
        loadMonthData();
    }

    private void initViews() {
        // The zero-padded year-month-day format must match the classDate strings that
        // updateSchemeDates compares against todayDate.
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
        todayDate = mFormatter.format(new Date());
        monthText = (TextView) findViewById(R.id.tvMonth);
        leftButton = (ImageView) findViewById(R.id.img_left_btn);
        rightButton = (ImageView) findViewById(R.id.img_right_btn);
        calendarView = (CalendarView) findViewById(R.id.calendarView);
        dateRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewDate);

        RelativeLayout errorViewContainer = (RelativeLayout) findViewById(R.id.errorView);
        setupErrorView(errorViewContainer);
        // The error view shows the loading state until the first lessons or no-data result
        // replaces it.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                setupErrorView(BaseErrorView.ErrorType.Loading);
                // Whether this retry fetches month dates or lessons depends on pendingRetry; see
                // onRefreshData.
                onRefreshData();
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; every pull goes through onRefreshData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                onRefreshData();
            }
        });

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.MONTH is zero-based, so 1 is added for the calendar view's 1-based months.
        calendarView.scrollToDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
        monthText.setText(calendarView.getCurYear() + "年"+calendarView.getCurMonth() + "月");
        selectedMonth = calendarView.getCurMonth();
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnWeekChangeListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        dateRecyclerView.setLayoutManager(manager);
        adapter = new LiveCourseAdapter(this);
        dateRecyclerView.setAdapter(adapter);
    }


    private void initDateRange() {
        startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date());
        // The range extends 9999 months (about 833 years) on each side of today, starting on day 1
        // of the first month and ending on the last day of the end month.
        startCalendar.add(Calendar.MONTH, -9999);
        endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date());
        endCalendar.add(Calendar.MONTH, 9999);
        calendarView.setRange(startCalendar.get(Calendar.YEAR),
                startCalendar.get(Calendar.MONTH) + 1,
                1,
                endCalendar.get(Calendar.YEAR),
                endCalendar.get(Calendar.MONTH) + 1,
                endCalendar.getActualMaximum(Calendar.DATE));
    }

    /**
     * 按开课日期在日历上标记
     */
    private void updateSchemeDates() {

        Map<String, CalendarScheme> schemeMap = new HashMap<>();
        if (calendarBeans != null && calendarBeans.size() > 0) {
            for (int i = 0; i < calendarBeans.size(); i++) {
                // Only on the first load, selectedDate becomes today if today appears among the
                // class dates; otherwise it stays as it was.
                if(this.firstLoad)
                {
                    if (calendarBeans.get(i).classDate.equals(this.todayDate)) {
                        selectedDate = calendarBeans.get(i).classDate;
                    }
                }
                // classDate is split into year, month and day in that order. A value without three
                // numeric parts makes parseInt or the array index throw.
                String[] date = calendarBeans.get(i).classDate.split("-");
                // Key and value are built by two createScheme calls with the same arguments, so
                // equal class dates give equal entries.
                schemeMap.put(createScheme(Integer.parseInt(date[0]), Integer.parseInt(date[1]),
                        Integer.parseInt(date[2]), 0xFF40DB25,
                        calendarBeans.get(i).classDate).toString(), createScheme(
                        Integer.parseInt(date[0]), Integer.parseInt(date[1]),
                        Integer.parseInt(date[2]), 0xFF40DB25,
                        calendarBeans.get(i).classDate));
            }
        }
        // The map is passed even when empty, so the calendar always gets the marks for the latest
        // result.
        calendarView.setSchemeDate(schemeMap);
        // On the first result, a day with classes today loads its lessons; otherwise the no-data
        // view shows. Clearing firstLoad stops later month changes from repeating this.
        if (firstLoad) {
            if (!TextUtils.isEmpty(selectedDate)) {
                onRefreshData();
            }
            else {
                showNoData();
            }

            firstLoad = false;
        }
    }

    private CalendarScheme createScheme(int year, int month, int day, int color, String text) {
        CalendarScheme scheme = new CalendarScheme();
        scheme.setYear(year);
        scheme.setMonth(month);
        scheme.setDay(day);
        scheme.setSchemeColor(color);
        scheme.setScheme(text);
        return scheme;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left_btn:
                if(this.calendarView!=null)
                {
                    // Month navigation is delegated to the calendar, passing the month of the
                    // current selection.
                    this.calendarView.showPreviousMonth(this.selectedMonth);
                }
                break;
            case R.id.img_right_btn:
                if(this.calendarView!=null)
                {
                    this.calendarView.showNextMonth(this.selectedMonth);
                }
                break;
            default:
                break;
        }
        // Tracking runs after the switch, so every click is reported, including ids not handled
        // above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onMonthChange(int year, int month) {
        // curYear and curMonth hold the displayed month that loadMonthData and a date retry
        // request; selectedMonth follows the selected day.
        this.selectedMonth = this.calendarView.getSelectedCalendar().getMonth();
        this.curYear = year;
        this.curMonth =  month;
        loadMonthData();
        monthText.setText(year + "年" + month + "月");
    }

    @Override
    public void onCalendarSelected(CalendarScheme calendar, boolean isClick) {
        this.selectedMonth = calendar.getMonth();
        monthText.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");

        // Only user taps reload; a selection made by the calendar itself only updates the header.
        if (isClick) {
            // A marked day carries its class date as scheme text. Lessons reload only when that
            // date differs from selectedDate, so tapping the same day again sends no request.
            if (calendar != null && !TextUtils.isEmpty(calendar.getScheme())) {
                if (!TextUtils.isEmpty(selectedDate)) {
                    if (!this.selectedDate.equals(calendar.getScheme())) {
                        this.selectedDate = calendar.getScheme();
                        onRefreshData();
                        setupErrorView(BaseErrorView.ErrorType.Loading);
                    }
                } else {
                    this.selectedDate = calendar.getScheme();
                    onRefreshData();
                    setupErrorView(BaseErrorView.ErrorType.Loading);
                }
            } else {
                // An unmarked day builds its date without zero padding: month 3, day 5 ends in
                // "-3-5". Lessons are requested only if the month dates did not fail, because
                // otherwise onRefreshData would fetch dates instead.
                this.selectedDate = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                if (this.pendingRetry != 1) {
                    onRefreshData();
                    setupErrorView(BaseErrorView.ErrorType.Loading);
                }
            }
        }
    }

    /**
     * 获取日历有课的日期
     */
    @Override
    public void onDatesLoaded(List<StudentCourseTableDateResult.StudentCourseTableDateBean> result) {
        // The list is fully replaced by each result; a null result throws at size().
        this.calendarBeans.clear();
        for (int i = 0; i < result.size(); i++) {
            CalendarBean calendarBean = new CalendarBean();
            calendarBean.classDate = result.get(i).dayStr;
            this.calendarBeans.add(calendarBean);
        }
        updateSchemeDates();

        //如果之前加载失败
        if (pendingRetry == 1) {
            pendingRetry = 0;
            if (!firstLoad) {
                if (!TextUtils.isEmpty(selectedDate)) {
                    onRefreshData();
                } else {
                    showNoData();
                }
            }
        }
    }

    @Override
    public void onLoadStart() {
        // On the first start, today is selected whether or not it is marked, and its lessons load.
        pendingRetry = 0;
        if (!firstLoad) {
            if (!TextUtils.isEmpty(this.selectedDate)) {
                this.onRefreshData();
            } else {
                this.showNoData();
            }
        } else {
            this.selectedDate = this.todayDate;
            this.onRefreshData();
            this.firstLoad = false;
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        // With pendingRetry at 1, the next retry or pull-to-refresh fetches the month's dates
        // again instead of lessons.
        this.pendingRetry = 1;
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    @Override
    public void showLessons(List<LiveLessonBean> data, String errorMsg) {
        if (refreshLayout != null) {
            // The pull indicator is stopped whether or not this load came from a pull.
            refreshLayout.finishRefresh();
        }
        if (this.adapter != null) {
            this.adapter.setLessons(data);
            // The list scrolls back to the top so a new day's lessons start at its first entry.
            this.dateRecyclerView.smoothScrollToPosition(0);
        }
        hideErrorView();
    }

    @Override
    public void showNoData() {
        // The two string resources supply the tip text shown with the no-data state.
        this.setupErrorView(BaseErrorView.ErrorType.NoData, R.string.study_live_nodate_text_tip1, R.string.study_live_nodate_textpart_tip);
    }

    @Override
    public void onDatesFailed(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            showToast(errorMsg, ToastManager.TOAST_TYPE.ERROR);
        }
        // Unlike onLoadFailed, this leaves pendingRetry unchanged, so a retry requests lessons
        // again.
        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    public void setErrorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (this.errorView != null) {
            this.errorView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setupErrorView(ViewGroup errorViewContainer) {
        attachErrorView(errorViewContainer, null);
    }

    protected void createErrorView(Context context) {
        this.errorView = new DefaultErrorView(context);
    }

    protected void attachErrorView(ViewGroup errorViewContainer, ViewGroup.LayoutParams params) {
        createErrorView(errorViewContainer.getContext());
        // With no params, the view is added only to a RelativeLayout container, filling it below a
        // top margin; any other container gets nothing.
        if (params == null) {
            if (errorViewContainer instanceof RelativeLayout) {
                ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((RelativeLayout.LayoutParams) layoutParams).topMargin = getErrorTopMargin();
                errorViewContainer.addView(errorView, layoutParams);
            }
        } else {
            errorViewContainer.addView(errorView, params);
        }
    }

    protected int getErrorTopMargin() {
        return getResources().getDimensionPixelSize(R.dimen.x0);
    }

    @Override
    public void setupErrorView(BaseErrorView.ErrorType errorType) {
        if (errorView != null) {
            this.errorType = errorType;
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(this.errorType);
        }
    }

    @Override
    public void setupErrorView(BaseErrorView.ErrorType errorType,int tipId, int textpartId) {
        // Tip resources are set first so the no-data state shows them as soon as it becomes
        // visible.
        this.errorView.setEmptyDataResId(tipId);
        this.errorView.setEmptyPartDataResId(textpartId);
        if (errorView != null) {
            this.errorType = errorType;
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(this.errorType);
        }
    }

    @Override
    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        if (presenter != null) {
            // A pending failure (1) reloads the marked days for curYear and curMonth; otherwise
            // the lessons for selectedDate are requested.
            if (this.pendingRetry == 1) {
                this.presenter.loadCourseDates(this.curYear, this.curMonth);
            } else {
                this.presenter.loadLessons(selectedDate);
            }

        }
    }

    /**
     * 切换月份时下载日历有课日期
     */
    private void loadMonthData() {
        if (presenter != null) {
            // The result arrives through onDatesLoaded or onDatesFailed.
            presenter.loadCourseDates(this.curYear, this.curMonth);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The presenter is released with the activity.
            presenter.destroy();
        }
    }

    @Override
    public void onYearChange(int year) {
    }

    @Override
    public void onCalendarOutOfRange(CalendarScheme calendar) {
    }

    @Override
    public void onWeekChange(List<CalendarScheme> weekCalendars) {

    }
}
