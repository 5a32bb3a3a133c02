/*
 * Shows a pull-to-refresh list of new courses and opens a course's detail page when a row is
 * tapped. The activity is the view for NewCourseListPresenter. A pull-down or onRefreshData
 * reloads page 1 through loadCourses(1), while a pull-up sets isLoadingMore and calls
 * presenter.refresh(). The contract callbacks showCourses, showError and hideLoading each finish
 * the pending refresh or load-more animation and clear isLoadingMore, so the flag only routes the
 * next response.
 */
package com.lorrorex.courser.main.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.NewCourseBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.adapter.NewCourseAdapter;
import com.lorrorex.courser.main.contract.CourseListContract;
import com.lorrorex.courser.main.presenter.NewCourseListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

public class NewCourseListActivity extends BaseActivity implements CourseListContract.CourseListView{
    private RelativeLayout errorView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewCourseAdapter adapter;
    private NewCourseListPresenter presenter;
    // true while a load-more request is pending, so results are appended
    private boolean isLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_course_list);
        initViews();
        // Views must be found before initData, which attaches listeners and the adapter to them.
        initData();
    }

    private void initViews() {
        errorView = (RelativeLayout) findViewById(R.id.defaultErrorView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        setupErrorView(errorView);
        // The error container starts in its loading state until showCourses hides it or showError
        // switches it to the error state.
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    private void initData() {
        // Runs before the presenter exists, so without a connection the network-unavailable state
        // is shown, yet loadData below still issues the first request.
        checkNetwork();
        presenter = new NewCourseListPresenter(this);
        // This assigns a static field, so the all-loaded footer text changes for every
        // ClassicsFooter in the process, not only this screen's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down starts again from page 1, so the no-more-data state left by
                // hideLoading is cleared and the footer can load more again.
                NewCourseListActivity.this.refreshLayout.setNoMoreData(false);
                isLoadingMore=false;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so the response is appended to the current rows rather
                // than replacing them.
                isLoadingMore=true;
                if(presenter!=null){
                    presenter.refresh();
                }
            }
        });

        adapter = new NewCourseAdapter(this);
        adapter.setListener(new NewCourseAdapter.NewCourseClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's own course list; a null entry is ignored.
                NewCourseBean bean = adapter.getCourses().get(position);
                if(bean!=null){
                    // Only the bean's prid is passed; the other two arguments are left empty.
                    ActivityNavigator.openProductDetailBySales(NewCourseListActivity.this, "", bean.prid, "");
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadData();
    }

    @Override
    public void showCourses(List<NewCourseBean> courses) {
        // Any visible error or loading state is removed before rows are shown, even when courses
        // is empty.
        hideErrorView();
        if(isLoadingMore){
            adapter.addCourses(courses);
            refreshLayout.finishLoadMore();
        }else{
            // A fresh load replaces the list: with rows A and B shown and C returned, the list
            // becomes just C.
            adapter.clearCourses();
            adapter.addCourses(courses);
            refreshLayout.finishRefresh();
        }
        isLoadingMore=false;
    }

    @Override
    public void showError(String error) {
        // Whichever animation is running is stopped so the indicator does not keep spinning after
        // a failure.
        if(isLoadingMore){
            refreshLayout.finishLoadMore();
        }else{
            refreshLayout.finishRefresh();
        }
        isLoadingMore=false;
        setupErrorView(BaseErrorView.ErrorType.Error);
        // A null or empty message shows only the error view, with no toast.
        if(!TextUtils.isEmpty(error)){
            ToastManager.getInstance().showToastCenter(this, error, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showLoading() {
        setupErrorView(BaseErrorView.ErrorType.NoData,R.drawable.search_nocontent,R.string.view_shared_errorview_no_data);
    }

    @Override
    public void hideLoading() {
        // Marks the end of the list, so the footer shows the all-loaded text set in initData and
        // stops asking for more until a pull-down resets it.
        refreshLayout.finishLoadMoreWithNoMoreData();
        isLoadingMore = false;
    }

    private void loadData(){
        if(presenter!=null){
            // Always asks for page 1; later pages come only from presenter.refresh() in the
            // load-more listener.
            presenter.loadCourses(1);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    private void checkNetwork() {
        if(!NetworkUtils.isConnected(this)){
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }
}
