/*
 * Lists the goods that a full-reduction coupon applies to, identified by the coupon_id extra.
 * onCreate binds views with ButterKnife, creates the presenter and asks it for that coupon's
 * goods, then builds the error view, refresh listeners and adapter. Pull to refresh calls
 * loadGoods, load more calls search, and the base refresh hook calls loadMoreGoods, all with the
 * same couponId. The presenter answers through the MallView callbacks: showGoods replaces the
 * adapter content, showMoreGoods appends to it, and the rest drive the refresh layout and the
 * error view.
 */
package com.lorrorex.courser.my.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.main.adapter.ProductAdapter;
import com.lorrorex.courser.my.contract.MallContract;
import com.lorrorex.courser.my.presenter.MallListPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Description : 满减券适用商品页
 */

public class TheCommodityListActivity extends BaseActivity implements MallContract.MallView {
    /**
     * Intent key for the coupon id. If it is missing, getStringExtra returns null and replaces the
     * empty default.
     */
    public static final String EXTRA_COUPON_ID="coupon_id";
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.error_view)
    FrameLayout errorView;

    private MallContract.MallPresenter presenter = null;
    private ProductAdapter adapter;

    private String couponId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_the_commodity_list);
        // Must follow setContentView, because the bound fields stay null until this runs and the
        // error view setup reads errorView.
        ButterKnife.bind(this);
        initPresenter();
        initViews();
        // Records an analytics event for opening this page.
        CourserApplication.getInstance().onEvent("ApplicableProductPage");
    }

    private void initPresenter(){
        presenter = new MallListPresenterImpl(this);
        couponId = getIntent().getStringExtra(EXTRA_COUPON_ID);
        presenter.loadMoreGoods(couponId);
    }

    private void initViews(){
        initErrorView();
        initListeners();
    }

    private void initErrorView(){
        setupErrorView(errorView,errorView.getContext().getResources().getDimensionPixelSize(R.dimen.x86));
        setupErrorView(BaseErrorView.ErrorType.Loading);

    }

    private void initListeners(){
        // Load more fires as the list reaches its end, without needing a pull.
        refreshView.setEnableAutoLoadMore(true);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadGoods(couponId);
            }
        });
        refreshView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.search(couponId);
            }
        });

        adapter = new ProductAdapter(this);
        adapter.setItemClickListener(new ProductAdapter.ItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's goods list directly. A null entry is skipped, and
                // otherwise the product is opened by its prid with empty extra arguments.
                GoodsInformation info = adapter.getGoodsList().get(position);
                if(info != null) {
                    ActivityNavigator.openProductDetailBySales(TheCommodityListActivity.this, "", info.prid,"");
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showRefreshing(boolean refreshing) {
        // true closes whichever header or footer is open. false ends loading and marks that no
        // more data exists, which blocks further load-more.
        if (refreshing) {
            refreshView.closeHeaderOrFooter();
        } else {
            refreshView.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showLoading() {
        refreshView.finishRefresh();
    }

    @Override
    public void showToast(String text, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this,text,type);
    }

    @Override
    public void hideLoading() {
        super.hideErrorView();
    }

    @Override
    public void showEmpty() {
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showNoMore() {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void hideEmpty() {
        super.setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showGoods(List<GoodsInformation> infoList) {
        // Clears first so a refresh replaces the list instead of adding to it.
        adapter.clearGoods();
        adapter.addGoods(infoList);
    }

    @Override
    public void showMoreGoods(List<GoodsInformation> infoList) {
        adapter.addGoods(infoList);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        presenter.loadMoreGoods(couponId);
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the presenter's context.
        return TheCommodityListActivity.this;
    }

}
