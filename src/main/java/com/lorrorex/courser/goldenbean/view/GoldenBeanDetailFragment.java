/*
 * Shows a paged list of golden-bean detail entries in a pull-to-refresh list, as the view side of
 * a presenter built with the same obtain flag taken from the fragment arguments. The first
 * display, pull-down and error retry call loadData, which asks the presenter for page 0. Pull-up
 * sets loadingMore and calls loadMore. The presenter answers through showDetails, showError,
 * onLoadStart and onLoadEnd, and the shared loadingMore flag decides whether results replace or
 * extend the adapter's items and whether the header or the footer is closed. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.lorrorex.courser.goldenbean.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.goldenbean.GoldenBeanDetailResult;
import com.lorrorex.courser.goldenbean.adapter.GoldenBeanDetailAdapter;
import com.lorrorex.courser.goldenbean.contract.DetailContract;
import com.lorrorex.courser.goldenbean.presenter.BeanDetailPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class GoldenBeanDetailFragment extends BaseFragment implements DetailContract.DetailView {

    @BindView(R.id.goldenBeanDetailRecView)
    RecyclerView goldenBeanDetailRecView;
    @BindView(R.id.goldenBeanDetailRefreshLayout)
    SmartRefreshLayout goldenBeanDetailRefreshLayout;
    /**
     * Set in onCreateView and used in onDestroyView to null the three bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    private BeanDetailPresenter presenter;
    private static final String OBTAIN_KEY = "is_obtain";
    /**
     * Read once from the arguments, and it fixes both the adapter and the presenter for the life
     * of the view.
     */
    private boolean isObtain;
    private GoldenBeanDetailAdapter adapter;
    /**
     * True from a load-more request until the next showDetails, showError or onLoadEnd call; it
     * picks append or replace, and footer or header closing.
     */
    private boolean loadingMore = false; // 标记正在做加载更多

    /**
     * Stores isObtain in the arguments, which onCreateView reads back; the arguments survive
     * fragment re-creation by the system, unlike a constructor field.
     */
    public static BaseFragment newInstance(boolean isObtain) {
        BaseFragment fragment = new GoldenBeanDetailFragment();
        // 生成Bundle，添加参数
        Bundle bundle = new Bundle();
        bundle.putBoolean(OBTAIN_KEY, isObtain);
        // 将Bundle添加到Fragment
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_golden_bean_detail, null);
        // Binding comes first because initViews uses the bound fields.
        this.unbinder = ButterKnife.bind(this, root);
        // 从Bundle中取出参数
        Bundle bundle = getArguments();
        // Needs the arguments that newInstance sets; without them getArguments returns null and
        // this line throws. A missing key reads as false.
        this.isObtain = bundle.getBoolean(OBTAIN_KEY);
        this.adapter = new GoldenBeanDetailAdapter(getHostActivity(), isObtain);
        // Adapter and presenter must exist before initViews, which attaches the adapter and starts
        // the first load through the presenter.
        this.presenter = new BeanDetailPresenter(this, isObtain);
        initViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null; showError checks for that, while showDetails and
        // onLoadEnd expect the view to still be bound.
        unbinder.unbind();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        addErrorView(defaultErrorView);
        goldenBeanDetailRecView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        goldenBeanDetailRecView.setAdapter(adapter);
        // Lets the layout start load-more by itself when the list reaches its end, which triggers
        // onLoadMore below.
        goldenBeanDetailRefreshLayout.setEnableAutoLoadMore(true);
        goldenBeanDetailRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state set by onLoadEnd so paging can resume after a
                // refresh.
                goldenBeanDetailRefreshLayout.resetNoMoreData();
                loadData();
            }
        });
        goldenBeanDetailRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Set before the request so the answer is treated as an extra page.
                loadingMore = true;
                loadMore();
            }
        });

        loadData();
        // The loading state stays until showDetails hides it or showError replaces it.
        showErrorType(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null only if onCreateView never ran.
        if (presenter != null) {
            presenter.load();
        }
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        // A retry from the error view restarts at the first page.
        loadData();
    }


    /**
     * 加载数据
     */
    private void loadData() {
        // Load-more is switched back on for every first-page load.
        this.goldenBeanDetailRefreshLayout.setEnableLoadMore(true);
        if (presenter != null) {
            // Page index 0 asks for the first page; the answer comes back through the callbacks
            // below.
            presenter.selectPage(0);
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        if (presenter != null) {
            // Load-more is handed to the presenter's clear call; the listener has already set
            // loadingMore.
            presenter.clear();
        }
    }

    @Override
    public void showDetails(List<GoldenBeanDetailResult.GoldenBeanDetailBean> items) {
        // Example: after a pull-up, 20 shown items plus 10 new ones give 30; after a pull-down or
        // first load, the 10 new items replace all earlier ones.
        if (loadingMore) {
            goldenBeanDetailRefreshLayout.closeHeaderOrFooter();
            adapter.addItems(items);
        } else {
            goldenBeanDetailRefreshLayout.finishRefresh();
            adapter.clearItems();
            adapter.addItems(items);
        }
        // Reset here, in showError and in onLoadEnd, so the next result replaces the list by
        // default.
        loadingMore = false;
        hideErrorView();
    }

    @Override
    public void showError(String error) {
        // Skips closing the header or footer once the view has been unbound.
        if (this.goldenBeanDetailRefreshLayout != null) {
            if (loadingMore) {
                goldenBeanDetailRefreshLayout.closeHeaderOrFooter();
            } else {
                goldenBeanDetailRefreshLayout.finishRefresh();
            }
        }
        loadingMore = false;
        showErrorType(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void onLoadStart() {
        // Shows the no-data state with the empty-search picture and text, which stays until
        // showDetails hides it or another error type replaces it.
        showErrorWithEmptyData(BaseErrorView.ErrorType.NoData, R.drawable.search_nocontent, R.string.view_shared_errorview_no_data);
    }

    @Override
    public void onLoadEnd() {
        // Marks the end of the data so auto load-more stops until a pull-down refresh calls
        // resetNoMoreData.
        goldenBeanDetailRefreshLayout.finishLoadMoreWithNoMoreData();
        loadingMore = false;
    }
}
