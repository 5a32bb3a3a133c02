/*
 * Shows the following tab of the coffee house. It holds either a feed of posts or a list of
 * recommended teachers to follow, and a shared error view covers the loading, empty and error
 * states. onCreateView binds the views, sets up the error view, recyclers and refresh listeners,
 * then creates a FollowTeacherPresenter and requests posts. The presenter answers through the
 * PostContract.PostView methods, which switch between focusLayout and unFocusLayout. Between
 * onCreate and onDestroy the fragment listens on EventBus and reloads posts or patches the post
 * adapter when follow, login, star or collection state changes; onDetach detaches the presenter.
 */
package com.lorrorex.courser.coffee.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.coffee.PostListBean;
import com.lorrorex.courser.bean.coffee.RecommendTeacherListBean;
import com.lorrorex.courser.coffee.contract.PostContract;
import com.lorrorex.courser.coffee.adapter.NormalPostListAdapter;
import com.lorrorex.courser.coffee.adapter.RecommendTeacherListAdapter;
import com.lorrorex.courser.coffee.presenter.FollowTeacherPresenter;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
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

/**
 * 关注
 */

public class FocusOnFragment extends BaseFragment<PostListBean> implements PostContract.PostView {

    /**
     * Takes no arguments; everything shown comes from the presenter created in onCreateView.
     */
    public static FocusOnFragment newInstance() {
        return new FocusOnFragment();
    }


    @BindView(R.id.errorView)
    RelativeLayout errorView;

    @BindView(R.id.focusRefreshLayout)
    SmartRefreshLayout focusRefreshLayout;
    @BindView(R.id.focusRecycleView)
    RecyclerView focusRecycleView;
    @BindView(R.id.focusLayout)
    FrameLayout focusLayout;

    /**
     * Refresh layout paired with unFocusRecycleView; it shares one refresh listener with
     * focusRefreshLayout.
     */
    @BindView(R.id.unFocusRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.unFocusRecycleView)
    RecyclerView unFocusRecycleView;
    @BindView(R.id.unFocusLayout)
    LinearLayout unFocusLayout;

    @BindView(R.id.return_top)
    View returnTop;
    @BindView(R.id.post_message)
    View postMessage;


    /**
     * showPosts replaces this adapter on each call; appendPosts and the event handlers act on
     * whichever one is current and do nothing while it is null.
     */
    private NormalPostListAdapter postAdapter;
    private RecommendTeacherListAdapter recommendAdapter;

    private PostContract.PostPresenter presenter;

    private Unbinder unbinder;

    /**
     * Request code used when the post editor is opened from onViewClicked; onActivityResult
     * reloads posts when that screen returns RESULT_OK.
     */
    private static final int REQUEST_CODE_LOGIN = 11;

    @Override
    protected void onErrorRetry() {
        // Retry from the error view reloads the first page of posts.
        presenter.requestPosts();
    }

    @Override
    public void showEmptyState() {
        // Sets the no-data text, switches to NoData and makes the error view visible over both
        // lists.
        super.setEmptyDataResources(0, R.string.view_shared_errorview_no_data);
        setErrorState(BaseErrorView.ErrorType.NoData);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(getHostActivity(), msg, type);
    }

    @Override
    public void showLoading(boolean isLoading) {
        // true closes any open header or footer; false ends load-more and marks the feed fully
        // loaded, so the footer shows the all-loaded text set in initRecycler.
        if (isLoading) {
            focusRefreshLayout.closeHeaderOrFooter();
        } else {
            focusRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showRecommendTeachers(List<RecommendTeacherListBean.RpbdBean.CotBean> recommendTeachers) {
        // Hides the post feed and the error view and shows the recommendation list; each call
        // builds a new adapter.
        focusLayout.setVisibility(View.GONE);
        unFocusLayout.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        recommendAdapter = new RecommendTeacherListAdapter(getContext(), recommendTeachers);
        recommendAdapter.setOnFollowListener(new RecommendTeacherListAdapter.OnFollowListener() {
            @Override
            public void onFollow(int position) {
                // A follow tap passes the item position to the presenter through selectTab.
                presenter.selectTab(position);
            }
        });
        unFocusRecycleView.setAdapter(recommendAdapter);
    }


    @Override
    public void dismissLoading() {
        // Shows the Error state, whose retry reaches onErrorRetry.
        errorView.setVisibility(View.VISIBLE);
        setErrorState(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showPosts(List<PostItem> items) {
        // These null checks let the call run after onDestroyView has cleared the bound views; the
        // adapter is still rebuilt so that later appends have a target.
        if (focusLayout != null) {
            focusLayout.setVisibility(View.VISIBLE);
        }
        if (unFocusLayout != null) {
            unFocusLayout.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        postAdapter = new NormalPostListAdapter(getContext(), items);
        if (focusRecycleView != null) {
            focusRecycleView.setAdapter(postAdapter);
        }
    }

    @Override
    public void appendPosts(List<PostItem> items) {
        // Empty pages are skipped, and pages that arrive before the first showPosts are dropped
        // because no adapter exists yet.
        if (items.size() > 0) {
            if (postAdapter != null) {
                postAdapter.addItems(items);
            }
        }
    }

    @Override
    public void onRefreshComplete() {
        // Stops the refresh spinner on both refresh layouts, whichever list is visible.
        if (focusLayout != null) {
            focusRefreshLayout.finishRefresh();
        }
        if (unFocusLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params of the XML root are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_focus_on, null);
        // The Unbinder is kept so that onDestroyView can clear the bindings.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        // The presenter is created only after initViews, because its callbacks write to the bound
        // views.
        presenter = new FollowTeacherPresenter(this);
        presenter.requestPosts();
        return view;
    }

    private void initViews() {
        initErrorView();
        initRecycler();
        initRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 切换到关注tab是，提交一个统计
        SensorsDataHelper.track2("CoffeeFollowTab");
    }

    private void initErrorView() {
        // Makes errorView the host of the shared error view and shows Loading until posts or an
        // error arrive.
        addErrorView(errorView);
        setErrorState(BaseErrorView.ErrorType.Loading);
    }

    private void initRefresh() {
        // Reaching the end of the post feed loads recommended teachers, not more posts.
        focusRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.requestRecommendTeachers();
            }
        });
        // One listener serves both refresh layouts. It asks for more posts and ends the spinner at
        // once, without waiting for the response.
        OnRefreshListener listener = new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.requestMorePosts();
                refreshLayout.finishRefresh();
            }
        };
        focusRefreshLayout.setOnRefreshListener(listener);
        refreshLayout.setOnRefreshListener(listener);
        // Load-more is disabled on the recommendation list, leaving only pull-down there.
        refreshLayout.setEnableLoadMore(false);
    }

    private void initRecycler() {
        // A static field on ClassicsFooter, so this changes the all-loaded text for every footer
        // in the process.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = this.getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);
        RecyclerView.LayoutManager unFocusLayoutManager = new LinearLayoutManager(getContext());
        unFocusRecycleView.setLayoutManager(unFocusLayoutManager);

        RecyclerView.LayoutManager focusLayoutManager = new LinearLayoutManager(getContext());
        focusRecycleView.setLayoutManager(focusLayoutManager);

        focusRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int lastVisiblePosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    // The back-to-top button appears once any item past index 10 is visible (item
                    // 11 at the bottom of the screen, for example) and hides again when the list
                    // scrolls back.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings, leaving the view fields null until onCreateView runs
        // again; the presenter and adapters survive.
        unbinder.unbind();
    }

    @OnClick({R.id.post_message, R.id.return_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.post_message:
                //发帖时判断是否登录
                if (CoffeeUtils.isLoggedIn(getContext())) {
                    // A logged-in user gets the post editor for a result under REQUEST_CODE_LOGIN;
                    // anyone else goes to login, and success there reaches the LoginSuccessEvent
                    // handler.
                    ActivityNavigator.openPostMessageForFragmentResult(this, REQUEST_CODE_LOGIN);
                } else {
                    ActivityNavigator.openLogin(getContext());
                }

                break;
            case R.id.return_top:
                // Jumps to the first post without animation.
                focusRecycleView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK return from the post editor reloads the first page; a cancelled return
        // changes nothing.
        if (requestCode == REQUEST_CODE_LOGIN) {
            getActivity();
            if (resultCode == Activity.RESULT_OK) {
                presenter.requestPosts();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than onCreateView, so events can arrive before the
        // presenter exists or while the view is gone; the handlers null-check for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(FocusOnChangeEvent event) {
        // A follow reloads the feed from the presenter; an unfollow only redraws the current
        // items.
        if (event.isFocusOn) {
            if (presenter != null) {
                presenter.requestPosts();
            }
        } else {
            if (postAdapter != null) {
                postAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        if (presenter != null) {
            presenter.requestMorePosts();
        }
    }

    @Subscribe
    public void onEvent(StarTypeChangeEvent event) {
        if (postAdapter != null) {
            // The adapter applies the star change to its items, and any error message carried by
            // the event is shown as an error toast.
            postAdapter.onStarTypeChanged(event);
            if (!TextUtils.isEmpty(event.errorMsg)) {
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Subscribe
    public void onEvent(CollectionTypeChangeEvent event) {
        if (postAdapter != null) {
            // Same flow as the star handler, but for collection changes.
            postAdapter.onCollectionTypeChanged(event);
            if (!TextUtils.isEmpty(event.errorMsg)) {
                showToast(event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaches the presenter from this view; if the fragment is attached again, onCreateView
        // builds a new presenter.
        presenter.detach();
    }
}
