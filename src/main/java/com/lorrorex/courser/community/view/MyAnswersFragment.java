/*
 * Shows answer lists in one RecyclerView with pull-to-refresh and paging. Teachers get two fixed
 * tabs, accepted answers and answered, while other users get one tab per subject returned by
 * loadCommunityCenter. answersPresenter only loads that subject list, and acceptAnswersPresenter
 * loads, pages and deletes both kinds of list; its callbacks swap in the matching adapter.
 * currentTab, selectedSubjectId and subjectsLoaded record what is on screen, and refresh,
 * load-more, error retry and the answer event read them to choose what to reload. The view, the
 * presenters and the EventBus registration are created once per fragment instance.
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
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.AcceptAnswerList;
import com.lorrorex.courser.bean.community.AnswerList;
import com.lorrorex.courser.bean.community.CommunityCenterResult;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.community.contract.AnswerContract2;
import com.lorrorex.courser.community.contract.CommunityCenterContract;
import com.lorrorex.courser.community.adapter.AcceptAnswerAdapter;
import com.lorrorex.courser.community.adapter.MyAnswersAdapter;
import com.lorrorex.courser.community.presenter.AnswerListPresenter;
import com.lorrorex.courser.community.presenter.CommunityCenterPresenter2;
import com.lorrorex.courser.eventbus.community.CommunityAnswerQuestionEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的回答列表
 */

public class MyAnswersFragment extends BaseFragment implements AnswerContract2.View2, CommunityCenterContract.View2, OnRefreshLoadMoreListener {

    /**
     * Looked up from rootView in initViews, like the two fields below.
     */
    SmartRefreshLayout smartRefreshLayout;

    RecyclerView recyclerView;

    ScrollSubjectLayout scrollSubjectLayout;

    private ViewGroup rootView;
    private CommunityCenterPresenter2 answersPresenter;
    private MyAnswersAdapter myAnswersAdapter;
    /**
     * Subject used for non-teacher loads. It is -1 until a subject is chosen, which is also the
     * value teacher tab 1 loads with.
     */
    private int selectedSubjectId = -1;
    private AnswerListPresenter acceptAnswersPresenter;
    /**
     * Tab labels for teachers. Index 0 is the accepted-answers tab, which matches currentTab's
     * initial 0.
     */
    private String[] tabTitles = new String[]{"认可答案", "已回答"};
    private AcceptAnswerAdapter acceptAnswerAdapter;
    /**
     * Index of the selected teacher tab; refresh, retry, load-more and onEvent branch on it.
     */
    private int currentTab;
    /**
     * Becomes true once a non-empty subject list has been shown, and tells onErrorRetry whether to
     * refetch the subjects or the answers.
     */
    private boolean subjectsLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built only once, and later calls return the same rootView, so the
        // registration, the presenters and the first load are not repeated.
        if (rootView == null) {
            rootView = (ViewGroup) View.inflate(getActivity(), R.layout.fragment_my_question, null);
            // Registered here and unregistered in onDestroy.
            EventBus.getDefault().register(this);
            answersPresenter = new CommunityCenterPresenter2(this);
            acceptAnswersPresenter = new AnswerListPresenter(this);
            initViews();
            loadData();
        }
        return rootView;
    }

    private void initViews() {
        // -1 is MATCH_PARENT for both width and height, and the error view is pushed down by the
        // y100 dimension.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.topMargin = (int) getActivity().getResources().getDimension(R.dimen.y100);
        addErrorViewWithParams(rootView, params);
        // Starts in Loading until the first presenter callback replaces it.
        showErrorView(BaseErrorView.ErrorType.Loading);
        scrollSubjectLayout = (ScrollSubjectLayout) rootView.findViewById(R.id.scrollViewTabLayout);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myAnswersAdapter = new MyAnswersAdapter();
        myAnswersAdapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener<AnswerList.RpbdBean.CotBean>() {
            @Override
            public void onItemClick(View view, int position, AnswerList.RpbdBean.CotBean cotBean) {
                ActivityNavigator.openAnswerDetail(getActivity(), cotBean.answerId);
            }
        });

        myAnswersAdapter.setOnAnswerActionListener(new MyAnswersAdapter.OnAnswerActionListener() {
            @Override
            public void onAnswerAction(int actionId, int position, final AnswerList.RpbdBean.CotBean cotBean) {
                switch (actionId) {
                    case R.id.edit_answer:
                        ActivityNavigator.openEditAnswer(getActivity(), cotBean.answerId);
                        SensorsDataHelper.track2("special_modifyans");
                        break;
                    case R.id.delete_answer:
                        if (null != acceptAnswersPresenter) {
                            // The right button (ok_text) confirms the deletion; any other button
                            // only closes the dialog.
                            final CustomDialog customDialog = DialogFactory.showFourLineDialog(getContext(), "", "是否删除该内容",
                                    getActivity().getResources().getString(R.string.cancel_text),
                                    getActivity().getResources().getString(R.string.ok_text),
                                    new CustomDialog.CustomDialogListener() {
                                        @Override
                                        public void onCustomDialogClick(CustomDialog.ButtonSide result) {
                                            switch (result) {
                                                case RIGHT:
                                                    // Checked again when the button is pressed, after
                                                    // the dialog has been showing.
                                                    if (null != acceptAnswersPresenter) {
                                                        acceptAnswersPresenter.deleteAnswer(cotBean.answerId);
                                                        SensorsDataHelper.track2("special_ansdeletion");
                                                    }
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                    });

                            // The dialog cannot be dismissed with the back key or by touching
                            // outside, so the user must pick a button.
                            customDialog.setCancelable(false);
                            customDialog.setCanceledOnTouchOutside(false);
                        }
                        break;
                }
            }
        });
        acceptAnswerAdapter = new AcceptAnswerAdapter();
        acceptAnswerAdapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener<AcceptAnswerList.RpbdBean.CotBean>() {
            @Override
            public void onItemClick(View view, int position, AcceptAnswerList.RpbdBean.CotBean item) {
                ActivityNavigator.openAnswerDetail(getActivity(), item.answerId);
            }
        });
        scrollSubjectLayout.setOnViewClickListener(new ScrollSubjectLayout.OnTabClickListener() {
            @Override
            public void onSubjectSelected(int position, CommunityCenterResult.CommunitySubject communitySubject) {
                // Stored so that later refresh, load-more, retry and events reload the same
                // subject.
                selectedSubjectId = communitySubject.subjectId;
                acceptAnswersPresenter.loadAnswers(communitySubject.subjectId);
            }

            @Override
            public void onTabSelected(int position) {
                currentTab = position;
                // Tab 0 loads accepted answers; every other tab loads the answered list with
                // subject -1.
                if (position == 0) {
                    acceptAnswersPresenter.loadAcceptedAnswers();
                } else {
                    acceptAnswersPresenter.loadAnswers(-1);
                }
            }
        });
    }

    private void loadData() {
        // Teachers start on the accepted-answers tab. Other users first fetch subjects, and
        // showCommunityCenter then loads answers for the first subject.
        if (Session.initInstance().isTeacher()) {
            scrollSubjectLayout.setData(getActivity(), tabTitles);
            acceptAnswersPresenter.loadAcceptedAnswers();
        } else {
            answersPresenter.loadCommunityCenter();
        }
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        // Clears the no-more-data flag so load-more works again after the reload.
        smartRefreshLayout.resetNoMoreData();
        if (Session.initInstance().isTeacher()) {
            if (currentTab == 0) {
                acceptAnswersPresenter.loadAcceptedAnswers();
            } else {
                acceptAnswersPresenter.loadAnswers(-1);
            }
        } else {
            // If the subject list never loaded, the subject request is retried instead of the
            // answers.
            if (subjectsLoaded) {
                acceptAnswersPresenter.loadAnswers(selectedSubjectId);
            } else {
                answersPresenter.loadCommunityCenter();
            }
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        smartRefreshLayout.resetNoMoreData();
        if (Session.initInstance().isTeacher()) {
            if (currentTab == 0) {
                acceptAnswersPresenter.loadAcceptedAnswers();
            } else {
                acceptAnswersPresenter.loadAnswers(-1);
            }
        } else {
            // Unlike retry, this does not check subjectsLoaded and uses selectedSubjectId as it
            // stands.
            acceptAnswersPresenter.loadAnswers(selectedSubjectId);
        }
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Only the teacher's tab 0 pages accepted answers; every other case pages answers for
        // selectedSubjectId.
        if (Session.initInstance().isTeacher() && currentTab == 0) {
            acceptAnswersPresenter.loadMoreAcceptedAnswers();
        } else {
            acceptAnswersPresenter.loadMoreAnswers(selectedSubjectId);
        }
    }


    @Override
    public void showCommunityCenter(CommunityCenterResult myCommunityCenterData) {
        // A null or empty subject list shows the network error view. With subjects of ids 3 and 7,
        // selectedSubjectId becomes 3 and answers for subject 3 are loaded.
        if (myCommunityCenterData.rpbd != null && myCommunityCenterData.rpbd.size() > 0) {
            scrollSubjectLayout.setData(getActivity(), myCommunityCenterData.rpbd);
            subjectsLoaded = true;
            selectedSubjectId = myCommunityCenterData.rpbd.get(0).subjectId;
            acceptAnswersPresenter.loadAnswers(myCommunityCenterData.rpbd.get(0).subjectId);
        } else {
            showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }

    @Override
    public void appendCommunityCenter(CommunityCenterResult myCommunityCenterData) {
        showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        if (myCommunityCenterData != null) {
            ToastManager.getInstance().showToast(getActivity(), myCommunityCenterData.msg);
        }
    }

    @Override
    public void showAnswers(AnswerList list) {
        // The shared RecyclerView switches to the answers adapter, and its items are replaced
        // rather than appended.
        recyclerView.setAdapter(myAnswersAdapter);
        myAnswersAdapter.clearItems();
        myAnswersAdapter.appendItems(list.rpbd.cot);
        if (myAnswersAdapter.getItems().size() == 0) {
            showErrorView(BaseErrorView.ErrorType.NoData);
        } else {
            hideErrorView();
        }
        finishRefreshAndLoad();
        // A fresh first page turns load-more back on.
        smartRefreshLayout.resetNoMoreData();
        recyclerView.scrollTo(0, 0);
    }

    @Override
    public void appendAnswers(AnswerList list) {
        myAnswersAdapter.appendItems(list.rpbd.cot);
        hideErrorView();
        // ClassicsFooter.REFRESH_FOOTER_FINISH is a static field, so this text applies to every
        // ClassicsFooter. showLoading sets it back.
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_completed);
        finishRefreshAndLoad();
    }

    @Override
    public void hideAnswers(AnswerList list) {
        // A failed load shows the network error view and stops both indicators.
        showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        finishRefreshAndLoad();
    }

    @Override
    public void showAcceptedAnswers(AcceptAnswerList list) {
        // Same flow as showAnswers but for the accepted list, except that the no-more-data flag is
        // left as it is and the list is not scrolled.
        recyclerView.setAdapter(acceptAnswerAdapter);
        acceptAnswerAdapter.clearItems();
        acceptAnswerAdapter.appendItems(list.rpbd.cot);
        if (acceptAnswerAdapter.getItems().size() == 0) {
            showErrorView(BaseErrorView.ErrorType.NoData);
        } else {
            hideErrorView();
        }
        finishRefreshAndLoad();
    }

    @Override
    public void appendAcceptedAnswers(AcceptAnswerList list) {
        acceptAnswerAdapter.appendItems(list.rpbd.cot);
        hideErrorView();
        // Sets the same shared footer text as appendAnswers does.
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_completed);
        finishRefreshAndLoad();
    }

    @Override
    public void hideAcceptedAnswers(AcceptAnswerList list) {
        showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        finishRefreshAndLoad();
    }

    @Override
    public void showLoading() {
        // Ends any refresh and load-more, then puts the footer into its no-more-data state.
        // Load-more runs again only after resetNoMoreData in showAnswers, onRefresh or
        // onErrorRetry.
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_finish);
        finishRefreshAndLoad();
        smartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void hideLoading() {
        showErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showError(String rootId) {
        // Removes the row whose answer id equals rootId from the answered-list adapter.
        myAnswersAdapter.removeAnswerById(rootId);
    }

    @Override
    public void showMessage(String msg) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(getContext(), msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    private void finishRefreshAndLoad() {
        // Stops both the refresh header and the load-more footer, so neither indicator keeps
        // spinning.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Subscribe
    public void onEvent(CommunityAnswerQuestionEvent event) {
        // Teachers reload the list of the current tab. Others reload the current subject.
        if (Session.initInstance().isTeacher()) {
            if (currentTab == 0) {
                acceptAnswersPresenter.loadAcceptedAnswers();
            } else {
                acceptAnswersPresenter.loadAnswers(-1);
            }
        } else {
            acceptAnswersPresenter.loadAnswers(selectedSubjectId);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, which pairs with the single registration in
        // onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
