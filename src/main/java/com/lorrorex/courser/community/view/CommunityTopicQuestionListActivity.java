/*
 * Shows one community topic: a collapsing header with the topic's title, description, subject,
 * cover and user avatar, above a paged list of the topic's questions. Loading starts in onCreate
 * through loadQuestionList, which asks TopicListPresenter for the first page; the outcome lands in
 * onTopicLoaded, onTopicEmpty or onTopicLoadError, and later pages come from the content layout's
 * load-more into onMoreTopicQuestionsLoaded. QuestionListPresenter handles report, delete and
 * "want ask" actions from the list adapter, and AnswerPresenter2 checks posting rights, answering
 * through setVisible. EventBus events from other screens patch single rows in the adapter or
 * trigger a full reload.
 */
package com.lorrorex.courser.community.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.CommunityTopicListResult;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.community.contract.CommunityQuestionContract;
import com.lorrorex.courser.community.contract.VisibilityContract;
import com.lorrorex.courser.community.contract.TopicListContract;
import com.lorrorex.courser.community.adapter.CommunitySubjectQuestionAdapter;
import com.lorrorex.courser.community.presenter.AnswerPresenter2;
import com.lorrorex.courser.community.presenter.QuestionListPresenter;
import com.lorrorex.courser.community.presenter.TopicListPresenter;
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

/**
 * Acts as the view for three presenter contracts at once, so a single instance receives callbacks
 * from all three. The presenter fields are nulled in onDestroy, which is why several methods check
 * them for null before use.
 */
public class CommunityTopicQuestionListActivity extends CommunityBaseActivity implements View.OnClickListener, CommunityQuestionContract.CommunityQuestionView, TopicListContract.TopicListView, VisibilityContract.Model {
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.returnTop)
    TextView returnTop;
    @BindView(R.id.postMessage)
    TextView postMessage;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.topic_content_smart_refresh_layout)
    SmartRefreshLayout topicContentSmartRefreshLayout;
    @BindView(R.id.topic_list_smart_refresh_layout)
    SmartRefreshLayout topicListSmartRefreshLayout;
    @BindView(R.id.topic_top_visible_describe)
    TextView topicTopVisibleDescribe;
    @BindView(R.id.topic_top_visible_discuss_num)
    TextView topicTopVisibleDiscussNum;
    @BindView(R.id.topic_top_visible_title)
    TextView topicTopVisibleTitle;
    @BindView(R.id.topic_top_visible_subject)
    TextView topicTopVisibleSubject;
    @BindView(R.id.topic_visible_top_title_bar)
    LinearLayout topicVisibleTopTitleBar;
    @BindView(R.id.topic_top_invisible_title)
    TextView topicTopInvisibleTitle;

    @BindView(R.id.topic_top_visible_bg)
    SimpleDraweeView topicTopVisibleBg;
    @BindView(R.id.topic_top_invisible_back)
    ImageView topicTopInvisibleBack;
    @BindView(R.id.topic_top_visible_back)
    ImageView topicTopVisibleBack;
    @BindView(R.id.topic_top_invisible_img)
    SimpleDraweeView topicTopInvisibleImg;
    @BindView(R.id.topic_top_visible_img)
    SimpleDraweeView topicTopVisibleImg;

    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.topic_root)
    FrameLayout topicRoot;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.topic_error_view)
    RelativeLayout topicErrorView;
    @BindView(R.id.topic_top_root)
    RelativeLayout topicTopRoot;
    @BindView(R.id.topWhiteCornerBg)
    View topWhiteCornerBg;
    @BindView(R.id.topWhiteBg)
    View topWhiteBg;
    @BindView(R.id.titleBarBottomLine)
    View titleBarBottomLine;

    /**
     * Intent extra keys that onCreate reads. A missing subject id becomes 0.
     */
    public static final String EXTRA_SUBJECT_NAME = "subject_name";
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_SUBJECT_ID = "subject_id";

    private String subjectName;//学科名称
    private String topicId;//话题Id
    private int subjectId;//学科Id
    private CommunitySubjectQuestionAdapter questionAdapter;
    private QuestionListPresenter questionPresenter;
    private TopicListPresenter topicPresenter;
    /**
     * Written by both page callbacks; no shown code reads it.
     */
    private boolean hasMore;
    /**
     * Header scroll distance in pixels (200dp converted with the device density) at which the
     * collapse ratio reaches 1.
     */
    private int collapseThreshold;
    /**
     * Last question the user tapped "ask" or "answer" on. onWantAskSuccess falls back to it when
     * the presenter supplies no id.
     */
    private String selectedQuestionId;
    private AnswerPresenter2 askPresenter;
    /**
     * Built lazily on the first denied posting check and reused afterwards, so its text keeps the
     * subject name from that moment.
     */
    private Dialog authorityDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_topic_question_list);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        if (intent != null) {
            subjectName = intent.getStringExtra(EXTRA_SUBJECT_NAME);
            topicId = intent.getStringExtra(EXTRA_TOPIC_ID);
            subjectId = intent.getIntExtra(EXTRA_SUBJECT_ID, 0);
        }
        // Presenters have to exist before initViews runs, because initViews ends with
        // loadQuestionList, which calls topicPresenter.
        questionPresenter = new QuestionListPresenter(this);
        topicPresenter = new TopicListPresenter(this);
        askPresenter = new AnswerPresenter2(this, this);
        initViews();
    }

    private void initViews() {
        // Registers the container that the setupErrorView(ErrorType) calls in this class show as
        // loading, empty or error.
        setupErrorView(topicErrorView);

        // Fills the subject from the intent extra for now. bindTopicHeader replaces it once the
        // server sends a non-empty name.
        if (!TextUtils.isEmpty(subjectName)) {
            topicTopVisibleSubject.setText(subjectName);
        } else {
            topicTopVisibleSubject.setText("");
        }

        loadUserAvatar();

        // The listener below sends row actions back here. Report, ask and answer stop at the
        // network check and toast when offline; delete does not check.
        questionAdapter = new CommunitySubjectQuestionAdapter(this, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(questionAdapter);
        questionAdapter.setListener(new CommunitySubjectQuestionAdapter.OnQuestionActionListener() {
            @Override
            public void onReportClick(int position, String questionId) {
                if (!checkNetworkConnected()) {
                    return;
                }
                showReportDialog(questionId);
            }

            @Override
            public void onDeleteClick(int position, String questionId) {
                showDeleteDialog(questionId);
            }

            @Override
            public void onTopicClick(int position, String topicId) {

            }

            @Override
            public void onAskClick(int position, String questionId, int num) {
                SensorsDataHelper.trackObject("special_interaction", "想问");
                if (!checkNetworkConnected()) {
                    return;
                }
                selectedQuestionId = questionId;
                // selectedQuestionId is saved before the request so the success callback can still
                // find the row if no id comes back.
                questionPresenter.sendWantAsk(questionId, num);
            }

            @Override
            public void onItemClick(int position, String questionId) {
                ActivityNavigator.openQuestionDetail(CommunityTopicQuestionListActivity.this, questionId);
                SensorsDataHelper.track("special_post");
            }

            @Override
            public void onAnswerClick(int position, SelectQuestionListBean bean) {
                SensorsDataHelper.trackObject("special_interaction", "回答");
                if (!checkNetworkConnected()) {
                    return;
                }
                // Opens the same detail screen as a plain item tap, but only after tracking and a
                // network check.
                selectedQuestionId = bean.questionId;
                ActivityNavigator.openQuestionDetail(CommunityTopicQuestionListActivity.this, selectedQuestionId);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    // Positions are zero-based, so the back-to-top button shows once the seventh
                    // row (index 6) is visible and hides again when scrolling returns above it.
                    if (lastVisibleItemPosition > 5) {
                        //显示回到顶部
                        returnTop.setVisibility(View.VISIBLE);
                    } else {
                        returnTop.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The outer layout only does pull-to-refresh and the inner one only does load-more with
        // auto-trigger. Splitting them keeps paging separate from reloading the first page.
        topicListSmartRefreshLayout.setEnableRefresh(true);
        topicListSmartRefreshLayout.setEnableLoadMore(false);
        topicListSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        topicListSmartRefreshLayout.setNoMoreData(false);
        topicContentSmartRefreshLayout.setEnableRefresh(false);
        // Overscroll and header translation are turned off on the inner layout, so dragging it
        // does not compete with the outer refresh gesture or the collapsing app bar.
        topicContentSmartRefreshLayout.setEnableOverScrollBounce(false);
        topicContentSmartRefreshLayout.setEnableOverScrollDrag(false);
        topicContentSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        topicContentSmartRefreshLayout.setEnableLoadMore(true);
        topicContentSmartRefreshLayout.setEnableAutoLoadMore(true);
        topicListSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Undoes the setNoMoreData(true) that onTopicLoaded and onNoMoreTopicQuestions set when
                // no pages remain. Without it, state from the previous load would carry over to the
                // freshly reloaded first page.
                topicContentSmartRefreshLayout.setNoMoreData(false);
                loadQuestionList();
            }
        });
        topicContentSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Page tracking for the topic belongs to the presenter; this passes only the topic
                // id.
                topicPresenter.loadNextPage(topicId);
            }
        });

        collapseThreshold = DeviceUtils.dip2px(getBaseContext(), 200);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero when expanded and grows negative while collapsing, so its
                // absolute value is the distance scrolled.
                float absOffset = Math.abs(verticalOffset * 1.0F);
                // The toolbar appears once the header has moved at least 20dp and becomes
                // invisible again below that.
                if (absOffset >= DeviceUtils.dip2px(getBaseContext(), 20)) {
                    toolbar.setVisibility(View.VISIBLE);
                } else {
                    toolbar.setVisibility(View.INVISIBLE);
                }
                // Clamping keeps the ratio at most 1. The zero guard below stops a float 0/0 from
                // yielding NaN if dip2px ever returns 0.
                if (absOffset >= collapseThreshold) {
                    absOffset = collapseThreshold;
                }
                float ratioAlpha = collapseThreshold != 0 ? absOffset / collapseThreshold : 0;
                // Worked example: after 50dp of scrolling the ratio is 50/200 = 0.25, so the
                // rounded white corner stays and the toolbar is drawn at 25% opacity. From 100dp
                // (ratio 0.5) the flat white background takes over and the toolbar is fully
                // opaque.
                if (ratioAlpha >= 0.5) {
                    topWhiteCornerBg.setVisibility(View.GONE);
                    topWhiteBg.setVisibility(View.VISIBLE);
                    toolbar.setAlpha(1);
                } else {
                    topWhiteCornerBg.setVisibility(View.VISIBLE);
                    topWhiteBg.setVisibility(View.GONE);
                    toolbar.setAlpha(ratioAlpha);
                }
            }
        });
        topicTopInvisibleBack.setOnClickListener(this);
        topicTopVisibleBack.setOnClickListener(this);
        topicTopInvisibleImg.setOnClickListener(this);
        topicTopVisibleImg.setOnClickListener(this);
        postMessage.setOnClickListener(this);
        returnTop.setOnClickListener(this);
        // The first load of the page, done after all listeners are attached so the refresh
        // callbacks can complete their spinners.
        loadQuestionList();
    }

    //是否删除内容
    private void showDeleteDialog(final String contentId) {
        // The dialog is made non-cancelable below, so back and outside taps do nothing; only the
        // right (OK) button starts a delete, and any other button just closes it.
        CustomDialog dialog = DialogFactory.showFourLineDialog(this, "", "是否删除该内容",
                getResources().getString(R.string.cancel_text),
                getResources().getString(R.string.ok_text),
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                        switch (button) {
                            case RIGHT:
                                if (questionPresenter != null) {
                                    questionPresenter.deleteContent(contentId);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onQuestionListEmpty() {
        // Shows the shared no-data view in place of the list; onTopicLoaded calls this when the
        // first page has no questions.
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void onWantAskError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onReportSuccess() {
        ToastManager.getInstance().showToastCenter(this, "举报成功", ToastManager.TOAST_TYPE.DONE);
    }

    @Override
    public void onWantAskSuccess(String questionId) {
        // Prefers the id the presenter reports and falls back to the last tapped row. The 1 and -1
        // arguments go straight to the adapter's updateQuestionState.
        if (questionAdapter != null) {
            if (!TextUtils.isEmpty(questionId)) {
                questionAdapter.updateQuestionState(questionId, 1, -1);
            } else {
                questionAdapter.updateQuestionState(selectedQuestionId, 1, -1);
            }
        }
    }

    @Override
    public void onReportError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onDeleteError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToastCenter(this, msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onNoMoreQuestions() {

    }

    @Override
    public void onQuestionListError(String msg) {

    }

    @Override
    public void onDeleteSuccess(String contentId) {
        // Removes the row by content id instead of by position, so it still works if rows moved
        // since the dialog opened.
        questionAdapter.removeQuestion(contentId);
    }

    @Override
    public void onTopicLoaded(CommunityTopicListResult.CommunityTopicListRpbd data, boolean hasMore) {
        // A first-page result replaces whatever was loaded before. When no further pages exist,
        // load-more is marked finished here; the refresh listener resets that flag before the next
        // reload.
        this.hasMore = hasMore;
        if (topicListSmartRefreshLayout != null) {
            topicListSmartRefreshLayout.finishRefresh();
        }
        if (topicContentSmartRefreshLayout != null && !hasMore) {
            topicContentSmartRefreshLayout.setNoMoreData(true);
        }
        // Clearing before adding is what makes a refresh replace the list instead of appending a
        // duplicate first page.
        questionAdapter.clearQuestions();
        // The error view is hidden first so that the header shows; the empty branch below may then
        // put the no-data view back.
        hideErrorView();
        if (data != null) {
            bindTopicHeader(data);
        }
        // The header is bound even when the page holds no questions, so an empty topic still shows
        // its title and description over the no-data view.
        if (data != null && data.questionPage != null && data.questionPage.cot != null && data.questionPage.cot.size() > 0) {
            questionAdapter.addQuestions(data.questionPage.cot);
            if (recyclerView != null) {
                // Jumps to the top so a reload started while scrolled down starts at the newest
                // first item.
                recyclerView.scrollToPosition(0);
            }
        } else {
            onQuestionListEmpty();
        }
    }

    @Override
    public void onMoreTopicQuestionsLoaded(CommunityTopicListResult.CommunityTopicListRpbd data, boolean hasMore) {
        // Only appends. Rows already shown are kept, and an empty or null page adds nothing but
        // still stops the load-more spinner.
        this.hasMore = hasMore;
        if (topicContentSmartRefreshLayout != null) {
            topicContentSmartRefreshLayout.finishLoadMore();
        }
        if (data != null && data.questionPage != null && data.questionPage.cot != null && data.questionPage.cot.size() > 0) {
            questionAdapter.addQuestions(data.questionPage.cot);
        }
    }

    //刷新错误
    @Override
    public void onTopicLoadError(String msg) {
        // Either request can fail here, so both spinners are stopped: the refresh one only if it
        // is running, the load-more one always. The error view then replaces the content in both
        // cases.
        if (topicListSmartRefreshLayout != null && topicListSmartRefreshLayout.isRefreshing()) {
            topicListSmartRefreshLayout.finishRefresh();
        }
        if (topicContentSmartRefreshLayout != null) {
            topicContentSmartRefreshLayout.finishLoadMore();
        }
        setupErrorView(BaseErrorView.ErrorType.Error);
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onTopicEmpty() {
        // Stops a pull-to-refresh spinner that would otherwise keep spinning, then shows the
        // no-data view.
        if (topicListSmartRefreshLayout != null) {
            topicListSmartRefreshLayout.finishRefresh();
        }
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void onNoMoreTopicQuestions() {
        if (topicContentSmartRefreshLayout != null) {
            topicContentSmartRefreshLayout.finishLoadMore();
            // Ending the load and marking no more data together stops the auto load-more from
            // firing again at the bottom of the list.
            topicContentSmartRefreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onQuestionListLoaded(List<SelectQuestionListBean> dataList, boolean hasMore) {

    }

    @Override
    public void onMoreQuestionsLoaded(List<SelectQuestionListBean> dataList, boolean hasMore) {

    }

    /**
     * Public because the adapter listener and onClick both use it as a gate. When offline it shows
     * the shared error text as a centered toast and returns false, and callers stop there.
     */
    public boolean checkNetworkConnected() {
        if (!NetworkUtils.isConnected(this)) {
            ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.view_shared_errorview_message_error), ToastManager.TOAST_TYPE.ERROR);
            return false;
        }
        return true;
    }

    private void loadUserAvatar() {
        // Runs only when the session has user info. Both avatar views, in the expanded and
        // collapsed headers, get the same image, and a guest keeps the placeholder layout.
        // LoginSuccessEvent calls it again after a login.
        if (Session.initInstance().getUserInfo() != null) {
            ImageLoader.with(this)
                    .url(Session.initInstance().getUserInfo().himg).asCircle(0).placeHolder(R.drawable.community_my_portrait, true)
                    .into(topicTopVisibleImg);
            ImageLoader.with(this)
                    .url(Session.initInstance().getUserInfo().himg).asCircle(0).placeHolder(R.drawable.community_my_portrait, true)
                    .into(topicTopInvisibleImg);
        }
    }

    /**
     * Called only with non-null data. Each text field is set, or cleared when empty, so old values
     * from an earlier load never remain.
     */
    private void bindTopicHeader(CommunityTopicListResult.CommunityTopicListRpbd topicListRpbd) {
        // A non-empty server subject name replaces the intent's, and showAuthorityDialog later
        // formats its text with it.
        if (!TextUtils.isEmpty(topicListRpbd.subjectName)) {
            subjectName = topicListRpbd.subjectName;
        }
        if (!TextUtils.isEmpty(subjectName)) {
            topicTopVisibleSubject.setText(subjectName);
        } else {
            topicTopVisibleSubject.setText("");
        }
        if (!TextUtils.isEmpty(topicListRpbd.topicTitle)) {
            // The title gets a hash prefix in both headers, e.g. "Algebra" becomes "#Algebra".
            topicTopInvisibleTitle.setText("#" + topicListRpbd.topicTitle);
            topicTopVisibleTitle.setText("#" + topicListRpbd.topicTitle);
        } else {
            topicTopInvisibleTitle.setText("");
            topicTopVisibleTitle.setText("");
        }
        if (!TextUtils.isEmpty(topicListRpbd.topicContent)) {
            topicTopVisibleDescribe.setText(topicListRpbd.topicContent);
        } else {
            topicTopVisibleDescribe.setText("");
        }
        topicTopVisibleDiscussNum.setText(topicListRpbd.getDiscussCountText());
        // The cover loads only when a URL is present. Without one, the background keeps whatever
        // it showed before.
        if (topicListRpbd.topicCoverPage != null && !TextUtils.isEmpty(topicListRpbd.topicCoverPage.url)) {
            ImageLoader.with(this).url(topicListRpbd.topicCoverPage.url).scale(1).into(topicTopVisibleBg);
        }
    }

    //举报
    public void showReportDialog(String contentId) {
        // The final copy lets the anonymous listener capture the id, as Java requires for locals
        // used in inner classes.
        final String finalContentId = contentId;
        CustomDialog dialog = DialogFactory.showFourLineDialog(this, getResources().getString(R.string.coffeehouse_report_text), getResources().getString(R.string.community_report_content),
                getResources().getString(R.string.cancel_text),
                getResources().getString(R.string.ok_text),
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                        switch (button) {
                            case RIGHT:
                                if (questionPresenter != null) {
                                    // Reports only on the right (OK) button; the 1 is passed
                                    // through to the presenter unchanged.
                                    questionPresenter.reportContent(finalContentId, 1);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void loadQuestionList() {
        // Online, it shows the loading view and asks for page one. Offline, it stops any running
        // refresh spinner so the pull gesture doesn't hang, then shows the error view.
        if (checkNetworkConnected()) {
            setupErrorView(BaseErrorView.ErrorType.Loading);
            topicPresenter.loadFirstPage(topicId);
        } else {
            if (topicListSmartRefreshLayout != null && topicListSmartRefreshLayout.isRefreshing()) {
                topicListSmartRefreshLayout.finishRefresh();
            }
            setupErrorView(BaseErrorView.ErrorType.Error);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadQuestionList();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case  R.id.topic_top_invisible_back:
            case  R.id.topic_top_visible_back:
                finish();
                break;
            case R.id.topic_top_invisible_img:
            case R.id.topic_top_visible_img:
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openMyCommunity(CommunityTopicQuestionListActivity.this);
                } else {
                    ActivityNavigator.openLogin(CommunityTopicQuestionListActivity.this);
                }
                break;
            case R.id.returnTop:
                if (recyclerView != null) {
                    SensorsDataHelper.track("special_coping");
                    recyclerView.scrollToPosition(0);
                }
                break;
            // Posting goes through three gates in order: network, then login (guests are sent to
            // login), then a server check of rights for subjectId whose result arrives in
            // setVisible.
            case R.id.postMessage:
                SensorsDataHelper.track("special_putquestions");
                if (!checkNetworkConnected()) {
                    break;
                }
                if (Session.initInstance().isLogin()) {
                    if (askPresenter != null) {
                        askPresenter.checkAuthority(subjectId);
                    }
                } else {
                    ActivityNavigator.openLogin(CommunityTopicQuestionListActivity.this);
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including the early break when offline.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setVisible(boolean isVisible) {
        // True opens the question composer for this subject; false shows the dialog explaining
        // that posting is not allowed.
        if (isVisible) {
            ActivityNavigator.openQuestion(CommunityTopicQuestionListActivity.this, subjectId);
        } else {
            showAuthorityDialog();
        }
    }

    private void showAuthorityDialog() {
        // The first call only builds the dialog through the factory. Later calls re-show the same
        // instance if it is hidden, and the listener dismisses it on any button.
        if (authorityDialog == null) {
            String title = String.format(getResources().getString(R.string.community_user_authority_msg_title), subjectName);
            String msg = String.format(getResources().getString(R.string.community_user_authority_msg_content), subjectName);
            authorityDialog = DialogFactory.showCommunityAuthorityDialog(this, title, msg, new CustomDialog.CustomDialogListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.ButtonSide button) {
                    authorityDialog.dismiss();
                }
            });
        } else if (!authorityDialog.isShowing()) {
            authorityDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is released and then nulled, which makes the null checks in dialogs and
        // listeners skip work after destruction.
        if (questionPresenter != null) {
            questionPresenter.detach();
            questionPresenter = null;
        }
        if (topicPresenter != null) {
            topicPresenter.detach();
            topicPresenter = null;
        }
        if (askPresenter != null) {
            askPresenter.load();
            askPresenter = null;
        }
        // Pairs with the register in onCreate. Without it the bus would keep this destroyed
        // activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(CommunityAnswerQuestionEvent event) {
        if (!TextUtils.isEmpty(event.questionId) && questionAdapter != null) {
            // An answer posted elsewhere updates just that row through updateQuestionState with
            // state 2 and -1, without reloading the list.
            questionAdapter.updateQuestionState(event.questionId, 2, -1);
        }
    }

    @Subscribe
    public void onEvent(CommunityUpdateAnswerNumEvent event) {
        if (!TextUtils.isEmpty(event.questionId) && questionAdapter != null) {
            // Same row update, but with the answer count from the event.
            questionAdapter.updateQuestionState(event.questionId, 2, event.num);
        }
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
    }

    @Subscribe
    public void onEvent(QuestionSuccessEvent event) {
        // A new question posted from another screen triggers a full first-page reload so it can
        // appear in the list.
        loadQuestionList();
    }

    @Subscribe
    public void onEvent(CommunityWantAskQuestionEvent event) {
        // Events without an id are dropped here, so onWantAskSuccess's fallback to
        // selectedQuestionId is only reached from the presenter path.
        if (event != null && !TextUtils.isEmpty(event.questionId)) {
            onWantAskSuccess(event.questionId);
        }
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // After login both the list and the header avatars reload, since the avatar load is
        // skipped while logged out.
        loadQuestionList();
        loadUserAvatar();
    }

}
