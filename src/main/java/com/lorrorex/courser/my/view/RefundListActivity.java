/*
 * Lists refunds in pages of 10, with pull-to-refresh and load-more. pageNum holds the next page to
 * request. A first-page load resets it to 1, and showRefunds then replaces the adapter's list.
 * Load-more sends the current pageNum, and showMoreRefunds appends the results. Each callback that
 * receives a non-empty page moves pageNum on by one.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.refund.RefundListData;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.my.adapter.RefundListAdapter;
import com.lorrorex.courser.my.contract.RefundListContract;
import com.lorrorex.courser.my.presenter.RefundListPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @描述 退款列表页面
 */
public class RefundListActivity extends BaseActivity implements View.OnClickListener, RefundListContract.RefundListView {

    public RefreshLayout refreshLayout;
    public RecyclerView refundListView;
    CommonHeadBar headBar;
    RefundListAdapter refundAdapter;
    /**
     * Example: it starts at 1. After showRefunds shows page 1 it becomes 2, so the next load-more
     * asks for page 2 and, if that page has rows, it becomes 3.
     */
    public int pageNum = 1;
    RefundListContract.RefundListPresenter presenter;

    //view
    private RelativeLayout defaultErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RefundListPresenter(this);
        setContentView(R.layout.activity_my_refundlist);
        initViews();

        defaultErrorView = findViewById(R.id.defaultErrorView);
        setupErrorView(defaultErrorView);
        setErrorRetryListener();

        setupErrorView(BaseErrorView.ErrorType.Loading);
        presenter.loadRefunds(pageNum, 10);

        CourserApplication.getInstance().onEvent("RefundRecordPage");
    }

    private void setErrorRetryListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                // A retry restarts from page 1, so the whole list is replaced rather than appended
                // to.
                pageNum = 1;
                presenter.loadRefunds(pageNum, 10);
            }
        });
    }

    private void initViews() {
        headBar = findViewById(R.id.headBar);
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton buttonType) {
                if (buttonType == CommonHeadBar.HeadBarButton.Back) {
                    finish();
                }
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.myRefundlistRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh animation is closed at once, before the request is sent; showRefunds
                // calls finishRefresh again when the data arrives.
                RefundListActivity.this.refreshLayout.finishRefresh();
                pageNum = 1;
                presenter.loadRefunds(pageNum, 10);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is not reset here; it already points at the page after the last one
                // loaded.
                presenter.loadMoreRefunds(pageNum, 10);
            }
        });
        refundListView = findViewById(R.id.myRefundListview);
        refundListView.setLayoutManager(new LinearLayoutManager(this));
        refundAdapter = new RefundListAdapter(this);
        refundListView.setAdapter(refundAdapter);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        pageNum = 1;
        presenter.loadRefunds(pageNum, 10);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showRefunds(RefundListData data) {
        // A null response or an empty cot list shows NoData. Otherwise the adapter's
        // list is replaced and pageNum moves on.
        if (data == null || data.rpbd.cot.size() <= 0) {
            setupErrorView(BaseErrorView.ErrorType.NoData);
        } else {
            hideErrorView();
            refundAdapter.setRefunds(data.rpbd.cot);
            refundAdapter.notifyDataSetChanged();
            // Advances only on a non-empty first page, so after an empty response a load-more
            // would ask for page 1 again.
            pageNum += 1;
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMoreRefunds(RefundListData data) {
        if (data == null || data.rpbd.cot.size() <= 0) {
            // An empty or null page marks the end of the list and leaves pageNum as it was.
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            hideErrorView();
            refundAdapter.appendRefunds(data.rpbd.cot);
            refundAdapter.notifyDataSetChanged();
            pageNum += 1;
        }
        // Runs in both branches, so the load-more indicator always stops.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showRefundStatus(RefundListData data) {
        // The data argument is ignored; only the load-more animation is stopped.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showMoreRefundStatus(RefundListData data) {
        // Shows the Error state and, when the response carries a non-empty msg, a toast with that
        // message, then stops the refresh animation.
        setupErrorView(BaseErrorView.ErrorType.Error);
        if (data != null && !TextUtils.isEmpty(data.msg)) {
            ToastManager.getInstance().showToast(this, data.msg);
        }
        refreshLayout.finishRefresh();
    }
}
