/*
 * Shows the messages for one fixed subject key in a pull-to-refresh list backed by
 * PraiseMessageAdapter. A MessageBoxPresenter serves both pull-down refresh and auto load-more.
 * Because the two kinds of result arrive through the same view methods, the loadingMore flag is
 * set before each request and read when showData or showError runs, to pick the header or footer
 * to close and to add the page or replace the list.
 */
package com.lorrorex.courser.messagebox.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.MessageBoxData;
import com.lorrorex.courser.messagebox.adapter.PraiseMessageAdapter;
import com.lorrorex.courser.messagebox.contract.MessageBoxContract;
import com.lorrorex.courser.messagebox.presenter.MessageBoxPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CoffeeInfoPraiseMainActivity extends BaseActivity implements MessageBoxContract.View2 {

    /**
     * The subject key passed to the presenter on every first-page and next-page request.
     */
    private String subjectKey = "cofe_like";

    private MessageBoxPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_praise_main);
        presenter = new MessageBoxPresenter(this);
        initViews();
    }

    private boolean loadingMore;

    private PraiseMessageAdapter adapter;

    private SmartRefreshLayout refreshLayout;

    private void initViews() {
        refreshLayout = findViewById(R.id.praiseMainRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Marks the pending load as a refresh and resets the footer's no-more-data state
                // from any earlier end of list.
                loadingMore = false;
                refreshlayout.setNoMoreData(false);
                presenter.loadFirstPage(subjectKey);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Tells showData to add this page to the end; if the presenter has no earlier page
                // it requests nothing and the flag stays set until another callback clears it.
                loadingMore = true;
                presenter.loadNextPage(subjectKey);
            }
        });


        RecyclerView recyclerView = findViewById(R.id.praiseMainRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PraiseMessageAdapter(this);
        recyclerView.setAdapter(adapter);

        setupErrorView((RelativeLayout) findViewById(R.id.praiseMainErrorViewContainer),
                getResources().getDimensionPixelSize(R.dimen.x1));
        // Starts in the loading state until the first result hides or replaces it.
        setupErrorView(BaseErrorView.ErrorType.Loading);

        // ClassicsFooter.REFRESH_FOOTER_ALLLOADED is static, so this assignment applies to every
        // footer in the process.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start or return to the front requests page 1 again.
        presenter.loadFirstPage(subjectKey);
    }

    @Override
    public void showEmpty() {
        loadingMore = false;
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showListLoading() {

    }

    @Override
    public void showError(BaseErrorView.ErrorType type, Object data) {
        // loadingMore picks what to close: the footer after a load-more, the refresh header after
        // a refresh or the first load.
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }
        loadingMore = false;
        setupErrorView(type);
    }

    @Override
    public void showData(MessageBoxData messageBoxData) {
        if (messageBoxData == null) {
            return;
        }

        hideErrorView();

        // Load-more adds only a non-empty page; a refresh with a non-null list empties the adapter
        // before adding, so an empty list leaves it blank.
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();

            if (messageBoxData.rpbd != null && messageBoxData.rpbd.cot != null
                    && messageBoxData.rpbd.cot.size() != 0) {
                adapter.addMessages(messageBoxData.rpbd.cot);
            }
        } else {
            refreshLayout.finishRefresh();

            if (messageBoxData.rpbd != null && messageBoxData.rpbd.cot != null) {
                adapter.clearMessages();
                adapter.addMessages(messageBoxData.rpbd.cot);
            }
        }

        loadingMore = false;
    }

    @Override
    public void hideListLoading() {

    }

    @Override
    public void showNoMoreData() {
        // Closes load-more with the all-loaded footer, which a refresh clears again.
        refreshLayout.finishLoadMoreWithNoMoreData();
        loadingMore = false;
    }
}
