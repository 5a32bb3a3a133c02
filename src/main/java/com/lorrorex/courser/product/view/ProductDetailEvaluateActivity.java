/*
 * Lists paged student evaluations for one product, whose id comes from the intent extra "prid".
 * onCreate inflates a header, registers with EventBus, builds the list, then creates a
 * ProductEvaluatePresenter and requests page 1; results come back through showEvaluate.
 * showEvaluate tracks the next page in pageIndex and replaces or appends comments in the adapter.
 * An empty response shows the no-data state on the first page, or ends load-more on later pages. A
 * TeacherReviewSuccessEvent restarts from page 1, and the EventBus registration is released in
 * onDestroy.
 */
package com.lorrorex.courser.product.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.EvaluateData;
import com.lorrorex.courser.eventbus.my.TeacherReviewSuccessEvent;
import com.lorrorex.courser.product.adapter.studentAssessment.StudentCommentAdapter;
import com.lorrorex.courser.product.contract.EvaluateContract;
import com.lorrorex.courser.product.presenter2.ProductEvaluatePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductDetailEvaluateActivity extends BaseActivity implements View.OnClickListener, EvaluateContract.EvaluateView {

    private RecyclerView recyclerView;
    private StudentCommentAdapter adapter;
    private RefreshLayout refreshLayout;
    private ProductEvaluatePresenter presenter;
    private long productId;
    private View headerView;
    private EvaluateData evaluateData;
    /**
     * The next page to request. It starts at 1 and is raised after each non-empty page in
     * showEvaluate, so load-more asks for the following page.
     */
    private int pageIndex = 1;
    private View emptyView;
    /**
     * Stays -1 unless setBuyType is called. Only the value 7 turns on the adapter's bottom title.
     */
    int buyType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdetail_evaluate);
        headerView = LayoutInflater.from(this).inflate(R.layout.fragment_productdetail_evaluateheard, null, false);
        // Registered before any request so the review event can arrive at any time. It is matched
        // by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        productId = getIntent().getExtras().getLong("prid");
        // Views are built before the presenter because the first response reaches showEvaluate,
        // which uses the adapter, the refresh layout and the empty view.
        initViews();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    @Subscribe
    public void onEvent(TeacherReviewSuccessEvent event) {
        // Reloads from page 1 so a new review appears. With pageIndex at 1, showEvaluate replaces
        // the list instead of appending.
        loadFirstPage();
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
        // Before initViews the adapter is null, so only buyType is stored and initViews applies it
        // later.
        if (adapter != null) {
            if (buyType == 7) {
                adapter.setShowBottomTitle(true);
            } else {
                adapter.setShowBottomTitle(false);
            }
        }
    }

    public void loadFirstPage() {
        // Does nothing until initPresenter has created the presenter.
        if (presenter != null) {
            pageIndex = 1;
            presenter.submitEvaluate(productId, pageIndex);
        }
    }

    private void initPresenter() {
        presenter = new ProductEvaluatePresenter(this);
        // Passes 1 directly, which matches pageIndex's starting value.
        presenter.submitEvaluate(productId, 1);
    }

    private void initViews() {
        emptyView = findViewById(R.id.defaultErrorScrollView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.productDetailEvaluate);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Logs an app event, then requests the page currently held in pageIndex.
                CourserApplication.getInstance().onEvent("PD_MoreComments");
                presenter.submitEvaluate(productId, pageIndex);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.productDetailEvaluateListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StudentCommentAdapter(this);
        adapter.setHeaderView(headerView);
        if (buyType == 7) {
            adapter.setShowBottomTitle(true);
        } else {
            adapter.setShowBottomTitle(false);
        }
        adapter.setShowHeaderLine(false);
        recyclerView.setAdapter(adapter);
        // The empty view and the Loading error state stay visible until the first response
        // arrives.
        emptyView.setVisibility(View.VISIBLE);
        setupErrorView((RelativeLayout) findViewById(R.id.errorView));
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showEvaluate(EvaluateData data) {
        boolean isLoadMore = false;
        // Treated as an empty page if data, rpbd or pcat is null, or if pcat has no entries.
        if (data == null || data.rpbd == null || data.rpbd.pcat == null || data.rpbd.pcat.size() <= 0) {
            // pageIndex is still 1 only when no page has loaded yet, so this is the initial empty
            // result.
            if (pageIndex <= 1) {
                emptyView.setVisibility(View.VISIBLE);
                setupErrorView(BaseErrorView.ErrorType.NoData);
                return;
            } else {
                refreshLayout.finishLoadMore();
                // An empty later page means the list is complete. This stops the footer spinner
                // and marks that no more data will load.
                refreshLayout.finishLoadMoreWithNoMoreData();
                return;
            }
        }
        emptyView.setVisibility(View.GONE);
        hideErrorView();
        evaluateData = data;
        // Example: the first response arrives with pageIndex 1, replaces the list, and pageIndex
        // becomes 2. The next load-more requests page 2, appends it, and pageIndex becomes 3.
        isLoadMore = pageIndex > 1;
        adapter.updateComments(data.rpbd, isLoadMore);
        refreshLayout.finishLoadMore();
        ++pageIndex;
    }
}
