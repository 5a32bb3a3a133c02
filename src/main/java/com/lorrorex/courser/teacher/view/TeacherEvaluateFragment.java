/*
 * Shows student comments about a teacher as a paged list inside a header pager page.
 * EvaluatePresenter is created and asked for page 1 once the view exists. Each non-empty result
 * reaches showEvaluate, which replaces or appends to the adapter and then advances pageIndex, so
 * the next load-more requests the following page. An empty result shows the NoData overlay on the
 * first page and ends paging on later pages. setTeacherId must be called before the view is
 * created.
 */
package com.lorrorex.courser.teacher.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.EvaluateData;
import com.lorrorex.courser.product.adapter.studentAssessment.StudentCommentAdapter;
import com.lorrorex.courser.product.widget.headerview.HeaderViewPagerFragment;
import com.lorrorex.courser.teacher.api.EvaluateContract;
import com.lorrorex.courser.teacher.presenter.EvaluatePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class TeacherEvaluateFragment extends HeaderViewPagerFragment implements EvaluateContract.View2 {

    private EvaluatePresenter presenter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private long teacherId;
    private StudentCommentAdapter adapter;
    private View errorScrollView;

    private EvaluateData lastData;
    /**
     * Number of the page the next request fetches. It starts at 1 and goes up by one after each
     * non-empty page.
     */
    private int pageIndex = 1;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_productdetail_evaluate, container, false);
        initViews(rootView);
        initPresenter();
        return rootView;
    }

    public void setTeacherId(long teacherId){
        this.teacherId = teacherId;
    }

    private void initPresenter() {
        presenter = new EvaluatePresenter(this);
        presenter.loadEvaluate(teacherId, 1);
    }

    /**
     * Does nothing until the view, and so the presenter, exists. Otherwise it restarts paging, and
     * the next showEvaluate replaces the list because pageIndex is 1.
     */
    public void refreshData(){
        if (presenter != null){
            pageIndex = 1;
            presenter.loadEvaluate(teacherId, 1);
        }
    }

    public void initViews(View view) {
        errorScrollView = view.findViewById(R.id.defaultErrorScrollView);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.productDetailEvaluate);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setEnableAutoLoadMore(true);

        // This is a static field, so the text applies to every ClassicsFooter in the app.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish); //设置 Footer 没有更多数据时显示的文字
        // Load-more requests pageIndex, which showEvaluate has already moved past the last page
        // shown. For example, after pages 1 and 2 arrive it is 3.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多
                presenter.loadEvaluate(teacherId, pageIndex);
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.productDetailEvaluateListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new StudentCommentAdapter(getHostActivity());
        adapter.setShowBottomTitle(true);
        recyclerView.setAdapter(adapter);

        // The error overlay stays in its Loading state until the first non-empty page hides it.
        errorScrollView.setVisibility(View.VISIBLE);
        setupErrorView((RelativeLayout) view.findViewById(R.id.errorView));
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showEvaluate(EvaluateData evaluateData) {
        // A null response, a missing body, a missing list and an empty list all count as empty.
        if (evaluateData == null || evaluateData.rpbd == null || evaluateData.rpbd.pcat == null || evaluateData.rpbd.pcat.size() <= 0){
            // On the first page an empty result becomes the NoData overlay. On later pages the
            // footer is closed, and a body with an empty list also marks paging as finished, while
            // a null response leaves load-more enabled.
            if (pageIndex <= 1){
                errorScrollView.setVisibility(View.VISIBLE);
                setupErrorView(BaseErrorView.ErrorType.NoData);
            } else {
                refreshLayout.finishLoadMore();
                if (evaluateData != null && evaluateData.rpbd != null && evaluateData.rpbd.pcat != null) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
            return;
        }

        hideErrorView();
        errorScrollView.setVisibility(View.GONE);
        lastData = evaluateData;
        // The second argument tells the adapter to append when this is not the first page, and to
        // replace otherwise.
        adapter.updateComments(evaluateData.rpbd, pageIndex > 1);
        refreshLayout.finishLoadMore();
        // Advanced only after a non-empty page, so an empty page is requested again on the next
        // load-more.
        pageIndex++;
    }
}
