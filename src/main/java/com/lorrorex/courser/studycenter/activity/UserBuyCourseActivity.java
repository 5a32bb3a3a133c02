/*
 * Lists the user's purchased goods in a pull-to-refresh, load-more RecyclerView, filtered by a
 * subject picked from a popup. onCreate builds FavoriteGoodsPresenter for the goods pages and
 * SubjectLabelPresenter for the subject labels, then initViews requests page 1 and the labels. The
 * goods presenter answers through showFavorites, showMessage and showNoMore. These read
 * isLoadingMore to decide whether a reply is appended as a further page or replaces the list. The
 * label presenter answers through showSubjectLabels, which builds the one filter section shown in
 * FilterView. Picking a filter rebuilds selectedFilters and reloads page 1 only when the query
 * differs from the last one applied.
 */
package com.lorrorex.courser.studycenter.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.SubjectLabelData;
import com.lorrorex.courser.common.filter.adapter.FilterAdapter;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.filter.FilterView;
import com.lorrorex.courser.main.contract.SubjectLabelContract;
import com.lorrorex.courser.main.presenter.SubjectLabelPresenter;
import com.lorrorex.courser.studycenter.adapter.GoodsAdapter;
import com.lorrorex.courser.studycenter.contract.FavoriteGoodsContract;
import com.lorrorex.courser.studycenter.presenter.FavoriteGoodsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class UserBuyCourseActivity extends BaseActivity implements View.OnClickListener, SubjectLabelContract.SubjectLabelView, FavoriteGoodsContract.FavoriteGoodsView {

    @BindView(R.id.headBar)
    HeadBar headBar;
    @BindView(R.id.tvHeaderFilter)
    TextView tvHeaderFilter;
    @BindView(R.id.imgHeaderFilter)
    ImageView imgHeaderFilter;
    @BindView(R.id.llHeaderFilterBtnContainer)
    LinearLayout llHeaderFilterBtnContainer;
    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.errorViewRoot)
    RelativeLayout errorViewRoot;
    // 当前选中的筛选 title
    private List<String> selectedFilters = new ArrayList<>();
    //是否正在加载更多
    private boolean isLoadingMore = false;
    //商品列表适配器
    private GoodsAdapter courseAdapter;
    //筛选id
    private String filterType = "Subject";
    /**
     * Last applied filter query. It starts as "cid=0", the same query the first choice in
     * filterListener produces, so choosing it first causes no reload.
     */
    private String filterQuery = "cid=0";
    //筛选列表
    private ArrayList<FilterAdapter.FilterSection> filterGroups;
    //筛选view
    private FilterView filterView;
    //筛选弹窗
    private PopupWindow filterPopup;
    /**
     * Destroyed and set to null in onDestroy.
     */
    private FavoriteGoodsContract.FavoriteGoodsModel presenter;
    private SubjectLabelPresenter subjectPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_center_user_buy_course);
        ButterKnife.bind(this);
        presenter = new FavoriteGoodsPresenter(this);
        subjectPresenter = new SubjectLabelPresenter(this);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // errorViewRoot hosts the Loading, NoData and Error states used throughout this class.
        setupErrorView(errorViewRoot);

        // 设置footer
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);
        // Pull-to-refresh ends the header animation at once and requests page 1; the data arrives
        // later through showFavorites.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                loadCourses();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so that showFavorites and showMessage treat the reply as
                // an appended page.
                isLoadingMore = true;
                loadMoreCourses();
            }
        });
        // 设置content
        courseAdapter = new GoodsAdapter(this);
        courseAdapter.setItemListener(new GoodsAdapter.GoodsItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //已购课程_我的推荐_列表页_课程的点击量：ListPage_yigoukecheng_Content
                CourserApplication.getStatisticsTracker().onEvent("ListPage_yigoukecheng_Content");
                // 跳转课程详情页
                GoodsInformation info = courseAdapter.getGoods().get(position);
                // Null entries are skipped; otherwise the product detail opens by prid, with empty
                // strings for the other two arguments.
                if (info != null) {
                    ActivityNavigator.openProductDetailBySales(UserBuyCourseActivity.this, "", info.prid, "");
                }
            }
        });
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList.setAdapter(courseAdapter);

        // All three header views route to onClick, which opens the filter popup.
        tvHeaderFilter.setOnClickListener(this);
        imgHeaderFilter.setOnClickListener(this);
        llHeaderFilterBtnContainer.setOnClickListener(this);

        // content filter
        filterView = new FilterView(this);
        // Created up front; showFilterPopup only builds a new one if this field is null.
        filterView.setOnFilterListener(filterListener);

        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(HeadBar.HeadBarButton btnType) {
                if (btnType == HeadBar.HeadBarButton.Back) {
                    //[已购课程_我的推荐_列表页_返回]：ListPage_yigoukecheng_Back
                    CourserApplication.getStatisticsTracker().onEvent("ListPage_yigoukecheng_Back");
                    finish();
                }
            }
        });

        // 加载课程和学科标签
        loadCourses();
        // Loading stays visible until a goods reply hides it or replaces it with NoData or Error.
        // The labels are requested with filterType "Subject".
        setupErrorView(BaseErrorView.ErrorType.Loading);
        subjectPresenter.onLabelClick(filterType);
    }

    /**
     * 加载数据
     */
    public void loadCourses() {
        // Turns load-more back on before requesting page 1 with the current filters.
        refreshLayout.setEnableLoadMore(true);
        presenter.loadFilteredFavorites(1, selectedFilters);
    }

    /**
     * 加载更多
     */
    public void loadMoreCourses() {
        // Only the filters are passed here; no page number is given from this class.
        presenter.loadNextFilteredPage(selectedFilters);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadCourses();
        subjectPresenter.onLabelClick(filterType);
    }

    @Override
    public void showFavorites(List<GoodsInformation> goods) {
        // Appended page: the footer is closed and the goods are added to the existing rows.
        if (isLoadingMore) {
            refreshLayout.closeHeaderOrFooter();
            courseAdapter.addGoods(goods);
        } else {
            // An empty first page shows NoData and returns before hideErrorView, so the NoData
            // state stays visible.
            if (goods == null || goods.size() == 0) {
                setupErrorView(BaseErrorView.ErrorType.NoData);
                return;
            }
            refreshLayout.finishRefresh();
            // The list is replaced and scrolled back to the top so a new filter's results start at
            // the first row.
            courseAdapter.clearGoods();
            courseAdapter.addGoods(goods);
            recyclerViewList.scrollToPosition(0);
            ((LinearLayoutManager) recyclerViewList.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
        isLoadingMore = false;
        hideErrorView();
    }

    @Override
    public void showMessage(String error) {
        // Stops whichever indicator the failed request started (footer for load-more, header
        // otherwise), then shows the Error state.
        if (isLoadingMore) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }
        isLoadingMore = false;
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showNoMore() {
        // The footer then shows the ALLLOADED text set in initViews. filterListener calls
        // resetNoMoreData before reloading.
        refreshLayout.finishLoadMoreWithNoMoreData();
        isLoadingMore = false;
    }

    /**
     * 显示分类
     */
    private void showFilterPopup(View parent) {
        // Rebuilds the view and its listener if the field was cleared.
        if (null == filterView) {
            filterView = new FilterView(this);
            filterView.setOnFilterListener(filterListener);
        }
        ensurePopup(parent);
        // Gives filterView a reference to the popup that hosts it.
        filterView.popupWindow = filterPopup;
        filterPopup.setContentView(filterView);
        // Anchored at the bottom of the decor view passed from onClick; ensurePopup sizes the
        // popup to the screen width and match-parent height.
        filterPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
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

    /**
     * 确保筛选弹窗已实例化
     */
    private void ensurePopup(View parent) {
        // Built once and reused, sized from the display's pixel width; setFocusable lets it take
        // focus.
        if (null == filterPopup) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            filterPopup = new PopupWindow(null, metrics.widthPixels, ActionBar.LayoutParams.MATCH_PARENT);
            filterPopup.setFocusable(true); // 设置PopupWindow可获得焦点
            filterPopup.setOutsideTouchable(true);
        }
    }

    /**
     * 设置学科标签数据
     */
    private void buildFilterGroups(SubjectLabelData data) {
        // On null input filterGroups keeps its earlier value.
        if (null == data) return;
        //TODO 如果接口没有全部，怎么办
        filterGroups = new ArrayList<>();

        // Section key "cid" together with the first item's value "0" matches the "cid=0" query
        // that filterListener compares against.
        FilterAdapter.FilterSection section = new FilterAdapter.FilterSection();
        section.setKey("cid");
        section.setTitle("科目");
        List<FilterAdapter.FilterItem> items = new ArrayList<>();

        List<SubjectLabelData.Rpbd> dataList = data.rpbd;
        // The leading "全部" item is added only when rpbd has entries, so a null or empty list gives
        // a section with no items.
        if (dataList != null && dataList.size() > 0) {
            FilterAdapter.FilterItem allItem = new FilterAdapter.FilterItem();
            allItem.setTitle("全部");
            allItem.setValue("0");
            allItem.setSelected(true);
            items.add(allItem);
            for (int i = 0; i < dataList.size(); i++) {
                SubjectLabelData.Rpbd rpbd = dataList.get(i);
                FilterAdapter.FilterItem item = new FilterAdapter.FilterItem();
                item.setTitle(rpbd.lpvna);
                item.setValue(rpbd.lasb + "");
                item.setSelected(false);
                // An entry whose getLasb() equals 0 is also preselected, and the header text is
                // set to the name of dataList's first entry.
                if (rpbd.getLasb().equals(0)) {
                    item.setSelected(true);
                    tvHeaderFilter.setText(dataList.get(0).getLpvna());
                }
                items.add(item);
            }
        }
        section.setItems(items);
        filterGroups.add(section);
    }

    /**
     * 筛选弹窗事件监听
     */
    private FilterView.OnFilterListener filterListener = new FilterView.OnFilterListener() {
        @Override
        public void onRetry() {
            // Retry from the popup reloads the subject labels.
            subjectPresenter.onLabelClick(filterType);
        }

        @Override
        public void onFilterSelected(String filterQueryStr, String selectedFilterTitle) {
            String filterTitle = "";
            // Example: the query "cid=0" sets the header to "全部" and leaves selectedFilters empty.
            // Any other query puts selectedFilterTitle in both the header and the only filter, so
            // the presenter receives titles, not the query.
            if (filterQueryStr.equals("cid=0")) {
                filterTitle = "全部";
            } else {
                filterTitle = selectedFilterTitle;
            }
            tvHeaderFilter.setText(filterTitle);
            selectedFilters.clear();
            if (!filterQueryStr.equals("cid=0")) {
                selectedFilters.add(selectedFilterTitle);
            }
            isLoadingMore = false;
            // Clears the footer's no-more state left by showNoMore so paging works again for the
            // new filter.
            refreshLayout.resetNoMoreData();
            // The reload runs only for a changed query; picking the same subject again keeps the
            // list, since selectedFilters was rebuilt with the same title.
            if (!filterQueryStr.equals(filterQuery)) {
                loadCourses();
            }
            filterQuery = filterQueryStr.toString();
        }
    };


    @Override
    public void onClick(View v) {
        // All three header ids share one branch: it records the event and opens the popup over the
        // window's decor view.
        switch (v.getId()) {
            case R.id.imgHeaderFilter:
            case R.id.llHeaderFilterBtnContainer:
            case R.id.tvHeaderFilter:
                //已购课程_我的推荐_列表页_筛选：ListPage_yigoukecheng_Filtrate
                CourserApplication.getStatisticsTracker().onEvent("ListPage_yigoukecheng_Filtrate");
                showFilterPopup(getWindow().getDecorView());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is destroyed and set to null; subjectPresenter is only set to null.
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
        if (null != subjectPresenter) {
            subjectPresenter = null;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showSubjectLabels(SubjectLabelData subjectLabelData) {
        // Null data is ignored; otherwise filterGroups is rebuilt and FilterView's data replaced,
        // so label reloads from onRefreshData or onRetry refresh the choices.
        if (null == subjectLabelData) return;
        //构建学科标签
        buildFilterGroups(subjectLabelData);
        //显示
        filterView.setData(filterGroups);
    }

    @Override
    public void showLabelError(String msg) {

    }
}
