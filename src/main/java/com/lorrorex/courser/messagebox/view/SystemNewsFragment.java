/*
 * Shows the system message list in a pull-to-refresh RecyclerView and acts as the presenter's view
 * callback. Refresh and load-more gestures, plus every onStart, ask the presenter for pages of the
 * "system" type. The presenter answers through showData, showError, showNoMoreData or showEmpty.
 * The loadingMore flag is the state that links a request to its reply: it decides whether a page
 * replaces the list or is appended, and which refresh indicator is closed.
 */
package com.lorrorex.courser.messagebox.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.MessageBoxData;
import com.lorrorex.courser.messagebox.adapter.SiteMessageAdapter;
import com.lorrorex.courser.messagebox.contract.MessageBoxContract;
import com.lorrorex.courser.messagebox.presenter.MessageBoxPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class SystemNewsFragment extends BaseFragment implements MessageBoxContract.View2 {

    private MessageBoxPresenter presenter;
    private SiteMessageAdapter adapter;
    /**
     * Sent unchanged with every page request, first or next.
     */
    private String messageType = "system";
    private SmartRefreshLayout refreshLayout;

    /**
     * True only between a load-more gesture and its reply; each reply handler sets it back to
     * false.
     */
    private boolean loadingMore;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_system_news, container, false);
        initViews(view);
        // Created after initViews without harm, because the listeners read presenter only when a
        // gesture fires, not when they are registered.
        presenter = new MessageBoxPresenter(this);
        return view;
    }

    private void initViews(View root) {

        refreshLayout = root.findViewById(R.id.systemInfo_refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Here refreshLayout is the listener argument, not the field. Clearing
                // no-more-data undoes an earlier finishLoadMoreWithNoMoreData so load-more works
                // again after a refresh, and clearing loadingMore makes the reply replace the
                // list.
                refreshLayout.setNoMoreData(false);
                loadingMore = false;
                presenter.loadFirstPage(messageType);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks the coming reply as a next page, so showData appends it instead of
                // replacing the list.
                loadingMore = true;
                presenter.loadNextPage(messageType);
            }
        });
        RecyclerView recyclerView = root.findViewById(R.id.systemInfo_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new SiteMessageAdapter(getHostActivity());
        recyclerView.setAdapter(adapter);
        RelativeLayout errorLayout = root.findViewById(R.id.systemInfoErrorView);
        addErrorView(errorLayout);
        setIndexListener(BaseErrorView.ErrorType.Loading);
        // Assigns a static library field, so the all-loaded footer text changes for every
        // ClassicsFooter in the process, not only this one.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the first page each time the fragment starts, including when the user comes back
        // to it.
        presenter.loadFirstPage(messageType);
    }

    @Override
    public void hideListLoading() {
        hideErrorView();
    }

    @Override
    public void showListLoading() {

    }

    @Override
    public void showData(MessageBoxData data) {

        if (data == null) return;
        hideErrorView();

        // Example: a first page of 10 messages shows 10; a load-more reply with 5 appends them for
        // 15; a later refresh reply with 8 clears the list and leaves 8.
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
            // An empty next page adds nothing, and only the footer is closed.
            if (data.rpbd != null && data.rpbd.cot != null && data.rpbd.cot.size() != 0) {
                adapter.addMessages(data.rpbd.cot);
            }
        } else {
            refreshLayout.finishRefresh();
            // Unlike the load-more branch, an empty but non-null list still clears the adapter, so
            // a refresh that returns nothing empties the screen.
            if (data.rpbd != null && data.rpbd.cot != null) {
                adapter.clear();
                adapter.addMessages(data.rpbd.cot);
            }
        }

        loadingMore = false;
    }

    @Override
    public void showError(BaseErrorView.ErrorType type, Object data) {

        hideErrorView();
        setIndexListener(type);

        // A toast appears only for a non-null payload, and its toString() is the text.
        if (data != null) {
            ToastManager.getInstance()
                    .showToastCenter(getHostActivity(),
                            data.toString(),
                            ToastManager.TOAST_TYPE.ERROR);

        }

        // Closes the indicator that matches the failed request, so the spinner the user started
        // stops.
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }

        loadingMore = false;
    }

    @Override
    public void showNoMoreData() {
        loadingMore = false;
        // Blocks further load-more gestures until the refresh listener calls setNoMoreData(false).
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showEmpty() {
        loadingMore = false;
        setPadding(0, 0, 0, 0);
    }
}
