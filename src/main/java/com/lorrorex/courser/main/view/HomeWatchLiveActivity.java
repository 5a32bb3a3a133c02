/*
 * Lists live-course goods for a chosen subject, with pull-to-refresh, automatic load-more and a
 * subject filter shown in a full-screen popup. The filter listener turns a chosen path such as
 * "lasb=12" into selectedSubjectId and reloads. loadData and loadMore call the presenter, which
 * answers through showGoods, showError or hideLoading. The loadingMore flag, set by the load-more
 * listener and cleared by those callbacks, decides whether results are appended or replace the
 * list. Header buttons open either the date page or the filter popup, subject labels from
 * showSubjectLabels fill the filter, and a pay-success event reloads the list.
 */
package com.lorrorex.courser.main.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.SubjectLabelData;
import com.lorrorex.courser.common.filter.adapter.FilterAdapter;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.filter.FilterView;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.main.contract.SubCourseGoodsContract;
import com.lorrorex.courser.main.contract.SubjectLabelContract;
import com.lorrorex.courser.main.presenter.WatchLiveGoodsPresenter;
import com.lorrorex.courser.mall.adapter.NewLiveListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeWatchLiveActivity extends BaseActivity
        implements View.OnClickListener, SubCourseGoodsContract.SubCourseGoodsView, SubjectLabelContract.SubjectLabelView {

    @BindView(R.id.headBar)
    HeadBar headBar;
    @BindView(R.id.llHeaderFilterBtnContainer)
    LinearLayout llHeaderFilterBtnContainer;
    @BindView(R.id.imgHeaderFilter)
    ImageView imgHeaderFilter;
    @BindView(R.id.tvHeaderFilter)
    TextView tvHeaderFilter;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.errorViewRoot)
    RelativeLayout errorViewRoot;

    private SubCourseGoodsContract.SubCourseGoodsPresenter presenter;

    private FilterView filterView;
    private PopupWindow filterPopup;
    private ArrayList<FilterAdapter.FilterSection> filterGroups;
    private NewLiveListAdapter liveAdapter;
    private int selectedSubjectId;
    private String pageName = "Subject";

    /**
     * Path of the last applied filter. Selecting the same path again does not reload.
     */
    private String currentFilter = "lasb=0";
    /**
     * 用于区分是加载更多还是下拉刷新
     */
    private boolean loadingMore = false;
    private FilterView.OnFilterListener filterListener = new FilterView.OnFilterListener() {
        @Override
        public void onRetry() {
        }

        @Override
        public void onFilterSelected(String selectedPath, String selectedText) {
            // An empty selection falls back to the default path.
            if (TextUtils.isEmpty(selectedPath)) {
                selectedPath = "lasb=0";
            }

            // The header shows 全部 only for the path "cid=0"; for any other path it shows the
            // selected item's text.
            tvHeaderFilter.setText(selectedPath.equals("cid=0") ? "全部" : selectedText);

            // The id is the text after the first '='. For example, "lasb=12" gives "12", so
            // selectedSubjectId becomes 12.
            String cid = selectedPath.substring(selectedPath.indexOf("=") + 1, selectedPath.length());
            selectedSubjectId = Integer.valueOf(cid).intValue();
            loadingMore = false;
            // Clears the no-more-data state so the new subject can page again.
            refreshLayout.resetNoMoreData();
            // Reloads only when the path changed. currentFilter is updated after the comparison,
            // so it always holds the latest path.
            if (!currentFilter.equals(selectedPath)) {
                loadData();
            }
            currentFilter = selectedPath.toString();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_watch_live);
        ButterKnife.bind(this);
        // This registration, which the pay-success subscriber needs, is undone in onDestroy.
        EventBus.getDefault().register(this);
        // The presenter must exist before initViews, because initViews ends with the first
        // loadData.
        this.presenter = new WatchLiveGoodsPresenter(this);
        initViews();
    }

    private void initViews() {
        setupErrorView(errorViewRoot);
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        // Unlike the home tab, load-more fires automatically when the list reaches its end.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state so the refreshed list can page again.
                HomeWatchLiveActivity.this.refreshLayout.resetNoMoreData();
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingMore = true;
                loadMore();
            }
        });
        liveAdapter = new NewLiveListAdapter(this,false);
        liveAdapter.setOnItemClickListener(new NewLiveListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's items, and the item's prid opens the product
                // detail page.
                GoodsInformation goodsInformation = liveAdapter.getItems().get(position);
                if (goodsInformation != null) {
                    ActivityNavigator.openProductDetailBySales(HomeWatchLiveActivity.this,"",goodsInformation.prid,"");
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewList.setLayoutManager(layoutManager);
        recyclerViewList.setAdapter(liveAdapter);

        tvHeaderFilter.setOnClickListener(this);
        imgHeaderFilter.setOnClickListener(this);
        // The date icon is found directly rather than bound, and it shares this activity's
        // onClick.
        findViewById(R.id.imgHeaderDate).setOnClickListener(this);
        llHeaderFilterBtnContainer.setOnClickListener(this);

        // Created here so that subject labels can be set on it before the popup is first shown.
        filterView = new FilterView(this);
        filterView.setOnFilterListener(filterListener);
        loadData();
    }

    /**
     * Requests the first page for the current subject, which is 0 until a filter is chosen, and
     * shows the loading state until showGoods or showError replaces it.
     */
    public void loadData() {
        refreshLayout.setEnableLoadMore(true);
        presenter.loadSubCourses(selectedSubjectId);
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    /**
     * The next page is requested through presenter.refresh(). The result arrives in showGoods with
     * loadingMore true, so it is appended.
     */
    public void loadMore() {
        presenter.refresh();
    }


    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    @Override
    public void showGoods(List<GoodsInformation> goodsInformationList) {
        // On load-more, the page is appended. On a first page, an empty result shows NoData and
        // returns at once; otherwise the list is replaced.
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
            liveAdapter.addItems(goodsInformationList, true);
        } else {
            if(goodsInformationList == null || goodsInformationList.size() == 0){
                setupErrorView(BaseErrorView.ErrorType.NoData);
                return;
            }
            refreshLayout.finishRefresh();
            liveAdapter.clear();
            liveAdapter.addItems(goodsInformationList, true);
            // Both calls put the list back at its first item, so a reloaded subject starts at the
            // top.
            recyclerViewList.scrollToPosition(0);
            ((LinearLayoutManager) recyclerViewList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
        // Reached only when items were shown. It resets the flag and hides the loading or error
        // view.
        loadingMore = false;
        hideErrorView();
    }

    @Override
    public void hideLoading() {
        // The footer switches to "all loaded", and automatic load-more stops until resetNoMoreData
        // is called on refresh or a filter change.
        refreshLayout.finishLoadMoreWithNoMoreData();
        loadingMore = false;
    }

    @Override
    public void showError(String errorMessage) {
        // Ends whichever indicator is running before showing the error state.
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }
        loadingMore = false;
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    /**
     * The filter view is recreated only if it is null, and the popup is reused after its first
     * creation. The popup is shown at the bottom of the decor view; its dismiss listener does
     * nothing.
     */
    private void showFilterPopup(View view) {
        if (filterView == null) {
            filterView = new FilterView(this);
            filterView.setOnFilterListener(filterListener);
        }
        initFilterPopup(view);
        filterView.popupWindow = filterPopup;
        filterPopup.setContentView(filterView);
        filterPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        filterPopup.update();
        filterView.show();
        filterView.setFocusable(true);
        filterView.setFocusableInTouchMode(true);

        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick( View view) { 
    // The date ids open the date page and the filter ids show the popup. trackViewOnClick reports
    // every click, including ones matching no case, to Sensors Data analytics.
    switch (view.getId()) {
            case R.id.imgHeaderDate:
            case R.id.llHeaderFilterBtnContainer:
                ActivityNavigator.openHomeWatchLiveDate(this);
                break;
            case R.id.imgHeaderFilter:
            case R.id.tvHeaderFilter:
                showFilterPopup(HomeWatchLiveActivity.this.getWindow().getDecorView());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initFilterPopup(View anchor) {
        // The popup is created once, as wide as the screen in pixels and matching its parent's
        // height. Being focusable and outside-touchable lets a touch outside it close it.
        if (filterPopup == null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            filterPopup = new PopupWindow(null, displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
        }
    }

    /**
     * Builds a single section keyed "lasb". When labels exist, it holds a preselected 全部 item with
     * value "0", followed by one item per rpbd in order. With no rpbd entries, the section has no
     * items at all.
     */
    private void buildFilterGroups(SubjectLabelData subjectLabelData) {
        if (subjectLabelData == null)
            return;
        filterGroups = new ArrayList<>();

        // SubjectLabel Section
        FilterAdapter.FilterSection subjectLabelSection = new FilterAdapter.FilterSection();
        subjectLabelSection.setKey("lasb");
        subjectLabelSection.setTitle("科目");

        List<FilterAdapter.FilterItem> filterItems = new ArrayList<>();
        List<SubjectLabelData.Rpbd> rpbds = subjectLabelData.rpbd;

        if (rpbds != null && rpbds.size() > 0) {
            FilterAdapter.FilterItem allFilterItem = new FilterAdapter.FilterItem();
            allFilterItem.setTitle("全部");
            allFilterItem.setValue("0");
            allFilterItem.setSelected(true);
            filterItems.add(allFilterItem);

            for (int i = 0; i < rpbds.size(); i++) {
                SubjectLabelData.Rpbd rpbd = rpbds.get(i);
                FilterAdapter.FilterItem filterItem = new FilterAdapter.FilterItem();
                filterItem.setTitle(rpbd.lpvna);
                filterItem.setValue(rpbd.lasb);
                filterItem.setSelected(false);

                // An rpbd whose lasb equals 0 is also marked selected, and the header then takes
                // the first rpbd's lpvna.
                if (rpbd.getLasb().equals(0)) {
                    filterItem.setSelected(true);
                    tvHeaderFilter.setText(rpbds.get(0).getLpvna());
                }
                filterItems.add(filterItem);
            }
        }
        subjectLabelSection.setItems(filterItems);

        filterGroups.add(subjectLabelSection);
    }

    /**
     * Releases the presenter and undoes the EventBus registration from onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showSubjectLabels(SubjectLabelData subjectLabelData) {
        if (subjectLabelData == null)
            return;
        buildFilterGroups(subjectLabelData);
        filterView.setData(filterGroups);
    }

    @Override
    public void showLabelError(String errorMessage) {

    }

    @Override
    public void showLabelLoading() {

    }

    @Override
    public void hideLabelLoading() {

    }

    /**
     * A pay-success event with a non-null key reloads the first page for the current subject.
     */
    @Subscribe
    public void onEvent(OnPaySuccessEvent paySuccessEvent) {
        if (paySuccessEvent != null && paySuccessEvent.getEventKey() != null) {
            loadData();
        }
    }
}
