/*
 * Lists the teachers the user follows, with pull-to-refresh and automatic load-more, through a
 * presenter that calls back into the View2 methods. The loadingMore flag records which gesture
 * started the current request. From it, showTeachers and showError know whether to append or
 * replace, and whether to close the footer or the header. Every callback except a null
 * showTeachers resets the flag. An unfollow event on the EventBus also refreshes the list; the bus
 * is registered in onCreate and unregistered in onDestroy.
 */
package com.lorrorex.courser.main.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.teacher.FollowTeacherListData;
import com.lorrorex.courser.eventbus.teacher.FollowTeacherEvent;
import com.lorrorex.courser.teacher.adapter.FollowTeacherAdapter;
import com.lorrorex.courser.teacher.api.FollowTeacherListContract;
import com.lorrorex.courser.teacher.presenter.FollowTeacherListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowTeacherListActivity extends BaseActivity implements FollowTeacherListContract.View2 {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView teacherRecyclerView;

    /**
     * True while a load-more request is pending, false for a refresh.
     */
    private boolean loadingMore;
    private FollowTeacherListPresenter presenter;

    private FollowTeacherAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new FollowTeacherListPresenter(FollowTeacherListActivity.this);

        // Registered before any view exists, so onEvent can arrive at any point until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_follow_teacher_list);
        CourserApplication.getStatisticsTracker().onEvent("MyFollowTeacher");

        initViews();
        // Starting offline shows the network error and skips the first request; pull-to-refresh
        // set up in initViews still works afterwards.
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }

        presenter.refresh();
    }


    private void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.followTeacherListRefreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                FollowTeacherListActivity.this.loadingMore = false;
                // A refresh clears the no-more-data state left by an earlier load-more, so paging
                // can start again.
                refreshLayout.setNoMoreData(false);
                presenter.refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                FollowTeacherListActivity.this.loadingMore = true;
                presenter.loadMore();
            }
        });

        teacherRecyclerView = (RecyclerView) findViewById(R.id.followTeacherRecyclerView);
        teacherRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FollowTeacherAdapter(this);

        teacherRecyclerView.setAdapter(adapter);

        // This sets up the error container and its dimension; the next call switches it to the
        // loading state.
        setupErrorView((RelativeLayout) findViewById(R.id.followTeacherListErrorViewContainer), getResources().getDimensionPixelSize(R.dimen.x1));
        setupErrorView(BaseErrorView.ErrorType.Loading);

        // This is a static field on ClassicsFooter, so the all-loaded text changes for every
        // ClassicsFooter in the process, not only this screen.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);




    }


    @Override
    public void showLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }


    @Override
    public void hideLoading() {
        hideErrorView();
    }


    @Override
    public void showTeachers(FollowTeacherListData data) {
        // Null data returns before loadingMore is reset, so the flag keeps its value until another
        // callback clears it.
        if (data == null) {
            return;
        }

        hideErrorView();

        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
            // A missing or empty page during load-more leaves the list unchanged.
            if (data.rpbd != null && data.rpbd.cot != null && data.rpbd.cot.size() != 0) {
                adapter.addContents(data.rpbd.cot);
            }
        } else {
            refreshLayout.finishRefresh();

            if (data.rpbd != null) {
                if (data.rpbd.cot != null) {
                    // A refresh replaces the list. A non-null empty list clears it and then
                    // reaches the no-data view below.
                    adapter.clearContents();
                    adapter.addContents(data.rpbd.cot);
                }
                // For example, if rpbd is present and cot is null, the old rows are not cleared,
                // but the NoData error view covers them.
                if (data.rpbd.cot == null || data.rpbd.cot.size() == 0) {
                    showNoMore();
                }
            }
        }

        loadingMore = false;
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType, String message) {
        // Mirrors showTeachers: the footer closes after load-more and the header finishes after a
        // refresh.
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }

        loadingMore = false;

        // When a message is given, it also appears as a centred error toast.
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(this, message, ToastManager.TOAST_TYPE.ERROR);
        }

        setupErrorView(errorType);
    }


    @Override
    public void showEmpty() {
        loadingMore = false;
        // Marks the footer as all loaded, which stops further automatic load-more.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showNoMore() {
        loadingMore = false;
        // Shown as a full NoData error view rather than as a footer state.
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Subscribe
    public void onEvent(FollowTeacherEvent event) {
        if (event == null) {
            return;
        }
        //取消关注刷新数据
        if (!event.followState) {
            onRefreshData();
        }


    }



    /**
     * Refreshes without touching loadingMore or the footer's no-more-data state, unlike a
     * pull-to-refresh.
     */
    @Override
    protected void onRefreshData() {
        presenter.refresh();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
