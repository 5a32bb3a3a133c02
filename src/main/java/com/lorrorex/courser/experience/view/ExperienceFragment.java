/*
 * Shows a course's videos as a paged list inside a pull-to-refresh layout, loading pages through a
 * presenter that answers via the VideoView callbacks. Pull-to-refresh, the error view's retry and
 * an ExperienceRefeshEvent all reset to page 1 and call saveProgress. Load-more calls
 * clearProgress with the current page. showVideo replaces the list and updateVideo appends to it,
 * and each non-empty result advances the shared page counter. The root view is cached, so the
 * first load happens only on the first inflate, and the EventBus registration lasts from
 * construction to onDestroy.
 */
package com.lorrorex.courser.experience.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.experience.VideoData;
import com.lorrorex.courser.eventbus.experience.ExperienceRefeshEvent;
import com.lorrorex.courser.experience.adapter.VideoListAdapter;
import com.lorrorex.courser.experience.presenter.VideoPresenter;
import com.lorrorex.courser.experience.request.VideoRequests;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExperienceFragment extends BaseFragment implements VideoRequests.VideoView {

    private RecyclerView recyclerView;
    /**
     * Always the next page to request: it starts at 1 and rises after each non-empty result, so
     * after the first 20-item page it is 2.
     */
    int page = 1;
    int pageSize = 20;
    VideoRequests.VideoRecordRequest presenter;
    VideoListAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    int courseId;
    String extraValue;
    private View rootView = null;

    /**
     * Registration happens before any view exists, which is why onEvent checks refreshLayout for
     * null.
     */
    public ExperienceFragment() {
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, builds the presenter and loads data; later calls return
        // the cached view, so the list and page survive view recreation.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_experience, container, false);
            presenter = new VideoPresenter(this);
            initViews(rootView);
            loadInitialData();
        } else {
            // 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View rootView) {

        refreshLayout = rootView.findViewById(R.id.experience_refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Clearing the no-more-data state re-enables load-more after an earlier empty
                // page, and page goes back to 1 so the list restarts from the top.
                refreshLayout.resetNoMoreData();
                page = 1;

                presenter.saveProgress(courseId + "", ExperienceActivity.gradeId + "", page, pageSize);

            }
        });

        // Load-more listener
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Sends the current page, which earlier results have already advanced, so no page
                // is requested twice after a success.
                presenter.clearProgress(courseId + "", ExperienceActivity.gradeId + "", page, pageSize);
            }
        });

        recyclerView = rootView.findViewById(R.id.experience_recyclerView);
        adapter = new VideoListAdapter(getHostActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setAdapter(adapter);
        addErrorView(rootView.findViewById(R.id.experienceErrorView));
        setupErrorListener();
        setIndexListener(BaseErrorView.ErrorType.Loading);
        // This is a static field, so the text applies to every ClassicsFooter, not just this one.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);

        // Offline, only the network error is shown; loadInitialData repeats this check and sends
        // no request.
        if (!NetworkUtils.isConnected(getHostActivity())) {
            setIndexListener(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }
    }

    /**
     * 设置错误界面监听
     **/
    private void setupErrorListener() {

        errorView.setErrorListener(new BaseErrorView.ErrorListener() {

            @Override
            public void onRetry() {

                refreshLayout.resetNoMoreData();
                page = 1;

                presenter.saveProgress(courseId + "", ExperienceActivity.gradeId + "", page, pageSize);
            }
        });
    }

    private void loadInitialData() {

        Bundle bundle = getArguments();
        // getArguments must be non-null here; a missing key gives courseId 0.
        courseId = bundle.getInt("lasb", 0);
        extraValue = bundle.getString("lpvna");

        // With no connection, no request is sent.
        if (!NetworkUtils.isConnected(getHostActivity())) {
            setIndexListener(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }
        presenter.saveProgress(courseId + "", ExperienceActivity.gradeId + "", page, pageSize);
    }

    @Subscribe
    public void onEvent(ExperienceRefeshEvent event) {

        if (event == null) {
            return;
        }
        if (refreshLayout != null) {
            // autoRefresh fires the refresh listener, so the event runs the same page-1 reload as
            // a pull.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void showVideo(VideoData videoData) {

        if (videoData == null) {
            return;
        }

        // A missing or empty list shows NoData and leaves page unchanged; finishRefresh then stops
        // the header in either case.
        if (videoData.rpbd == null || videoData.rpbd.cot == null || videoData.rpbd.cot.size() <= 0) {
            setIndexListener(BaseErrorView.ErrorType.NoData);
        } else {
            hideErrorView();
            adapter.setVideos(videoData.rpbd.cot);
            page++;
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void updateVideo(VideoData videoData) {

        // An empty page marks the end of data and blocks further load-more until resetNoMoreData
        // is called.
        if (videoData == null || videoData.rpbd == null || videoData.rpbd.cot == null || videoData.rpbd.cot.size() <= 0) {

            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            hideErrorView();
            adapter.addVideos(videoData.rpbd.cot);
            page++;
        }
        refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void showMessage(String message) {

        refreshLayout.finishRefresh();
        // The message text is not used; a generic error view is shown, and its retry reloads from
        // page 1.
        setIndexListener(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void updateMessage(String message) {

        // A failed load-more leaves the list and page as they were, so the next load-more asks for
        // the same page again.
        refreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onDestroy() {

        // Unregistering here ends the event subscription started in the constructor.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
