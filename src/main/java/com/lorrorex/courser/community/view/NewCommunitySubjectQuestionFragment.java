/*
 * Shows one subject's community questions as a pull-to-refresh, auto-paging list and lets the user
 * open, report, delete, "want to ask" or answer each one. newInstance stores the question type,
 * subject id and name as arguments, and onCreateView reads them back each time it builds the view.
 * Refresh and load-more gestures call QuestionPresenter2, which reports back through the
 * CommunityQuestionView callbacks in this class; those callbacks fill the adapter and switch the
 * error, loading and no-more-data states. Row taps from the adapter's listener lead to navigation,
 * confirmation dialogs or presenter calls. EventBus events from other screens update single rows
 * or reload the list, between register in onCreateView and unregister in onDestroyView.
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
import com.lorrorex.courser.community.contract.CommunityQuestionContract;
import com.lorrorex.courser.community.adapter.CommunitySubjectQuestionAdapter;
import com.lorrorex.courser.community.presenter.QuestionPresenter2;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewCommunitySubjectQuestionFragment extends BaseFragment implements CommunityQuestionContract.CommunityQuestionView {
    Unbinder unbinder;
    @BindView(R.id.latestNewsFragmentRecyclerView)
    RecyclerView latestNewsFragmentRecyclerView;
    @BindView(R.id.latestNewsFragmentRefreshLayout)
    SmartRefreshLayout latestNewsFragmentRefreshLayout;
    @BindView(R.id.returnTop)
    TextView returnTop;
    @BindView(R.id.postMessage)
    TextView postMessage;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    @BindView(R.id.discoverfragment_content_container)
    RelativeLayout discoverFragmentContentContainer;

    /**
     * Either TYPE_DEFAULT or TYPE_HOT; it goes to every presenter load, and TYPE_HOT also makes a
     * refresh scroll back to the top.
     */
    private int questionType;
    private int subjectId;
    private CommunitySubjectQuestionAdapter adapter;
    private QuestionPresenter2 presenter;
    /**
     * Last question the user tapped "want to ask" or answer on; onWantAskSuccess falls back to it
     * when the presenter returns an empty id.
     */
    private String selectedQuestionId;
    private boolean hasMore;
    private String subjectName;
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_HOT = 2;
    public static final String KEY_QUESTION_TYPE = "question_type";
    public static final String KEY_SUBJECT_ID = "subject_id";
    public static final String KEY_SUBJECT_NAME = "subject_name";


    /**
     * Arguments go into a Bundle because the framework recreates fragments with their arguments
     * but not their fields; onCreateView reads them back by the same keys.
     */
    public static NewCommunitySubjectQuestionFragment newInstance(int questionType, int subjectId, String subjectName) {
        NewCommunitySubjectQuestionFragment fragment = new NewCommunitySubjectQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_QUESTION_TYPE, questionType);
        bundle.putInt(KEY_SUBJECT_ID, subjectId);
        bundle.putString(KEY_SUBJECT_NAME, subjectName);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        questionType = getArguments().getInt(KEY_QUESTION_TYPE);
        subjectId = getArguments().getInt(KEY_SUBJECT_ID);
        subjectName = getArguments().getString(KEY_SUBJECT_NAME);
        View rootView = inflater.inflate(R.layout.fragment_community_subject_question, null);
        // Must exist before initViews, which ends by calling loadData and so
        // presenter.loadQuestions.
        this.presenter = new QuestionPresenter2(this);
        this.unbinder = ButterKnife.bind(this, rootView);

        // Paired with unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so a recreated view depends on that pairing.
        EventBus.getDefault().register(this);
        initViews();
        return rootView;
    }

    /**
     * Sets up the list, row actions, the back-to-top button and the paging gestures, then starts
     * the first load; the error container is handed over first because loadData at the end already
     * calls showErrorView.
     */
    private void initViews() {
        addErrorView(defaultErrorView);
        latestNewsFragmentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommunitySubjectQuestionAdapter(getContext(), true);
        adapter.setListener(new CommunitySubjectQuestionAdapter.OnQuestionActionListener() {
            @Override
            public void onTopicClick(int position, String topicId) {
                ActivityNavigator.openCommunityTopicQuestions(getContext(), subjectName, topicId, subjectId);
                SensorsDataHelper.track2("special_conversation");
            }

            @Override
            public void onReportClick(int position, String questionId) {
                // isNetworkConnected shows its own toast when offline, so the handlers here only
                // need to return.
                if (!isNetworkConnected()) {
                    return;
                }
                showReportDialog(questionId);
            }

            @Override
            public void onDeleteClick(int position, String questionId) {
                showDeleteDialog(questionId);
            }

            @Override
            public void onAskClick(int position, String questionId, int askState) {
                //埋点 在交互上面点击想问的
                SensorsDataHelper.trackObject("special_interaction", "想问");
                // The analytics event is recorded before the network check, so offline taps are
                // still counted.
                if (!isNetworkConnected()) {
                    return;
                }
                // Remembered so onWantAskSuccess can still find the row if the presenter answers
                // with an empty id.
                selectedQuestionId = questionId;
                // The outcome comes back through onWantAskSuccess or onWantAskFailed.
                presenter.wantAsk(questionId, askState);
            }

            @Override
            public void onItemClick(int position, String questionId) {
                ActivityNavigator.openQuestionDetail(getContext(), questionId);
                SensorsDataHelper.track2("special_post");
            }

            @Override
            public void onAnswerClick(int position, SelectQuestionListBean questionBean) {
                SensorsDataHelper.trackObject("special_interaction", "回答");
                if (!isNetworkConnected()) {
                    return;
                }
                // Stored in the shared field as with "want to ask", then the detail screen opens
                // for the same id.
                selectedQuestionId = questionBean.questionId;
                ActivityNavigator.openQuestionDetail(getActivity(), selectedQuestionId);
            }
        });
        latestNewsFragmentRecyclerView.setAdapter(adapter);
        latestNewsFragmentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // The button appears once the last fully or partly visible index passes 5,
                    // e.g. last visible 5 keeps it hidden, 6 shows it; this is checked on every
                    // scroll callback.
                    int position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (position > 5) {
                        returnTop.setVisibility(View.VISIBLE);
                    } else {
                        returnTop.setVisibility(View.GONE);
                    }
                }
            }
        });
        returnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The field is null after unbind, so a late click does nothing but the analytics
                // call.
                if (latestNewsFragmentRecyclerView != null) {
                    SensorsDataHelper.track2("special_coping");
                    latestNewsFragmentRecyclerView.scrollToPosition(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Load-more fires when the list reaches the bottom, without a pull-up gesture.
        latestNewsFragmentRefreshLayout.setEnableAutoLoadMore(true);
        latestNewsFragmentRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the end-of-list flag set by an earlier page so a refreshed list can page
                // again; the flag is cleared only here, not in loadData.
                latestNewsFragmentRefreshLayout.setNoMoreData(false);
                loadData();
            }
        });

        latestNewsFragmentRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Unlike loadData this skips the network check; an offline failure comes back
                // through onLoadMoreFailed.
                presenter.loadMoreQuestions(subjectId, questionType);
            }
        });
        loadData();
    }

    /**
     * Only the right-hand (OK) button deletes; the presenter result arrives in onDeleteSuccess,
     * which removes the row by id.
     */
    private void showDeleteDialog(final String questionId) {
        CustomDialog customDialog = DialogFactory.showFourLineDialog(getContext(),
                "",
                "是否删除该内容",
                getActivity().getResources().getString(R.string.cancel_text),
                getActivity().getResources().getString(R.string.ok_text),
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                        switch (buttonSide) {
                            case RIGHT:
                                if (presenter != null) {
                                    presenter.deleteQuestion(questionId);
                                }
                                break;
                            default:
                                break;

                        }
                    }
                });
        // With both turned off, the dialog cannot be dismissed by back or an outside tap, only by
        // one of its buttons.
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onQuestionsRefreshed(List<SelectQuestionListBean> list, boolean hasMore) {
        this.hasMore = hasMore;
        if (latestNewsFragmentRefreshLayout != null) {
            latestNewsFragmentRefreshLayout.finishRefresh();
            if (!this.hasMore) {
                latestNewsFragmentRefreshLayout.setNoMoreData(true);
            }
        }
        adapter.clearQuestions();
        adapter.addQuestions(list);
        // A hot list jumps back to the first row after every refresh; a default list keeps its
        // scroll position.
        if (latestNewsFragmentRecyclerView != null && questionType == TYPE_HOT) {
            latestNewsFragmentRecyclerView.scrollToPosition(0);
        }
        // Removes the loading view that loadData put up.
        hideErrorView();
    }

    @Override
    public void onMoreQuestionsLoaded(List<SelectQuestionListBean> list, boolean hasMore) {
        this.hasMore = hasMore;
        if (latestNewsFragmentRefreshLayout != null) {
            latestNewsFragmentRefreshLayout.finishLoadMore();
        }
        adapter.addQuestions(list);
    }

    @Override
    public void onNoMoreQuestions() {
        hasMore = false;
        if (latestNewsFragmentRefreshLayout != null) {
            latestNewsFragmentRefreshLayout.finishLoadMore();
            latestNewsFragmentRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onLoadQuestionsFailed(String t) {
        latestNewsFragmentRefreshLayout.finishLoadMoreWithNoMoreData();
        showErrorView(BaseErrorView.ErrorType.Error);
        if (!TextUtils.isEmpty(t)) {
            ToastManager.getInstance().showToastCenter(getContext(), t, ToastManager.TOAST_TYPE.ERROR);
        }

    }

    @Override
    public void onNoQuestions() {
        showErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void onLoadMoreFailed(String t) {
        if (latestNewsFragmentRefreshLayout != null) {
            latestNewsFragmentRefreshLayout.finishLoadMore();
        }
        if (!TextUtils.isEmpty(t)) {
            ToastManager.getInstance().showToastCenter(getContext(), t, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onReportFailed(String t) {
        if (!TextUtils.isEmpty(t)) {
            ToastManager.getInstance().showToastCenter(getContext(), t, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onDeleteSuccess(String t) {
        adapter.removeQuestion(t);
    }

    @Override
    public void onReportSuccess() {
        ToastManager.getInstance().showToastCenter(getContext(), "举报成功", ToastManager.TOAST_TYPE.DONE);
    }

    @Override
    public void onWantAskSuccess(String t) {
        if (adapter != null) {
            if (!TextUtils.isEmpty(t)) {
                adapter.updateQuestionState(t, 1, -1);
            } else {

                adapter.updateQuestionState(selectedQuestionId, 1, -1);
            }
        }
    }

    @Override
    public void onWantAskFailed(String t) {
        if (!TextUtils.isEmpty(t)) {
            ToastManager.getInstance().showToastCenter(getContext(), t, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (presenter != null) {
            presenter.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        loadData();
    }

    /**
     * Offline: ends any pull in progress and shows the error view. Online: shows the loading view
     * and asks the presenter, whose answer arrives in onQuestionsRefreshed, onNoQuestions or
     * onLoadQuestionsFailed.
     */
    private void loadData() {
        if (!isNetworkConnected()) {
            // finishRefresh is called only while a pull is running, since loadData also runs from
            // events, retry and initViews.
            if (latestNewsFragmentRefreshLayout != null && latestNewsFragmentRefreshLayout.isRefreshing()) {
                latestNewsFragmentRefreshLayout.finishRefresh();
            }
            showErrorView(BaseErrorView.ErrorType.Error);
            return;
        }
        showErrorView(BaseErrorView.ErrorType.Loading);
        presenter.loadQuestions(subjectId, questionType);
    }

    /**
     * Has a side effect: returns false after showing an error toast, so callers only return.
     */
    public boolean isNetworkConnected() {
        boolean isConnected = NetworkUtils.isConnected(getContext());
        if (isConnected) {
            return true;
        } else {
            ToastManager.getInstance().showToastCenter(getContext(), getContext().getResources().getString(R.string.view_shared_errorview_message_error), ToastManager.TOAST_TYPE.ERROR);
        }
        return false;
    }

    /**
     * Same flow as the delete dialog; OK calls reportQuestion with a fixed second argument of 1
     * and the result comes back in onReportSuccess or onReportFailed.
     */
    public void showReportDialog(final String questionId) {
        CustomDialog customDialog = DialogFactory.showFourLineDialog(getContext(),
                getActivity().getResources().getString(R.string.coffeehouse_report_text),
                getActivity().getResources().getString(R.string.community_report_content),
                getActivity().getResources().getString(R.string.cancel_text),
                getActivity().getResources().getString(R.string.ok_text),
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                        switch (buttonSide) {
                            case RIGHT:
                                if (presenter != null) {
                                    presenter.reportQuestion(questionId, 1);
                                }
                                break;
                            default:
                                break;

                        }
                    }
                });
        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Events without an id, or those arriving before initViews has created the adapter, are
     * ignored; otherwise the row gets state code 2 with -1 as the count.
     */
    @Subscribe
    public void onEvent(CommunityAnswerQuestionEvent event) {
        if (TextUtils.isEmpty(event.questionId) || adapter == null) {
            return;
        }
        adapter.updateQuestionState(event.questionId, 2, -1);

    }

    /**
     * Same as the answer event, but the event's num is passed through as the count.
     */
    @Subscribe
    public void onEvent(CommunityUpdateAnswerNumEvent event) {
        if (TextUtils.isEmpty(event.questionId) || adapter == null) {
            return;
        }
        adapter.updateQuestionState(event.questionId, 2, event.num);

    }

    /**
     * Reloads the list from the first page.
     */
    @Subscribe
    public void onEvent(QuestionSuccessEvent event) {
        loadData();
    }

    @Subscribe
    public void onEvent(CommunityWantAskQuestionEvent event) {
        if (event == null || TextUtils.isEmpty(event.questionId)) {
            return;
        }
        onWantAskSuccess(event.questionId);
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        loadData();
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
    }

}
