/*
 * Shows the user's credit records grouped by day, filtered by month, with pull-to-refresh and
 * load-more. Refresh, load-more and choosing a month in the dialog opened from the filter text all
 * go through loadData. loadData checks the network, creates the presenter on first use, turns the
 * filter text into the month argument and asks the presenter to load. The presenter answers
 * through the view contract: showDynamics replaces or extends the adapter's items and closes the
 * refresh or load-more state. The show and hide methods switch the base activity's error view
 * between loading, empty and error.
 */
package com.lorrorex.courser.my.credit.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.credit.DailyCreditRecord;
import com.lorrorex.courser.my.credit.CreditDynamicAdapter;
import com.lorrorex.courser.my.credit.contract.CreditDynamicContract;
import com.lorrorex.courser.my.credit.presenter.CreditDynamicPresenterImpl;
import com.lorrorex.courser.my.credit.utils.MonthDayPickerDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * description:动态明细
 */
public class CreditDynamicActivity extends BaseActivity implements View.OnClickListener,
        CreditDynamicContract.CreditDynamicView, OnLoadMoreListener, OnRefreshListener {
    //筛选控件
    private TextView filterView;
    //月份筛选
    private String selectedFilter = "全部";
    //列表适配器
    private CreditDynamicAdapter adapter;
    //页面刷新组件
    private SmartRefreshLayout refreshLayout;
    //presenter
    private CreditDynamicPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_dynamic);
        initView();
        // The first load uses the default filter and replaces the list.
        loadData(selectedFilter,false);
    }

    @Override
    public void onClick(View v) {
        // The filter text registers this listener in initView; a click opens the month picker
        // through hideLoadingMore.
        hideLoadingMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //重新加载数据
        loadData(selectedFilter,false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Passes isLoadMore true so the results are appended in showDynamics instead of replacing
        // the list.
        loadData(selectedFilter,true);
    }

    @Override
    public void hideLoadingMore() {
        // Opens a month picker. Choosing the month already selected does nothing; otherwise the
        // filter text is updated and the list reloads with isLoadMore false.
        MonthDayPickerDialog dialog=new MonthDayPickerDialog();
        dialog.setListener(new MonthDayPickerDialog.OnMonthSelectedListener() {
            @Override
            public void onMonthSelected(String month) {
                if (!selectedFilter.equals(month)){
                    selectedFilter=month;
                    filterView.setText(selectedFilter);
                    loadData(selectedFilter,false);
                }
            }
        });
        dialog.show(this);
    }

    @Override
    public void showDynamics(List<DailyCreditRecord> records, boolean isLoadMore, boolean hasMore) {
        // Load-more results are appended to the adapter. A refresh replaces the items, ends the
        // refresh animation and sets the footer's no-more-data state from hasMore.
        if (isLoadMore){
            adapter.appendItems(records);
            if (hasMore){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else{
                refreshLayout.finishLoadMore();
            }
        }else{
            adapter.setItems(records);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(hasMore);
        }
    }


    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Reloads the current filter from scratch when the base activity asks for a data refresh.
        loadData(selectedFilter, false);
    }

    @Override
    public void showLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void showLoadingMore() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showEmpty() {
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showError() {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void hideLoading() {
        hideErrorView();
    }

    /**
     * 数据加载
     * @param month 月份
     * @param isLoadMore 是否是上拉加载更多当前month的数据
     */
    private void loadData(String month,boolean isLoadMore){
        // With no connection, the error view is shown and the presenter is not called.
        if (!NetworkUtils.isConnected(this)) {
            //检查网络
            showError();
            return;
        }
        // Created on the first load, which happens from onCreate before any callback can arrive.
        if (presenter == null) {
            presenter = new CreditDynamicPresenterImpl(this);
        }
        // The default filter text, the same literal that selectedFilter starts with, becomes an
        // empty month string. A dashed value is sent without dashes, so "X-Y" becomes "XY".
        if ("全部".equals(month)){
            month="";
        }else if (month.contains("-")){
            month=month.replace("-","");
        }
        presenter.loadDynamic(month,isLoadMore);
    }

    //页面初始化
    private void initView() {
        //筛选控件
        filterView = (TextView) findViewById(R.id.tv_filter);
        filterView.setOnClickListener(this);
        //recyclerView
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        //缺省视图容器
        FrameLayout errorViewContainer = (FrameLayout) findViewById(R.id.container_errorView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Both gestures are enabled and routed to this activity's onRefresh and onLoadMore.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        //配置缺省视图
        setupErrorView(errorViewContainer);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        setErrorViewBackgroundColor(R.color.cl_ffffffff);
        //设置列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CreditDynamicAdapter();
        recyclerView.setAdapter(adapter);
    }
}
