/*
 * Shows the user's favorite goods in a paged list with pull-to-refresh and load-more. Creating the
 * screen and refreshing both call presenter.loadFavorites(1); load-more sets isLoadingMore and
 * calls presenter.loadNextPage. The presenter answers through showFavorites, showMessage or
 * showNoMore, and each of these clears the flag. A FavoriteEvent only marks needRefresh, so the
 * list reloads at the next onResume, while an OnPaySuccessEvent reloads it at once. onDestroy
 * releases the presenter and ends the EventBus registration.
 */
package com.lorrorex.courser.studycenter.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.eventbus.studycenter.FavoriteEvent;
import com.lorrorex.courser.main.adapter.ProductAdapter;
import com.lorrorex.courser.studycenter.contract.FavoriteGoodsContract;
import com.lorrorex.courser.studycenter.presenter.FavoriteGoodsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @ Description:我的收藏
 */

public class MyFavoriteActivity extends BaseActivity implements FavoriteGoodsContract.FavoriteGoodsView {
    @BindView(R.id.myFavoriteRecyclerView)
    RecyclerView myFavoriteRecyclerView;
    @BindView(R.id.myFavoriteRefreshLayout)
    SmartRefreshLayout myFavoriteRefreshLayout;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    @BindView(R.id.headBar)
    HeadBar headBar;
    /**
     * Declared as the model interface but holds a FavoriteGoodsPresenter. It is released and
     * nulled in onDestroy.
     */
    private FavoriteGoodsContract.FavoriteGoodsModel presenter;
    /**
     * Decides whether a result is appended or replaces the list, and which refresh-layout call
     * closes the spinner.
     */
    private boolean isLoadingMore = false;
    private ProductAdapter adapter;
    /**
     * Set by FavoriteEvent and consumed in onResume, so favorite changes made on other screens
     * reload this list once the user returns.
     */
    private boolean needRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_study_center_my_favorite);
        // Must run before any use of the bound views; initViews and initRefreshLayout both depend
        // on it.
        ButterKnife.bind(this);
        presenter = new FavoriteGoodsPresenter(this);
        adapter = new ProductAdapter(this);
        EventBus.getDefault().register(this);
        initViews();
        initRefreshLayout();
    }

    private void initViews() {
        setupErrorView(defaultErrorView);
        // 设置加载更多状态 (无数据/已加载全部)
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        myFavoriteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myFavoriteRecyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 统计产品点击事件
                CourserApplication.getInstance().onEvent("ListPage_wodeshoucang_Content");
                // 打开产品详情
                GoodsInformation goods = adapter.getGoodsList().get(position);
                if (goods != null) {
                    ActivityNavigator.openProductDetailBySales(MyFavoriteActivity.this, "", goods.prid, "");
                }
            }
        });
        //头部点击事件
        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(HeadBar.HeadBarButton buttonId) {
                switch (buttonId) {
                    case Back:  //返回按钮
                        // 统计返回按钮点击事件
                        CourserApplication.getInstance().onEvent("ListPage_wodeshoucang_Back");
                        finish();
                        break;
                }
            }
        });
        // The first page is requested here, and the loading view stays until a result hides it or
        // replaces it with NoData or Error.
        loadFirstPage();
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    /**
     * initialize refresh layout
     */
    private void initRefreshLayout() {
        myFavoriteRefreshLayout.setEnableAutoLoadMore(true);
        myFavoriteRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by showNoMore, so load-more works again after
                // a pull refresh.
                myFavoriteRefreshLayout.resetNoMoreData();
                loadFirstPage();
            }
        });
        myFavoriteRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isLoadingMore = true;
                loadNextPage();
            }
        });
    }

    /**
     * 重新加载第一页
     */
    public void loadFirstPage() {
        // Load-more is switched back on and paging restarts at page 1.
        myFavoriteRefreshLayout.setEnableLoadMore(true);
        presenter.loadFavorites(1);
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        presenter.loadNextPage();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadFirstPage();
    }

    /*
    加载请求成功返回数据
    * */
    @Override
    public void showFavorites(List<GoodsInformation> goodsList) {
        // Load-more results are appended to the list. A first-page result with data clears the
        // list and refills it, and a null or empty first page shows NoData.
        if (isLoadingMore) {  //是否加载更多
            myFavoriteRefreshLayout.closeHeaderOrFooter();
            adapter.addGoods(goodsList);
        } else {
            if (goodsList == null || goodsList.size() == 0) { //是否有数据
                setupErrorView(BaseErrorView.ErrorType.NoData);
                return;
            }
            myFavoriteRefreshLayout.finishRefresh();
            adapter.clearGoods();
            adapter.addGoods(goodsList);
        }
        isLoadingMore = false;
        hideErrorView(); //使错误视图不可见
    }

    /*
   加载请求失败
   * */
    @Override
    public void showMessage(String message) {
        // A failure closes whichever spinner is running and shows the Error view, for both
        // load-more and first-page requests.
        if (isLoadingMore) {
            myFavoriteRefreshLayout.closeHeaderOrFooter();
        } else {
            myFavoriteRefreshLayout.finishRefresh();
        }
        isLoadingMore = false;
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    /*
    没有更多数据
    * */
    @Override
    public void showNoMore() {
        // The footer then shows the all-loaded text set in initViews, until a refresh resets it.
        myFavoriteRefreshLayout.finishLoadMoreWithNoMoreData();
        isLoadingMore = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe  //收藏事件
    public void onEvent(FavoriteEvent favoriteEvent) {
        // Only events with a non-null key mark the list for reload.
        if(favoriteEvent != null && favoriteEvent.getEventKey() != null){
            needRefresh = true;
        }
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent onPaySuccessEvent) {
        if(onPaySuccessEvent != null && onPaySuccessEvent.getEventKey() != null){
            onRefreshData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after reloading, so one or more favorite changes cause exactly one
        // reload on resume.
        if(needRefresh){
            onRefreshData();
            needRefresh = false;
        }
    }
}
