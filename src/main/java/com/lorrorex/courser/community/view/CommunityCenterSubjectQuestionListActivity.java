/*
 * Shows the questions for one subject. It reads the subject id and name from the launching Intent
 * and builds a tabbed ViewPager of question fragments: two tabs for everyone and a third for
 * teachers. It also fills a horizontal topic strip through a KnowledgeSquarePresenter, which
 * answers through the KnowledgeSquareView callbacks. A full-screen popup opened from the menu icon
 * leads to the user's community area or messages, and its red point follows the unread count the
 * presenter reports. Asking a question goes through AnswerPresenter2's authority check, whose
 * answer arrives in setVisible. EventBus events either reset the pager or rebuild the views, and
 * the bus registration made in onCreate is dropped in onDestroy.
 */
package com.lorrorex.courser.community.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.base.event.EventAlpha;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.KnowledgeSquareDetailBean;
import com.lorrorex.courser.coffee.adapter.CoffeeFragmentAdapter;
import com.lorrorex.courser.coffee.view.widget.HorRecyclerView;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.community.contract.CommunityTopicContract;
import com.lorrorex.courser.community.contract.VisibilityContract;
import com.lorrorex.courser.community.adapter.KnowledgeTopicAdapter;
import com.lorrorex.courser.community.presenter.AnswerPresenter2;
import com.lorrorex.courser.community.presenter.KnowledgeSquarePresenter;
import com.lorrorex.courser.eventbus.community.QuestionSuccessEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterEmptyView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityCenterSubjectQuestionListActivity extends CommunityBaseActivity
        implements CommunityTopicContract.KnowledgeSquareView, VisibilityContract.Model {
    /**
     * Intent extra key for the subject id. A missing extra reads as 0.
     */
    public static final String EXTRA_SUBJECT_ID = "subjectID";
    /**
     * Intent extra key for the subject name. The name may be absent, and then the title is set to
     * an empty string.
     */
    public static final String EXTRA_SUBJECT_NAME = "subjectName";
    @BindView(R.id.more_image)
    ImageView moreImage;
    /**
     * Created on the first tap of the menu icon and reused after that, so it stays null until
     * showPopup runs.
     */
    private PopupWindow popupWindow;
    private int subjectId;
    private String subjectName;
    @BindView(R.id.community_center_title)
    HeadBar communityCenterTitle;
    @BindView(R.id.top_line)
    ImageView topLine;
    @BindView(R.id.show_more_text_view)
    TextView showMoreTextView;
    @BindView(R.id.show_more_image_view)
    ImageView showMoreImageView;
    @BindView(R.id.topicHeadLine)
    LinearLayout topicHeadLine;
    @BindView(R.id.topic_recycler_view)
    HorRecyclerView topicRecyclerView;
    @BindView(R.id.topicLayout)
    LinearLayout topicLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.titleIndicate)
    CommonTabLayout titleIndicate;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<BaseFragment> fragments;
    private CommunityTopicContract.KnowledgeSquareContract topicPresenter;
    /**
     * Set on each global layout pass of topicLayout and still 0 before the first one. The offset
     * listener checks for that 0 before dividing.
     */
    private int topicLayoutHeight;
    /**
     * Built on the first refused authority check. Later refusals show the same instance again.
     */
    private Dialog authorityDialog;
    private AnswerPresenter2 questionPresenter;
    /**
     * Content of the menu popup, inflated in initViews. It must exist before the presenter's
     * unread-count callback touches its red point.
     */
    private View popView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_center_subject_question_list);
        ButterKnife.bind(this);
        // Registers for the @Subscribe handlers below. It must be balanced by the unregister in
        // onDestroy, or the bus keeps a reference to this activity.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            subjectId = intent.getIntExtra(EXTRA_SUBJECT_ID, 0);
            subjectName = intent.getStringExtra(EXTRA_SUBJECT_NAME);
        }
        // Runs before the presenters are created, because the unread-count callback set up below
        // dereferences popView, which initViews inflates.
        initViews();

        // The presenter gets this activity as its view, so loadTopics answers through
        // onTopicsLoaded or hideTopicLayout.
        topicPresenter = new KnowledgeSquarePresenter(this);
        questionPresenter = new AnswerPresenter2(this, this);
        topicPresenter.loadTopics(subjectId);

        // Show the red point on the menu icon while there are unread messages
        topicPresenter.setMessageCountListener(new CommunityMsgCenterEmptyView() {
            // A count above zero switches to the highlighted menu icon and shows the popup's red
            // point. A count of 0 or below restores the normal icon and hides the point. For
            // example, 3 shows it and 0 hides it.
            @Override
            public void showUnreadCount(int number) {
                if (number > 0) {
                    moreImage.setImageResource(R.drawable.subject_nav_more);
                    popView.findViewById(R.id.red_point).setVisibility(View.VISIBLE);
                } else {
                    moreImage.setImageResource(R.drawable.subject_nav_more_normal);
                    popView.findViewById(R.id.red_point).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume after onCreate. It re-queries whenever the user returns
        // from a screen opened here, such as login or the question editor.
        topicPresenter.refresh();
    }

    private void initViews() {
        popView = View.inflate(this, R.layout.view_user_and_message_pop, null);
        // Read once per initViews call. It decides whether the third tab and its fragment are
        // added, so a login that changes this needs initViews to run again.
        final boolean isTeacher = Session.initInstance().isTeacher();
        ((RelativeLayout) popView.findViewById(R.id.show_more_bg)).setOnClickListener(new View.OnClickListener() {
            // Tapping the dimmed background of the popup closes it.
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                dismissPopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        popView.findViewById(R.id.mine_view).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                // Opens the user's community area when logged in and the login screen otherwise.
                // The popup closes in both cases, and the message entry below follows the same
                // pattern.
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openMyCommunity(CommunityCenterSubjectQuestionListActivity.this);
                } else {
                    ActivityNavigator.openLogin(CommunityCenterSubjectQuestionListActivity.this);
                }
                dismissPopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        popView.findViewById(R.id.message_view).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openMyMessage(CommunityCenterSubjectQuestionListActivity.this);
                } else {
                    ActivityNavigator.openLogin(CommunityCenterSubjectQuestionListActivity.this);
                }
                dismissPopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        SensorsDataHelper.track2("special_popular");
        if (!TextUtils.isEmpty(subjectName)) {
            communityCenterTitle.setTitle(subjectName);
        } else {
            communityCenterTitle.setTitle("");
        }
        // The fragment order must match the tab order, because tab positions and pager positions
        // are used interchangeably. Index 0 passes type 2 and index 1 passes type 1.
        fragments = new ArrayList<>();
        fragments.add(CommunitySubjectQuestionFragment.newInstance(2, subjectId, subjectName));
        fragments.add(CommunitySubjectQuestionFragment.newInstance(1, subjectId, subjectName));
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CustomTabEntity("\u6700\u65b0", 0, 0));
        tabEntities.add(new CustomTabEntity("\u70ed\u95e8", 0, 0));
        // For teachers, the third tab and its fragment are appended together so that both lists
        // keep the same length.
        if (isTeacher) {
            tabEntities.add(new CustomTabEntity("\u5f85\u56de\u7b54", 0, 0));
            fragments.add(NewCommunitySubjectQuestionFragment.newInstance(1, subjectId, subjectName));
        }
        titleIndicate.setTabData(tabEntities);
        titleIndicate.setOnTabSelectListener(new OnTabSelectListener() {
            // Position 0 logs one analytics event and every other position logs a second one,
            // including the teacher tab. It then moves the pager, whose page listener sets the tab
            // back to the same position.
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    SensorsDataHelper.track2("special_newert");
                } else {
                    SensorsDataHelper.track2("special_clickhot");
                }
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        viewPager.setAdapter(new CoffeeFragmentAdapter(this, fragments, getSupportFragmentManager()));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //Empty method to satisfy ViewPager.OnPageChangeListener
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    SensorsDataHelper.track2("special_leftnewert");
                } else {
                    SensorsDataHelper.track2("special_hot");
                }
                titleIndicate.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //Empty method to satisfy ViewPager.OnPageChangeListener
            }
        });

        // The listener is never removed, so topicLayoutHeight is re-read after every layout pass,
        // including after the layout has gone.
        topicLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topicLayoutHeight = topicLayout.getHeight();
            }
        });

        // Hide the topic header once the app bar has scrolled past its full height
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float offset = Math.abs(verticalOffset * 1.0f);
                if (offset >= topicLayoutHeight) {
                    offset = topicLayoutHeight;
                }
                float offsetRatio = topicLayoutHeight != 0 ? offset / topicLayoutHeight : 0;
                if (offsetRatio >= 1.0f) {
                    topicLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The null check is needed because the popup only exists after the first showPopup.
     */
    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Subscribe
    public void onEvent(QuestionSuccessEvent event) {
        if (titleIndicate != null && viewPager != null && viewPager.getAdapter() != null
                && viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is cleared so that onViewClicked's null check skips the authority request
        // after destruction.
        if (questionPresenter != null) {
            questionPresenter.load();
            questionPresenter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called for each topic load, including after every onResume refresh, and builds a fresh
     * layout manager and adapter each time. Lists with fewer than 5 entries, the empty list
     * included, hide both "show more" controls. For example, 4 hides them and 5 shows them.
     */
    private void showTopicList(List<KnowledgeSquareDetailBean> pointBeen) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(linearLayoutManager);
        KnowledgeTopicAdapter topicAdapter = new KnowledgeTopicAdapter(this, pointBeen);
        topicRecyclerView.setAdapter(topicAdapter);
        if (pointBeen.size() < 5) {
            showMoreImageView.setVisibility(View.GONE);
            showMoreTextView.setVisibility(View.GONE);
        } else {
            showMoreImageView.setVisibility(View.VISIBLE);
            showMoreTextView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.more_image, R.id.postMessage, R.id.search_image, R.id.show_more_text_view, R.id.show_more_image_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.postMessage:
                SensorsDataHelper.track2("special_putquestions");
                // Asking a question needs a network connection first, and isNetworkConnected shows
                // its own error toast. It then needs a login. Only after both does it ask the
                // presenter for permission, whose answer comes back through setVisible.
                if (isNetworkConnected()) {
                    if (!Session.initInstance().isLogin()) {
                        ActivityNavigator.openLogin(getContext());
                    } else {
                        if (questionPresenter != null) {
                            questionPresenter.checkAuthority(subjectId);
                        }
                    }
                }
                break;
            case R.id.show_more_text_view:
            case R.id.show_more_image_view:
                ActivityNavigator.openKnowledgeSquare(this, subjectId);
                SensorsDataHelper.track2("special_moretopics");
                break;
            case R.id.search_image:
                if (Session.initInstance().isLogin()) {
                    // The search screen takes the subject id as a string.
                    ActivityNavigator.openCommunitySearch(this, subjectId + "");
                } else {
                    ActivityNavigator.openLogin(this);
                }
                break;
            case R.id.more_image:
                showPopup();
                break;
            default:
                break;
        }
    }

    private void showPopup() {
        if (popupWindow == null) {
            // Focusable and sized to the full window, so it covers the screen from the top-left
            // corner. Touches outside it close it.
            popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xB3000000));
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.showAtLocation(moreImage, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * The loading-state callbacks of the view contract need no action on this screen.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadEnd() {
    }

    @Override
    public void onTopicsLoaded(List<KnowledgeSquareDetailBean> topicList) {
        showTopicList(topicList);
    }

    @Override
    public void onMoreTopicsLoaded(List<KnowledgeSquareDetailBean> moreTopicList) {
    }

    @Override
    public void hideTopicLayout() {
        topicLayout.setVisibility(View.GONE);
    }

    @Override
    public void onNoDataShown() {
    }

    @Override
    public void onTopicLayoutScrolled(int l, int t, int oldl, int oldt) {
        topicLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onSubmitChecked(boolean isWhite) {
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            ActivityNavigator.openQuestion(getContext(), subjectId);
        } else {
            showAuthorityDialog();
        }
    }

    public boolean isNetworkConnected() {
        // Returns false and shows a centered error toast when offline. The caller only has to
        // stop.
        if (!NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(getContext(), getContext().getResources().getString(R.string.view_shared_errorview_message_error),
                    ToastManager.TOAST_TYPE.ERROR);
            return false;
        }
        return true;
    }

    private void showAuthorityDialog() {
        // The first call builds the dialog through DialogFactory, with a title and message
        // formatted with subjectName, and any button dismisses it. Later calls show the same
        // dialog again only if it is not already on screen.
        if (authorityDialog == null) {
            authorityDialog = DialogFactory.showCommunityAuthorityDialog(getContext(), String.format(getContext().getResources().getString(R.string.community_user_authority_msg_title), subjectName)
                    , String.format(getContext().getResources().getString(R.string.community_user_authority_msg_content), subjectName), new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                            authorityDialog.dismiss();
                        }
                    }
            );
        } else if (!authorityDialog.isShowing()) {
            authorityDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent == null) {
            return;
        }
        initViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventAlpha eventAlpha) {
        if (eventAlpha == null) {
            return;
        }
        initViews();
    }

}
