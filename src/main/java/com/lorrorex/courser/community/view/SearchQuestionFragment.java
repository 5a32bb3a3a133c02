/*
 * Shows a first page of question search results passed in through its arguments, lets the user
 * page further, and turns row actions into navigation, dialogs or presenter requests. newInstance
 * packs the list, keyword and subject id into a Bundle. onCreateView binds the views, creates a
 * QuestionSearchPresenter with this fragment as its view, reads the arguments back and builds the
 * list in initList. Paging and row actions send their requests through the presenter. The
 * SearchContract.View2 callbacks below append results, remove or update single rows, end the
 * footer's loading state and show toasts. onDestroyView clears the bound views, so callbacks that
 * touch refreshLayout check it for null first.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.community.adapter.CommunitySubjectQuestionAdapter;
import com.lorrorex.courser.community.contract.SearchContract;
import com.lorrorex.courser.community.presenter.QuestionSearchPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 搜索提问
 */

public class SearchQuestionFragment extends BaseFragment implements SearchContract.View2 {

    /**
     * newInstance writes these Bundle keys and onCreateView reads them, so renaming a key on one
     * side only loses that argument.
     */
    private static final String KEY_QUESTION_LIST = "QUESTION_LIST";
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_SUBJECT_ID = "subject_id";
    /**
     * ButterKnife.bind sets this in onCreateView, and onDestroyView releases it, which nulls the
     * three bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    /**
     * A new presenter is created in every onCreateView with this fragment as its view, and all
     * paging, ask, delete and report requests here go through it.
     */
    private SearchContract.Presenter presenter;
    /**
     * Stays null until initList runs, which is why showSearchResults and showError check it before
     * use.
     */
    private CommunitySubjectQuestionAdapter adapter;
    /**
     * Holds the first page from the arguments and is never null once onCreateView has run.
     */
    private List<SelectQuestionListBean> questionList;
    private String keyword;
    private String subjectId;

    /**
     * The list is cast to ArrayList, so any other List implementation throws ClassCastException
     * here. A null list is stored as null and replaced by an empty list when it is read back. A
     * null keyword or subjectId is stored as given.
     */
    public static SearchQuestionFragment newInstance(List<SelectQuestionListBean> questionList, String keyword,
                                             String subjectId) {
        SearchQuestionFragment subjectQuestionFragment = new SearchQuestionFragment();
        Bundle subjectQuestionBundle = new Bundle();
        subjectQuestionBundle.putSerializable(KEY_QUESTION_LIST, (ArrayList) questionList);
        subjectQuestionBundle.putString(KEY_KEYWORD, keyword);
        subjectQuestionBundle.putString(KEY_SUBJECT_ID, subjectId);
        subjectQuestionFragment.setArguments(subjectQuestionBundle);
        return subjectQuestionFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_question, null);
        unbinder = ButterKnife.bind(this, view);
        presenter = new QuestionSearchPresenter(this);
        // Arguments must come from newInstance. A missing list is replaced with an empty one.
        questionList = (List<SelectQuestionListBean>) getArguments().getSerializable(KEY_QUESTION_LIST);
        if (questionList == null) {
            questionList = new ArrayList<>();
        }
        // keyword and subjectId are kept for later paging requests and topic navigation, and are
        // null if they were not supplied.
        keyword = getArguments().getString(KEY_KEYWORD);
        subjectId = getArguments().getString(KEY_SUBJECT_ID);
        // initList must run after the arguments are read, because it sizes paging from
        // questionList and its callbacks use keyword and subjectId.
        initList();
        return view;
    }

    private void initList() {
        // Pull-to-refresh is off, so only the footer's load-more can start a request.
        refreshLayout.setEnableRefresh(false);
        // 15 is the threshold. Below it the paging callback is never attached and
        // setEnableLoadMore(false) is called instead. At 15 or more, each trigger asks the presenter for more results with the
        // same keyword and subject.
        if (questionList.size() < 15) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Every trigger sends the same keyword and subject. The fragment keeps no page
                    // counter, so which page comes next is decided in the presenter.
                    presenter.searchWithFilter(keyword, subjectId);
                }
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommunitySubjectQuestionAdapter(getContext(), true);
        // Topic and item clicks navigate at once. Report, ask and answer first need checkNetwork
        // to pass. Delete goes straight to a confirmation dialog.
        adapter.setListener(new CommunitySubjectQuestionAdapter.OnQuestionActionListener() {
            @Override
            public void onTopicClick(int pos, String topic) {
                // Integer.parseInt needs subjectId to be a decimal integer string; null or any
                // other text throws NumberFormatException here.
                ActivityNavigator.openCommunityTopicQuestions(getContext(), "", topic, Integer.parseInt(subjectId));
            }

            @Override
            public void onReportClick(int pos, String questionId) {
                // When there is no connection, checkNetwork has already shown an error toast, so
                // the dialog is simply skipped.
                if (checkNetwork()) {
                    showReportDialog(questionId);
                }
            }

            @Override
            public void onDeleteClick(int pos, String questionId) {
                showDeleteDialog(questionId);
            }

            @Override
            public void onAskClick(int pos, String questionId, int isFollow) {
                if (checkNetwork()) {
                    // Passes the row's current isFollow value to presenter.loadMoreResults
                    // unchanged; the row itself is not updated here.
                    presenter.loadMoreResults(questionId, isFollow);
                }
            }

            @Override
            public void onItemClick(int pos, String questionId) {
                ActivityNavigator.openQuestionDetail(getContext(), questionId);
                // The event is tracked after navigation starts, and only item clicks are tracked,
                // not answer clicks.
                SensorsDataHelper.track2("special_post");
            }

            @Override
            public void onAnswerClick(int pos, SelectQuestionListBean bean) {
                if (checkNetwork()) {
                    // Unlike onItemClick, this path needs a connection, uses getActivity() as its
                    // context and records no tracking event.
                    ActivityNavigator.openQuestionDetail(getActivity(), bean.questionId);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The first page goes to the adapter after the adapter is attached; later pages are
        // appended through showSearchResults.
        adapter.addQuestions(questionList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyclerView, refreshLayout and defaultErrorView, while presenter and adapter stay
        // until the next onCreateView replaces them. A second unbind without a new bind throws
        // IllegalStateException.
        unbinder.unbind();
    }


    @Override
    public void showSearchResults(List<SelectQuestionListBean> questionList) {
        // Results that arrive before initList has created the adapter are dropped.
        if (adapter != null) {
            adapter.addQuestions(questionList);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showMessage(String msg) {
        // TextUtils.isEmpty is true for both null and "", so neither shows a blank toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(getContext(), msg, ToastManager.TOAST_TYPE.ERROR);
        }

    }

    @Override
    public void showCategory(String msg) {
        // Uses the same null-or-empty filter and error style as showMessage.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(getContext(), msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showTip(String questionId) {
        // Removes the row with this id from the adapter. There is no null check, so this assumes
        // initList has already run.
        adapter.removeQuestion(questionId);
    }

    @Override
    public void showEmpty() {
        // Shows a fixed report-success text as a DONE toast; no argument feeds the message.
        ToastManager.getInstance().showToastCenter(getContext(),"举报成功", ToastManager.TOAST_TYPE.DONE);

    }

    @Override
    public void showError(String questionId) {
        if (adapter != null) {
            // Passes the fixed values 1 and -1 for this question id to the adapter.
            adapter.updateQuestionState(questionId, 1, -1);
        }
    }

    @Override
    public void showSearchHint(String msg) {
        // Uses the same null-or-empty filter and error style as showMessage.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(getContext(), msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void setLoading(boolean active) {
        // After onDestroyView the bound views are null, so a late callback returns here.
        if (refreshLayout == null) {
            return;
        }
        // true finishes the current load and keeps paging open. false finishes it and marks that
        // there is no more data, so the footer stops asking for pages.
        if (active) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        // Shows msg as given with the caller's type, with no empty check, unlike showMessage.
        ToastManager.getInstance().showToastCenter(getContext(), msg, type);
    }

    /**
     * 删除提问弹窗
     */
    private void showDeleteDialog(final String questionId) {
        // Only the RIGHT button acts; any other side falls through the switch and does nothing
        // here.
        CustomDialog dialog = DialogFactory.showFourLineDialog(getContext(), "", "是否删除该内容",
                getActivity().getResources().getString(R.string.cancel_text), getActivity().getResources().getString(R.string.ok_text),
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                        switch (buttonSide) {
                            case RIGHT:
                                if (presenter != null) {
                                    // Confirming a delete sends the question id to
                                    // presenter.setKeyword.
                                    presenter.setKeyword(questionId);
                                }
                                break;
                        }
                    }
                });
        // Both calls stop the back key and outside touches from cancelling the dialog, so the user
        // has to pick a button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 举报弹窗
     */
    public void showReportDialog(final String questionId) {
        CustomDialog dialog = DialogFactory.showFourLineDialog(getContext(), getActivity().getResources().getString(R.string.coffeehouse_report_text),
                getActivity().getResources().getString(R.string.community_report_content),
                getActivity().getResources().getString(R.string.cancel_text),
                getActivity().getResources().getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                        switch (buttonSide) {
                            case RIGHT:
                                if (presenter != null) {
                                    // Confirming a report sends the question id with the fixed
                                    // value 1 to presenter.loadSearchPage.
                                    presenter.loadSearchPage(questionId, 1);
                                }
                                break;
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 检查网络状态
     *
     * @return 网络状态
     */
    public boolean checkNetwork() {
        // Callers use this as a gate before network actions. When offline it shows the shared
        // error text and returns false, so the caller skips its request.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(getContext(),
                    getContext().getResources().getString(R.string.view_shared_errorview_message_error),
                    ToastManager.TOAST_TYPE.ERROR);
            return false;
        }
        return true;
    }
}
