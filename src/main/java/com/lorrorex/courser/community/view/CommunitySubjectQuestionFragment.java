/*
 * Shows one subject's questions, newest or hottest, in a list with pull-to-refresh and automatic
 * load-more. newInstance stores the type, subject id and name in the arguments, and onCreateView
 * reads them back, binds the views, creates a QuestionListPresenter, registers on EventBus and
 * runs initView, which wires the row callbacks and starts the first load. The presenter answers
 * through the CommunityQuestionView callbacks: a first page replaces the list, a next page appends
 * to it, and failure or empty data switch the error view. EventBus events update single rows or
 * reload page one, and onDestroyView undoes the binding, presenter and EventBus registration made
 * in onCreateView.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.community.adapter.CommunitySubjectQuestionAdapter;
import com.lorrorex.courser.community.contract.CommunityQuestionContract;
import com.lorrorex.courser.community.presenter.QuestionListPresenter;
import com.lorrorex.courser.eventbus.community.CommunityAnswerQuestionEvent;
import com.lorrorex.courser.eventbus.community.CommunityUpdateAnswerNumEvent;
import com.lorrorex.courser.eventbus.community.CommunityWantAskQuestionEvent;
import com.lorrorex.courser.eventbus.community.QuestionSuccessEvent;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * describe：专题 - 问题视图(通用，最新和最热)
 */

public class CommunitySubjectQuestionFragment extends BaseFragment implements CommunityQuestionContract.CommunityQuestionView {

    /*************************
     * 控件
     *************************/
    @BindView(R.id.latestNewsFragmentRecyclerView)
    RecyclerView latestNewsFragmentRecyclerView;
    @BindView(R.id.latestNewsFragmentRefreshLayout)
    SmartRefreshLayout latestNewsFragmentRefreshLayout;

    /**
     * initView hands this to addErrorView, so the base class draws the loading, error and no-data
     * states inside it.
     */
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;

    @BindView(R.id.discoverfragment_content_container)
    RelativeLayout discoverFragmentContentContainer;


    @BindView(R.id.postMessage)
    TextView postMessage;
    /**********************
     * 变量
     **********************/
    public static final String QUESTION_TYPE = "question_type";
    /**
     * Argument keys are written by newInstance and read back in onCreateView; the type, subject id
     * and subject name share one Bundle.
     */
    public static final String SUBJECT_ID = "subject_id";
    public static final String SUBJECT_NAME = "subject_name";
    /**
     * 最新
     */
    public static final int TYPE_LATEST = 1;
    /**
     * 最热
     */
    public static final int TYPE_HOT = 2;

    /*************************
     * 变量
     ************************/
    Unbinder unbinder;
    /**
     * A new presenter is created every time the view is created and is detached in onDestroyView;
     * the adapter is likewise rebuilt by initView.
     */
    private QuestionListPresenter presenter;
    private CommunitySubjectQuestionAdapter adapter;

    /**
     * Sent with every first-page and next-page request; TYPE_HOT also makes a loaded first page
     * jump back to the top.
     */
    private int questionType;
    private int subjectId;
    /**
     * Set on an ask or answer tap so onWantAskSuccess can still find the row when it is given an
     * empty id.
     */
    private String questionId;// 点击想问的问题id
    private String subjectName;// 专题名字
    /**
     * Holds the flag from the most recent page callback; onNoMoreData forces it to false.
     */
    private boolean hasMore;

    /**
     * Shown only after the list has scrolled past its sixth row; tapping it jumps back to the
     * first row.
     */
    @BindView(R.id.returnTop)
    TextView returnTop;

    /**
     * Arguments are used instead of constructor parameters because they are kept when the system
     * re-creates the fragment; onCreateView expects all three keys to be present.
     */
    public static CommunitySubjectQuestionFragment newInstance(int questionType, int subjectId,
                                                               String subjectName) {
        CommunitySubjectQuestionFragment fragment = new CommunitySubjectQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(QUESTION_TYPE, questionType);
        bundle.putInt(SUBJECT_ID, subjectId);
        bundle.putString(SUBJECT_NAME, subjectName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments are read again on every view creation, so a re-created view keeps the same
        // subject and type.
        questionType = getArguments().getInt(QUESTION_TYPE);
        subjectId = getArguments().getInt(SUBJECT_ID);
        subjectName = getArguments().getString(SUBJECT_NAME);

        // Inflated with no parent, so layout_ attributes on the layout's root get no container to
        // size against.
        View view = inflater.inflate(R.layout.fragment_community_subject_question,null);

        // 创建presenter
        presenter = new QuestionListPresenter(this);
        // Binding must come before initView, which touches every bound field; unbinder is kept so
        // onDestroyView can clear the fields again.
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; EventBus rejects a second registration of
        // the same subscriber, so the two must stay balanced.
        EventBus.getDefault().register(this);
        initView();
        return view;
    }
    private void initView(){
        addErrorView(defaultErrorView);
        latestNewsFragmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));// 这里用线性显示 类似于listview
        // Rows are filled by the presenter callbacks; initView only creates the empty adapter.
        adapter = new CommunitySubjectQuestionAdapter(getContext(), true);
        adapter.setListener(new CommunitySubjectQuestionAdapter.OnQuestionActionListener() {
            @Override
            public void onTopicClick(int index, String subjectName) {
                // Sends this fragment's subject name, the tapped topic's name and this fragment's
                // subjectId together.
                ActivityNavigator.openCommunityTopicQuestions(getContext(), CommunitySubjectQuestionFragment.this.subjectName, subjectName, subjectId);
                SensorsDataHelper.track("special_conversation");
            }

            @Override
            public void onReportClick(int index, String questionId) {
                // Report, ask and answer go through checkNetwork first; when offline it shows a
                // toast and the action is dropped.
                if (checkNetwork()) {
                    showReportDialog(questionId);
                }
            }

            @Override
            public void onDeleteClick(int index, String questionId) {
                showDeleteDialog(questionId);
            }

            @Override
            public void onAskClick(int index, String questionId, int askUserId) {
                SensorsDataHelper.trackObject("special_interaction", "想问");
                if (checkNetwork()) {
                    // Kept before the request so onWantAskSuccess can fall back to it.
                    CommunitySubjectQuestionFragment.this.questionId = questionId;
                    presenter.sendWantAsk(questionId, askUserId);
                }
            }

            @Override
            public void onItemClick(int index, String questionId) {
                ActivityNavigator.openQuestionDetail(getContext(), questionId);
                SensorsDataHelper.track("special_post");
            }

            @Override
            public void onAnswerClick(int index, SelectQuestionListBean selectQuestionListBean) {
                SensorsDataHelper.trackObject("special_interaction", "回答");
                if (checkNetwork()) {
                    // Answering shares the questionId field with asking, then opens the same
                    // detail screen as a row tap.
                    questionId = selectQuestionListBean.questionId;
                    ActivityNavigator.openQuestionDetail(getActivity(), questionId);
                }
            }
        });
        latestNewsFragmentRecyclerView.setAdapter(adapter);

        latestNewsFragmentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Uses the position of the last visible row: at position 6 the button shows,
                    // at position 5 it hides again.
                    if (lastVisibleItem > 5) {
                        returnTop.setVisibility(View.VISIBLE);
                    } else {
                        returnTop.setVisibility(View.GONE);
                    }
                }
            }
        });

        returnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked because unbind sets the field to null and a click could still arrive
                // afterwards.
                if (latestNewsFragmentRecyclerView != null) {
                    SensorsDataHelper.track("special_coping");

                    latestNewsFragmentRecyclerView.scrollToPosition(0);
                }
            }
        });

        // Auto load-more calls onLoadMore as the list nears its end, without a pull gesture.
        latestNewsFragmentRefreshLayout.setEnableAutoLoadMore(true);
        latestNewsFragmentRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears a no-more-data state left by an earlier last page or a failure, so
                // load-more works again after the refresh.
                latestNewsFragmentRefreshLayout.setNoMoreData(false);
                loadData();
            }
        });
        latestNewsFragmentRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Only the subject and type are passed; which page comes next is left to the
                // presenter.
                presenter.loadNextPage(subjectId, questionType);
            }
        });

        // The first page is requested as soon as the view is built.
        loadData();
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so one of the two buttons must
     * close it. Only the right button deletes, and the result comes back through onContentDeleted.
     */
    private void showDeleteDialog(final String questionId) {
        CustomDialog customDialog = null;

        customDialog = DialogFactory.showFourLineDialog(getContext(), "", "是否删除该内容", getActivity().getResources().getString(R.string.cancel_text), getActivity().getResources().getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {

            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {

                switch (buttonSide) {
                    case LEFT:
                        break;
                    case RIGHT:
                        if (presenter != null) {
                            presenter.deleteContent(questionId);
                        }
                        break;
                }
            }
        });
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * finishRefresh stops the pull spinner. When the server reports no further pages, load-more is
     * switched off until the next refresh clears the flag. The layout is null-checked because
     * unbind may already have cleared it when the presenter answers.
     */
    @Override
    public void onFirstPageLoaded(List<SelectQuestionListBean> selectQuestionListBeans, boolean hasMore) {
        this.hasMore = hasMore;
        if (latestNewsFragmentRefreshLayout != null) {
            latestNewsFragmentRefreshLayout.finishRefresh();
            if (!this.hasMore) {
                latestNewsFragmentRefreshLayout.setNoMoreData(true);
            }
        }
        // Clearing before adding makes the first page replace the rows rather than append to them.
        adapter.clearQuestions();
        adapter.addQuestions(selectQuestionListBeans);
        if (latestNewsFragmentRecyclerView != null) {
            // Only the hot list returns to position 0 after its rows are replaced; the latest list
            // keeps its scroll position.
            if (questionType == TYPE_HOT) {
                latestNewsFragmentRecyclerView.scrollToPosition(0);// 到此之位置
            }
        }
        // Removes the loading state that loadData put up.
        hideErrorView();
    }

    @Override
    public void onNextPageLoaded(List<SelectQuestionListBean> selectQuestionListBeans, boolean hasMore) {
        this.hasMore = hasMore;
        if (latestNewsFragmentRefreshLayout != null) {
            latestNewsFragmentRefreshLayout.finishLoadMore();
        }
        adapter.addQuestions(selectQuestionListBeans);
    }

    @Override
    public void onNoMoreData() {
        hasMore = false;
        if (latestNewsFragmentRefreshLayout != null) {
            latestNewsFragmentRefreshLayout.finishLoadMore();
            latestNewsFragmentRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onLoadFailed(String message) {
        // Ends load-more in the no-more-data state, so loading stays stopped until a refresh. It
        // then shows the error state and a toast if there is a message.
        latestNewsFragmentRefreshLayout.finishLoadMoreWithNoMoreData();
        showErrorState(BaseErrorView.ErrorType.Error);
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(getContext(), message, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onEmptyData() {
        // An empty first page shows the no-data state instead of an empty list.
        showErrorState(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showErrorMessage(String message) {
        // TextUtils.isEmpty treats null as empty, so a null or blank message shows no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(getContext(), message, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showFailureMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(getContext(), message, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onContentDeleted(String questionId) {
        // Removes the row by question id once the presenter confirms the deletion.
        adapter.removeQuestion(questionId);
    }

    @Override
    public void onReportSuccess() {
        ToastManager.getInstance().showToastCenter(getContext(), "举报成功", ToastManager.TOAST_TYPE.DONE);
    }

    /**
     * The id from the presenter or event is used first and the stored questionId only when that id
     * is empty. Both branches pass 1 and -1, the same values for every ask update.
     */
    @Override
    public void onWantAskSuccess(String questionId) {
        // 更新点击想问的问题
        if (adapter != null) {

            if (!TextUtils.isEmpty(questionId)) {
                adapter.updateQuestionState(questionId, 1, -1);
            } else {
                adapter.updateQuestionState(this.questionId, 1, -1);

            }

        }
    }

    @Override
    public void showHintMessage(String hintMessage) {
        if (!TextUtils.isEmpty(hintMessage)) {
            ToastManager.getInstance().showToastCenter(getContext(), hintMessage, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields become null here; callbacks that arrive later rely on the null checks
        // around the refresh layout and list.
        unbinder.unbind();
        if (presenter != null) {
            presenter.detach();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        loadData();
    }

    //默认加载第一页数据  最新 或者 最热
    private void loadData() {
        if (checkNetwork()) {
            showErrorState(BaseErrorView.ErrorType.Loading);
            presenter.loadFirstPage(subjectId, questionType);
        } else {
            if (latestNewsFragmentRefreshLayout != null) {
                if (latestNewsFragmentRefreshLayout.isRefreshing()) {
                    latestNewsFragmentRefreshLayout.finishRefresh();
                }
            }
            showErrorState(BaseErrorView.ErrorType.Error);
        }
    }


    /**
     * Shows the shared offline error toast and returns false, so callers can skip their action.
     */
    public boolean checkNetwork() {
        if (!NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(getContext(), getContext().getResources().getString(R.string.view_shared_errorview_message_error), ToastManager.TOAST_TYPE.ERROR);
            return false;
        }
        return true;
    }

    /**
     * Works like showDeleteDialog: it cannot be cancelled, and only the right button calls
     * reportContent with the question id and 1. The result comes back through onReportSuccess.
     */
    public void showReportDialog(final String questionId) {
        CustomDialog customDialog = null;

        customDialog = DialogFactory.showFourLineDialog(getContext(), getActivity().getResources().getString(R.string.coffeehouse_report_text),
                getActivity().getResources().getString(R.string.community_report_content), getActivity().getResources().getString(R.string.cancel_text), getActivity().getResources().
                        getString(R.string.ok_text), new CustomDialog.CustomDialogListener() {

                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                        switch (buttonSide) {
                            case LEFT:
                                break;
                            case RIGHT:
                                if (presenter != null) {
                                    presenter.reportContent(questionId, 1);
                                }
                                break;
                        }

                    }
                });
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
    }

    /*************************
     * EventBus Message Receiver
     *************************/
    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {

    }

    /**
     * Updates the answered row with 2 and -1, without reloading the list.
     */
    @Subscribe
    public void onEvent(CommunityAnswerQuestionEvent event) {
        if (!TextUtils.isEmpty(event.questionId)) {
            if (adapter != null) {
                adapter.updateQuestionState(event.questionId, 2, -1);
            }
        }
    }

    /**
     * Same update, but passes the event's num as the third value.
     */
    @Subscribe
    public void onEvent(CommunityUpdateAnswerNumEvent event) {
        if (!TextUtils.isEmpty(event.questionId)) {
            if (adapter != null) {
                adapter.updateQuestionState(event.questionId, 2, event.num);
            }
        }
    }

    /**
     * A newly posted question reloads the first page so it shows up.
     */
    @Subscribe
    public void onEvent(QuestionSuccessEvent event) {
        // 刷新数据
        loadData();
    }

    @Subscribe
    public void onEvent(CommunityWantAskQuestionEvent event) {
        // The event itself is null-checked before its id, then the same row update as the
        // presenter path is applied.
        if (event != null && !TextUtils.isEmpty(event.questionId)) {
            onWantAskSuccess(event.questionId);// 点击想问的问题id
        }
    }


    /**
     * After a login the first page is loaded again.
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        loadData();
    }

}
