/*
 * Lists the user's saved questions per subject, following the same subject-then-list flow as the
 * question tab. CommunityCenterPresenter2 supplies the subjects, and StoreQuestionPresenter
 * supplies first pages and further pages. Both use the shared subjectId, and dataLoaded picks what
 * a retry reloads. It inflates the same fragment_my_question layout, so the view ids match, and
 * its rows have no delete or cancel actions.
 */
package com.lorrorex.courser.community.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.CommunityCenterResult;
import com.lorrorex.courser.bean.community.StoreQuestionList;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.adapter.MyStoreQuestionsAdapter;
import com.lorrorex.courser.community.contract.CommunityCenterContract;
import com.lorrorex.courser.community.contract.StoreQuestionContract;
import com.lorrorex.courser.community.presenter.CommunityCenterPresenter2;
import com.lorrorex.courser.community.presenter.StoreQuestionPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * MyStoreQuestionsFragment  我的收藏内容
 */

public class MyStoreQuestionsFragment extends BaseFragment implements CommunityCenterContract.View2, StoreQuestionContract.View2,OnRefreshLoadMoreListener {

    /**
     * Cached so that repeated onCreateView calls return the same tree without issuing new
     * requests.
     */
    private ViewGroup rootView;
    private CommunityCenterPresenter2 communityPresenter;
    private StoreQuestionPresenter storeQuestionPresenter;

    ScrollSubjectLayout subjectLayout;

    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    private MyStoreQuestionsAdapter adapter;
    /**
     * Becomes true once a non-empty subject list is shown; retry then reloads saved questions
     * instead of subjects.
     */
    private boolean dataLoaded;
    /**
     * Starts at -1. Set to the first subject's id when subjects arrive, and by a subject tab
     * click afterwards. Refresh, load-more and retry pass the shown subject's id.
     */
    private int subjectId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) View.inflate(getActivity(), R.layout.fragment_my_question, null);
            communityPresenter = new CommunityCenterPresenter2(this);
            storeQuestionPresenter = new StoreQuestionPresenter(this);
            initViews();
            loadData();
        }
        return rootView;
    }

    private void initViews() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = (int) getActivity().getResources().getDimension(R.dimen.y100);
        addErrorViewWithParams(rootView, params);
        // The loading state holds until the first presenter callback.
        showErrorView(BaseErrorView.ErrorType.Loading);
        subjectLayout = (ScrollSubjectLayout)rootView.findViewById(R.id.scrollViewTabLayout);
        refreshLayout = (SmartRefreshLayout)rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyStoreQuestionsAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener<StoreQuestionList.RpbdBean.CotBean>() {
            @Override
            public void onItemClick(View view, int position, StoreQuestionList.RpbdBean.CotBean item) {
                ActivityNavigator.openQuestionDetail(getActivity(), item.getQuestionId());
            }
        });
        subjectLayout.setOnViewClickListener(new ScrollSubjectLayout.OnTabClickListener() {
            @Override
            public void onTabSelected(int position) {
            }

            @Override
            public void onTabSelected(int position, CommunityCenterResult.CommunitySubject result) {
                // Saved before the request so that refresh and load-more keep using the clicked
                // subject.
                subjectId = result.subjectId;
                storeQuestionPresenter.loadStoreQuestions(result.subjectId);
            }
        });
    }

    private void loadData() {
        communityPresenter.refreshCommunityCenter();
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        // Undoes an earlier finishLoadMoreWithNoMoreData so that paging works again after the
        // retry.
        refreshLayout.resetNoMoreData();
        if (dataLoaded) {
            storeQuestionPresenter.loadStoreQuestions(subjectId);
        } else {
            communityPresenter.refreshCommunityCenter();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The lowercase parameter is unused; the field's no-more state is what gets reset.
        refreshLayout.resetNoMoreData();
        storeQuestionPresenter.loadStoreQuestions(subjectId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        storeQuestionPresenter.loadMoreStoreQuestions(subjectId);
    }


    @Override
    public void showCommunityCenter(CommunityCenterResult body) {
        // A null or empty subject list shows the network error, and no saved-question request
        // follows.
        if(body.rpbd != null && body.rpbd.size() > 0){
            subjectLayout.setData(getActivity(), body.rpbd);
            dataLoaded = true;
            subjectId = body.rpbd.get(0).subjectId;
            storeQuestionPresenter.loadStoreQuestions(subjectId);
        }else{
            showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }

    @Override
    public void appendCommunityCenter(CommunityCenterResult body) {
        // Subject request failure: shows the error view, and toasts body.msg only when a body is
        // present.
        showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        if(body!=null){
            ToastManager.getInstance().showToast(getActivity(), body.msg);
        }
    }

    @Override
    public void showStoreQuestions(StoreQuestionList body) {
        // Replaces rows rather than adding to them. With zero items the NoData view is shown,
        // otherwise the error view is hidden.
        adapter.clearItems();
        adapter.appendItems(body.rpbd.getCot());
        if(adapter.getItems().size() == 0){
            showErrorView(BaseErrorView.ErrorType.NoData);
        }else{
            hideErrorView();
        }
        finishRefresh3();
        refreshLayout.resetNoMoreData();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void appendStoreQuestions(StoreQuestionList body) {
        adapter.appendItems(body.rpbd.getCot());
        hideErrorView();
        // Writes a static field, so the change reaches every ClassicsFooter, including the one in
        // the question tab.
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_completed);
        finishRefresh3();
    }

    @Override
    public void showStoreQuestionsResult(StoreQuestionList body) {
        // Shows only the network error, whatever the body holds, then stops both indicators.
        showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        finishRefresh3();
    }

    @Override
    public void showEmpty() {
        // The text is set first so that the no-more-data footer below displays it.
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_finish);
        finishRefresh3();
        refreshLayout.finishLoadMoreWithNoMoreData();
    }


    private void finishRefresh3(){
        // Skips the calls if initViews has not yet assigned the layout.
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
}
