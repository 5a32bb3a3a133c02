/*
 * Shows one community question with its answers in a RecyclerView, and supports pull-to-refresh
 * and load-more through a SmartRefreshLayout. questionPresenter loads the detail and handles each
 * per-answer action. Its results return through the View2 callbacks, which update the adapter row
 * that matches an answer id. Adapter clicks come back to this activity through
 * OnQuestionDetailActionListener and go on to the presenters. answerPresenter checks authority
 * before the answer screen opens, and EventBus events from other screens reload the detail or
 * change accept and star state. Every presenter call reads the question id again from the
 * launching intent, so EXTRA_QUESTION_ID must be set when the activity starts.
 */
package com.lorrorex.courser.community.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.AnswerListBean;
import com.lorrorex.courser.bean.community.ReplyRequestBean;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.community.contract.QuestionDetailContract;
import com.lorrorex.courser.community.contract.VisibilityContract;
import com.lorrorex.courser.community.adapter.QuestionDetailAdapter;
import com.lorrorex.courser.community.presenter.AnswerPresenter2;
import com.lorrorex.courser.community.presenter.QuestionDetailPresenter;
import com.lorrorex.courser.eventbus.community.CommunityAcceptAnswerEvent;
import com.lorrorex.courser.eventbus.community.CommunityAnswerQuestionEvent;
import com.lorrorex.courser.eventbus.community.CommunityReplySuccessEvent;
import com.lorrorex.courser.eventbus.community.CommunityStarAnswerEvent;
import com.lorrorex.courser.eventbus.community.CommunityUpdateAnswerNumEvent;
import com.lorrorex.courser.eventbus.community.CommunityWantAskQuestionEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 社区帖子详情页
 */
public class QuestionDetailActivity extends CommunityBaseActivity implements QuestionDetailContract.View2,QuestionDetailAdapter.OnQuestionDetailActionListener
        , VisibilityContract.Model {
    @BindView(R.id.headerBar)
    CommonHeadBar headerBar;
    @BindView(R.id.productDetailHeadbarLine)
    View productDetailHeadbarLine;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    @BindView(R.id.normal_view)
    LinearLayout normalView;
    private QuestionDetailAdapter adapter;
    private QuestionDetailContract.Presenter questionPresenter;
    /**
     * Intent extra key read by getQuestionId; if the extra is missing, every presenter call
     * receives a null id.
     */
    public static final String EXTRA_QUESTION_ID = "question_id";
    private AnswerPresenter2 answerPresenter;
    private Dialog authorityDialog;

    /**
     * All four permissions are requested together in initView, and a request is made whenever any
     * one of them is missing.
     */
    private String[] permissions = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Identifies this permission request to EasyPermissions; the same value returns as requestCode
     * in onPermissionsGranted.
     */
    public static final int REQUEST_CODE_PERMISSION = 0x01c6;
    /**
     * Set only in onAnswerLayoutClick and read in setVisible, so setVisible(true) opens the answer
     * screen for the question from the last answer-layout click.
     */
    private SelectQuestionListBean question;
    /**
     * subjectId and subjectName are copied from the loaded question in showQuestionDetail before
     * the adapter is created, so adapter-driven clicks see the loaded values rather than 0 and "".
     */
    private int subjectId = 0;
    private String subjectName = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or the bound views would not exist;
        // initView and initListeners then use those views.
        setContentView(R.layout.activity_question_detail);
        ButterKnife.bind(this);
        questionPresenter = new QuestionDetailPresenter(this);
        answerPresenter = new AnswerPresenter2(this, this);
        initView();
        initListeners();
        // init task
        questionPresenter.loadDetail(getQuestionId());
        // Registration makes the @Subscribe onEvent methods below live; it is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        SensorsDataHelper.track2("special_problem");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (answerPresenter != null) {
            // Calls load() on answerPresenter, then clears the field so the null checks in
            // onAnswerLayoutClick skip any later authority check.
            answerPresenter.load();
            answerPresenter = null;
        }
        EventBus.getDefault().unregister(this);
    }
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Requests only when at least one permission is missing, and passes an explanation string
        // for the request.
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this,
                    "\u8bf7\u5141\u8bb8APP\u83b7\u53d6\u76f8\u5173\u6743\u9650\uff0c\u5426\u5219\u5c06\u65e0\u6cd5\u6b63\u5e38\u64ad\u653e\u8bed\u97f3",
                    REQUEST_CODE_PERMISSION, permissions);
        }
    }

    private void initListeners() {
        headerBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton headBarButton) {
                // Only the Back button is handled; any other head-bar button is ignored.
                switch (headBarButton) {
                    case Back:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state that setCollected(false) may have set, so
                // load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                // Reloads the answers only; the pull-to-refresh ends when the presenter calls
                // refreshAnswers.
                questionPresenter.loadAnswers(getQuestionId());
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more calls reportAnswer, and the presenter ends it through setCollected.
                questionPresenter.reportAnswer(getQuestionId());
            }
        });
    }
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Reloads the whole detail, which builds a new adapter in showQuestionDetail.
        questionPresenter.loadDetail(getQuestionId());
    }

    @Override
    public void hideLoading() {
        // Switches back from the error layout to the content view.
        errorLayout.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
    }


    @Override
    public void showQuestionDetail(SelectQuestionListBean question, List<AnswerListBean.RpbdBean.CotBean> answerCotBeanList) {
        // A new adapter is built on every call and replaces the old one, so each reload resets the
        // list to the given answers. The count event is posted only for a positive count:
        // answerNum 3 posts (id, 3), while 0 posts nothing.
        subjectId = question.subjectId;
        subjectName = question.subjectName;
        adapter = new QuestionDetailAdapter(this, question, answerCotBeanList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        if(question.getAnswerNum() >0){
            EventBus.getDefault().post(CommunityUpdateAnswerNumEvent.build(getQuestionId(),question.getAnswerNum()));
        }
    }

    @Override
    public void showError() {
        // showError, showEmpty and showLoadError differ only in the ErrorType; each passes the
        // R.dimen.x86 pixel size as the header height to setupErrorView.
        int headHeight = getResources().getDimensionPixelSize(R.dimen.x86);
        setupErrorView(errorLayout, headHeight);
        setupErrorView(BaseErrorView.ErrorType.Error);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        int headHeight = getResources().getDimensionPixelSize(R.dimen.x86);
        setupErrorView(errorLayout, headHeight);
        setupErrorView(BaseErrorView.ErrorType.NoData);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadError() {
        int headHeight = getResources().getDimensionPixelSize(R.dimen.x86);
        setupErrorView(errorLayout, headHeight);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshAnswers() {
        // Ends the pull-to-refresh started in onRefresh.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setCollected(boolean selected) {
        // true ends the load-more normally; false ends it and marks that no more data exists,
        // which blocks further load-more until onRefresh clears the flag.
        if (selected) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showAnswers(List<AnswerListBean.RpbdBean.CotBean> answerCotBeanList) {
        // Appends to the current adapter, so it needs showQuestionDetail to have run first.
        adapter.appendAnswers(answerCotBeanList);
    }

    @Override
    public void showReplySuccess(String answerId) {
        adapter.onCollectionAdded(answerId);
    }

    @Override
    public void showReportSuccess(String answerId) {
        adapter.onCollectionRemoved(answerId);
    }

    @Override
    public void showCollectMessage(String answerId) {
        // Shows a centred DONE toast and then calls onAnswerReplyCancelled for the answer.
        ToastManager.getInstance().showToastCenter(getContext(), "\u4e3e\u62a5\u6210\u529f", ToastManager.TOAST_TYPE.DONE);
        adapter.onAnswerReplyCancelled(answerId);
    }

    @Override
    public void showLikeMessage(String answerId) {
        // showLikeMessage and showFollowMessage post the same CommunityWantAskQuestionEvent with
        // the question id; this one posts it before updating the adapter, and showFollowMessage
        // posts it after.
        EventBus.getDefault().post(CommunityWantAskQuestionEvent.build(getQuestionId()));
        adapter.onWantAskAdded(answerId);
    }

    @Override
    public void showFollowMessage(String answerId) {
        adapter.onWantAskRemoved(answerId);
        EventBus.getDefault().post(CommunityWantAskQuestionEvent.build(getQuestionId()));
    }
    @Override
    public void showDeleteMessage(String answerId) {
        adapter.onAnswerStarred(answerId);
    }

    @Override
    public void showAnswerMessage(String answerId) {
        adapter.onAnswerUnstarred(answerId);
    }

    @Override
    public void showShareMessage(String answerId) {
        adapter.onAnswerAccepted(answerId);
    }

    @Override
    public void showAnswerUnaccepted(String answerId) {
        adapter.onAnswerUnaccepted(answerId);
    }
    @Override
    public void hideProgress() {
        // Reloads the full detail, which rebuilds the adapter.
        questionPresenter.loadDetail(getQuestionId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommunityReplySuccessEvent event) {
        // Reply and answer events from other screens trigger a full reload of the detail; the null
        // check guards the presenter call.
        if (questionPresenter != null) {
            questionPresenter.loadDetail(getQuestionId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommunityAnswerQuestionEvent event) {
        if (questionPresenter != null) {
            questionPresenter.loadDetail(getQuestionId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommunityAcceptAnswerEvent event) {
        // Accept and star events update the row in place through the current adapter and do not
        // reload.
        if (event.isAccept) {
            adapter.onAnswerAccepted(event.answerId);
        } else {
            adapter.onAnswerUnaccepted(event.answerId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommunityStarAnswerEvent event) {
        if (event.isStar) {
            adapter.onAnswerStarred(event.answerId);
        } else {
            adapter.onAnswerUnstarred(event.answerId);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Passes the result to the base class and adds no handling of its own.
        super.onPermissionsGranted(requestCode, perms);
    }

    private String getQuestionId() {
        // Read on each call rather than cached, and returns null if the extra was not supplied.
        return getIntent().getStringExtra(EXTRA_QUESTION_ID);
    }


    @Override
    public void onCollectionChanged(String answerId, boolean collected) {
        questionPresenter.toggleLike(answerId, collected);
    }

    @Override
    public void onCollectionRemoved(String answerId, boolean removed) {
        questionPresenter.toggleCollect(answerId, removed);
    }

    @Override
    public void onReplyClick(ReplyRequestBean replyRequestBean) {
        // Opens the answer detail screen for the answer id carried in the request bean.
        ActivityNavigator.openAnswerDetail(QuestionDetailActivity.this, replyRequestBean.getAnswerId());
    }

    @Override
    public void onStarChanged(String answerId, boolean starred) {
        questionPresenter.toggleFollow(answerId, starred);
    }

    @Override
    public void onAcceptChanged(String answerId, boolean accepted) {
        questionPresenter.toggleAnswerCollect(answerId, accepted);
    }

    @Override
    public void onReportClick(final String answerId) {
        // Only the RIGHT button (labelled with ok_text) calls likeAnswer(answerId, 2); the other
        // button does nothing here.
        CustomDialog mCustomDialog = DialogFactory.showFourLineDialog(getContext(),
                getResources().getString(R.string.coffeehouse_report_text),
                getResources().getString(R.string.community_report_content),
                getResources().getString(R.string.cancel_text),
                getResources().getString(R.string.ok_text),
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(final CustomDialog.ButtonSide button) {
                        switch (button) {
                            case RIGHT:
                                if (questionPresenter != null) {
                                    questionPresenter.likeAnswer(answerId, 2);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        // The back key and taps outside the dialog do not close it, so the user must press a
        // button.
        mCustomDialog.setCancelable(false);
        mCustomDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAnswerLayoutClick(SelectQuestionListBean questions) {
        // The question is stored for setVisible before the checks. With no network the method
        // stops after a toast, without a login it opens the login screen, and only a logged-in
        // user with a network reaches checkAuthority, whose result returns in setVisible.
        question = questions;
        if(checkNetwork()){
            if(!Session.initInstance().isLogin()){
                ActivityNavigator.openLogin(getContext());
            }else{
                if(answerPresenter != null){
                    answerPresenter.checkAuthority(subjectId);
                }
            }
        }
    }

    @Override
    public void setVisible(boolean visible) {
        // true opens the answer screen with the stored question; false shows the authority dialog.
        if(visible){
            ActivityNavigator.openAnswer(getContext(),question);
        }else{
            showAuthorityDialog();
        }
    }

    private void showAuthorityDialog() {
        // The dialog is built once, through DialogFactory, with both strings formatted with
        // subjectName. Later calls only show it again when it is not already showing, and a click
        // on either button dismisses it.
        if (authorityDialog == null) {
            authorityDialog = DialogFactory.showCommunityAuthorityDialog(getContext()
                    , String.format(getContext().getResources().getString(R.string.community_user_authority_msg_title), subjectName)
                    , String.format(getContext().getResources().getString(R.string.community_user_authority_msg_content), subjectName)
                    , new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                            authorityDialog.dismiss();
                        }
                    });
        } else if (!authorityDialog.isShowing()) {
            authorityDialog.show();
        }
    }
    public boolean checkNetwork() {
        // Returns false and shows the error toast when there is no connection; otherwise returns
        // true.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(getContext(),
                    getContext().getResources().getString(R.string.view_shared_errorview_message_error),
                    ToastManager.TOAST_TYPE.ERROR);
            return false;
        }
        return true;
    }
    @Override
    public Context getContext() {
        // Returns the activity itself, which the dialogs, toasts and navigation calls use.
        return this;
    }
}
