/*
 * Shows a subject's learning reports as a paged list with pull-to-refresh and automatic load-more,
 * and opens a report's page in a web view on tap. Pages are zero-based: refreshFirstPage resets
 * pageIndex to 0, load-more increments it, and results arrive through showReport or showError. The
 * root view is kept across view recreation, so initView runs again on the same views.
 */
package com.lorrorex.courser.studycenter.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.LearnReportListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.ItemClickListener;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.studycenter.adapter.StudyReportFragmentAdapter;
import com.lorrorex.courser.studycenter.contract.LearnReportContract;
import com.lorrorex.courser.studycenter.presenter.LearnReportPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

public class StudyReportFragment extends BaseFragment implements LearnReportContract.LearnReportView {


    public static final String SUBJECT_CODE_KEY = "subjectCode";
    @BindView(R.id.report_rv)
    RecyclerView reportRv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.error_container)
    FrameLayout errorContainer;
    private Unbinder unbinder;
    private String subjectCode;
    private LearnReportContract.LearnReportModel presenter;
    private StudyReportFragmentAdapter adapter;
    private List<LearnReportListBean.DataBean.ContentBean> contents;
    private ListSpacingDecoration itemDecoration;
    /**
     * Zero-based page sent to the presenter; the value 0 marks a fresh list in showReport.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Inflated once and returned again on later onCreateView calls.
     */
    private View rootView;

    public static Fragment newInstance(String subjectCode) {
        Fragment fragment = new StudyReportFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SUBJECT_CODE_KEY, subjectCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is reused; detach it from its old parent before returning it again
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_study_report, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Binds again each time so the fields point at the reused view's children.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

        // The error view is added and set to loading before the first request is sent below.
        addErrorView(errorContainer);
        showErrorType(BaseErrorView.ErrorType.Loading);

        presenter = new LearnReportPresenter(this);

        // Read before refreshFirstPage, which passes it to every request.
        subjectCode = (String) getArguments().get(SUBJECT_CODE_KEY);

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshFirstPage();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advanced before the request; showReport compares it with the page count.
                ++pageIndex;
                loadPage();
            }
        });

        smartRefreshLayout.setEnableAutoLoadMore(true);

        reportRv.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        // The field outlives the view, and the RecyclerView is reused with the root, so the
        // spacing decoration is added only once.
        if (itemDecoration == null) {
            itemDecoration = new ListSpacingDecoration((int) AppRes.getDimension(R.dimen.x30));
            reportRv.addItemDecoration(itemDecoration);
        }

        // A new adapter is created on every initView, replacing the previous one on the list.
        adapter = new StudyReportFragmentAdapter();
        reportRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener<LearnReportListBean.DataBean.ContentBean>() {
            @Override
            public void onItemClick(LearnReportListBean.DataBean.ContentBean data) {
                // Each item opens its own report link in a web view with a right-hand button,
                // under a fixed title.
                ActivityNavigator.openWebViewWithRightButton(getHostActivity(), "我的学习报告", data.getStudyReportJumUrl(), false);
            }
        });

        refreshFirstPage();
        // Static field, so this text reaches every ClassicsFooter in the process; it is set after
        // the first request is sent.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "暂时没有更多";
    }

    private void refreshFirstPage() {
        pageIndex = 0;
        loadPage();
    }

    private void loadPage() {
        presenter.loadReport(pageIndex, pageSize, subjectCode);
    }

    @Override
    protected void onErrorRetry() {
        // Retry restarts from page 0.
        refreshFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showReport(LearnReportListBean reportListBean) {
        // A result arriving without a set-up adapter or refresh layout is dropped.
        if (adapter == null) {
            return;
        }
        if (smartRefreshLayout == null) {
            return;
        }
        // Rounds up: 45 elements with pageSize 20 gives (45 + 19) / 20 = 3 pages, and 40 gives
        // exactly 2.
        int totalPage = (reportListBean.getData().getTotalElements() + pageSize - 1) / pageSize;
        contents = reportListBean.getData().getContent();

        // Page 0 replaces the list. An empty page 0 shows NoData, and when there is only a single
        // page, load-more is also closed.
        if (pageIndex == 0) {
            if (contents.size() == 0) {
                showError(BaseErrorView.ErrorType.NoData);
                return;
            }
            adapter.setItems(contents);
            smartRefreshLayout.finishRefresh();
            if (totalPage == 1) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        // pageIndex is compared against the page count derived from getTotalElements(). Example:
        // with 3 pages, pages 1 and 2 append and page 3 adds nothing. Page 0 skips both branches.
        if (pageIndex > 0 && pageIndex < totalPage) {
            adapter.addItems(contents);
            ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
            smartRefreshLayout.finishLoadMore();

        } else if (pageIndex > 0) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Reached after page 0 content or any later page, whether items were added or not.
        hideErrorView();
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType) {
        // Without an error view or refresh layout, nothing is shown and the refresh layout is left
        // unchanged.
        if (errorView == null || smartRefreshLayout == null) {
            return;
        }
        // Both spinners are stopped, since either a refresh or a load-more may have led here.
        showErrorType(errorType);
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
