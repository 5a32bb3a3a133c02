/*
 * Shows one list of coupons, paging results from CouponsPresenter into a RecyclerView with
 * pull-to-refresh and load-more. The arguments bundle supplies css, which is passed to every load,
 * and title. pageNumber is the shared cursor: refresh and retry reset it to 0, and each non-empty
 * page delivered to showCoupons or showMoreCoupons advances it by one, so load-more asks for the
 * following page. The root view is inflated once and reused when the fragment's view is recreated.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.coupons.MyCouponsListData;
import com.lorrorex.courser.my.adapter.CouponAdapter2;
import com.lorrorex.courser.my.contract.CouponsContract;
import com.lorrorex.courser.my.presenter.CouponsPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MyCouponsFragmentManager extends BaseFragment implements CouponsContract.CouponsView {
    public String css;
    public String title;
    public RefreshLayout refreshLayout;
    public RecyclerView listView;
    public CouponAdapter2 adapter;
    /**
     * Next page to request, starting at 0. Example: an initial load and two load-mores that all
     * return data leave it at 3.
     */
    public int pageNumber = 0;
    CouponsContract.CouponsPresenter presenter;
    View rootView;
    private RelativeLayout defaultErrorView;

    /**
     * The bundle must not be null, since onCreate reads css and title from the arguments without a
     * check.
     */
    public static Fragment newInstance(Bundle bundle) {
        MyCouponsFragmentManager fragment = new MyCouponsFragmentManager();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        css = getArguments().getString("css");
        title = getArguments().getString("title");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // View, presenter and first load are created only on the first call; later calls return
        // the same view, so the list contents and pageNumber survive when this fragment's view is
        // recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_coupons, null);
            presenter = new CouponsPresenter(MyCouponsFragmentManager.this);
            initViews(rootView);
        }
        // A reused view may still be attached to its old container; a View can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initErrorListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                // Retry behaves like a pull-to-refresh: start over from page 0.
                refreshLayout.finishRefresh();
                pageNumber = 0;
                presenter.loadCoupons(css, pageNumber);
            }
        });
    }

    private void initViews(View view) {
        refreshLayout = (RefreshLayout) view.findViewById(R.id.myCouponslistRefreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is closed at once instead of waiting for data; showCoupons
                // and showEmpty close it again.
                refreshLayout.finishRefresh();
                pageNumber = 0;

                presenter.loadCoupons(css, pageNumber);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses the current cursor without resetting it, so it requests the page after the
                // last one that had data.
                presenter.loadMoreCoupons(css, pageNumber);
            }
        });
        listView = (RecyclerView) view.findViewById(R.id.myCouponsListview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(layoutManager);
        adapter = new CouponAdapter2(getActivity());
        listView.setAdapter(adapter);
        defaultErrorView = (RelativeLayout) view.findViewById(R.id.defaultErrorView);
        addErrorView(defaultErrorView);

        initErrorListener();
        // Sets the error view to the Loading type before the first request goes out.
        setIndexListener(BaseErrorView.ErrorType.Loading);

        presenter.loadCoupons(css, 0);
    }

    @Override
    public void showCoupons(MyCouponsListData coupons) {
        // A page counts only if the response, its data and its content list are non-null and the
        // list is non-empty; otherwise the NoData state is shown and the adapter is left as it
        // was.
        if (coupons != null && coupons.getData() != null && coupons.getData().content != null && coupons.getData().content.size() > 0) {
            hideErrorView();
            adapter.setCoupons(coupons.getData().content, coupons.getSystemTime());
            // Example: refresh sets pageNumber to 0, a non-empty page makes it 1, and the next
            // load-more requests page 1.
            pageNumber++;
        } else {
            setIndexListener(BaseErrorView.ErrorType.NoData);
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void showMoreCoupons(MyCouponsListData coupons) {
        if (coupons != null && coupons.getData() != null && coupons.getData().content != null && coupons.getData().content.size() > 0) {
            hideErrorView();
            adapter.appendCoupons(coupons.getData().content);
            pageNumber++;
        } else {
            // An empty page ends loading for good and leaves pageNumber unchanged; only a refresh
            // or retry resets it.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showEmpty(MyCouponsListData coupons) {
        // Resets the cursor so the next refresh starts at page 0, and shows the Error type.
        pageNumber = 0;
        refreshLayout.finishRefresh();
        setIndexListener(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showNoMore(MyCouponsListData coupons) {
        // Closes the load-more indicator only; unlike an empty page in showMoreCoupons, it does
        // not mark the list as having no more data.
        refreshLayout.finishLoadMore();
    }
}
