/*
 * Shows the goods of one mall category, whose id comes from the "cid" argument, in a list with
 * pull-to-refresh and load-more. Refresh and the first load ask the presenter through
 * onTabSelected, while load-more asks through onTabRemoved. The presenter answers through
 * showHitsItem, showEmpty or showErrorView. The loadingMore flag, set by the listener that started
 * the request, decides whether an answer replaces or extends goodsList and which refresh indicator
 * to close, and each answer resets it. A pay success event on the EventBus reloads the list.
 */
package com.lorrorex.courser.mall.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.bean.main.NewSubCourseGoods;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.main.adapter.GoodsListAdapter;
import com.lorrorex.courser.mall.contract.MallListContract;
import com.lorrorex.courser.mall.presenter.CourseGoodsPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商城
 */
public class LorroRexMallFragment extends BaseFragment implements MallListContract.MallListView {

    private static final String TAG = "LorroRexMallFragment";

    private boolean autoLoad = true;

    /**
     * -1 when the arguments carry no "cid"; no request is made then, except by onErrorRetry.
     */
    private int categoryId;   // 栏目id
    private boolean loadingMore;

    private RecyclerView goodsRecyclerView;
    private GoodsListAdapter goodsAdapter;
    private View rootView = null;
    /**
     * The same list instance is handed to the adapter, and item clicks index into it.
     */
    private List<NewGoodsInformation> goodsList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;   //SmartRefreshLayout
    private CourseGoodsPresenter presenter;      // 管理presenter

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so pay events arrive for as long as the
        // fragment exists, even without a view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view, the presenter and the first load are made once per fragment instance; later
        // calls return the cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_le_xue_mallfragment, container, false);
            presenter = new CourseGoodsPresenter(this);
            initViews(rootView);
            loadData();
        } else {
            // Android will not add a view that still has a parent, so the cached view is detached
            // from its old container before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void loadData() {

        // Expects the fragment to have been created with an arguments bundle.
        categoryId = getArguments().getInt("cid", -1);
        if (!NetworkUtils.isConnected(getHostActivity())) {
            // 没网络
            showErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }

        if (categoryId != -1) {
            presenter.onTabSelected(categoryId);
        }
    }

    private void initViews(View rootView) {
        // SmartRefreshLayout
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.lorroRexMall_refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh replaces the list, and allows load-more again after showEmpty marked
                // the end.
                loadingMore = false;
                refreshLayout.setNoMoreData(false);
                if (categoryId != -1) {
                    presenter.onTabSelected(categoryId);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks the request as a page to append.
                loadingMore = true;
                if (categoryId != -1) {
                    presenter.onTabRemoved(categoryId);
                }
            }
        });

        // RecyclerView 及其adapter
        goodsRecyclerView = (RecyclerView) rootView.findViewById(R.id.lorroRexMall_recyclerView);
        goodsAdapter = new GoodsListAdapter(getHostActivity());
        goodsRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsAdapter.setListener(new GoodsListAdapter.GoodsItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CourserApplication.getInstance().onEvent("MallPClick");

                NewGoodsInformation info = goodsList.get(position);
                if (info != null) {
                    ActivityNavigator.openProductDetailBySales(getHostActivity(), "", info.goodsId, "");
                }
            }
        });

        RelativeLayout errorView = (RelativeLayout) rootView.findViewById(R.id.lorroRexMallErrorView);
        addErrorView(errorView);
        showErrorType(BaseErrorView.ErrorType.Loading);

        // A static field, so this text applies to every ClassicsFooter created afterwards, not
        // only to this one.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);// 修改底部完成状态的文字
        refreshLayout.setEnableAutoLoadMore(true);

        if (!NetworkUtils.isConnected(getHostActivity())) {
            // 没网络
            showErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }
    }

    @Override
    public void showLoading() {
        setRefreshEnabled(true);
    }

    @Override
    public void hideLoading() {
        finishRefresh();
    }

    @Override
    public void showHitsItem(NewSubCourseGoods.DataBean.HitsBean data) {
        if (null == data) {
            return;
        }
        hideErrorView();
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
            if (data.content != null && data.content.size() > 0) {
                // Load-more appends; an empty page leaves the list unchanged.
                goodsList.addAll(data.content);
                goodsAdapter.setGoods(goodsList);
            }
        } else {
            refreshLayout.finishRefresh();
            // On refresh a non-empty page replaces the list; an empty one keeps the old goods.
            if (data.content != null && data.content.size() > 0) {
                goodsList.clear();
                goodsList.addAll(data.content);
                goodsAdapter.setGoods(goodsList);
            }
        }
        loadingMore = false;
    }

    @Override
    public void showErrorView(BaseErrorView.ErrorType type, String msg) {
        hideErrorView();
        // Closes whichever indicator the failed request opened before the error view is shown.
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }
        loadingMore = false;

        // 提示错误
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(getHostActivity(), msg, ToastManager.TOAST_TYPE.ERROR);
        }

        showErrorType(type);
    }

    @Override
    public void showEmpty() {
        loadingMore = false;
        // Marks the end of the data, which blocks further load-more until a refresh clears it.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showRefreshing() {
        loadingMore = false;
        setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onErrorRetry() {
        // Reloads from the first page; unlike the listeners, it does not check categoryId for -1.
        presenter.onTabSelected(categoryId);
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
        if (event == null) {
            return;
        }
        // A completed payment reloads the list from the first page.
        onErrorRetry();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
