/*
 * Shows the teachers of one category, whose id comes from the "cid" argument, in a RecyclerView
 * with pull-to-refresh and load-more. The presenter reports back through showTeachers, showError,
 * showNoMore and the loading callbacks. The loadingMore flag records which gesture is in flight,
 * so a result either appends or replaces, and the matching header or footer is closed. The
 * inflated rootView is kept, so a recreated view reuses the same layout and presenter.
 */
package com.lorrorex.courser.teacher.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.teacher.TeacherListData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.teacher.api.TeacherListContract;
import com.lorrorex.courser.teacher.adapter.TeacherListAdapter;
import com.lorrorex.courser.teacher.presenter.TeacherListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public class TeacherListFragment extends BaseFragment implements TeacherListContract.View2 {

    private SmartRefreshLayout refreshLayout;
    /**
     * True only until the first hideLoading, so the loading callbacks drive the refresh indicator
     * just for the first load.
     */
    private boolean loadPending = true;
    private TeacherListPresenter presenter;
    /**
     * -1 means no category, and every load guarded by it is skipped.
     */
    private long categoryId;

    private TeacherListAdapter teacherAdapter;
    /**
     * Mirrors what the adapter holds; it is cleared and refilled on each non-empty refresh.
     */
    private List<TeacherListData.Rpbd.TeacherSummaryInfo> teachers = new ArrayList<>();

    /**
     * Set by the load-more listener and cleared after any result, error, no-more or no-network
     * callback.
     */
    private boolean loadingMore;
    private TeacherListData.Rpbd.TeacherSummaryInfo summaryInfo;

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation builds the presenter, view and first load. Later calls only detach the
        // cached view from its old parent, because a view cannot be added to two parents.
        if (rootView == null) {
            presenter = new TeacherListPresenter(this);
            rootView = inflater.inflate(R.layout.fragment_teacher_list, container, false);
            initViews(rootView);
            initCategory();
        } else {

            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    private void initCategory(){
       Bundle bundle = getArguments();
       if (bundle == null){
           return;
       }
        // Falls back to -1 when the argument is missing.
        categoryId = bundle.getLong("cid",-1L);
        if (!NetworkUtils.isConnected(getHostActivity())) {
            showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }
        // Only a real category id starts the initial load.
        if (categoryId != -1){
            presenter.loadTeachers(categoryId);
        }
    }


    private void initViews(View rootview) {
        refreshLayout = (SmartRefreshLayout) rootview.findViewById(R.id.teacherList_refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Clears the no-more-data state so that load-more works again after a refresh.
                refreshLayout.resetNoMoreData();
                loadingMore = false;
                if (categoryId != -1){
                    presenter.loadTeachers(categoryId);
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                loadingMore = true;
                if (categoryId != -1) {
                    presenter.loadMoreTeachers(categoryId);
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) rootview.findViewById(R.id.teacherList_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        teacherAdapter = new TeacherListAdapter(getHostActivity());
        recyclerView.setAdapter(teacherAdapter);
        RelativeLayout errorView = (RelativeLayout) rootview.findViewById(R.id.teacherListSubErrorView);
        addErrorView(errorView);
        showErrorView(BaseErrorView.ErrorType.Loading);

        // Written through the class, so it sets the all-loaded footer text for every
        // ClassicsFooter.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED =getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);

        if (!NetworkUtils.isConnected(getHostActivity())){
            showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
        teacherAdapter.setOnTeacherClickListener(new TeacherListAdapter.OnTeacherClickListener(){

            @Override
            public void onTeacherClick(long teacherId) {
                ActivityNavigator.openTeacherDetail(getActivity(),teacherId);
            }
        });
    }



    @Override
    public void showLoading() {
        // Enables refresh only while the initial load is pending.
        if (loadPending) {
            setRefreshEnabled(true);
        }
    }

    @Override
    public void hideLoading() {
        if (loadPending) {
            finishRefresh();
        }
        loadPending = false;
    }

    @Override
    public void showTeachers(TeacherListData teacherListData) {
        if (teacherListData == null){

            return;
          }
        hideErrorView();
        if (loadingMore) {
            // Closes the load-more footer whether or not the page had items.
            refreshLayout.closeHeaderOrFooter();

            if (teacherListData.rpbd != null && teacherListData.rpbd.cot != null && teacherListData.rpbd.cot.size() >0){

                teachers.addAll(teacherListData.rpbd.cot);

                teacherAdapter.addTeachers(teacherListData.rpbd.cot);
            }
        }else {

            refreshLayout.finishRefresh();

            if (teacherListData.rpbd != null && teacherListData.rpbd.cot != null && teacherListData.rpbd.cot.size() >0){

                teacherAdapter.clear();

                teachers.clear();
                teachers.addAll(teacherListData.rpbd.cot);
                teacherAdapter.addTeachers(teachers);
            }
        }
        loadingMore = false;
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType, String msg) {
        // Closes whichever indicator the failed request opened before the error view appears.
        if (loadingMore){
            refreshLayout.closeHeaderOrFooter();

        }else {
            refreshLayout.finishRefresh();
        }
        loadingMore = false;
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(getHostActivity(), msg,
                    ToastManager.TOAST_TYPE.ERROR);
        }
        showErrorView(errorType);
    }

    @Override
    public void showNoMore() {

        loadingMore = false;
        // The footer switches to the all-loaded text set in initViews, and further load-more is
        // blocked until a refresh resets it.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showNoNetwork() {
        loadingMore = false;
        // Clears the fragment's padding when there is no network.
        setPadding(0,0,0,0);
    }

    @Override
    protected void onErrorRetry() {
        presenter.loadTeachers(categoryId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
