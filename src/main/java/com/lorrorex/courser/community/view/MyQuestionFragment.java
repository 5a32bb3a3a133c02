/*
 * Lists the user's own questions for one subject at a time. onCreateView builds the views and two
 * presenters once. loadData then asks CommunityCenterPresenter2 for subjects. showCommunityCenter
 * fills the subject strip, records the first subject and asks MyQuestionPresenter for its
 * questions. showSelectQuestions replaces the list, and appendSelectQuestions adds a page.
 * Refresh, load-more, retry and subject clicks all read subjectId, while dataLoaded decides
 * whether a retry refetches subjects or questions. Delete and cancel-want-ask on a row each ask
 * for confirmation in a dialog before calling the presenter.
 */
package com.lorrorex.courser.community.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.CommunityCenterResult;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.bean.community.SelectQuestionResult;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.community.adapter.MyQuestionAdapter;
import com.lorrorex.courser.community.contract.CommunityCenterContract;
import com.lorrorex.courser.community.contract.SelectQuestionContract;
import com.lorrorex.courser.community.presenter.CommunityCenterPresenter2;
import com.lorrorex.courser.community.presenter.MyQuestionPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * MyQuestionFragment  我的提问
 */
public class MyQuestionFragment extends BaseFragment implements CommunityCenterContract.View2, SelectQuestionContract.View2,
        MyQuestionAdapter.OnQuestionActionListener, OnRefreshLoadMoreListener {

    /**
     * Cached across onCreateView calls, so a recreated view hierarchy reuses the same views and
     * adapter without reloading.
     */
    private ViewGroup rootView;
    private CommunityCenterPresenter2 communityPresenter;
    private MyQuestionPresenter myQuestionPresenter;

    ScrollSubjectLayout subjectLayout;

    SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;

    private MyQuestionAdapter adapter;
    /**
     * Set true only when a non-empty subject list has arrived; nothing shown here resets it.
     */
    private boolean dataLoaded;
    /**
     * Changed by a subject tab click, and starts at -1. The first load in showCommunityCenter
     * sets it to the first subject's id, so refresh, load-more and retry use that subject
     * until a tab is clicked.
     */
    private int subjectId = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view is returned as is, with no new presenters and no new
        // request.
        if (rootView == null) {
            rootView = (ViewGroup) View.inflate(getActivity(), com.lorrorex.courser.R.layout.fragment_my_question, null);
            communityPresenter = new CommunityCenterPresenter2(this);
            myQuestionPresenter = new MyQuestionPresenter(this);
            initViews();
            loadData();
        }
        return rootView;
    }

    private void initViews() {
        // The error view covers the area below a top margin of the y100 dimension, leaving that
        // strip above it uncovered.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = (int) getActivity().getResources().getDimension(R.dimen.y100);
        addErrorViewWithParams(rootView, params);
        // Stays in the loading state until a presenter callback replaces or hides it.
        showErrorView(BaseErrorView.ErrorType.Loading);
        subjectLayout = rootView.findViewById(R.id.scrollViewTabLayout);
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.setEnableAutoLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyQuestionAdapter();
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener<SelectQuestionListBean>() {
            @Override
            public void onItemClick(View view, int position, SelectQuestionListBean item) {
                ActivityNavigator.openQuestionDetail(getActivity(), item.getQuestionId());
            }
        });
        subjectLayout.setOnViewClickListener(new ScrollSubjectLayout.OnTabClickListener() {
            @Override
            public void onTabSelected(int position) {
            }

            @Override
            public void onTabSelected(int position, CommunityCenterResult.CommunitySubject result) {
                // Stored before loading so that a later refresh or load-more stays on the clicked
                // subject.
                subjectId = result.subjectId;
                myQuestionPresenter.loadQuestions(result.subjectId);
            }
        });
    }

    private void loadData() {
        communityPresenter.refreshCommunityCenter();
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        // Clears any earlier no-more-data state left by showEmpty, so load-more can trigger again.
        refreshLayout.resetNoMoreData();
        // Example: if the subject request failed, dataLoaded is still false and subjects are
        // fetched again. If subjects loaded but the question request failed, only the questions
        // for subjectId are reloaded.
        if (dataLoaded) {
            myQuestionPresenter.loadQuestions(subjectId);
        } else {
            communityPresenter.refreshCommunityCenter();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Uses the field rather than the parameter; both name the refresh layout.
        this.refreshLayout.resetNoMoreData();
        myQuestionPresenter.loadQuestions(subjectId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pages through the current subject. Results come back through appendSelectQuestions or
        // showEmpty.
        myQuestionPresenter.loadMoreQuestions(subjectId);
    }

    @Override
    public void showCommunityCenter(CommunityCenterResult body) {
        // A null or empty subject list is shown as a network error, and no question request is
        // made. The body itself is dereferenced without a null check.
        if(body.rpbd != null && body.rpbd.size() > 0){
            subjectLayout.setData(getActivity(), body.rpbd);
            dataLoaded = true;
            subjectId = body.rpbd.get(0).subjectId;
            myQuestionPresenter.loadQuestions(body.rpbd.get(0).subjectId);
        }else{
            showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }

    @Override
    public void appendCommunityCenter(CommunityCenterResult body) {
        // Failure path for the subject request: the error view is shown, plus a toast with the
        // server message when a body exists.
        showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        if(body!=null){
            ToastManager.getInstance().showToast(getActivity(), body.msg);
        }
    }

    @Override
    public void showSelectQuestions(SelectQuestionResult body) {
        // Clear then append replaces the previous subject's or page's rows. An empty result shows
        // the NoData view instead of an empty list.
        adapter.clearItems();
        adapter.appendItems(body.rpbd.cot);
        if(adapter.getItems().size() == 0){
            showErrorView(BaseErrorView.ErrorType.NoData);
        }else{
            hideErrorView();
        }
        // Stops whichever indicator is running, since this callback can follow either a
        // pull-to-refresh or a tab click.
        finishRefresh2();
        refreshLayout.resetNoMoreData();
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void appendSelectQuestions(SelectQuestionResult body) {
        adapter.appendItems(body.rpbd.cot);
        hideErrorView();
        // Assigned through the class name, so the text is shared by every ClassicsFooter in the
        // process, not just this fragment's.
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_completed);
        finishRefresh2();
    }

    @Override
    public void showMoreSelectQuestions(SelectQuestionResult body) {
        // The body is ignored; this path only shows the network error and stops the indicators.
        showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        finishRefresh2();
    }

    @Override
    public void showEmpty() {
        // Set before finishLoadMoreWithNoMoreData so the footer shows this text in the no-more
        // state.
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_finish);
        finishRefresh2();
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showSubjectName(String subjectName) {
        // Empty or null messages are dropped. Others are shown as a centred error toast.
        if(!TextUtils.isEmpty(subjectName)){
            ToastManager.getInstance().showToastCenter(getContext(), subjectName,ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showGradeName(String subjectName) {
        // Removes the adapter row matched by the string the presenter passes back.
        adapter.removeQuestion(subjectName);
    }

    @Override
    public void showDifficultyName(String subjectName) {
        adapter.removeQuestion(subjectName);
    }

    @Override
    public void showKeyword(String subjectName) {
        if(!TextUtils.isEmpty(subjectName)){
            ToastManager.getInstance().showToastCenter(getContext(), subjectName,ToastManager.TOAST_TYPE.ERROR);
        }
    }

    private void finishRefresh2(){
        // Guards against callbacks arriving before initViews has assigned the layout.
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onDeleteQuestion(final String questionId) {
        // Only the RIGHT button triggers the delete and its tracking call. LEFT and other sides
        // just close with no action.
        CustomDialog dialog = DialogFactory.showFourLineDialog(getActivity(), "", "是否删除该内容",
                getActivity().getResources().getString(R.string.cancel_text),
                getActivity().getResources().getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide whichSide) {
                        switch (whichSide) {
                            case RIGHT:
                                if (myQuestionPresenter != null) {
                                    myQuestionPresenter.deleteQuestion(questionId);
                                    SensorsDataHelper.track2("special_quesdelete");
                                }
                                break;
                            case LEFT:
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Neither back press nor an outside touch dismisses it, so the user has to pick a button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCancelWantAsk(final String questionId) {
        CustomDialog dialog = DialogFactory.showFourLineDialog(getActivity(), "", "是否取消想问内容",
                getActivity().getResources().getString(R.string.cancel_text),
                getActivity().getResources().getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide whichSide) {
                        switch (whichSide) {
                            case RIGHT:
                                if (myQuestionPresenter != null) {
                                    // After this, control falls into the LEFT case, which only
                                    // breaks, so the result matches an explicit break.
                                    myQuestionPresenter.cancelWantAsk(questionId);
                                    SensorsDataHelper.track2("special_tcancelask");
                                }
                            case LEFT:
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }
}
