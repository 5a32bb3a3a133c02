/*
 * Shows a paged list of transaction records, 20 per page, with pull-to-refresh and load-more,
 * fetched through a presenter that reports back through showTrans, showMoreTrans, showError or
 * showMoreError. pageIndex is the shared paging state. It is reset to 1 on refresh or retry,
 * passed to each request, and advanced only when a page arrives with items. A loading state shows
 * before the first request; an empty first page shows no-data, and a failed one shows an error
 * state.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.trans.TransData;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.my.adapter.TransListAdapter;
import com.lorrorex.courser.my.contract.TransContract;
import com.lorrorex.courser.my.presenter.TransPresenterImpl;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TransListActivity extends BaseActivity implements View.OnClickListener, TransContract.TransView {
    TransContract.TransPresenter presenter;

    CommonHeadBar headBar;
    public RefreshLayout refreshLayout;
    TransListAdapter adapter;
    public RecyclerView recyclerView;
    private RelativeLayout errorLayout;

    /**
     * Next page to request; starts at 1 and grows by one for each page that returned at least one
     * item.
     */
    public int pageIndex= 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new TransPresenterImpl(this);
        setContentView(R.layout.activity_my_translist);
        initViews();


        errorLayout = (RelativeLayout) findViewById(R.id.defaultErrorView);
        setupErrorView(errorLayout);
        // Called after the error layout is set up, since the retry listener is attached to
        // errorView.
        initErrorListener();
        setupErrorView(BaseErrorView.ErrorType.Loading);

        // The first page's result arrives through showTrans or showError.
        presenter.loadTrans(pageIndex,20);
        CourserApplication.getAnalytics().onEvent("TransactionRecordPage");

    }


    private void initViews() {
        headBar = (CommonHeadBar) findViewById(R.id.headBar);
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton button) {
                if(button== CommonHeadBar.HeadBarButton.Back){
                    finish();
                }
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.myTransListRefreshLayout);
        // pull to refresh: reload from the first page
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes at once; showTrans and showError also close it when
                // the result arrives.
                refreshLayout.finishRefresh();
                pageIndex = 1;
                presenter.loadTrans(pageIndex,20);
            }
        });
        // load more: fetch the next page
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // pageIndex is not advanced here but in showMoreTrans, so after the first page
                // loads (pageIndex 2) this requests page 2.
                presenter.loadMoreTrans(pageIndex, 20);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.myTransListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TransListAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    private void initErrorListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {

            @Override
            public void onRetry() {

                    // Retry restarts from page 1, so showTrans replaces the list.
                    pageIndex = 1;
                    presenter.loadTrans(pageIndex, 20);

            }
        });
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void showTrans(TransData data) {
        // An empty first page shows the no-data state and leaves pageIndex at 1.
        if (data == null||data.rpbd.cot.size()<=0) {
            setupErrorView(BaseErrorView.ErrorType.NoData);
        } else {
            hideErrorView();
            // setItems replaces the list, so a refresh drops appended pages; pageIndex then
            // becomes 2.
            adapter.setItems(data.rpbd.cot);
            adapter.notifyDataSetChanged();

            pageIndex++;
        }

        refreshLayout.finishRefresh();
    }

    @Override
    public void showError(Object msg) {
        refreshLayout.finishRefresh();
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showMoreTrans(TransData data) {
        // An empty page ends paging; pageIndex stays put until a refresh resets it.
        if(data==null||data.rpbd.cot.size()<=0){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            hideErrorView();
            adapter.appendItems(data.rpbd.cot);
            adapter.notifyDataSetChanged();

            pageIndex++;
        }

        refreshLayout.finishLoadMore();

    }

    @Override
    public void showMoreError(Object msg) {

        // A load-more failure keeps the list and pageIndex, so the next load-more asks for the
        // same page again.
        refreshLayout.finishLoadMore();

    }
}
