/*
 * Lists systematic-explanation products with pull-to-refresh, paging and a subject filter. Two
 * presenters feed it: one loads the subject labels on every onStart, which become the filter
 * sections, and the other loads products for mSubjectId. The activity calls onPageSelected for a
 * fresh list and onPageLoaded when the footer asks for more. mIsLoadingMore records which request
 * is in flight, and the result and error callbacks use it to choose between appending and
 * replacing, and between closing the footer and finishing the refresh. Picking a filter parses the
 * subject id out of the selected string and starts a fresh load.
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
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.SubjectLabelData;
import com.lorrorex.courser.bean.main.SystematicExplanationData;
import com.lorrorex.courser.common.filter.adapter.FilterAdapter;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.filter.FilterView;
import com.lorrorex.courser.main.adapter.ProductAdapter;
import com.lorrorex.courser.main.contract.SubjectLabelContract;
import com.lorrorex.courser.main.contract.SystematicExplanationContract;
import com.lorrorex.courser.main.presenter.SubjectLabelPresenter;
import com.lorrorex.courser.main.presenter.SystematicExplanationPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SystematicExplanationActivity extends BaseActivity implements View.OnClickListener, SubjectLabelContract.SubjectLabelView, SystematicExplanationContract.SystematicExplanationView {
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Holds the same items in the same order as the adapter, so a clicked position maps back to
     * its product; showExplanation clears and appends both together.
     */
    private List<GoodsInformation> mGoods = new ArrayList<>();

    private ProductAdapter mAdapter;

    private FilterView mFilterView;
    private PopupWindow mPopupWindow;
    private TextView mFilterTextView;
    /**
     * Rebuilt from scratch each time labels arrive and handed whole to the filter view.
     */
    private List<FilterAdapter.FilterSection> mFilterItems;
    private SubjectLabelPresenter mListPresenter;
    private SystematicExplanationPresenter mPresenter;

    /**
     * True only between a load-more request and its result or error; both handlers reset it to
     * false.
     */
    private boolean mIsLoadingMore;
    /**
     * Starts at 0, the same value as the filter's all entry, so the first load uses the unfiltered
     * id.
     */
    private int mSubjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new SystematicExplanationPresenter(this);
        mListPresenter = new SubjectLabelPresenter(this);
        setContentView(R.layout.activity_systematic_explanation);
        initViews();
        // Without a network the first product request is skipped and the network error is shown,
        // though onStart still asks for the subject labels.
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }
        mPresenter.onPageSelected(mSubjectId);
    }

    private void initViews() {
        CommonHeadBar headBar = (CommonHeadBar) findViewById(R.id.systematicExplanation_headBar);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton buttonId) {
                switch (buttonId) {
                    case Back:
                        CourserApplication.getStatisticsTracker().onEvent("ListPage_xitongjingjiang_Back");
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.systemExplanation_refreshLayout);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull resets paging: the next result replaces the list, and the footer may load
                // more again.
                mIsLoadingMore = false;
                refreshLayout.setNoMoreData(false);
                mPresenter.onPageSelected(mSubjectId);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIsLoadingMore = true;
                mPresenter.onPageLoaded(mSubjectId);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.systematicExplanationList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProductAdapter(SystematicExplanationActivity.this);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setItemClickListener(new ProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CourserApplication.getStatisticsTracker().onEvent("ListPage_xitongjingjiang_Content");
                // The position indexes mGoods, which mirrors the adapter's order.
                GoodsInformation info = mGoods.get(position);
                if (info != null)
                    ActivityNavigator.openProductDetailBySales(SystematicExplanationActivity.this, "", info.prid, "");
            }
        });

        findViewById(R.id.header_filter_btn_container).setOnClickListener(this);
        findViewById(R.id.header_filter_btn).setOnClickListener(this);

        mFilterTextView = (TextView) findViewById(R.id.tvFilter);
        mFilterTextView.setOnClickListener(this);

        mFilterView = new FilterView(SystematicExplanationActivity.this);
        mFilterView.setOnFilterListener(mFilterListener);

        setupErrorView((RelativeLayout) findViewById(R.id.systematicExplanationErrorView),
                getResources().getDimensionPixelSize(R.dimen.x1));
        setupErrorView(BaseErrorView.ErrorType.Loading);

        // The footer text is a static field, so assigning it changes the all-loaded text of every
        // ClassicsFooter in the process, not just this screen's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        mRefreshLayout.setEnableAutoLoadMore(true);

    }

    @Override
    protected void onStart() {
        super.onStart();
        mListPresenter.onLabelClick("Subject");
    }

    @Override
    public void showExplanation(SystematicExplanationData.Rpbd courseList) {
        // A null result returns before anything is changed, so the loading view and the refresh
        // indicators stay as they were.
        if (courseList == null) {
            return;
        }
        hideErrorView();

        // Load more appends only a non-empty page. A fresh load replaces the list whenever cot is
        // non-null, so an empty cot clears it, while a null cot keeps the old items.
        if (mIsLoadingMore) {
            mRefreshLayout.closeHeaderOrFooter();
            if (courseList.cot != null && courseList.cot.size() != 0) {
                mGoods.addAll(courseList.cot);
                mAdapter.addGoods(courseList.cot);
            }

        } else {
            mRefreshLayout.finishRefresh();
            if (courseList.cot != null) {
                mAdapter.clearGoods();
                mGoods.clear();
                mGoods.addAll(courseList.cot);
                mAdapter.addGoods(courseList.cot);
            }
        }
        mIsLoadingMore = false;
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType, String errorMessage) {
        hideErrorView();

        // The same flag picks which indicator to stop, matching showExplanation.
        if (mIsLoadingMore) {
            mRefreshLayout.closeHeaderOrFooter();
        } else {
            mRefreshLayout.finishRefresh();
        }
        mIsLoadingMore = false;

        if (!TextUtils.isEmpty(errorMessage)) {
            ToastManager.getInstance().showToastCenter(this, errorMessage, ToastManager.TOAST_TYPE.ERROR);
        }

        setupErrorView(errorType);
    }

    @Override
    public void showLoading() {
        // This callback does not show a spinner; it ends paging by putting the footer into the
        // no-more-data state.
        mIsLoadingMore = false;
        mRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void hideLoading() {
        // Shows the no-data view.
        mIsLoadingMore = false;
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    /**
     * Created once at full screen width, wrapping its height; focusable together with
     * outside-touchable lets a tap outside the popup dismiss it.
     */
    private void ensurePopupWindow(View parent) {
        if (mPopupWindow == null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            mPopupWindow = new PopupWindow(null, metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOutsideTouchable(true);
        }
    }

    private void showFilterPopup(View parent) {

        if (mFilterView == null) {
            mFilterView = new FilterView(this);
            mFilterView.setOnFilterListener(mFilterListener);
        }

        ensurePopupWindow(parent);

        // The filter view is given the popup before it is shown, and the same popup is reused on
        // every open.
        mFilterView.popupWindow = mPopupWindow;

        mPopupWindow.setContentView(mFilterView);
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        mPopupWindow.update();
        mFilterView.show();

        mFilterView.setFocusable(true);
        mFilterView.setFocusableInTouchMode(true);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    private FilterView.OnFilterListener mFilterListener = new FilterView.OnFilterListener() {
        @Override
        public void onFilterSelected(String selected, String key) {
            if (TextUtils.isEmpty(selected))
                return;
            CourserApplication.getStatisticsTracker().onEvent("ListPage_xitongjingjiang_Filtrate");
            // For a selection such as "lasb=12", the label becomes the key and mSubjectId becomes
            // 12, the text after the first '='. "lasb=0" shows the all label. A string without '='
            // is parsed whole, since indexOf gives -1 and substring starts at 0, and a non-numeric
            // value makes Integer.valueOf throw.
            mFilterTextView.setText(selected.equals("lasb=0") ? "全部" : key);
            selected = TextUtils.isEmpty(selected) ? "" : selected;
            mSubjectId = Integer.valueOf(selected.substring(selected.indexOf("=") + 1, selected.length()));
            mIsLoadingMore = false;
            mPresenter.onPageSelected(mSubjectId);
            // The loading view is set after the request is started and stays up until
            // showExplanation or showError replaces it.
            setupErrorView(BaseErrorView.ErrorType.Loading);
        }

        @Override
        public void onRetry() {
            mListPresenter.onLabelClick("Subject");
        }
    };

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_filter_btn:
            case R.id.header_filter_btn_container:
            case R.id.tvFilter:
                // Whichever filter control was tapped, the popup is anchored to the bottom of the
                // window's decor view.
                showFilterPopup(getWindow().getDecorView());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds one section keyed "lasb". It holds an all entry of value 0 followed by one entry per
     * subject; an empty or missing subject list gives a section with no items.
     */
    private void buildFilterItems(SubjectLabelData result) {
        if (result == null)
            return;
        mFilterItems = new ArrayList<>();
        FilterAdapter.FilterSection section = new FilterAdapter.FilterSection();
        section.setKey("lasb");
        section.setTitle("科目");
        List<FilterAdapter.FilterItem> summaryItems = new ArrayList<>();

        List<SubjectLabelData.Rpbd> datas = result.rpbd;
        if (datas != null && datas.size() > 0) {
            //当有科目时，添加“全部”选项
            FilterAdapter.FilterItem allSubject = new FilterAdapter.FilterItem();
            allSubject.setTitle("全部");
            allSubject.setValue("0");
            allSubject.setSelected(true);
            summaryItems.add(allSubject);

            for (int i = 0; i < datas.size(); i++) {
                SubjectLabelData.Rpbd bean = datas.get(i);
                FilterAdapter.FilterItem item = new FilterAdapter.FilterItem();
                item.setTitle(bean.lpvna);
                item.setValue(bean.lasb);
                item.setSelected(false);
                // A subject whose lasb equals 0 is marked selected alongside the all entry, and
                // the filter label is then set from the first subject in the list.
                if (bean.getLasb().equals(0)) {
                    item.setSelected(true);
                    mFilterTextView.setText(datas.get(0).getLpvna());
                }
                summaryItems.add(item);
            }
        }

        section.setItems(summaryItems);
        mFilterItems.add(section);
    }

    /**
     * Labels are requested on every onStart, so the filter data is replaced each time the screen
     * returns to the foreground.
     */
    @Override
    public void showSubjectLabels(SubjectLabelData subjectLabelsBean) {
        if (subjectLabelsBean == null)
            return;
        buildFilterItems(subjectLabelsBean);
        mFilterView.setData(mFilterItems);
    }

    @Override
    public void showLabelError(String errorMsg) {

    }

    @Override
    public void showLabelLoading() {

    }

    @Override
    public void hideLabelLoading() {

    }

    /**
     * Requests a fresh list for the current subject, the same call as the initial load.
     */
    @Override
    protected void onRefreshData() {
        mPresenter.onPageSelected(mSubjectId);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void setRefreshEnabled(boolean enabled) {

    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {

    }
}
