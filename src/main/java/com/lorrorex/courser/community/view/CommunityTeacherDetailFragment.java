/*
 * Lists every answer one teacher has given, inside a header view pager, with load-more but no
 * pull-to-refresh. onCreateView binds the views and shows loading, sets up the list, then creates
 * a TeacherAnswerPresenter that loads page one for the user id in the arguments. The presenter
 * reports back through the TeacherAnswerView callbacks: the adapter is created only from a
 * non-empty first page, and later pages are appended to it. EventBus login events ask the
 * presenter to refresh, and star events update one answer's praise state.
 */
package com.lorrorex.courser.community.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.CommunityTeacherAnswerListBean;
import com.lorrorex.courser.community.adapter.CommunityTeacherDetailAdapter;
import com.lorrorex.courser.community.contract.CommunityTeacherContract;
import com.lorrorex.courser.community.presenter.TeacherAnswerPresenter;
import com.lorrorex.courser.eventbus.community.CommunityStarAnswerEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.product.widget.headerview.HeaderViewPagerFragment;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 老师详情fragment（用于显示所有回答过的问题）
 */

public class CommunityTeacherDetailFragment extends HeaderViewPagerFragment implements CommunityTeacherContract.TeacherAnswerView {
    /**
     * Argument key written by newInstance and read by getUserId on every request.
     */
    public static final String USER_ID = "user_id";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.teacher_detail_content_smart_refresh_layout)
    SmartRefreshLayout teacherDetailContentSmartRefreshLayout;
    @BindView(R.id.defaultErrorScrollView)
    NestedScrollView teacherDetailErrorView;
    @BindView(R.id.teacher_detail_error_view)
    RelativeLayout rootErrorView;

    /**
     * Set to null in onDestroyView, so a login event that arrives later skips the refresh.
     */
    private CommunityTeacherContract.TeacherAnswerContract presenter;
    /**
     * Remains null until a non-empty first page arrives; an empty first page never creates it.
     */
    private CommunityTeacherDetailAdapter adapter;


    public static CommunityTeacherDetailFragment newInstance(String userId) {
        CommunityTeacherDetailFragment fragment = new CommunityTeacherDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Kept so getScrollableView can return the whole inflated layout.
     */
    View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against container without attaching, so layout params resolve while the
        // fragment system adds the view itself.
        rootView = inflater.inflate(R.layout.fragment_community_teacher_detail,container,false);
        ButterKnife.bind(this, rootView);
        SensorsDataHelper.track("special_teacherhome");


        // Loading is shown and the load-more listener is set before the first request goes out.
        initViews();
        presenter = new TeacherAnswerPresenter(this);
        presenter.loadFirstPage(getUserId());
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void showToast(String message, ToastManager.TOAST_TYPE type) {

    }

    @Override
    public void hideErrorPage() {
        // Hides the scroll view that wraps the error state; the matching show methods make it
        // visible again.
        teacherDetailErrorView.setVisibility(View.GONE);
    }

    /**
     * HeaderViewPagerFragment is given the whole root view as the scrollable view.
     */
    @Override
    public View getScrollableView() {
        return rootView;
    }

    private void initViews() {
        showLoading();
        setupRefreshLayout();
    }

    /**
     * Uses the host activity as context. Pull-to-refresh, overscroll bounce, drag and header
     * translation are all disabled, so load-more is the only gesture left.
     */
    private void setupRefreshLayout() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        teacherDetailContentSmartRefreshLayout.setEnableRefresh(false);
        teacherDetailContentSmartRefreshLayout.setEnableOverScrollBounce(false);
        teacherDetailContentSmartRefreshLayout.setEnableOverScrollDrag(false);
        teacherDetailContentSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        teacherDetailContentSmartRefreshLayout.setEnableLoadMore(true);
        teacherDetailContentSmartRefreshLayout.setEnableAutoLoadMore(true);
        teacherDetailContentSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            // Each load-more asks for the next page of the same user id.
            @Override
            public void onLoadMore(RefreshLayout layout) {
                //上拉加载时 回调
                presenter.loadNextPage(getUserId());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // Skipped once onDestroyView has cleared the presenter.
        if (presenter != null) {
            presenter.refresh(getUserId());
        }
    }
    @Subscribe
    public void onEvent(CommunityStarAnswerEvent event) {
        // 列表为空时还没有 adapter
        if (adapter != null) {
            adapter.updatePraise(event.answerId, event.isStar);
        }
    }

    @Override
    protected void onErrorRetry() {
        // Retrying restarts from page one for the same user.
        presenter.loadFirstPage(getUserId());
    }


    /**
     * Registers rootErrorView with the base class and shows loading in it before the first
     * request.
     */
    private void showLoading() {
        addErrorView(rootErrorView);
        showErrorState(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void onFirstPageLoaded(List<CommunityTeacherAnswerListBean.RpbdBean.CotBean> cotBeanList) {
        // Only a non-empty page replaces the adapter with a new one. An empty page hides the
        // content layout and leaves adapter as it was.
        if (cotBeanList.size() > 0) {
            adapter = new CommunityTeacherDetailAdapter(getHostActivity(), cotBeanList);
            recyclerView.setAdapter(adapter);
            teacherDetailContentSmartRefreshLayout.setVisibility(View.VISIBLE);
        }else{
            teacherDetailContentSmartRefreshLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void showErrorPage() {
        // The wrapper is made visible before the state is set, so the error shows even after
        // hideErrorPage.
        teacherDetailErrorView.setVisibility(View.VISIBLE);
        showErrorState(BaseErrorView.ErrorType.Error);

    }

    @Override
    public void showEmptyPage() {
        teacherDetailErrorView.setVisibility(View.VISIBLE);
        showErrorState(BaseErrorView.ErrorType.NoData);

    }

    @Override
    public void showLoadingPage() {
        teacherDetailErrorView.setVisibility(View.VISIBLE);
        showErrorState(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void onLoadMoreFinished(boolean hasMoreData) {
        // When false, the footer switches to no-more-data and auto load-more stops calling
        // loadNextPage.
        if (hasMoreData) {
            teacherDetailContentSmartRefreshLayout.finishLoadMore();
        } else {
            teacherDetailContentSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onNextPageLoaded(List<CommunityTeacherAnswerListBean.RpbdBean.CotBean> cotBeanList) {
        // Appends to the adapter that the first page created.
        adapter.addAnswers(cotBeanList);
    }

    @Override
    public Context getContext() {
        return getHostActivity();
    }

    private String getUserId() {
        return getArguments().getString(USER_ID);
    }

}
