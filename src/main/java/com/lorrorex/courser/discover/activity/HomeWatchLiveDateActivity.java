/*
 * Shows a schedule of live classes as pages of weeks. The presenter fetches the schedule, and
 * showSchedule splits it into pages of seven entries in a ViewPager. A repeat click on a day asks
 * the presenter for that day's courses, and showCourse routes the reply back to the matching page.
 * pageMap is shared with the pager adapter, which fills it as it builds pages; this class reads it
 * to find the page for a page change or a course result. The last selected entry, day and page are
 * kept so onResume can reload that day and restore the month title.
 */
package com.lorrorex.courser.discover.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.discover.HomeWatchLiveTimeCourse;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.studycenter.LiveSchedule;
import com.lorrorex.courser.bean.studycenter.LiveSchedule.Rpbd;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.discover.contract.HomeWatchLiveContract;
import com.lorrorex.courser.discover.presenter.HomeWatchLivePresenter;
import com.lorrorex.courser.discover.wiget.HCWeekCalendarPagerAdapter;
import com.lorrorex.courser.discover.wiget.HCWeekCalendarViewPage;

import java.util.HashMap;
import java.util.List;

public class HomeWatchLiveDateActivity extends BaseActivity implements HomeWatchLiveContract.HomeWatchLiveView {

    private CommonHeadBar headBar;
    private HomeWatchLivePresenter presenter;
    /**
     * Index of the visible week page. It starts at 0 and is updated by onPageSelected; the title
     * is changed only for clicks on this page.
     */
    private int currentPage;
    /**
     * selectedPage, selectedDay and selectedSchedule record the last clicked entry so onResume can
     * repeat its course load.
     */
    private int selectedPage;
    private ViewPager viewPager;
    private int selectedDay;
    private Rpbd selectedSchedule;
    /**
     * Filled by HCWeekCalendarPagerAdapter with each page it builds, keyed by page position; read
     * in onPageSelected and showCourse.
     */
    private HashMap<Integer, HCWeekCalendarViewPage> pageMap;

    /**
     * A plain click only records the selection and updates the title. A repeat click also loads
     * that day's courses when its lsdtus is 1. Both ignore calls made before the presenter exists
     * or with a null item.
     */
    private HCWeekCalendarViewPage.OnItemClickListener pageClickListener = new HCWeekCalendarViewPage.OnItemClickListener() {
        @Override
        public void onItemClick(Rpbd item, int index, int pageIndex) {
            if (presenter != null&&item!=null) {
                selectedSchedule = item;
                selectedDay = index;
                selectedPage = pageIndex;
                // Pages built off screen can report clicks too, so the month title follows only
                // the page on screen.
                if(currentPage==pageIndex) {
                    headBar.setTitle(DateTimeUtils.getTimeStrYM(item.lsdte));
                }
            }
        }

        @Override
        public void onItemRepeatClick(Rpbd item, int index, int pageIndex) {
            if (presenter != null&&item!=null) {
                selectedSchedule = item;
                selectedDay = index;
                selectedPage = pageIndex;
                // Entries with any other lsdtus value get no request here; HCMyPagerAdapter gives
                // those days their empty state directly.
                if(item.lsdtus==1) {
                    presenter.loadCourse(item.lscid, index, item.lsdtus, item.blul, pageIndex);
                }
                if(currentPage==pageIndex){
                    headBar.setTitle(DateTimeUtils.getTimeStrYM(item.lsdte));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livetimetable);
        initViews();
        initPresenter();
    }

    private void initViews() {
        headBar = (CommonHeadBar) findViewById(R.id.productDetailHeadbar);
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton button) {
                if (button == CommonHeadBar.HeadBarButton.Back) {
                    finish();
                }
            }
        });
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        pageMap = new HashMap<>();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step so later clicks and onResume know which page owns the
                // title, then makes the newly shown page select its day.
                currentPage = position;
                HCWeekCalendarViewPage p = pageMap.get(position);
                p.setSelectedIndex(position);
                p.setDefClick();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The overlay starts as loading and stays until showSchedule hides it or an error or
        // no-data result replaces it.
        setupErrorView((RelativeLayout) findViewById(R.id.errorView));
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    private void initPresenter() {
        presenter = new HomeWatchLivePresenter(this);
        loadData();
    }

    /**
     * onRefreshData runs this again.
     */
    public void loadData() {
        if (presenter != null) {
            presenter.loadSchedule();
        }

    }

    @Override
    public void showSchedule(LiveSchedule schedule) {
        hideErrorView();
        // One page per seven entries, rounded up: 15 entries give ceil(2.14) = 3 pages, the last
        // holding one entry. A new adapter is set on each call, but it reuses pageMap, so pages
        // already stored there are reused as they are.
        int pages = (int) Math.ceil(schedule.rpbd.size()/7.0);
        HCWeekCalendarPagerAdapter calendarPagerAdapter = new HCWeekCalendarPagerAdapter(schedule.rpbd,pageMap,pages,pageClickListener);
        viewPager.setAdapter(calendarPagerAdapter);
    }

    @Override
    public void showCourse(HomeWatchLiveTimeCourse course,final String scheduleId,final int index, int status, final String title, int pagePosition) {
        List<GoodsInformation> tl = null;
        // An empty course list is passed on as null, the same as a missing one.
        if(course!=null&&course.rpbd!=null&&course.rpbd.size()>0){
            tl = course.rpbd;
        }
        // pagePosition is the week page that asked for the courses, echoed back unchanged by the
        // presenter.
        HCWeekCalendarViewPage viewPage = pageMap.get(pagePosition);
        viewPage.setLisData(tl,index,status,title);
    }

    @Override
    public void showError(String error) {
        // A null or empty message gives no toast, but the error state is still shown.
        if(!TextUtils.isEmpty(error)) {
            showToast(error, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showNoData(){
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Reloads the last selected day each time the screen resumes, under the same lsdtus rule as
       // a repeat click.
       if(selectedSchedule!=null){
           if(selectedSchedule.lsdtus==1) {
               presenter.loadCourse(selectedSchedule.lscid, selectedDay, selectedSchedule.lsdtus, selectedSchedule.blul, selectedPage);
           }
           if(currentPage==selectedPage){
               headBar.setTitle(DateTimeUtils.getTimeStrYM(selectedSchedule.lsdte));
           }
       }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }


}
