/*
 * Shows the live schedule as a pager of week calendars and loads the courses for a day when the
 * user picks it again. The presenter calls back showLiveSchedule, which splits the schedule
 * entries into pages of seven and hands weekPagesByIndex to the adapter; page selection and
 * showLiveTimeCourse then read pages from that map by pager index. calendarClickListener records
 * the picked day, so onResume can reload that day's courses and restore the header title after the
 * screen comes back. Week pages ask for storage permission through a RequestPermissionEvent on
 * EventBus, and a grant is answered with a PermissionGrantedEvent, so the activity stays
 * registered from onCreate until onDestroy.
 */
package com.lorrorex.courser.studycenter.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;
import com.lorrorex.courser.bean.studycenter.LiveTimeCourse;
import com.lorrorex.courser.bean.studycenter.LiveTimeCourseBean;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.studycenter.PermissionGrantedEvent;
import com.lorrorex.courser.eventbus.studycenter.RequestPermissionEvent;
import com.lorrorex.courser.studycenter.contract.LiveScheduleContract;
import com.lorrorex.courser.studycenter.presenter.LiveSchedulePresenter;
import com.lorrorex.courser.studycenter.widget.WeekCalendarPagerAdapter;
import com.lorrorex.courser.studycenter.widget.WeekCalendarViewPage;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ Description:直播时间表
 */

public class LiveTimetableActivity extends BaseActivity implements LiveScheduleContract.LiveScheduleView {
    private ViewPager viewPager;
    private CommonHeadBar headBar;
    private LiveSchedulePresenter presenter;
    /**
     * Week pages keyed by pager index. The map is shared with WeekCalendarPagerAdapter, and this
     * activity only reads pages from it, on page change and when course data arrives.
     */
    private HashMap<Integer, WeekCalendarViewPage> weekPagesByIndex;
    /**
     * Pager index of the week on screen, set only in onPageSelected. It is compared with the
     * selection's page index to decide whether the header title should follow the selected day.
     */
    private int currentPageIndex;
    /**
     * Set together with selectedPosition and selectedRpbd by calendarClickListener.
     * selectedPosition also becomes the view index of the PermissionGrantedEvent sent after the
     * system prompt grants access.
     */
    private int selectedPageIndex;//选择的时间所在的周index
    private int selectedPosition;
    private LiveSchedule.Rpbd selectedRpbd;//记录选择的时间
    private CustomDialog permissionDialog;

    /**
     * Set when the system prompt is first requested. After that, another request only reaches the
     * system when a rationale should be shown; otherwise the settings dialog is shown instead.
     */
    private boolean storagePermissionRequested;
    private static final int REQUEST_CODE_WRITE_STORAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_livetimetable);

        // Registered before the presenter starts loading, so RequestPermissionEvent from any week
        // page is received; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
        initPresenter();
    }

    private void initViews() {
        headBar = (CommonHeadBar) findViewById(R.id.productDetailHeadbar);
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton buttonId) {
                if (buttonId == CommonHeadBar.HeadBarButton.Back) {
                    finish();
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        weekPagesByIndex = new HashMap<>();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recorded before the page is told to select its default day, so any title update
                // triggered by that selection compares against the new index.
                currentPageIndex = position;
                WeekCalendarViewPage weekCalendarViewPage = weekPagesByIndex.get(position);
                weekCalendarViewPage.setSelectedPage(position);
                weekCalendarViewPage.setDefClick();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        RelativeLayout errorView = (RelativeLayout) findViewById(R.id.errorView);
        setupErrorView(errorView);
        // The loading state stays visible until showLiveSchedule replaces it with the pager or
        // with NoData.
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    private void initPresenter() {
        presenter = new LiveSchedulePresenter(this);
        presenter.loadLiveSchedule();
    }

    @Override
    public void showLiveSchedule(LiveSchedule liveSchedule) {
        // A null schedule, a null entry list and an empty entry list all lead to the NoData view.
        if (liveSchedule != null && liveSchedule.rpbd != null && liveSchedule.rpbd.size() > 0) {
            hideErrorView();

            // Seven entries fill one week page, rounded up: 15 entries give 15 / 7.0 = 2.14, so 3
            // pages with one entry on the last; exactly 14 entries give 2 pages.
            int pageCount = (int) Math.ceil(liveSchedule.rpbd.size() / 7.0);
            WeekCalendarPagerAdapter pagerAdapter = new WeekCalendarPagerAdapter(liveSchedule.rpbd, weekPagesByIndex, pageCount,calendarClickListener);
            viewPager.setAdapter(pagerAdapter);
        } else {
            setupErrorView(BaseErrorView.ErrorType.NoData);
        }
    }

    @Override
    public void showLiveTimeCourse(LiveTimeCourse liveTimeCourse, String nextClass, int weekPositionInAllLiveWeeks, int dayPositioninWeek, String time, int pageIndex) {
        // Stays null when the course object or its list is null or empty, so the page receives
        // null rather than an empty list.
        List<LiveTimeCourseBean> rpbdList = null;
        if (liveTimeCourse != null) {
            if (liveTimeCourse.rpbd != null && liveTimeCourse.rpbd.size() > 0) {
                rpbdList = liveTimeCourse.rpbd;
            }
        }

        // The week and day positions and the time string are passed through unchanged to the page
        // the request came from.
        weekPagesByIndex.get(pageIndex).setLisData(rpbdList, weekPositionInAllLiveWeeks, dayPositioninWeek, time);
    }

    /**
     * Has three outcomes. If access is already granted, a PermissionGrantedEvent is posted at once
     * with the caller's page and view index. On the first request, or when a rationale applies,
     * the system prompt is shown. Otherwise the dialog pointing to app settings is shown.
     */
    private void requestStoragePermission(int pagePosition, int viewIndex) {
        boolean hasPermission = (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            if (!storagePermissionRequested || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                storagePermissionRequested = true;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_WRITE_STORAGE);
            } else {
                showPermissionDialog();
            }
        } else {
            EventBus.getDefault().post(PermissionGrantedEvent.build(pagePosition, viewIndex));
        }
    }

    /**
     * 引导提示弹窗
     */
    private void showPermissionDialog() {
        // Built once and reused on later calls. The left button only closes it, and the right
        // button opens the app's settings screen through AppUtils.
        if (permissionDialog == null) {
            permissionDialog = DialogFactory.showFourLineDialog(this,
                    getResources().getString(R.string.permission_request_title),
                    getResources().getString(R.string.first_open_storage_permission),
                    getResources().getString(R.string.cancel_text),
                    getResources().getString(R.string.permission_setting),
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide clickedButtonSide) {
                            switch (clickedButtonSide) {
                                case LEFT:
                                    break;
                                case RIGHT:
                                    AppUtils.openAppSettings(LiveTimetableActivity.this);
                                    break;
                            }
                        }
                    });
        }
        // Keeps a second call from showing the same dialog again while it is already on screen.
        if (permissionDialog != null && !permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_WRITE_STORAGE) {
            // The request code carries no page data, so a grant reports the visible page and the
            // last selected position rather than the values from the original
            // RequestPermissionEvent.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已授权
                EventBus.getDefault().post(PermissionGrantedEvent.build(currentPageIndex, selectedPosition));
            }
        }
        // super is called for every request code, not only REQUEST_CODE_WRITE_STORAGE.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe
    public void onEvent(RequestPermissionEvent requestPermissionEvent) {
        int pagePosition = requestPermissionEvent.getPagePosition();
        int viewIndex = requestPermissionEvent.getViewIndex();
        requestStoragePermission(pagePosition, viewIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On returning to the screen, the recorded day's courses are reloaded only when its lsdtus
        // is 1. The title is restored only if that day's week is the page on screen.
        if (selectedRpbd != null) {
            if (selectedRpbd.lsdtus == 1) {
                presenter.loadLiveTimeCourses(selectedRpbd.lscid, selectedPosition, selectedRpbd.lsdtus, selectedRpbd.blul, selectedPageIndex);
            }
            if (currentPageIndex == selectedPageIndex) {
                headBar.setTitle(DateTimeUtils.getTimeStrYM(selectedRpbd.lsdte));
            }
        }
    }

    /**
     * onItemSelected only records the selection and updates the title. onItemReselected also loads
     * courses when lsdtus is 1. Both do nothing for a null entry or before the presenter exists.
     */
    private WeekCalendarViewPage.OnItemSelectListener calendarClickListener = new WeekCalendarViewPage.OnItemSelectListener() {
        @Override
        public void onItemSelected(LiveSchedule.Rpbd rpbd, int position, int pageIndex) {
            if (presenter != null && rpbd !=null) {
                selectedRpbd = rpbd;
                selectedPosition = position;
                selectedPageIndex = pageIndex;
                if (currentPageIndex == pageIndex) {
                    headBar.setTitle(DateTimeUtils.getTimeStrYM(rpbd.lsdte));
                }
            }
        }

        @Override
        public void onItemReselected(LiveSchedule.Rpbd rpbd, int position, int pageIndex) {
            if (presenter != null && rpbd !=null) {
                selectedRpbd = rpbd;
                selectedPosition = position;
                selectedPageIndex = pageIndex;
                if (rpbd.lsdtus == 1) {
                    presenter.loadLiveTimeCourses(rpbd.lscid, position, rpbd.lsdtus, rpbd.blul, pageIndex);
                }
                if (currentPageIndex == pageIndex) {
                    headBar.setTitle(DateTimeUtils.getTimeStrYM(rpbd.lsdte));
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no EventBus event reaches the activity while it
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
