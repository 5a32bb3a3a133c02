/*
 * Shows a feed of posts with pull-to-refresh, load-more, a back-to-top button and a button that
 * opens the post composer. onCreateView binds the views, sets up the refresh layout, list and
 * loading state, then creates a LatestNewsPresenter and asks it for news. The presenter answers
 * through the LatestNewsView callbacks: showLatestNews builds the adapter and showPosts appends to
 * it. The fragment stays subscribed to the default EventBus from onCreate to onDestroy. Focus,
 * star and collection events are passed to the adapter, while login and two string messages
 * trigger new presenter requests.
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
import android.widget.RelativeLayout;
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
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.coffee.contract.LatestNewsContract;
import com.lorrorex.courser.coffee.adapter.LatestNewsAdapter;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.presenter.LatestNewsPresenter;
import com.lorrorex.courser.coffee.view.viewmodel.LatestNewsViewModel;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.cafe.CollectionTypeChangeEvent;
import com.lorrorex.courser.eventbus.cafe.FocusOnChangeEvent;
import com.lorrorex.courser.eventbus.cafe.StarTypeChangeEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LatestNewsFragment extends BaseFragment<PostListBean> implements
        LatestNewsContract.LatestNewsView {
    private LatestNewsContract.LatestNewsPresenter presenter;

    /**
     * Passed when the composer is opened for a result, so the returned result can be matched to
     * this request.
     */
    private static final int REQUEST_CODE_POST = 11;
    /**
     * Holds the binding made in onCreateView. It is released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.latestNewsFragmentRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.latestNewsFragmentRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.postMessage)
    TextView postMessage;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    @BindView(R.id.returnTop)
    View returnTop;
    @BindView(R.id.discoverfragment_content_container)
    RelativeLayout discoverFragmentContentContainer;
    /**
     * Stays null until the first showLatestNews. For that reason the event handlers and showPosts
     * check it before use.
     */
    private LatestNewsAdapter adapter;

    public static LatestNewsFragment newInstance() {
        return new LatestNewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root is neither attached nor measured against a container
        // here. The fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_lates_news, null);
        // Binding has to come before initViews, because every init method uses the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // The presenter is created only here. The refresh listeners and onErrorRetry call it
        // without a check, so they rely on onCreateView having run.
        presenter = new LatestNewsPresenter(this);
        presenter.requestNews();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription spans onCreate to onDestroy, not the view's lifetime. Handlers can
        // therefore run before any view or adapter exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(final FocusOnChangeEvent event) {
        if (adapter != null) {
            adapter.onFocusOnChange(event);
        }
    }

    @Subscribe
    public void onEvent(final LoginSuccessEvent event) {
        // presenter is still null if a login event arrives before onCreateView.
        if (presenter != null) {
            presenter.requestMoreNews();
        }

    }

    /**
     * Plain strings posted on the bus are matched by exact text. Any string other than these two
     * is ignored.
     */
    @Subscribe
    public void onEvent(final String msg) {
        if (TextUtils.equals(msg, "delete_post_success")) {
            presenter.requestMoreNews();
        }
        if (TextUtils.equals(msg, "send_post_success")) {
            presenter.requestNews();

        }
    }

    @Subscribe
    public void onEvent(final StarTypeChangeEvent event) {
        if (adapter != null) {
            adapter.onStarTypeChange(event);
            // The adapter is updated first. The error toast is shown in addition, and only when an
            // adapter exists.
            if (!TextUtils.isEmpty(event.errorMsg)) {
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Subscribe
    public void onEvent(final CollectionTypeChangeEvent event) {
        if (adapter != null) {
            adapter.onCollectionTypeChange(event);
            if (!TextUtils.isEmpty(event.errorMsg)) {
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    private void initViews() {
        initRefreshLayout();
        initRecyclerView();
        initErrorView();
    }

    private void initErrorView() {
        // Registers the layout's error view with the base class so showErrorStatus can switch it.
        // It stays in the Loading state until data or an error arrives.
        addErrorView(defaultErrorView);
        showErrorStatus(BaseErrorView.ErrorType.Loading);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    // Example: if the last visible position is 11 the button is shown; at 10 it is
                    // hidden again.
                    int pos = layoutManager.findLastVisibleItemPosition();
                    // Show the back-to-top button once the list is scrolled past the tenth item
                    if (pos > 10) {
                        returnTop.setVisibility(View.VISIBLE);
                    } else {
                        returnTop.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * The first listener requests more news and then calls finishRefresh() on the layout passed in.
     * The second listener delegates to loadMore.
     */
    protected void initRefreshLayout() {
        // This writes a static field of ClassicsFooter, so the new text applies to every
        // ClassicsFooter in the process, not only this list's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        // Load-more fires by itself when the list reaches its end, without the user pulling the
        // footer.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.requestMoreNews();
                // This refreshLayout is the listener's parameter, which shadows the field. The
                // header is closed right after the request is issued, without waiting for the
                // response.
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    @Override
    public void dismissLoading() {
        showErrorStatus(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(getContext(), msg, type);
    }

    @Override
    public void showLatestNews(LatestNewsViewModel viewModel) {
        // errorView is not declared in this class; it is inherited. Each call builds a new
        // adapter, which replaces the previous one and any posts appended to it through showPosts.
        errorView.setVisibility(View.GONE);
        adapter = new LatestNewsAdapter(getActivity(), viewModel.getTopics(), viewModel.getHotPosts(), viewModel.getLatestPosts());
        // Stable ids must be set before the adapter is attached, because RecyclerView rejects the
        // change once the adapter has observers. The adapter has to return a unique id for each
        // item.
        adapter.setHasStableIds(true);
        if (recyclerView != null && adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showEmptyState() {
        super.finishRefresh();
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Load-more asks the presenter for the next page of posts (it loads it in cancelNewsRequest).
     */
    protected void loadMore() {
        presenter.cancelNewsRequest();
    }

    @Override
    public void onRefreshComplete() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void showPosts(List<PostItem> posts) {
        // Posts that arrive before the first showLatestNews are dropped.
        if (adapter != null) {
            adapter.addPosts(posts);
        }
    }

    @Override
    protected void onErrorRetry() {
        // A retry from the error view starts over with requestNews.
        presenter.requestNews();
    }

    @OnClick({R.id.latestNewsFragmentRefreshLayout, R.id.postMessage, R.id.returnTop})
    public void onViewClicked(View view) {
        // All three bound ids arrive here. Only postMessage and returnTop act; a click on the
        // refresh layout falls through its empty case.
        switch (view.getId()) {
            case R.id.postMessage:
                // Users who are not logged in are sent to the login screen instead, and no release
                // event is logged.
                if (CoffeeUtils.isLoggedIn(getContext())) {
                    ActivityNavigator.openPostMessageForFragmentResult(this, REQUEST_CODE_POST);
                    CourserApplication.getInstance().onEvent("CoffeeHouse_Release");
                } else {
                    ActivityNavigator.openLogin(getContext());
                }
                break;
            case R.id.returnTop:
                // Jumps to the top without animation. The scroll listener then hides the button
                // once the last visible position drops to 10 or below.
                recyclerView.scrollToPosition(0);
                CourserApplication.getInstance().onEvent("CoffeeHouse_BackTop");
                SensorsDataHelper.track2("CoffeeHouse_BackTop");
                break;
            case R.id.latestNewsFragmentRefreshLayout:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next onCreateView, every bound field is null.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.load();
    }

}
