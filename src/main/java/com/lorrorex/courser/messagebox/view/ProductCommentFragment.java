/*
 * Lists product comment messages of type "goods" with paging, and marks a message read when it is
 * tapped. One presenter loads pages and another sends read marks; after a successful read mark,
 * the first page is loaded again so the list reflects it. The isLoadingMore flag is set just
 * before each request. It tells the shared callbacks whether a result should be appended and the
 * footer closed, or should replace the list and close the header. The list callbacks reset it once
 * they finish.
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
import com.lorrorex.courser.bean.messagebox.ReadMessageResultData;
import com.lorrorex.courser.messagebox.adapter.ProductCommentAdapter;
import com.lorrorex.courser.messagebox.contract.MessageBoxContract;
import com.lorrorex.courser.messagebox.contract.ReadMessageContract;
import com.lorrorex.courser.messagebox.presenter.MessageBoxPresenter;
import com.lorrorex.courser.messagebox.presenter.ReadMessagePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class ProductCommentFragment extends BaseFragment implements MessageBoxContract.View2, ReadMessageContract.View2{
    private MessageBoxPresenter messageBoxPresenter;
    private SmartRefreshLayout refreshLayout;
    private MessageBoxPresenter listPresenter;
    /**
     * True only while a next-page request is in flight; it chooses append versus replace in
     * showData, and footer versus header in showError.
     */
    private boolean isLoadingMore;
    private ProductCommentAdapter adapter;

    private ReadMessagePresenter actionPresenter;
    /**
     * Sent with every list request and every read mark.
     */
    private String productType = "goods";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_comment, container, false);
        initViews(view);
        listPresenter = new MessageBoxPresenter(this);
        actionPresenter = new ReadMessagePresenter(this);
        return view;
    }

    private void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.proComment_refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh reloads page one, so the no-more-data footer state from earlier paging
                // is cleared.
                isLoadingMore = false;
                refreshLayout.setNoMoreData(false);
                listPresenter.loadFirstPage(productType);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadingMore = true;
                listPresenter.loadNextPage(productType);
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.proComment_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new ProductCommentAdapter(getHostActivity());
        adapter.setMessageClickListener(itemActionListener);
        recyclerView.setAdapter(adapter);

        // The error container starts in the Loading state and stays until a result hides it.
        addErrorView((RelativeLayout) view.findViewById(R.id.proCommentErrorView));
        setErrorType(BaseErrorView.ErrorType.Loading);
        // REFRESH_FOOTER_ALLLOADED is static, so this text is shared by every ClassicsFooter in
        // the app.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so returning to the fragment reloads the first page.
        listPresenter.loadFirstPage(productType);
    }

    private ProductCommentAdapter.MessageClickListener itemActionListener = new ProductCommentAdapter.MessageClickListener() {
        @Override
        public void onMessageClick(String msgBodyId) {
            actionPresenter.markRead(msgBodyId, productType);
        }
    };

    @Override
    public void showData(MessageBoxData messageBoxData) {
        // A null result returns here, before the header or footer is closed and before
        // isLoadingMore is reset.
        if (messageBoxData == null) {
            return;
        }

        hideErrorView();

        if (isLoadingMore) {
            refreshLayout.closeHeaderOrFooter();
            // Only a non-empty page is appended; a null or empty one leaves the list as it is.
            if (messageBoxData.rpbd != null && messageBoxData.rpbd.cot != null &&
                    messageBoxData.rpbd.cot.size() != 0) {
                adapter.addMessages(messageBoxData.rpbd.cot);
            }
        } else {
            refreshLayout.finishRefresh();
            // A first page replaces the list even when it is empty, clearing all items; a null
            // rpbd or cot keeps the old items.
            if (messageBoxData.rpbd != null && messageBoxData.rpbd.cot != null) {
                adapter.clearMessages();
                adapter.addMessages(messageBoxData.rpbd.cot);
            }
        }
        isLoadingMore = false;
    }

    @Override
    public void showError(BaseErrorView.ErrorType error, Object extra) {
        // The current error view is hidden before the new type is set; extra, if given, is shown
        // as a toast through its toString().
        hideErrorView();
        setErrorType(error);
        if (extra != null) {
            ToastManager.getInstance().showToastCenter(getHostActivity(), extra.toString(), ToastManager.TOAST_TYPE.ERROR);
        }
        if (isLoadingMore) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }
        isLoadingMore = false;
    }

    @Override
    public void showNoMoreData() {
        isLoadingMore = false;
        // Marks the footer as having no more data, which stops further load-more until a refresh
        // clears it.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showEmpty() {
        isLoadingMore = false;
        setPadding(0, 0, 0, 0);
    }

    @Override
    public void showReadResult(ReadMessageResultData readMessageResultData) {
        if (readMessageResultData == null) {
            return;
        }
        // Any non-null read result reloads page one; the tapped message's new state comes from
        // that reload.
        listPresenter.loadFirstPage(productType);
    }

    @Override
    public void showListLoading() {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void hideListLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
