/*
 * Shows the user's collected posts in a pull-to-refresh RecyclerView and acts as the view side of
 * PostListContract. initView creates a CommunityPostPresenter and asks it for the first page. The
 * presenter answers through showPostList, appendPostList, showLoading, dismissLoading,
 * showNetworkError and onRefreshComplete. The adapter is built only when the first page arrives,
 * so appended pages and EventBus star or collection updates are ignored until then. View fields
 * live from onCreateView to onDestroyView, while the EventBus registration spans onCreate to
 * onDestroy.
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
import com.lorrorex.courser.coffee.contract.PostListContract;
import com.lorrorex.courser.coffee.adapter.NormalPostListAdapter;
import com.lorrorex.courser.coffee.presenter.CommunityPostPresenter;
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

public class MyCollectionFragment extends BaseFragment implements PostListContract.PostListView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.return_top)
    TextView returnTop;
    @BindView(R.id.error_view)
    FrameLayout errorView;
    /**
     * Set from ButterKnife.bind in onCreateView; unbinding it in onDestroyView nulls all four view
     * fields, so no callback may touch them afterwards.
     */
    Unbinder unbinder;

    /**
     * Assigned in initView, so it is null until onCreateView runs; onErrorRetry and both refresh
     * listeners use it without a null check and rely on that order.
     */
    private PostListContract.PostListPresenter presenter;
    /**
     * Null until the first showPostList call, and replaced with a new instance on every later
     * call.
     */
    private NormalPostListAdapter adapter;

    public static BaseFragment newInstance() {
        MyCollectionFragment fragment = new MyCollectionFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes are not applied; the
        // same layout is used by MyPostFragment.
        View view = inflater.inflate(R.layout.fragment_my_post, null);
        // Binding must come before initView, which reads refreshLayout, errorView and
        // recyclerView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // REFRESH_FOOTER_ALLLOADED is a static field, so this changes the all-loaded text for
        // every ClassicsFooter in the process, not only this screen's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED =  getString(R.string.footer_finish) ;
        refreshLayout.setEnableAutoLoadMore(true);
        // The error view is registered with the base class and put into Loading before the first
        // request, so that state shows while the page is fetched.
        initLoadingState();
        presenter = new CommunityPostPresenter(this);
        // The request starts before the layout manager and listeners are set; its results come
        // back through the view callbacks below.
        presenter.requestPostList();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initListeners();
    }



    @Override
    public void onResume() {
        super.onResume();
        SensorsDataHelper.track2("PostCollectList");
    }

    @Override
    public void onErrorRetry() {
        // Retries only while the error view is showing; resetNoMoreData re-enables load-more after
        // showLoading(false) marked the list as fully loaded.
        if (errorView.getVisibility() == View.VISIBLE) {
            presenter.requestPostList();
            refreshLayout.resetNoMoreData();
        }
    }

    private void initLoadingState() {
        addErrorView(errorView);
        setIndexListener(BaseErrorView.ErrorType.Loading);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Cancels pending post requests and closes the header at once, without waiting for
                // onRefreshComplete.
                presenter.cancelPostRequests();
                refreshlayout.finishRefresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Auto load-more, enabled in initView, fires this at the bottom of the list; new
                // items arrive through appendPostList.
                presenter.requestMorePostList();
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
                    // Example: with items 0 to 11 on screen the last position is 11, which is over
                    // 10, so the button shows; at 10 or below, or -1 for an empty list, it is
                    // hidden.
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
        // Ends loading by showing the error view in its Error state, from which onErrorRetry can
        // request the first page again.
        errorView.setVisibility(View.VISIBLE);
        setIndexListener(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(getContext(), msg, type);
    }

    @Override
    public void showEmptyState() {
        // Only finishes the base class refresh; no empty view is shown here.
        super.finishRefresh();
    }

    @Override
    public void showPostList(List<PostItem> postList) {
        // Hides the operation controls on each item's header before the adapter sees them; this
        // changes the items in the list the presenter passed in.
        for(PostItem item : postList) {
            item.getHeader().setShowOperation(false);
        }
        // A fresh adapter replaces any earlier one, so items appended to a previous page are
        // discarded.
        adapter = new NormalPostListAdapter(getContext(), postList);
        adapter.setOnPostDeletedListener(new NormalPostListAdapter.OnPostDeletedListener() {

            @Override
            public void onPostDeleted(PostItem item) {
                // A deletion is reported under the same event name to two analytics channels; the
                // list itself is not changed here.
                CourserApplication.getInstance().onEvent("PostCollectDelete");
                SensorsDataHelper.track2("PostCollectDelete");
            }
        });
        recyclerView.setAdapter(adapter);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void appendPostList(List<PostItem> morePosts) {
        // Pages that arrive before showPostList has built the adapter are dropped.
        if(adapter != null) {
            adapter.addItems(morePosts);
        }
    }

    @Override
    public void showLoading(boolean firstLoading) {
        // true closes any open header or footer; false marks everything loaded, which stops
        // load-more until resetNoMoreData in onErrorRetry.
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
    public void onDestroyView() {
        super.onDestroyView();
        // After this the view fields are null, while the presenter and the EventBus registration
        // stay alive until onDestroy.
        unbinder.unbind();
    }

    @OnClick(R.id.return_top)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.return_top) {
            // Jumps without animation to the first item; the scroll listener then hides the button
            // once the last visible position is 10 or less.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void showNetworkError() {
        // Sets no image (0) and the shared no-data text, then switches the error view to NoData
        // and shows it.
        super.setEmptyDataResources(0, R.string.view_shared_errorview_no_data);
        super.setIndexListener(BaseErrorView.ErrorType.NoData);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy covers the whole fragment lifetime,
        // including periods when the views are destroyed.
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
}
