/*
 * Lists topics page by page, working with a TopicSquarePresenter through the
 * HighQualityReadTopicContract view callbacks. onCreate binds the views, puts the error layout
 * into its loading state, creates the presenter, requests topics and wires load-more for later
 * pages. showTopics installs a fresh adapter and reveals the list, appendTopics adds to it, and
 * finishRefreshing ends each load-more. onRefreshData calls loadTopics again, the same call made
 * at start.
 */
package com.lorrorex.courser.community.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.HighQualityReadTopicListBean;
import com.lorrorex.courser.community.adapter.HighQualityReadTopicListAdapter;
import com.lorrorex.courser.community.contract.HighQualityReadTopicContract;
import com.lorrorex.courser.community.presenter.TopicSquarePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class HighQualityReadTopicListActivity extends BaseActivity implements HighQualityReadTopicContract.TopicSquareView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.normal_view)
    LinearLayout normalView;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;

    private HighQualityReadTopicContract.Presenter presenter;
    private HighQualityReadTopicListAdapter topicAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_quality_read_topic_list);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The error container is registered and set to Loading before the first request is made.
        setupErrorView(errorLayout);
        setupErrorView(BaseErrorView.ErrorType.Loading);

        presenter = new TopicSquarePresenter(this);
        presenter.loadTopics();

        // Pull-down refresh is off from the start, so only load-more is active on this layout.
        refreshLayout.setEnableRefresh(false);
        // Loads the next page of topics when the list is pulled up
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayoutApi) {
                // presenter is already assigned before this listener is registered. The check only
                // guards against it being null for another reason.
                if (presenter != null) {
                    presenter.loadMoreTopics();
                }
            }
        });
    }

    @Override
    public void showTopics(List<HighQualityReadTopicListBean.RpbdBean.ContentBean> articles) {
        // Each call replaces the adapter, so items appended earlier are dropped. appendTopics
        // needs this method to have run once, or topicAdapter is null.
        topicAdapter = new HighQualityReadTopicListAdapter(this, articles);
        recyclerView.setAdapter(topicAdapter);
        errorLayout.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendTopics(List<HighQualityReadTopicListBean.RpbdBean.ContentBean> topics) {
        topicAdapter.addItems(topics);
    }

    @Override
    public void finishRefreshing(boolean succeed) {
        // false ends the load-more with no more data, so further pulls stop asking the presenter.
        if (succeed) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showNoMoreData() {
        // Ends only a refresh indicator through finishRefresh; the load-more state is left
        // unchanged.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showError() {
        normalView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // Hides the list and shows the error layout in its NoData state.
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

        if (presenter != null) {
            // Uses the same loadTopics call as onCreate; there is no separate refresh request.
            presenter.loadTopics();
        }
    }

    /**
     * The loading, hiding, empty and visibility callbacks do nothing here, and showEmpty ignores
     * its four ints.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty(int arg1, int arg2, int arg3, int arg4) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    /**
     * Returns the activity itself as the contract's Context.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
