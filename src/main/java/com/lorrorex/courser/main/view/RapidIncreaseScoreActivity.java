/*
 * Shows a pull-to-refresh, paged list of goods that can be filtered by subject. On creation, and
 * on every pull, it asks the score presenter for the list under the current filterId. Load-more
 * asks through reportScore. The loadingMore flag is set before each request and cleared in each
 * result callback. It tells showScore whether to append to the list or replace it, and which
 * refresh indicator to stop. Subject labels are requested on every onStart and turned into one
 * filter section for a FilterView shown in a popup. Picking an item parses a numeric id from its
 * key and reloads the list.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.RapidIncreaseScoreData;
import com.lorrorex.courser.bean.main.SubjectLabelData;
import com.lorrorex.courser.common.filter.adapter.FilterAdapter;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.filter.FilterView;
import com.lorrorex.courser.main.adapter.GoodsAdapter;
import com.lorrorex.courser.main.contract.RapidIncreaseContract;
import com.lorrorex.courser.main.contract.SubjectLabelContract;
import com.lorrorex.courser.main.presenter.RapidIncreaseScorePresenter;
import com.lorrorex.courser.main.presenter.SubjectLabelPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 9分钟提5分
 */
public class RapidIncreaseScoreActivity extends BaseActivity
        implements View.OnClickListener, RapidIncreaseContract.RapidIncreaseView, SubjectLabelContract.SubjectLabelView {

    /**
     * Intent extra that holds the header title; if it is empty or missing, the header keeps the
     * title from the layout.
     */
    public static final String EXTRA_FREE_TITLE = "free_title";

    private SubjectLabelPresenter subjectPresenter;
    private RapidIncreaseScorePresenter presenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GoodsAdapter adapter;
    private PopupWindow popupWindow;
    private String title;
    /**
     * Defaults to 0, the value of the "all" filter item; it is set from the number after "=" in a
     * filter key.
     */
    private int filterId;
    private FilterView filterView;
    //筛选标签名称
    private ArrayList<FilterAdapter.FilterSection> filterLabels;
    //科目筛选
    private TextView filterText;
    // 是否在加载更多数据
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initViews, which puts it in the header bar.
        title = getIntent().getStringExtra(EXTRA_FREE_TITLE);
        presenter = new RapidIncreaseScorePresenter(this);
        subjectPresenter = new SubjectLabelPresenter(this);

        setContentView(R.layout.activity_rapid_increase_score);

        initViews();
        // When offline, only the network error is shown and the first load is skipped;
        // onRefreshData loads it later.
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }
        presenter.loadScore(filterId);
    }

    private void initViews() {

        CommonHeadBar headerBar = (CommonHeadBar) findViewById(R.id.rapidIncreaseScoreHeaderBar);
        headerBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton headBarButton) {
                switch (headBarButton) {
                    case Back:
                        CourserApplication.getEventTracker().onEvent("ListPage_9fenzhongti5fen_Back");
                        finish();
                        break;
                }
            }
        });
        if (!StringUtils.isEmpty(title)) {
            headerBar.setTitle(title);
        }

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rapidIncreaseScoreRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any earlier "no more data" state so paging works again after a fresh
                // first page.
                refreshLayout.setNoMoreData(false);
                loadingMore = false;
                presenter.loadScore(filterId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Set before the request so that showScore appends the page instead of replacing
                // the list.
                loadingMore = true;
                presenter.reportScore(filterId);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rapidIncreaseScoreList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new GoodsAdapter(this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.header_filter_btn_container).setOnClickListener(this);
        findViewById(R.id.header_filter_btn).setOnClickListener(this);
        filterText = (TextView) findViewById(R.id.tvFilter);
        filterText.setOnClickListener(this);
        //筛选
        filterView = new FilterView(this);
        filterView.setOnFilterListener(filterListener);
        // The error area is attached and put in the Loading state at once, until the first result
        // or error arrives.
        setupErrorView((RelativeLayout) findViewById(R.id.rapidIncreaseScoreErrorViewContainer)
                , getResources().getDimensionPixelSize(R.dimen.x1));
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // 全部加载完成时的底部提示文字
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    //开始时请求接口
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each return to the foreground, so the labels are fetched again and filterLabels
        // is rebuilt each time.
        subjectPresenter.onLabelClick("Subject");
    }

    /**
     * 九分钟提五分列表
     * params rpbd 九分钟提五分数据
     **/
    @Override
    public void showScore(RapidIncreaseScoreData.Rpbd rpbd) {
        if (rpbd == null) {
            return;
        }
        hideErrorView();
        // When appending, an empty or null page adds nothing. When replacing, a non-null list
        // clears the old items, even if it is empty, while a null list keeps what is shown.
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
            if (rpbd.cot != null && rpbd.cot.size() != 0) {
                adapter.addGoods(rpbd.cot);
            }
        } else {
            refreshLayout.finishRefresh();
            if (rpbd.cot != null) {
                adapter.clearGoods();
                adapter.addGoods(rpbd.cot);
            }
        }
        loadingMore = false;
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType, String s) {
        // Stops whichever indicator the failed request started. The message, if any, is toasted
        // before the error state is shown.
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }
        loadingMore = false;
        if (!TextUtils.isEmpty(s)) {
            ToastManager.getInstance().showToastCenter(this, s, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(errorType);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
    }

    @Override
    public void showLabelError(String s) {
    }

    @Override
    public void showNoMoreData() {
        // The footer then shows the finished text set in initViews.
        refreshLayout.finishLoadMoreWithNoMoreData();
        loadingMore = false;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void showEmptyView() {
        loadingMore = false;
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void onLoadFinish() {
    }

    /**
     * Built once and reused; it is as wide as the screen and as tall as its content. Focusable and
     * outside-touchable let a tap outside the popup close it.
     */
    private void ensurePopupWindow(View view) {
        if (popupWindow == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            popupWindow = new PopupWindow(null, dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
    }

    /**
     * 打开筛选弹窗
     */
    private void showFilterPopup(View view) {
        if (filterView == null) {
            filterView = new FilterView(this);
            filterView.setOnFilterListener(filterListener);
        }
        ensurePopupWindow(view);
        // The filter view is given the shared popup window each time before it is shown.
        filterView.popupWindow = popupWindow;
        popupWindow.setContentView(filterView);
        // Anchored to the decor view at the bottom with no offset.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        filterView.show();
        filterView.setFocusable(true);
        filterView.setFocusableInTouchMode(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // All three filter controls open the same popup.
        switch (id) {
            case R.id.tvFilter:
                showFilterPopup(getWindow().getDecorView());
                break;
            case R.id.header_filter_btn_container:
            case R.id.header_filter_btn:
                showFilterPopup(getWindow().getDecorView());
                break;
        }
    }

    private FilterView.OnFilterListener filterListener = new FilterView.OnFilterListener() {
        @Override
        public void onFilterSelected(String key, String val) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            CourserApplication.getEventTracker().onEvent("ListPage_9fenzhongti5fen_Filtrate");
            // Keys look like "lasb=3"; the text after "=" is the subject id. For example, "lasb=3"
            // gives substring "3" and filterId 3. A non-numeric id makes Integer.valueOf throw.
            // "lasb=0" is the all item and shows "全部".
            filterText.setText(key.equals("lasb=0") ? "全部" : val);
            if (TextUtils.isEmpty(key)) {
                key = "";
            }
            filterId = Integer.valueOf(key.substring(key.indexOf("=") + 1, key.length()));
            // Cleared so that the filtered result replaces the list instead of being appended to
            // it.
            loadingMore = false;
            presenter.loadScore(filterId);
            setupErrorView(BaseErrorView.ErrorType.Loading);

        }

        @Override
        public void onRetry() {
            subjectPresenter.onLabelClick("Subject");
        }
    };

    /**
     * Builds one section keyed "lasb". When there are labels, an "all" item with value "0" comes
     * first and is preselected, followed by one item per label. A label whose lasb equals 0 is
     * also marked selected. In that case the filter text is set to the name of the first label in
     * the list. An empty or null label list gives a section with no items. Each call replaces
     * filterLabels.
     */
    private void buildFilterLabels(SubjectLabelData data) {
        if (data == null) {
            return;
        }
        filterLabels = new ArrayList<FilterAdapter.FilterSection>();
        //科目
        FilterAdapter.FilterSection sectionSubject = new FilterAdapter.FilterSection();
        sectionSubject.setKey("lasb"); //key
        sectionSubject.setTitle("科目");//分类名
        //科目种类
        List<FilterAdapter.FilterItem> subjectItems = new ArrayList<FilterAdapter.FilterItem>();
        List<SubjectLabelData.Rpbd> subjectLabelList = data.rpbd;
        if (subjectLabelList != null && subjectLabelList.size() > 0) {
            //全部
            FilterAdapter.FilterItem allSubjectItem = new FilterAdapter.FilterItem();
            allSubjectItem.setTitle("全部");//科目名
            allSubjectItem.setValue("0");//value值
            allSubjectItem.setSelected(true);//默认选择
            subjectItems.add(allSubjectItem);
            //科目名
            for (int i = 0; i < subjectLabelList.size(); i++) {
                FilterAdapter.FilterItem subjectItem = new FilterAdapter.FilterItem();
                SubjectLabelData.Rpbd subjectLabel = subjectLabelList.get(i);
                subjectItem.setTitle(subjectLabel.lpvna);//科目名
                subjectItem.setValue(subjectLabel.lasb);//value值
                subjectItem.setSelected(false);//默认选择
                if (subjectLabel.getLasb().equals(0)) {
                    subjectItem.setSelected(true);
                    filterText.setText(subjectLabelList.get(0).getLpvna());
                }
                subjectItems.add(subjectItem);
            }
        }
        sectionSubject.setItems(subjectItems);
        filterLabels.add(sectionSubject);
    }

    //科目筛选列表
    @Override
    public void showSubjectLabels(SubjectLabelData data) {
        // A null payload leaves the current filter data in place.
        if (data == null) {
            return;
        }
        buildFilterLabels(data);
        filterView.setData(filterLabels);
    }

    @Override
    protected void onRefreshData() {
        // Reloads the current filter, for example after the offline state at startup.
        presenter.loadScore(filterId);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void updateBounds(int left, int top, int right, int bottom) {
    }
}
