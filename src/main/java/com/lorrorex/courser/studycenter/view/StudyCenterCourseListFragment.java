/*
 * newInstance stores the course type's enum name in the arguments, and onCreateView reads it back
 * before it builds the adapter, refresh listeners and presenter, shows the loading state and asks
 * for the first page. The presenter answers through the view methods: showCourses replaces the
 * list, appendCourses adds a page, setHasMore ends the load-more, and showEmpty or showError
 * switch to the error view. courseType and sortOption are sent with every request, and the
 * adapter's sort listener changes sortOption and reloads from the first page. onDestroyView
 * releases the presenter and unbinds the views.
 */
package com.lorrorex.courser.studycenter.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.StudyCenterCourseListBean;
import com.lorrorex.courser.studycenter.adapter.StudyCenterCourseListAdapter;
import com.lorrorex.courser.studycenter.contract.StudyCourseListContract;
import com.lorrorex.courser.studycenter.presenter.StudyCenterPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 我的课程列表: the user's courses of one kind (all, unfinished, finished), 15 a page, sorted by
 * the latest study or the latest purchase as the list's first row chooses. Pulling down reloads
 * the first page with the current sort; pulling up loads the next page.
 */
public class StudyCenterCourseListFragment extends BaseFragment implements StudyCourseListContract.StudyCourseListView {

    /**
     * Arguments key written by newInstance and read back in onCreateView.
     */
    private static final String COURSE_TYPE_KEY = "course_type";

    @BindView(R.id.recyclerViewList)
    RecyclerView recyclerViewList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.errorViewRoot)
    RelativeLayout errorViewRoot;
    @BindView(R.id.defaultErrorScrollView)
    View defaultErrorScrollView;

    private Unbinder unbinder;
    /**
     * Created in onCreateView after the listeners are registered and before loadFirstPage first
     * runs.
     */
    private StudyCourseListContract.StudyCourseListModel presenter;
    private StudyCenterCourseListAdapter adapter;
    /**
     * Defaults used when no type argument is given; the type and the sort go with every page
     * request.
     */
    private StudyCenterCourseListBean.CourseType courseType = StudyCenterCourseListBean.CourseType.all;
    private StudyCenterCourseListAdapter.SortOption sortOption = StudyCenterCourseListAdapter.SortOption.latestStudy;

    public static StudyCenterCourseListFragment newInstance(StudyCenterCourseListBean.CourseType courseType) {
        StudyCenterCourseListFragment fragment = new StudyCenterCourseListFragment();
        Bundle bundle = new Bundle();
        // Stored as the enum name so valueOf can rebuild the constant later.
        bundle.putString(COURSE_TYPE_KEY, courseType.name());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_center_course_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Missing arguments or an empty type keep the default all.
        String type = getArguments() != null ? getArguments().getString(COURSE_TYPE_KEY) : null;
        if (!TextUtils.isEmpty(type)) {
            // A name that matches no CourseType constant makes valueOf throw
            // IllegalArgumentException.
            courseType = StudyCenterCourseListBean.CourseType.valueOf(type);
        }

        adapter = new StudyCenterCourseListAdapter(getHostActivity());
        adapter.setSortListener(new StudyCenterCourseListAdapter.CourseSortListener() {
            @Override
            public void setIndexListener(StudyCenterCourseListAdapter.SortOption option) {
                // The new sort is stored first, so the reload and later next-page requests both
                // use it.
                sortOption = option;
                loadFirstPage();
            }
        });
        recyclerViewList.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerViewList.setAdapter(adapter);

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadFirstPage();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The next page is asked for with the same type and sort as the first, so it
                // continues the same list.
                presenter.loadNextPage(courseType, sortOption);
            }
        });

        // The error view has to be in place before showErrorType below shows the loading state in
        // it.
        addErrorView(errorViewRoot);
        presenter = new StudyCenterPresenter(this);
        showErrorType(BaseErrorView.ErrorType.Loading);
        loadFirstPage();
        return view;
    }

    private void loadFirstPage() {
        // Clears the no-more-data state left by an earlier last page, so pulling up works again
        // after a reload.
        refreshLayout.setNoMoreData(false);
        presenter.loadFirstPage(courseType, sortOption);
    }

    @Override
    protected void onErrorRetry() {
        showErrorType(BaseErrorView.ErrorType.Loading);
        loadFirstPage();
    }

    @Override
    public void showEmpty() {
        // Old rows are removed so the empty state is not shown over stale courses.
        adapter.clearItems();
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        defaultErrorScrollView.setVisibility(View.VISIBLE);
        showErrorType(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showCourses(List<StudyCenterCourseListBean.RpbdBean.CotBean> data, StudyCenterCourseListAdapter.SortOption option) {
        hideErrorView();
        defaultErrorScrollView.setVisibility(View.GONE);
        // The sort option comes with the data, so the adapter shows the sort the rows were fetched
        // with.
        adapter.setItems(data, option);
        refreshLayout.finishRefresh();
    }

    @Override
    public void appendCourses(List<StudyCenterCourseListBean.RpbdBean.CotBean> data) {
        // Does not end the load-more animation; setHasMore does that.
        adapter.appendItems(data);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        if (hasMore) {
            refreshLayout.finishLoadMore();
        } else {
            // Stops further pull-up loading until loadFirstPage resets the flag.
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showError() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // When rows are already shown, a failed load leaves them in place and only the spinners
        // stop; the full error view appears only for an empty list.
        if (adapter.getItemCount() == 0) {
            defaultErrorScrollView.setVisibility(View.VISIBLE);
            showErrorType(BaseErrorView.ErrorType.Error);
        }
    }

    @Override
    public void showCourseToast(String msg, ToastManager.TOAST_TYPE toastType) {
        ToastManager.getInstance().showToastCenter(getHostActivity(), msg, toastType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.release();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
