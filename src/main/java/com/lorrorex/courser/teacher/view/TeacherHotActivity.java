/*
 * Lists one teacher's hot single lessons, filtered by a tab and sorted by a newest/hottest popup,
 * with pull-to-refresh and paging through FilteredCoursePresenter. Tab changes, sort changes,
 * refresh, payment-success events and the base retry hook all go through loadData, which asks for
 * page 1. Load-more calls the presenter without a page number and sets loadMore first. The
 * presenter calls back showCourses, showFailure, showLoading or hideLoading, and those callbacks
 * read loadMore to decide whether to append rows or replace them, then clear it. The sort popup
 * records its choice in the visibility of its check icons, and its dismiss listener turns that
 * into sortMode.
 */
package com.lorrorex.courser.teacher.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.PopWindowUtil;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.teacher.TeachrtMainCourseData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.main.adapter.ProductAdapter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.teacher.api.TeacherCourseSelectContract;
import com.lorrorex.courser.teacher.presenter.FilteredCoursePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 老师热门单节课
 */
public class TeacherHotActivity extends BaseActivity implements View.OnClickListener, TeacherCourseSelectContract.View2 {
    /**
     * Public intent-extra keys that callers use when starting this activity; onCreate reads the
     * teacher id and name back under these same keys.
     */
    public static String extraId = "";
    public static String extraTeacherName = "tname";
    private HeadBar headBar;
    private String teacherName;
    /**
     * Falls back to 0 when the launching intent carries no id extra, and that 0 is then sent to
     * the presenter unchanged.
     */
    private long teacherId;

    private CommonTabLayout tabLayout;

    private LinearLayout sortLayout;
    private TextView sortNameText;
    private ImageView sortIcon;
    /**
     * Selected tab position, only ever 0, 1 or 2 from the tab listener, sent to the presenter as
     * the filter.
     */
    private int tabType;
    private int sortMode = 1; // sortMode: 1:最新,2:最热
    /**
     * Snapshot of sortMode taken each time the popup opens, so the dismiss listener reloads only
     * when the mode really changed.
     */
    private int lastSortMode = 0;
    /**
     * True only when an option inside the popup was tapped; tapping the outside area sets it
     * false, so closing the popup that way never reloads.
     */
    private boolean sortChanged = false;
    private ArrayList<TabEntity> tabItems = new ArrayList<>();

    //popup
    private PopupWindow sortPopup;

    private View popupView;
    private View otherView;

    private TextView selectNewText;
    private ImageView selectNewIcon;

    private TextView selectHotText;
    private ImageView selectHotIcon;

    //listView
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    private RelativeLayout errorView;
    private boolean loadMore = false;
    private FilteredCoursePresenter presenter;
    private int pageIndex;
    private ProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_hot);
        // getLongExtra returns 0 when the extra is absent, and getStringExtra may return null,
        // which initView handles.
        teacherId = getIntent().getLongExtra(extraId, 0L);
        teacherName = getIntent().getStringExtra(extraTeacherName);
        EventBus.getDefault().register(this);
        // initView must run before loadData, because loadData uses the presenter and
        // refreshLayout, and both are only assigned there.
        initView();
        loadData();

        CourserApplication.getInstance().onEvent("Teacher_VideoList");
        SensorsDataHelper.track2("Teacher_VideoList");
    }

    private void initView() {
        headBar = (HeadBar) findViewById(R.id.teacherDiscountHeadBar);
        // Names longer than 5 characters are cut for the header bar, e.g. a 7-character name
        // becomes its first 5 characters plus "...", and then the fixed suffix is appended; a null
        // or empty name gives an empty title.
        if (null != teacherName && teacherName.length() > 0) {
            if (teacherName.length() > 5) {
                teacherName = teacherName.substring(0, 5) + "...";
            }
            headBar.setTitle(teacherName + "的热门单节课");
        } else {
            headBar.setTitle("");
        }
        errorView = (RelativeLayout) findViewById(R.id.defaultErrorView);
        setupErrorView(errorView);

        String[] tabNames = getResources().getStringArray(R.array.teacherHot);
        tabLayout = (CommonTabLayout) findViewById(R.id.a_user_login_rl_tab_indicator);
        // One tab per entry of the teacherHot string array, so the array's order must match the
        // 0..2 positions handled below.
        for (int i = 0; i < tabNames.length; i++) {
            tabItems.add(new CustomTabEntity(tabNames[i], 0, 0));
        }
        tabLayout.setTabData(tabItems);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                    case 1:
                    case 2:
                        tabType = position;
                        // Closes an open sort popup so it does not stay over the list after the
                        // tab switch; dismissing also runs the popup's dismiss listener.
                        if (sortPopup != null && sortPopup.isShowing()) {
                            sortPopup.dismiss();
                        }
                        loadData();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        sortLayout = (LinearLayout) findViewById(R.id.llSort);
        sortLayout.setOnClickListener(this);
        sortNameText = (TextView) findViewById(R.id.tvSortName);
        sortIcon = (ImageView) findViewById(R.id.tvImgHot);

        tabLayout.setCurrentTab(0);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Sets a static field of the refresh library, so the all-loaded footer text applies to
        // every ClassicsFooter in the app, not just this screen.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state that showLoading sets, otherwise load-more would
                // stay disabled after a pull-to-refresh.
                refreshLayout.resetNoMoreData();
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Must be set before the request so showCourses/showFailure treat the reply as a
                // page to append and close the footer instead of the header.
                loadMore = true;
                presenter.loadCourses(teacherId, tabType, sortMode);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ProductAdapter(this);
        adapter.setSource("老师单节课列表");
        adapter.setItemClickListener(new ProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes the adapter's current goods list, which showCourses replaces on
                // refresh and extends on load-more.
                GoodsInformation goods = adapter.getGoods().get(position);
                if (goods != null) {
                    ActivityNavigator.openProductDetailBySales(TeacherHotActivity.this, "", goods.prid, "");
                }
            }
        });

        recyclerView.setAdapter(adapter);
        initPopupWindow();
        // Created last; until this point the refresh and tab listeners must not fire a load,
        // because they call through presenter.
        presenter = new FilteredCoursePresenter(this);
    }

    private void loadData() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // Always asks for page 1 with the current tab and sort; re-enabling load-more lets paging
        // start again after a reload.
        presenter.loadCoursesByFilter(teacherId, 1, tabType, sortMode);
        refreshLayout.setEnableLoadMore(true);
    }


    @Override
    public void showCourses(TeachrtMainCourseData data, boolean isRefresh) {
        // Clears the loading view first; a page-1 reply with no rows then puts the NoData view
        // back.
        hideErrorView();
        if (loadMore) {
            refreshLayout.closeHeaderOrFooter();
            adapter.addGoods(data.rpbd.cot);
        } else {
            refreshLayout.finishRefresh();
            if (data == null || data.rpbd.cot.size() == 0) {
                setupErrorView(BaseErrorView.ErrorType.NoData);
            } else {
                // Page-1 results replace the list: the old goods are cleared before the new rows
                // are added; load-more results are appended without clearing.
                if (adapter.getGoods() != null) {
                    adapter.getGoods().clear();
                }
                adapter.addGoods(data.rpbd.cot);
            }
        }
        // Reset after every reply so the next reply is treated as page 1 unless onLoadMore sets
        // the flag again.
        loadMore = false;
    }

    private void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.activity_teacher_hot_pop, null);
        popupView.findViewById(R.id.teacherHotSelectView).setOnClickListener(this);
        selectNewText = popupView.findViewById(R.id.teacherHotSelectNew);
        selectNewText.setOnClickListener(this);

        selectNewIcon = popupView.findViewById(R.id.teacherHotSelectNewIcon);
        selectNewIcon.setOnClickListener(this);

        popupView.findViewById(R.id.teacherHotSelectHotView).setOnClickListener(this);
        selectHotText = popupView.findViewById(R.id.teacherHotSelectHot);
        selectHotText.setOnClickListener(this);

        selectHotIcon = popupView.findViewById(R.id.teacherHotSelectHotIcon);
        selectHotIcon.setOnClickListener(this);
        otherView = popupView.findViewById(R.id.teacherHotOther);
        otherView.setOnClickListener(this);
        // Full-screen and not focusable; the teacherHotOther area of the layout takes taps outside
        // the options and dismisses the popup through onClick.
        sortPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setFocusable(false);
        sortPopup.setOutsideTouchable(true);
    }

    private void togglePopup() {
        // The same header view both opens and closes the popup; the arrow icon flips between up
        // and down, and passing a null title keeps the label text.
        if (sortPopup != null && sortPopup.isShowing()) {
            setSortIndicator(R.drawable.teacher_triangledown_gray, null);
            sortPopup.dismiss();
        } else {
            setSortIndicator(R.drawable.teacher_triangleup_gray, null);
            // Refreshes the popup window before it is shown anchored below the tab bar.
            sortPopup.update();
            PopWindowUtil.showAsDropDown(sortPopup, tabLayout, 0, 0);
            sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Turns the visible check icon back into sortMode. Example: opened with
                    // sortMode 1, so lastSortMode is 1; tapping the hot option shows selectHotIcon
                    // and sets sortChanged, so on dismiss sortMode becomes 2, and 2 != 1 triggers
                    // loadData.
                    if (selectNewIcon.getVisibility() == View.VISIBLE) {
                        sortMode = 1; //最新
                        setSortIndicator(R.drawable.teacher_triangledown_gray, "");
                    } else if (selectHotIcon.getVisibility() == View.VISIBLE) {
                        sortMode = 2; //最热
                        setSortIndicator(R.drawable.teacher_triangledown_gray, "");
                    }

                    if (sortChanged && lastSortMode != sortMode) {
                        loadData();
                    }
                }
            });

            // Taken after the listener is installed but before the user can pick, so it holds the
            // mode that was active when the popup opened.
            lastSortMode = sortMode;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.teacherHotOther:
                // Outside tap: the check icons are left as they were, and sortChanged=false stops
                // the dismiss listener from reloading.
                sortChanged = false;
                sortPopup.dismiss();
                break;
            case R.id.teacherHotSelectHotView:
            case R.id.teacherHotSelectHot:
            case R.id.teacherHotSelectHotIcon:
                // Only marks the hot option as checked and unchecks newest; sortMode itself is
                // updated later by the dismiss listener.
                selectHotText.setTextColor(getResources().getColor(R.color.cl_0099ff));
                selectHotIcon.setVisibility(View.VISIBLE);
                selectNewText.setTextColor(getResources().getColor(R.color.cl_646464));
                selectNewIcon.setVisibility(View.GONE);
                sortChanged = true;
                sortPopup.dismiss();
                break;
            case R.id.teacherHotSelectNew:
            case R.id.teacherHotSelectNewIcon:
            case R.id.teacherHotSelectView:
                selectNewText.setTextColor(getResources().getColor(R.color.cl_0099ff));
                selectNewIcon.setVisibility(View.VISIBLE);
                selectHotText.setTextColor(getResources().getColor(R.color.cl_646464));
                selectHotIcon.setVisibility(View.GONE);
                sortChanged = true;
                sortPopup.dismiss();
                break;
            case R.id.llSort:
                togglePopup();
                break;
            default:
                break;
        }

        // Reports every click to the analytics SDK, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * A null title leaves the sort label unchanged; any non-null title replaces its text.
     */
    private void setSortIndicator(int icon, String title) {
        sortIcon.setImageResource(icon);
        if (title != null) {
            sortNameText.setText(title);
        }
    }

    /**
     * Hook from BaseActivity; it reloads page 1 each time it is called.
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    @Override
    public void showLoading() {
        // Puts the footer into its no-more-data state and clears loadMore; only the
        // pull-to-refresh listener calls resetNoMoreData to undo this.
        refreshLayout.finishLoadMoreWithNoMoreData();
        loadMore = false;
    }

    @Override
    public void showFailure(Object object) {
        // Closes whichever indicator is running, footer for a load-more request and header
        // otherwise, before showing the error view.
        if (loadMore) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }
        loadMore = false;
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void hideLoading() {
        // Shows the NoData view on the base activity's error view.
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls load() on the presenter and then drops the reference, so no later callback can
        // reach it through this field.
        if (presenter != null) {
            presenter.load();
            presenter = null;
        }
        // Balances the register in onCreate; it must run for every created instance, or EventBus
        // keeps a reference to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent paySuccessEvent) {
        // Ignores events without a key; any keyed payment success reloads page 1.
        if (paySuccessEvent == null || paySuccessEvent.getEventKey() == null) {
            return;
        }
        loadData();
    }
}
