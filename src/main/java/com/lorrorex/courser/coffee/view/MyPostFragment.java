/*
 * Shows the user's own posts in a pull-to-refresh RecyclerView and acts as the view side of
 * RecommendPostContract. initView creates a PostListPresenter and requests the first page. Results
 * come back through showRecommendPosts, appendRecommendPosts, showLoading, showNetworkError and
 * showNoMoreData. The adapter exists only after the first page, and both the appended pages and
 * the EventBus updates need it. A "delete_post_success" string on the default EventBus switches
 * the screen to its no-data state when the last post is removed.
 */
package com.lorrorex.courser.coffee.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.contract.RecommendPostContract;
import com.lorrorex.courser.coffee.adapter.NormalPostListAdapter;
import com.lorrorex.courser.coffee.presenter.PostListPresenter;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.eventbus.cafe.CollectionTypeChangeEvent;
import com.lorrorex.courser.eventbus.cafe.StarTypeChangeEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyPostFragment extends BaseFragment implements RecommendPostContract.RecommendPostView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.return_top)
    TextView returnTop;
    @BindView(R.id.error_view)
    FrameLayout errorView;
    /**
     * Set from ButterKnife.bind in onCreateView; unbinding it in onDestroyView nulls the four view
     * fields.
     */
    Unbinder unbinder;

    /**
     * Assigned in initView; onErrorRetry checks it for null, but the refresh listeners rely on
     * initView having run first.
     */
    private RecommendPostContract.RecommendPostPresenter presenter;
    /**
     * Null until showRecommendPosts, and replaced with a new instance on every later call.
     */
    private NormalPostListAdapter adapter;

    public static BaseFragment newInstance() {
        MyPostFragment postFragment = new MyPostFragment();
        return postFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_post, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Writes a static field, so every ClassicsFooter in the process gets this all-loaded text.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);

        initLoadingState();
        presenter = new PostListPresenter(this);
        // Issued before the layout manager and listeners are set; the response is delivered
        // through the view callbacks.
        presenter.requestRecommendPosts();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataHelper.track2("MyCoffeeHouse");
    }

    private void initLoadingState() {
        addErrorView(errorView);
        setIndexListener(BaseErrorView.ErrorType.Loading);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh: cancelRecommendRequests loads the first page again.
                presenter.cancelRecommendRequests();
                refreshlayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Fired by auto load-more at the bottom of the list; new items arrive through
                // appendRecommendPosts.
                presenter.requestMoreRecommendPosts();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: a last visible position of 11 shows the button; 10 or less, or -1
                    // for an empty list, hides it.
                    if (lastVisiblePosition > 10) {
                        returnTop.setVisibility(View.VISIBLE);
                    } else {
                        returnTop.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void dismissLoading() {
        // Ends loading by switching the error view to its Error state rather than hiding it.
        errorView.setVisibility(View.VISIBLE);
        setIndexListener(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(getContext(), msg, type);
    }

    @Override
    public void showRecommendPosts(List<PostItem> postList) {
        // Hides the operation controls on every header before the adapter is built; the items in
        // the caller's list are changed in place.
        for (PostItem item : postList) {
            item.getHeader().setShowOperation(false);
        }
        // A new adapter replaces the old one, discarding any appended items; the error view's
        // visibility is not changed here.
        adapter = new NormalPostListAdapter(getContext(), postList);
        adapter.setOnPostDeletedListener(new NormalPostListAdapter.OnPostDeletedListener() {
            @Override
            public void onPostDeleted(PostItem item) {
                // A deletion is reported under one event name to two analytics channels.
                CourserApplication.getInstance().onEvent("MyCoffeeDelete");
                SensorsDataHelper.track2("MyCoffeeDelete");
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading(boolean firstLoading) {
        // true closes any open header or footer; false marks the list as fully loaded, which stops
        // further load-more.
        if (firstLoading) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showNetworkError() {
        // This ends the refresh and shows errorView in the Error state so the user can retry.
        super.finishRefresh();
        errorView.setVisibility(View.VISIBLE);
        setIndexListener(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void appendRecommendPosts(List<PostItem> postList) {
        // Pages that arrive before the first page built the adapter are dropped.
        if (adapter != null) {
            adapter.addItems(postList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; view fields are null from here on.
        unbinder.unbind();
    }

    @OnClick(R.id.return_top)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.return_top) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Subscribe
    public void onEvent(String event) {
        if (TextUtils.equals(event, "delete_post_success")) {
            if (adapter != null && adapter.getItems().size() == 1) {
                showNoMoreData();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, outliving the views between onDestroyView
        // and onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(StarTypeChangeEvent event) {
        if(adapter != null) {
            adapter.onStarTypeChanged(event);
            if(!TextUtils.isEmpty(event.errorMsg)) {
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Subscribe
    public void onEvent(CollectionTypeChangeEvent event) {
        if(adapter != null) {
            adapter.onCollectionTypeChanged(event);
            if(!TextUtils.isEmpty(event.errorMsg)) {
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Override
    protected void onErrorRetry() {
        // Calls the base retry first, then requests the first page again; the null check covers a
        // retry before initView has run.
        super.onErrorRetry();
        if (presenter != null) {
            presenter.requestRecommendPosts();
        }
    }

    @Override
    public void showNoMoreData() {
        // No image (0) and the shared no-data text, then the NoData state is made visible in the
        // error view.
        super.setEmptyDataResources(0, R.string.view_shared_errorview_no_data);
        setIndexListener(BaseErrorView.ErrorType.NoData);
        errorView.setVisibility(View.VISIBLE);
    }
}
