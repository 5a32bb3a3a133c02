/*
 * Shows one topic's detail and its posts in a refreshable list and serves as the view side of the
 * TopicDetailContract presenter. onCreate binds the views, wires the refresh, load-more and scroll
 * listeners, reads the topic from the launching intent, creates the presenter and starts the first
 * request. The presenter then calls back into showTopicDetail, showPosts and the loading, error
 * and toast hooks. EventBus events about follow, star, collection, login and post changes are
 * passed on to the adapter or start a new request. The adapter only exists after the first
 * showTopicDetail, so showPosts depends on that call, and the event handlers check for null.
 */
package com.lorrorex.courser.coffee.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.contract.TopicDetailContract;
import com.lorrorex.courser.coffee.adapter.TopicDetailAdapter;
import com.lorrorex.courser.coffee.presenter.TopicDetailPresenter;
import com.lorrorex.courser.coffee.interaction.CafeEventTracker;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.viewmodel.TopicDetailViewModel;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.coffee.view.widget.postcard.VoicePlayer;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.eventbus.cafe.CollectionTypeChangeEvent;
import com.lorrorex.courser.eventbus.cafe.FocusOnChangeEvent;
import com.lorrorex.courser.eventbus.cafe.StarTypeChangeEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 话题详情界面
 */
public class TopicDetailActivity extends BaseActivity implements TopicDetailContract.TopicDetailView {

    /**
     * Intent extra key under which the launching code stores the Parcelable TopicViewModel that
     * loadTopicFromIntent reads.
     */
    public static final String TOPIC_DETAIL_MODEL_KEY = "topic_detail_model";
    /**
     * Request code passed when the post screen is opened from the post button.
     */
    public static final int REQUEST_CODE_POST = 11;


    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.return_top)
    View returnTop;
    @BindView(R.id.post_message)
    View postMessage;
    @BindView(R.id.error_view)
    RelativeLayout errorView;

    private TopicDetailAdapter adapter;
    private TopicDetailContract.TopicDetailPresenter presenter;
    private TopicViewModel topicViewModel;

    /**
     * Overwritten on every scroll with the index of the first visible row.
     */
    private int firstVisiblePosition = 0;

    // 数据展示后需要滑动到的位置，-1 表示不滑动
    private int pendingScrollPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Listeners set up here read presenter and topicViewModel only when they fire, so it is
        // enough that loadTopicFromIntent sets those fields just after.
        setupRefreshAndList();
        loadTopicFromIntent();
        CourserApplication.getStatisticsTracker().onEvent("TeacherList");
        // Relies on topicViewModel having been read in loadTopicFromIntent; if the intent carries
        // no model, this line throws a NullPointerException.
        CafeEventTracker.trackTopicView(topicViewModel.getTopicId(), topicViewModel.getTopicName());
        SensorsDataHelper.track2("TopicDetails");
    }

    private void setupRefreshAndList() {
        setupErrorViews();
        // This writes a static field of ClassicsFooter, so the "all loaded" footer text changes
        // for every footer in the process, not just this screen.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshView.setEnableAutoLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh asks for the whole detail of the same topic id again.
                presenter.requestTopicDetail(topicViewModel.getTopicId());
            }
        });
        refreshView.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.unlikeTopic(topicViewModel.getTopicId());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int lastVisiblePosition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
                    firstVisiblePosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    // Example: with rows 5 to 12 on screen, the last visible index is 12, which is
                    // above 10, so the return-to-top button appears; once the last visible row is
                    // 10 or lower, including -1 for an empty list, the button is hidden.
                    if (lastVisiblePosition > 10) {
                        returnTop.setVisibility(View.VISIBLE);
                    } else {
                        returnTop.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void setupErrorViews() {
        // Top offset for the error view, taken in pixels from the R.dimen.x86 resource.
        int top = errorView.getContext().getResources().getDimensionPixelSize(R.dimen.x86);
        setupErrorView(errorView, top);

        // The screen starts in the loading state until the presenter reports a result.
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }


    @Override
    protected void onRefreshData() {
        presenter.likeTopic(topicViewModel.getTopicId());
    }

    private void loadTopicFromIntent() {
        Intent intent = getIntent();
        // getParcelableExtra returns null when the extra is missing, and every later use of
        // topicViewModel dereferences it.
        topicViewModel = intent.getParcelableExtra(TOPIC_DETAIL_MODEL_KEY);
        // The presenter is created only after the model is read, because the first request needs
        // its topic id.
        presenter = new TopicDetailPresenter(this);
        presenter.likeTopic(topicViewModel.getTopicId());
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        super.setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void finishRefresh() {
        super.hideErrorView();

    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setEmptyErrorView(0, R.string.coffee_empty_text);
        super.setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void finishLoadMore() {
        super.hideErrorView();
    }

    @Override
    public void dismissLoading() {
        super.setupErrorView(BaseErrorView.ErrorType.Error);

    }

    @Override
    public void showToast(String message, ToastManager.TOAST_TYPE type) {
        // Messages are shown as toasts centred on the screen.
        ToastManager.getInstance().showToastCenter(this, message, type);

    }


    @Override
    public void showTopicDetail(TopicDetailViewModel topicViewModel) {
        // Each detail result builds a new adapter, which replaces any earlier one together with
        // the posts appended to it.
        adapter = new TopicDetailAdapter(this, topicViewModel);
        recyclerView.setAdapter(adapter);
        // Clears any earlier "no more data" state so that load-more can fetch pages again for the
        // new content.
        refreshView.resetNoMoreData();
        // A value of -1 means no scroll is pending, so the list stays at its default position.
        if (pendingScrollPosition != -1) {
            recyclerView.scrollToPosition(pendingScrollPosition);
        }
    }

    @Override
    public void showPosts(List<PostItem> posts) {
        // Appends to the current adapter instead of replacing it, so showTopicDetail must have run
        // first or adapter is null.
        adapter.appendPosts(posts);
    }

    @Override
    public void onRefreshComplete() {
        refreshView.finishRefresh();
    }

    @Override
    public void showLoading(boolean show) {
        // true ends the current load-more normally; false ends it and marks that no more pages
        // exist, so the footer shows the "all loaded" text set during setup.
        if (show) {
            refreshView.finishLoadMore();
        } else {
            refreshView.finishLoadMoreWithNoMoreData();
        }
    }

    @OnClick({R.id.return_top, R.id.post_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_top:
                // Jumps straight to the first row without animation.
                recyclerView.scrollToPosition(0);

                break;
            case R.id.post_message:
                // Logged-out users are sent to login instead; the LoginSuccessEvent handler then
                // reloads the detail.
                if (CoffeeUtils.isLoggedIn(getContext())) {
                    // 发帖
                    ActivityNavigator.openPostMessage(this, topicViewModel, REQUEST_CODE_POST);
                } else {
                    // 登陆
                    ActivityNavigator.openLogin(getContext());
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, the default EventBus would keep a reference to the destroyed activity and
        // keep calling its handlers.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Subscribe
    public void onEvent(FocusOnChangeEvent focusOnChangeEvent) {
        // Events that arrive before the first detail is shown find no adapter and are dropped.
        if (adapter != null) {
            adapter.onFocusOnChange(focusOnChangeEvent);
        }
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        if (presenter != null) {
            // After a login the detail is requested again, so the content reflects the logged-in
            // user.
            presenter.requestTopicDetail(topicViewModel.getTopicId());
        }
    }

    @Subscribe
    public void onEvent(StarTypeChangeEvent starTypeChangeEvent) {
        if (adapter != null) {
            adapter.onStarTypeChange(starTypeChangeEvent);
            // The adapter is updated even when the event carries an error message; the message is
            // then also shown as an error toast.
            if (!TextUtils.isEmpty(starTypeChangeEvent.errorMsg)) {
                showToast(starTypeChangeEvent.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Subscribe
    public void onEvent(String event) {
        if (presenter != null) {
            if (TextUtils.equals(event, "delete_post_success")) {
                presenter.requestTopicDetail(topicViewModel.getTopicId());
            }
            if (TextUtils.equals(event, "send_post_success")) {
                presenter.likeTopic(topicViewModel.getTopicId());
            }
        }
    }

    @Subscribe
    public void onEvent(CollectionTypeChangeEvent collectionTypeChangeEvent) {
        if (adapter != null) {
            adapter.onCollectionTypeChange(collectionTypeChangeEvent);
            if (!TextUtils.isEmpty(collectionTypeChangeEvent.errorMsg)) {
                showToast(collectionTypeChangeEvent.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops voice playback when the screen leaves the foreground, so audio does not keep
        // playing behind another screen.
        VoicePlayer.getInstance().stop2();
    }
}
