/*
 * Lists student cases in a pull-to-refresh RecyclerView and opens a case's H5 detail page when it
 * is tapped. onCreate binds the views, wires the adapter, the refresh listener and the load-more
 * listener, then asks the presenter for data at once. The presenter answers through the
 * StudentCaseView methods. The loadingMore flag, set by whichever gesture started the request,
 * tells finishRefreshing which SmartRefreshLayout indicator to stop.
 */
package com.lorrorex.courser.studentcase.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studentcase.StudentCaseListData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.presenter.StudentCasePresenter;
import com.lorrorex.courser.studentcase.adapter.StudentCaseAdapter;
import com.lorrorex.courser.studentcase.contract.StudentCaseContract;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

/**
 * Description： 学员案例列表
 */

public class StudentCasesListActivity extends BaseActivity implements StudentCaseContract.StudentCaseView {

    /**
     * ButterKnife fills these three fields in bind. They are null before bind runs and after
     * unbind.
     */
    @BindView(R.id.rlv_studentcase)
    RecyclerView rlvStudentcase;
    @BindView(R.id.refresh_studentcase)
    SmartRefreshLayout refreshStudentcase;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    private StudentCaseAdapter adapter;
    private StudentCasePresenter presenter;
    /**
     * This is the value loadCases passes to presenter.loadPage.
     */
    private final int pageSize = 20;
    /**
     * True after a load-more gesture, and false after a pull-to-refresh or the first load.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_cases_list_layout);
        // Must run after setContentView so the bound ids exist in the inflated layout, and before
        // initViews uses those views.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        // Attaches the default error view, then sets it to the Loading type until the first answer
        // arrives.
        setupErrorView(defaultErrorView);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // Assigns the library's static all-loaded footer text, so the change is not limited to
        // this screen.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        presenter = new StudentCasePresenter(this);
        adapter = new StudentCaseAdapter();
        adapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                StudentCaseListData.ContentBean bean = (StudentCaseListData.ContentBean) item;
                // Joins the configured file base URL and the item's H5 path by plain
                // concatenation, so no separator is added between them.
                String url = AppConfig.getFileUrl() + bean.getH5CaseDetailUrl();
                ActivityNavigator.openLink(StudentCasesListActivity.this, url);
            }
        });
        rlvStudentcase.setLayoutManager(new LinearLayoutManager(this));
        rlvStudentcase.setAdapter(adapter);

        refreshStudentcase.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that showLoadMoreFailed may have set, so load-more
                // works again after a refresh.
                refreshStudentcase.setNoMoreData(false);
                // With the flag false, the answer to this request stops the header indicator.
                loadingMore = false;
                loadCases();
            }
        });

        refreshStudentcase.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request goes out, so the answer to it stops the footer indicator
                // instead of the header.
                loadingMore = true;
                if (presenter != null) {
                    presenter.refresh();
                }
            }
        });
        //刚进界面，进行一次加载
        loadCases();

    }

    private void loadCases() {
        if (presenter != null) {
            presenter.loadPage(pageSize);
        }
    }

    @Override
    public void showCases(List<StudentCaseListData.ContentBean> list) {
        // Hides the loading or error view before the list items are set.
        hideErrorView();
        adapter.setItems(list);
        finishRefreshing();
    }

    @Override
    public void showError(String errorMsg) {
        // Stops the indicator, then switches to the Error view. A toast appears only when the
        // message is non-empty.
        finishRefreshing();
        setupErrorView(BaseErrorView.ErrorType.Error);
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastManager.getInstance().showToastCenter(this, errorMsg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showEmpty() {
        setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.search_nocontent,
                R.string.view_shared_errorview_no_data);
        finishRefreshing();
    }

    @Override
    public void showLoadMoreFailed() {
        // Puts the footer into the no-more-data state until a pull-to-refresh clears it.
        refreshStudentcase.finishLoadMoreWithNoMoreData();
        finishRefreshing();
    }

    /**
     * Every show* method ends through here, and loadingMore picks finishLoadMore() or
     * finishRefresh().
     */
    public void finishRefreshing() {
        if (loadingMore) {
            refreshStudentcase.finishLoadMore();
        } else {
            refreshStudentcase.finishRefresh();
        }
    }
}
