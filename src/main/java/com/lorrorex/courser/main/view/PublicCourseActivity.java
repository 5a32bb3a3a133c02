/*
 * Shows the public-class list in a RecyclerView inside a SmartRefreshLayout, with pull-to-refresh
 * and load-more. onCreate, onRefresh, onRefreshData and a payment-success event call
 * presenter.setRefreshing(false), while onLoadMore calls setRefreshing(true). The presenter
 * answers through showPublicClasses with isLoadMore and hasMore flags. The activity stays
 * registered on the default EventBus from initListeners until onDestroy.
 */
package com.lorrorex.courser.main.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.PublicClassInfo;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.main.adapter.PublicClassAdapter;
import com.lorrorex.courser.main.contract.PublicClassContract;
import com.lorrorex.courser.main.presenter.PublicClassListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 公开课列表页
 */
public class PublicCourseActivity extends BaseActivity implements
        HeaderFooterRecyclerAdapter.OnItemClickListener<PublicClassInfo>,
        PublicClassContract.PublicClassView,
        com.scwang.smartrefresh.layout.listener.OnLoadMoreListener,
        OnRefreshListener
{

    private RecyclerView recyclerView;
    private PublicClassAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private PublicClassListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_course);
        initViews();
        initPresenter();
        initListeners();
    }

    private void initPresenter() {
        // The presenter is reused once built, so a payment-success event reloads through the same
        // instance.
        if (presenter == null) {
            presenter = new PublicClassListPresenter(this);
        }
        // In this class false is passed for the first load and for refreshes, and true only for
        // load-more.
        presenter.setRefreshing(false);
    }

    @Override
    public void showPublicClasses(List<PublicClassInfo> list, boolean isLoadMore, boolean hasMore) {
        // Every delivered list clears the error or loading view first.
        hideErrorView();
        if (isLoadMore) {
            // Load-more appends; when hasMore is false the footer is marked as having no more
            // data, which stops further load-more.
            adapter.appendItems(list);
            if (hasMore) {
                refreshLayout.finishLoadMore();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // A refresh replaces the items and resets the no-more-data flag from hasMore, so
            // refreshing after reaching the end allows load-more again.
            adapter.setItems(list);
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(!hasMore);
        }
    }

    @Override
    public void showLoading() {
        // Finishes load-more with no more data and switches load-more off.
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void hideLoading() {
        // Switches the error view to its Error type.
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void onItemClick(View view, int position, PublicClassInfo data) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.setRefreshing(false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.setRefreshing(true);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        presenter.setRefreshing(false);
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
        // A successful payment reloads the first page.
        initPresenter();
    }

    private void initViews() {
        RelativeLayout defaultErrorView = findViewById(R.id.defaultErrorView);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        // This is a static field, so the all-loaded footer text changes for every ClassicsFooter
        // in the process.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(true);
        recyclerView = findViewById(R.id.recyclerView);
        // Registers the layout's error view, then shows its Loading state until data arrives.
        setupErrorView(defaultErrorView);
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    private void initListeners() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter = new PublicClassAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
