/*
 * Drives the study center screen: a header with the user's avatar, level progress and study
 * totals, a week calendar of live lessons, a banner area, a floating "last lesson" layer, a class
 * reminder dialog and a child fragment listing purchased goods under three filter codes.
 * onCreateView must bind the views and build the four presenters before onViewCreated fires the
 * first loads, and their answers come back through the show/set view callbacks below. EventBus
 * events for login, registration, payment, playback and filter changes re-run those loads and
 * update the shared filter fields before the child list reloads. The app bar's scroll offset is
 * kept in appBarOffset and exchanged with a paired listener through the CalendarCallback methods.
 */
package com.lorrorex.courser.main.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.event.EventAlpha;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.base.view.callback.BaseViewCallback;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.main.StudyCenterCalendarListBean;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.bean.studycenter.GoodsFilterFactorBean;
import com.lorrorex.courser.bean.studycenter.LastLearningResultBean;
import com.lorrorex.courser.bean.studycenter.StudyInfo;
import com.lorrorex.courser.bean.studycenter.StydyCenterNewInfo;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.DownloadFileManager;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.util.StoragePathUtil;
import com.lorrorex.courser.common.view.custom.BannerView;
import com.lorrorex.courser.common.view.custom.CustomProgressBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.database.greendao.bean.Audio;
import com.lorrorex.courser.database.greendao.bean.PDF;
import com.lorrorex.courser.database.greendao.bean.Skin;
import com.lorrorex.courser.database.greendao.bean.SkinEnum;
import com.lorrorex.courser.database.greendao.bean.Video;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.my.UpdateUserInfoEvent;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.eventbus.player.PlayFinishEvent;
import com.lorrorex.courser.eventbus.studycenter.CourseHeaderChangeEvent;
import com.lorrorex.courser.eventbus.studycenter.OpenFilterViewEvent;
import com.lorrorex.courser.eventbus.studycenter.PlaybackListFinishEvent;
import com.lorrorex.courser.eventbus.studycenter.RefreshFilterViewEvent;
import com.lorrorex.courser.eventbus.studycenter.SendDataFilterViewEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessForceEvent;
import com.lorrorex.courser.main.adapter.WeekCalendarPagerAdapter;
import com.lorrorex.courser.main.contract.MainContract;
import com.lorrorex.courser.main.presenter.StudyCenterPresenter;
import com.lorrorex.courser.main.widget.CalendarCallback;
import com.lorrorex.courser.main.widget.OnIndexSelectedListener;
import com.lorrorex.courser.main.widget.OnPairSelectedListener;
import com.lorrorex.courser.main.widget.WeekCalendarViewPage;
import com.lorrorex.courser.my.contract.TemplateContract;
import com.lorrorex.courser.my.presenter.WeChatSubscribePresenter;
import com.lorrorex.courser.product.contract.AuthUserContract;
import com.lorrorex.courser.product.presenter2.AuthUserPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.studycenter.contract.StudyRemindContract;
import com.lorrorex.courser.studycenter.presenter.StudyInfoPresenter;
import com.lorrorex.courser.studycenter.view.StudyCenterGoodsFilterListFragmnet;
import com.lorrorex.courser.studycenter.widget.StudyCenterClassRemindDialog;
import com.lorrorex.courser.studycenter.widget.filter.threervadapter.studycenterdao.OptionDao;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习中心
 */
public class NewStudyCenterFragment extends BaseFragment implements BaseViewCallback, MainContract.MainView,
        CalendarCallback, TemplateContract.TemplateView, AuthUserContract.AuthUserCallback,
        StudyRemindContract.StudyRemindView {

    /**
     * Banner count at which showAdvertisements shows one static image instead of the rotating
     * carousel.
     */
    private static final int DEFAULT_ONE = 1;
    /**
     * 顶部周日历ViewPage
     */
    @BindView(R.id.calendarViewPager)
    ViewPager calendarViewPager;

    @BindView(R.id.cl_banner)
    ConstraintLayout clBanner;
    @BindView(R.id.banner)
    BannerView banner;
    @BindView(R.id.sdv_onlyone_banner)
    SimpleDraweeView onlyOneBannerSDV;

    @BindView(R.id.report_red_round_tip)
    ImageView reportRedRoundTip;

    @BindView(R.id.paly_back_red_round_tip)
    ImageView palyBackRedRoundTip;

    @BindView(R.id.my_class_container)
    FrameLayout myClassContainer;

    @BindView(R.id.head_layout)
    FrameLayout headLayout;
    @BindView(R.id.login_view)
    FrameLayout loginView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.progressBar_currentLevel)
    TextView progressBarCurrentLevel;
    @BindView(R.id.progressBar_targetLevel)
    TextView progressBarTargetLevel;

    @BindView(R.id.progressBarIcon)
    CustomProgressBar progressBarIcon;

    @BindView(R.id.info_headImage)
    SimpleDraweeView infoHeadImage;

    @BindView(R.id.info_decorateImage)
    SimpleDraweeView infoDecorateImage;

    @BindView(R.id.info_nameTV)
    TextView infoNameTV;

    @BindView(R.id.info_currentLevelTV)
    TextView infoCurrentLevelTV;
    @BindView(R.id.info_targetLevel)
    TextView infoTargetLevel;
    @BindView(R.id.countTimeTV)
    TextView countTimeTV;
    @BindView(R.id.countTimeMoreTV)
    TextView countTimeMoreTV;
    @BindView(R.id.countLessonTV)
    TextView countLessonTV;
    @BindView(R.id.countLessonMoreTV)
    TextView countLessonMoreTV;
    @BindView(R.id.percentTV)
    TextView percentTV;
    @BindView(R.id.percentTVIcon)
    TextView percentTVIcon;
    @BindView(R.id.studyLL)
    LinearLayout studyLL;
    @BindView(R.id.timeLL)
    LinearLayout timeLL;
    @BindView(R.id.percentLL)
    LinearLayout percentLL;
    @BindView(R.id.countLL)
    LinearLayout countLL;
    @BindView(R.id.header_video_cache)
    TextView headerVideoCache;
    @BindView(R.id.tv_filtrate)
    TextView tvFiltrate;
    @BindView(R.id.layout_studentInfo)
    View layout_studentInfo;
    @BindView(R.id.question_icon)
    ImageView questionIcon;
    @BindView(R.id.question_text)
    TextView questionText;
    @BindView(R.id.tv_study_class_remind)
    View mRemindTextTv;
    @BindView(R.id.iv_study_class_remind)
    View mRemindIconIv;

    Unbinder unbinder;
    @BindView(R.id.study_viewPager_ll)
    LinearLayout studyViewPagerLl;
    @BindView(R.id.last_lesson_layout)
    LinearLayout mLastLessonLayout;
    @BindView(R.id.lesson_title)
    TextView mLessonTitle;
    @BindView(R.id.lesson_progress)
    TextView mLessonProgress;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.toolbarTitleLL)
    RelativeLayout toolbarTitleLL;
    @BindView(R.id.myTopBg)
    SimpleDraweeView myTopBg;

    /**
     * Week pages keyed by pager position. initCalendarPager creates it, showCalendar hands it to
     * WeekCalendarPagerAdapter, and onPageSelected reads from it; while it is null, showCalendar
     * drops the data it receives.
     */
    private HashMap<Integer, WeekCalendarViewPage> calendarPageMap;

    private int savedIndex;

    /**
     * Asks for play authorization of the last lesson; the answer arrives in onAuthResult.
     */
    private AuthUserContract.AuthUserView authPresenter;

    /**
     * Loads study center data, study info, goods filter factors and banners, answering through the
     * MainView callbacks of this fragment.
     */
    private MainContract.MainPresenter studyCenterPresenter;
    private TemplateContract.TemplatePresenter myClassPresenter;

    /**
     * Built on first use in showClassRemindDialog and then reused, so its listeners are attached
     * only once.
     */
    private StudyCenterClassRemindDialog classRemindDialog;
    private StudyRemindContract.StudyRemindPresenter studyInfoPresenter;

    /**
     * Set by showStudyCenterNewInfo; each drives a red dot and is passed on when the report or
     * playback list screen is opened.
     */
    private boolean hasNewStudyReport;
    private boolean hasNewPlayBack;

    private View cacheClearPromoteView;
    /**
     * Reused across calls while non-null; the close click sets it back to null so the next prompt
     * builds a new popup.
     */
    private PopupWindow clearCachePopup;
    private UserInfoDetail userInfo;
    /**
     * Last answer accepted by showLastLearningResult; read by the last-lesson click and by
     * onAuthResult to build the video parameters.
     */
    private LastLearningResultBean.LastLearningResult lastLearningResult;
    /**
     * Opened by the last-lesson click and cancelled at the start of onAuthResult.
     */
    private Dialog loadingDialog;
    private View rootView;
    /**
     * Partner that receives the absolute app bar offset every time the bar moves.
     */
    private OnPairSelectedListener offsetListener;
    /**
     * Latest AppBarLayout verticalOffset, zero when fully expanded and negative as it collapses.
     */
    private int appBarOffset;
    private OnIndexSelectedListener headerController;

    private StudyCenterCalendarListBean.RpbdBean.DailyLiveListBean dailyLiveListBean;
    /**
     * Child list of purchased goods placed in my_class_container; refreshGoodsFilter reloads it
     * with the three filter codes.
     */
    private StudyCenterGoodsFilterListFragmnet goodsFilterListFragment;
    private GoodsFilterFactorBean filterFactor;

    private int currentPageIndex;
    /**
     * Set by onSelectChanged; while false the daily class reminder never opens automatically.
     */
    private boolean remindEnabled;
    /**
     * Set by reloadAfterLogin so the next showStudyInfo pulls the app bar back to fully expanded,
     * then cleared.
     */
    private boolean needsOffsetReset = false;
    /**
     * Filter codes sent to the child list and to the filter view; "all" is the unfiltered value
     * that EventAlpha restores.
     */
    private String filterClassifyType = "all";
    private String filterLessonType = "all";
    private String filterSubject = "all";


    /**
     * Registers for EventBus once per fragment instance; the matching unregister calls are in
     * onDestroyView and onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout params are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_new_study_center, null);
        // Binding must precede the init calls below, since initViewState and initRefreshAndFilter
        // touch the bound views directly.
        unbinder = ButterKnife.bind(this, rootView);
        studyCenterPresenter = new StudyCenterPresenter(this);
        studyInfoPresenter = new StudyInfoPresenter(this);
        authPresenter = new AuthUserPresenter(this);
        myClassPresenter = new WeChatSubscribePresenter(this);
        initViewState(rootView);
        initRefreshAndFilter();
        loadTopBackground();

        return rootView;
    }

    /**
     * Runs after onCreateView, so the presenters already exist when the first study center data
     * and study info requests go out.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestStudyCenterData();
        requestStudyInfo();
    }

    /**
     * 检测视频缓存
     */
    private void showClearCachePromote() {
        // Prompts only a logged-in user. The prompt appears when any video or PDF row is stored or
        // when any of the three download directories for types 1, 3 and 4 exists.
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        if (userInfoDetail == null || !userInfoDetail.getLoginState()) {
            return;
        }
        final List<Video> videoLists1 = DaoUtil.getDbVideoInstance().queryAllVideoModel();
        final List<PDF> pdfLists1 = DaoUtil.getDbPDFInstance().queryAllPDFModel();
        final String userId1 = FilePathManager.getDownloadPath(true, 1);
        final File file1 = new File(userId1);
        final String audioid = FilePathManager.getDownloadPath(true, 3);
        final File audioPathFile = new File(audioid);
        final String userId3 = FilePathManager.getDownloadPath(true, 4);
        final File file3 = new File(userId3);
        if (videoLists1.size() > 0 || pdfLists1.size() > 0 || file1.exists() || audioPathFile.exists() || file3.exists()) {
            // The prompt layout is inflated on each call; its close control starts the full
            // cleanup.
            cacheClearPromoteView = View.inflate(getActivity(), R.layout.view_clear_cache_promote, null);
            cacheClearPromoteView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Deletion runs on a new background thread so database and file work stay off
                    // the main thread; for each type the database rows are removed before the
                    // download files.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 删除数据库视频信息
                            DaoUtil.getDbVideoInstance().delAllVideoModel(Video.class);

                            DownloadFileManager.getInstance().deleteDownloadFiles(userId1);
                            // 删除数据库pdf文件信息
                            DaoUtil.getDbPDFInstance().delAllPDFModel(PDF.class);
                            DownloadFileManager.getInstance().deleteDownloadFiles(userId3);
                            // 删除数据库音频信息
                            DaoUtil.getDbAudioInstance().delAllAudioModel(Audio.class);
                            DownloadFileManager.getInstance().deleteDownloadFiles(audioid);
                            // A failure while removing the root media folders is only logged; the
                            // database and download deletions before it have already run.
                            try {
                                // 删除文件夹
                                MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath() + "/courser/.video/", true);
                                MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath() + "/courser/.pdf/", true);
                                MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath() + "/courser/.sound/", true);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    // The popup closes at once without waiting for the background deletion to
                    // finish.
                    clearCachePopup.dismiss();
                    clearCachePopup = null;
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            if (clearCachePopup == null) {
                // Full-screen and focusable, so the prompt covers the whole screen and takes touch
                // input while shown.
                clearCachePopup = new PopupWindow(cacheClearPromoteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                clearCachePopup.setBackgroundDrawable(new ColorDrawable(0xB3000000));
                clearCachePopup.setBackgroundDrawable(new BitmapDrawable());
                clearCachePopup.setOutsideTouchable(true);

            }
            // Shown centred over the fragment's root view each time the check passes.
            clearCachePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    private void refreshStudyCenter() {
        // Needs a logged-in user and a built presenter; otherwise nothing is requested.
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        if (userInfoDetail == null || studyCenterPresenter == null || !userInfoDetail.getLoginState()) {
            return;
        }

        studyCenterPresenter.loadStudyCenterInfo();

    }

    private void emptyAction(){

    }
    private void initRefreshAndFilter() {
        // Only pull-to-refresh is enabled; load-more stays off.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableScrollContentWhenLoaded(true);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // With no session user the spinner stops at once; otherwise it is stopped later by
                // showStudyInfo, showMessage, showGoodsFilter or showLoading.
                if (Session.initInstance().getUserInfo() != null) {
                    refreshStudyCenter();
                } else {
                    NewStudyCenterFragment.this.refreshLayout.finishRefresh();
                }

                // These loads run whether or not a user is logged in, and the child list reloads
                // with the current filter codes.
                requestStudyCenterData();
                requestStudyInfo();
                refreshGoodsFilter();
            }
        });
        DeviceUtils.dip2px(getHostActivity(), 78);
        // Reports every app bar move. For example, a bar collapsed by 120 px gives verticalOffset
        // -120, and the partner receives 120.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // Zero means the bar is fully expanded, so the child goods list is scrolled back
                // to its top as well.
                if (verticalOffset == 0) {
                    goodsFilterListFragment.scrollToTop();
                }

                if (offsetListener != null) {
                    offsetListener.onPairSelected(0, Math.abs(verticalOffset));
                }

                appBarOffset = verticalOffset;
            }
        });

        // Looks up a child fragment the child manager may already hold after recreation, so a
        // second copy is not added to the container.
        goodsFilterListFragment = (StudyCenterGoodsFilterListFragmnet) getChildFragmentManager().findFragmentById(R.id.my_class_container);
        if (goodsFilterListFragment == null) {
            // A new child list starts from the current filter codes, which are "all" unless events
            // have changed them.
            goodsFilterListFragment = StudyCenterGoodsFilterListFragmnet.newInstance(filterClassifyType, filterLessonType, filterSubject);
        }
        if (!goodsFilterListFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.my_class_container, goodsFilterListFragment)
                    .commit();
        }
    }

    private void initViewState(View view) {
        emptyAction();
        // Takes a snapshot of the session user, resets the header controller to index 0 if it is
        // already set, and chooses the question entry's icon and label by product type.
        userInfo = Session.initInstance().getUserInfo();
        if (headerController != null) {
            headerController.onIndexSelected(0);
        }
        if (AppConfig.isGaokaoProduct()) {
            questionIcon.setImageDrawable(AppRes.getDrawable(R.drawable.study_icon_arrondi));
            questionText.setText("答疑专区");
        } else {
            questionIcon.setImageDrawable(AppRes.getDrawable(R.drawable.study_cache_question));
            questionText.setText("错题本");
        }
        layout_studentInfo.setVisibility(View.GONE);
    }

    /**
     * 加载我的topbackground
     */
    private void loadTopBackground() {
        // Reads the stored skin for the top background; the mine_bg placeholder is set on the load
        // in every case, including when no skin row is stored.
        Skin skin = DaoUtil.getDbSkinInstance().queryModel(SkinEnum.MY_TOP_BG.getIndex());
        String skinUrl = "";
        if (skin != null) {
            skinUrl = skin.getNormal();
        }
        ImageLoader.with(getContext()).url(skinUrl).placeHolder(R.drawable.mine_bg, true).scale(1).into(myTopBg);
    }


    private void requestStudyCenterData() {
        // Null-checked because the presenter is only created in onCreateView.
        if (studyCenterPresenter != null) {
            studyCenterPresenter.loadStudyCenterData();
        }
    }

    public void requestStudyInfo() {
        // Both presenters are created together in onCreateView, so the one check also covers
        // studyInfoPresenter; the remind answer comes back through showClassRemindTime or
        // setRemindVisible.
        if (studyCenterPresenter != null) {
            studyCenterPresenter.loadStudyInfo();
            studyInfoPresenter.loadRemind();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Recreates the calendar page map on each resume, before showCalendar can use it.
        initCalendarPager();
        refreshStudyCenter();
        showClearCachePromote();
        // A reminder dialog left open when the screen was left is closed on return.
        if (classRemindDialog != null && classRemindDialog.isShowing()) {
            classRemindDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every listed view first needs a logged-in user; without one, any tap opens login instead.
     * The click is reported to tracking once in either branch.
     */
    @OnClick({R.id.history_layout, R.id.question_layout, R.id.header_video_cache, R.id.study_report, R.id.video_paly_back, R.id
            .iv_study_class_remind, R.id.tv_study_class_remind, R.id.tv_filtrate, R.id.last_lesson_layout, R.id.close_last_lesson_view})
    @SensorsDataInstrumented
    public void onClick(View v) {
        UserInfoDetail user = Session.initInstance().getUserInfo();
        if (user == null || !user.getLoginState()) {
            // 登陆
            ActivityNavigator.openLogin(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            switch (v.getId()) {
                case R.id.history_layout: {
                    // 学习记录界面
                    ActivityNavigator.openStudyHistory(getContext());
                }
                break;
                case R.id.question_layout: {
                    //答疑专区
                    if ("gk".equals("gk")) {
                        ActivityNavigator.openCommunityCenter(getActivity(), "0");
                    } else {
                        ActivityNavigator.openWebView(getHostActivity(), "错题本", ApiUrls.wrongTopicIndex);
                    }
                }
                break;
                case R.id.header_video_cache:
                    ActivityNavigator.openCacheCourse(getActivity());
                    SensorsDataHelper.track("storage_video");
                    break;

                case R.id.study_report: {
                    // Passes the current red-dot flag to the report screen.
                    ActivityNavigator.openStudyReport(getHostActivity(), hasNewStudyReport);
                }
                break;

                case R.id.video_paly_back: {
                    ActivityNavigator.openPlayBackList(getHostActivity(), hasNewPlayBack);
                }
                break;

                case R.id.iv_study_class_remind:
                case R.id.tv_study_class_remind: {
                    showClassRemindDialog();
                }
                break;

                // Reports the lesson to tracking, asks for play authorization and opens a loading
                // dialog that stays up until onAuthResult cancels it; nothing happens when no last
                // lesson has been received.
                case R.id.last_lesson_layout: {
                    if (lastLearningResult != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("lesson_id", lastLearningResult.getLessonId());
                            jsonObject.put("lesson_name", lastLearningResult.getLessonName());
                            jsonObject.put("lesson_teacher", lastLearningResult.getCourseTeacherName());
                            jsonObject.put("lesson_type", lastLearningResult.getLessonType());
                            jsonObject.put("lesson_subject", lastLearningResult.getSubjectNames());
                            SensorsDataHelper.trackWithProperties("BuyComplete_AddQQGroup_ClickBtn", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        authPresenter.showPlayAuth(lastLearningResult.getGoodsId(), "" + lastLearningResult.getLessonId(), "1",
                                lastLearningResult.getLessonName());
                        loadingDialog = DialogFactory.showLoadingDialog(getHostActivity(), "", false, true);
                    }
                }
                break;
                case R.id.tv_filtrate:
                    // Sends the current three filter codes, tagged with this class's simple name,
                    // so the filter view can open with them preselected.
                    EventBus.getDefault().post(OpenFilterViewEvent.build(NewStudyCenterFragment.class.getSimpleName(), filterClassifyType, filterLessonType,
                            filterSubject));
                    SensorsDataHelper.track("screening_click");
                    break;
                case R.id.close_last_lesson_view: {
                    // Hiding the layer also lets showLastLearningResult accept a newer lesson,
                    // since it ignores new data only while the layer is visible.
                    mLastLessonLayout.setVisibility(View.GONE);
                }
                break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * 更新基本信息
     */
    @Override
    public void showStudyInfo(StudyInfo.StudyInfoData infoData) {
        // Fills the header from one study info answer, stops the refresh spinner, and if a login
        // reload asked for it, resets the app bar to fully expanded.
        String headImg = infoData.getHimg();
        String decorateUrl = infoData.getDrtul();
        String percent = infoData.getBcms();
        int classCount = infoData.getLct();
        long classTime = infoData.getWtsd();
        String nick = infoData.getNick();
        int user = infoData.getUcsn();
        int need = infoData.getUnsn();
        // Both image loads need an attached fragment for getHostActivity and getResources; the
        // view checks cover the window after onDestroyView, when ButterKnife's unbind has cleared
        // the bound fields.
        if (isAdded() && infoHeadImage != null) {
            ImageLoader.with(getHostActivity()).placeHolder(R.drawable.my_nonet_portrait, true).border(2, getResources().getColor(R.color.cl_f8f8f8)).loading(R.drawable
                    .my_nonet_portrait).error(R.drawable.my_nonet_portrait).url(headImg).asCircle(getResources().getColor(R.color.transparent)).into
                    (infoHeadImage);
        }
        if (isAdded() && infoDecorateImage != null) {
            ImageLoader.with(getHostActivity()).scale(6).url(decorateUrl).into(infoDecorateImage);
        }

        if (infoNameTV != null) {
            // An empty or null nickname falls back to the fixed default name.
            infoNameTV.setText(TextUtils.isEmpty(nick) ? "小明" : nick);
        }
        if (progressBarCurrentLevel != null) {
            progressBarCurrentLevel.setText("" + user);
        }
        if (progressBarTargetLevel != null) {
            progressBarTargetLevel.setText("" + need);
        }

        // need becomes the bar's maximum and user its position; for example, user 30 and need 100
        // fill the bar 30 percent.
        if (progressBar != null) {
            progressBar.setMax(need);
            progressBar.setProgress(user);
        }

        // The star icon bitmap is decoded only while attached, but max and progress are updated in
        // any case.
        if (progressBarIcon != null) {
            if (isAdded()) {
                Bitmap progressLogo = BitmapFactory.decodeResource(getResources(), R.drawable.learning_star_icon);
                progressBarIcon.setProgressBitmap(progressLogo);
            }
            progressBarIcon.setMax(need);
            progressBarIcon.setProgress(user);
            progressBarIcon.postInvalidate();
        }
        int classNumber;
        // Caps the lesson count at four digits. For example, 12000 shows 9999 and reveals the
        // "more" marker, while 500 shows 500 and hides it.
        if (classCount > 9999) {
            if (countLessonMoreTV != null) {
                countLessonMoreTV.setVisibility(View.VISIBLE);
            }
            classNumber = 9999;
        } else {
            if (countLessonMoreTV != null) {
                countLessonMoreTV.setVisibility(View.GONE);
            }
            classNumber = classCount;
        }
        if (countLessonTV != null) {
            countLessonTV.setText(String.valueOf(classNumber));
        }

        long classTimes;
        // Divides the raw value by 60, dropping the remainder. For example, 7290 gives 121, and
        // anything giving more than 99999 shows 99999 with the "more" marker.
        long minute = classTime / 60;
        if (minute > 99999) {
            if (countTimeMoreTV != null) {
                countTimeMoreTV.setVisibility(View.VISIBLE);
            }
            classTimes = 99999;
        } else {
            if (countTimeMoreTV != null) {
                countTimeMoreTV.setVisibility(View.GONE);
            }
            classTimes = minute;
        }
        if (countTimeTV != null) {
            countTimeTV.setText(String.valueOf(classTimes));
        }

        if (percentTV != null) {
            // An empty or null percentage shows "0".
            percentTV.setText(TextUtils.isEmpty(percent) ? "0" : percent);
        }

        if (percentTVIcon != null) {
            percentTVIcon.setVisibility(View.VISIBLE);
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }

        // Writes the bar's offset to 0 through its behavior so the header is fully shown after
        // login; clearing the flag keeps the user's scroll position on later refreshes.
        if (needsOffsetReset) {
            final AppBarLayout appBarLayout = this.appBarLayout;
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();

            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
                if (appBarBehavior.getTopAndBottomOffset() != 0) {
                    appBarBehavior.setTopAndBottomOffset(0);
                }
            }

            needsOffsetReset = false;
        }
    }

    @Override
    public void showResult(boolean targetShow, final int current, final String currentName, final int target, final String targetName) {
        // 现有等级 当前 （名字） /目标等级 学生 （名字）
        String currentNameTem = StringUtils.isEmpty(currentName) ? "" : currentName;
        if (infoCurrentLevelTV != null) {
            infoCurrentLevelTV.setText("Lv." + current + "(" + currentNameTem + ")");
        }
        if (infoTargetLevel != null) {
            if (targetShow) {
                infoTargetLevel.setVisibility(View.VISIBLE);
                String targetNameTem = StringUtils.isEmpty(targetName) ? "" : targetName;
                infoTargetLevel.setText("Lv." + target + "(" + targetNameTem + ")");
            } else {
                infoTargetLevel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // An empty message falls back to a fixed network-error text; the spinner is stopped and
        // the base error view is shown in either case.
        if (StringUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(getActivity(), "网络不给力", ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(getActivity(), message, ToastManager.TOAST_TYPE.ERROR);
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        showErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showEmpty() {
    }

    /**
     * 刷新购买商品列表
     */
    private void refreshGoodsFilter() {
        // Reloads only while the child list is attached, passing the three current filter codes.
        if (goodsFilterListFragment != null && goodsFilterListFragment.isAdded()) {
            goodsFilterListFragment.reload(filterClassifyType, filterLessonType, filterSubject);
        }
    }

    // Subscribe Event

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // Login, registration and forced registration all run the same full reload.
        if (event == null) {
            return;
        }
        reloadAfterLogin();
    }

    @Subscribe
    public void onEvent(RegisterSuccessEvent event) {
        if (event == null) {
            return;
        }
        reloadAfterLogin();
    }

    public void onEvent(RegisterSuccessForceEvent event) {
        if (event == null) {
            return;
        }
        reloadAfterLogin();
    }

    @Subscribe
    public void onEvent(CourseHeaderChangeEvent event) {
        if (event == null) {
            return;
        }
        // true requests the filter factors, whose answer arrives in showGoodsFilter; false only
        // hides the filter button.
        if (event.isEventState()) {
            studyCenterPresenter.loadGoodsFilter();
        } else {
            setFilterVisible(false);
        }
    }

    @Subscribe
    public void onEvent(PlaybackListFinishEvent event) {
        if (event == null) {
            return;
        }
        // Reloads study info and the reminder once the playback list closes.
        requestStudyInfo();
    }

    private void reloadAfterLogin() {
        // Reloads the child list, the logged-in study center info, the calendar data and the study
        // info, then flags showStudyInfo to expand the app bar.
        emptyAction();
        refreshGoodsFilter();
        refreshStudyCenter();

        requestStudyCenterData();
        requestStudyInfo();
        needsOffsetReset = true;
    }

    @Subscribe
    public void onEvent(EventAlpha event) {
        if (event == null) {
            return;
        }
        emptyAction();
        // Restores every filter to "all", clears the filter button's selected state and reloads
        // the child list unfiltered.
        filterClassifyType = "all";
        filterLessonType = "all";
        filterSubject = "all";
        tvFiltrate.setSelected(false);
        refreshGoodsFilter();
    }

    @Subscribe
    public void onEvent(PlayFinishEvent event) {
        if (event == null) {
            return;
        }
        emptyAction();
        // After playback ends, the study center info and the goods list are both reloaded.
        refreshStudyCenter();
        refreshGoodsFilter();
    }

    @Subscribe
    public void onEvent(UpdateUserInfoEvent event) {
        if (event == null) {
            return;
        }
        // Updates nickname and avatar straight from the session without a network request; the
        // avatar is reloaded only when the session has an image URL.
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        infoNameTV.setText(userInfo.nick);

        if (userInfo.himg != null) {
            ImageLoader.with(getActivity())
                    .url(userInfo.himg)
                    .placeHolder(R.drawable.my_nonet_portrait, true).border(2, getResources()
                    .getColor(R
                            .color.cl_f8f8f8)).loading(R.drawable.my_nonet_portrait).error(R.drawable.my_nonet_portrait)
                    .asCircle(getResources().getColor
                            (R.color.transparent)).into(infoHeadImage);
        }
    }

    @Subscribe
    public void onEvent(RefreshFilterViewEvent emptyEvent) {
        if (emptyEvent == null) {
            return;
        }
        // Each selected option's icon field names the filter dimension it sets and its code
        // becomes that filter's value. Options with other icons are ignored, a later option of the
        // same dimension overwrites an earlier one, and dimensions absent from the list keep their
        // old value.
        List<OptionDao> selectOptionDao = emptyEvent.getSelectOptionDao();
        boolean hasFiltered = emptyEvent.isHasFiltered();
        for (OptionDao dao : selectOptionDao) {
            if ("goodsLessonType".equals(dao.getIcon())) {
                filterLessonType = dao.getCode();
            }
            if ("goodsClassifyType".equals(dao.getIcon())) {
                filterClassifyType = dao.getCode();
            }
            if ("goodsSubject".equals(dao.getIcon())) {
                filterSubject = dao.getCode();
            }
        }
        // The filter button shows as selected whenever the event reports any active filter.
        tvFiltrate.setSelected(hasFiltered);
        refreshGoodsFilter();
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event) {
        if (event == null) {
            return;
        }
        refreshGoodsFilter();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the cache prompt is checked anew and, if a
        // reminder time is known, the once-a-day reminder check runs.
        if (!hidden) {
            showClearCachePromote();

            if (!TextUtils.isEmpty(studyInfoPresenter.getClassRemindTime())) {
                showClassRemindIfNeeded(studyInfoPresenter.getClassRemindTime());
            }
        }
    }

    @Override
    public void showCalendar(StudyCenterCalendarListBean.RpbdBean rpbdBean) {

        if (calendarPageMap == null) {
            return;
        }

        // The page count comes from integer division by 7. For example, 20 days give 20 / 7 = 2,
        // and Math.ceil leaves it at 2; each answer installs a new adapter.
        int cnt = rpbdBean.getDailyLiveList().size();
        int currItem = (int) Math.ceil(cnt / 7);

        WeekCalendarPagerAdapter adapter = new WeekCalendarPagerAdapter(rpbdBean.getDailyLiveList(), calendarPageMap, currItem);

        if (calendarViewPager != null) {
            calendarViewPager.setAdapter(adapter);
        }

    }

    @Override
    public void showLastLearningResult(LastLearningResultBean.LastLearningResult lastLearningResult) {
        // While the layer is already visible a new answer is ignored, so the shown lesson and
        // lastLearningResult stay in step.
        if (mLastLessonLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        this.lastLearningResult = lastLearningResult;
        if (lastLearningResult != null) {
            mLastLessonLayout.setVisibility(View.VISIBLE);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("lesson_id", this.lastLearningResult.getLessonId());
                jsonObject.put("lesson_name", this.lastLearningResult.getLessonName());
                jsonObject.put("lesson_teacher", this.lastLearningResult.getCourseTeacherName());
                jsonObject.put("lesson_type", this.lastLearningResult.getLessonType());
                jsonObject.put("lesson_subject", this.lastLearningResult.getSubjectNames());
                // Reported each time the layer is shown with a lesson.
                SensorsDataHelper.trackWithProperties("RecentLearn_FloatingLayer_shown", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mLessonTitle.setText(lastLearningResult.getLessonName());
            mLessonProgress.setText(lastLearningResult.getWatchProgress());

            // Hides the layer 5000 ms later; the null check covers the case where the views were
            // unbound in the meantime.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLastLessonLayout != null) {
                        mLastLessonLayout.setVisibility(View.GONE);
                    }
                }
            }, 5000);
        } else {
            mLastLessonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 创建顶部周日历ViewPage
     */
    private void initCalendarPager() {
        // A new map replaces the old one on each call, so the next adapter starts from an empty
        // map.
        calendarPageMap = new HashMap<>();
        calendarViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the position, then updates that week's page and fires its default click
                // if the adapter has stored the page in the map.
                currentPageIndex = position;
                WeekCalendarViewPage weekCalendarViewPage = calendarPageMap.get(position);
                if (weekCalendarViewPage != null) {
                    weekCalendarViewPage.updateSelectedPage(position);
                    weekCalendarViewPage.setDefClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, which the null checks in the callbacks rely
        // on; the presenters are destroyed so they stop calling back.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        studyCenterPresenter.destroy();
        studyInfoPresenter.destroy();
        myClassPresenter.destroy();
    }

    @Override
    public void setPairListener(OnPairSelectedListener listener) {
        // Stores the partner that onOffsetChanged feeds with the absolute app bar offset.
        this.offsetListener = listener;
    }

    @Override
    public int getItemCount() {
        // Gives the absolute latest app bar offset; for example, -120 gives 120.
        return Math.abs(appBarOffset);
    }

    @Override
    public void notifyPairChanged(int direction, int offset) {
        // Moves the app bar to the given offset through its behavior; direction is not used, and
        // nothing happens unless the bar sits in a CoordinatorLayout with an
        // AppBarLayout.Behavior.
        if (appBarLayout != null && appBarLayout.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(offset);
            }
        }
    }

    @Override
    public void setIndexListener(OnIndexSelectedListener listener) {
        // Stored here; initViewState selects index 0 on it when it is already set.
        this.headerController = listener;
    }

    /**
     * 上课提醒弹窗，每天只自动弹出一次
     *
     * @param time 上课提醒时间
     */
    private void showClassRemindIfNeeded(final String time) {
        // Every automatic path ends here. Nothing is shown without a context, while the fragment
        // is hidden, with an empty time, or before onSelectChanged(true) has been received.
        if (getContext() == null || isHidden() || TextUtils.isEmpty(time) || !remindEnabled) {
            return;
        }

        // Without a logged-in user the generic key is used; with one, the key gets the user's leid
        // appended, so each user has a separate once-a-day record.
        String userId = null;
        if (Session.initInstance().isLogin() && Session.initInstance().getUserInfo() != null) {
            userId = Session.initInstance().getUserInfo().leid;
        }

        String key = "study_center_show_class_remind_time";
        if (!TextUtils.isEmpty(userId)) {
            key = "study_center_show_class_remind_time_" + userId;
        }
        // Holds the midnight stored by the last automatic show, or 0 when there has never been
        // one.
        Long prefTime = (Long) SharedPrefUtil.getValue(getContext(), key, 0L);

        Calendar toNightCalendar = Calendar.getInstance();
        toNightCalendar.setTime(new Date());
        // HOUR_OF_DAY 24 on the default lenient Calendar rolls over to 00:00 of the next day; for
        // example, at 15:30 this yields the coming midnight.
        toNightCalendar.set(Calendar.HOUR_OF_DAY, 24);
        toNightCalendar.set(Calendar.MINUTE, 0);
        toNightCalendar.set(Calendar.SECOND, 0);
        // 通过设置0来达到置空余数得作用
        toNightCalendar.set(Calendar.MILLISECOND, 0);
        long toNightTime = toNightCalendar.getTimeInMillis();

        // The stored midnight is below the current one only if the last show was on an earlier
        // day; a second check on the same day finds the two equal and skips.
        if (0 == prefTime || prefTime < toNightTime) {
            showClassRemindDialog();
            // The current midnight is stored right after the show, so the next automatic show can
            // happen only after that midnight.
            SharedPrefUtil.putValue(getContext(), key, toNightTime);
        }
    }

    /**
     * A manual tap on the reminder entry also comes here, without the once-a-day gate.
     */
    private void showClassRemindDialog() {
        if (getContext() == null) {
            return;
        }

        if (classRemindDialog == null) {
            classRemindDialog = new StudyCenterClassRemindDialog(getContext());
            classRemindDialog.setOnRemindWeChatListener(new StudyCenterClassRemindDialog.OnRemindWeChatListener() {
                @Override
                public void onFocusClick() {
                    // Calls release on the WeChat subscribe presenter and reports the focus click.
                    myClassPresenter.release();
                    trackEvent("WechatService_popover_FocusOnClick");
                }
            });
            classRemindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Fires on every dismissal, including the ones from onResume and
                    // setRemindVisible, so each is reported as a close.
                    trackEvent("WechatService_popover_CloseClick");
                }
            });
        }
        // The time is refreshed on every call, and the show event is reported only when the dialog
        // was not already on screen.
        classRemindDialog.setRemindTime(studyInfoPresenter.getClassRemindTime());
        if (!classRemindDialog.isShowing()) {
            classRemindDialog.show();
            trackEvent("WechatService_popover");
        }
    }

    @Override
    public void showClassRemindTime(@Nonnull String time) {
        // Presenter callback; goes through the same daily gate as the other automatic paths.
        showClassRemindIfNeeded(time);
    }

    @Override
    public void setRemindVisible(boolean visible) {
        // Hiding the entry also closes a dialog that is open.
        if (visible) {
            mRemindIconIv.setVisibility(View.VISIBLE);
            mRemindTextTv.setVisibility(View.VISIBLE);
        } else {
            mRemindIconIv.setVisibility(View.GONE);
            mRemindTextTv.setVisibility(View.GONE);

            if (classRemindDialog != null && classRemindDialog.isShowing()) {
                classRemindDialog.dismiss();
            }
        }
    }

    @Override
    public void onAuthResult(AuthUserData authUserData, String simpleInfo, String lessonId, String lessonTitle) {
        // Only the last-lesson click calls showPlayAuth here, so the dialog it opened is the one
        // cancelled.
        loadingDialog.cancel();
        // With no data a generic failure toast is shown; a failed check shows the server's
        // message; either way no video is opened.
        if (authUserData == null || authUserData.rpbd == null) {
            ToastManager.getInstance().showToastCenter(getActivity(), "鉴权失败");
            return;
        }
        if (authUserData != null && authUserData.rpbd != null && !authUserData.rpbd.pass) {
            ToastManager.getInstance().showToastCenter(getActivity(), authUserData.rpbd.msg, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        // Combines the granted auth data with the stored last lesson to open the recorded video
        // player.
        TapedVideoParam videoParam = new TapedVideoParam.Builder()
                .setAuthData(authUserData.rpbd)
                .setProductId(lastLearningResult.getGoodsId())
                .setClassId(lastLearningResult.getClassId())
                .setLessonId(lastLearningResult.getLessonId())
                .setTitle(lastLearningResult.getLessonName())
                .setLiveMode(authUserData.rpbd.liveMode)
                .setRsturd(authUserData.rpbd.resourceSid)
                .setSubjectId(lastLearningResult.getSubjectId())
                .setLiveVideoReplaced(lastLearningResult.isLiveVideoReplaced())
                .build();
        ActivityNavigator.openRecordedVideo(getHostActivity(), videoParam);
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(getContext(), msg, type);
    }

    @Override
    public void onSelectChanged(boolean enabled) {
        // Stores the flag first, so showClassRemindIfNeeded sees it; turning it on runs the daily
        // check at once when a reminder time is already known.
        remindEnabled = enabled;
        if (remindEnabled && getContext() != null && studyInfoPresenter != null && !TextUtils.isEmpty(studyInfoPresenter.getClassRemindTime())) {
            // 每天第一次弹下提醒
            showClassRemindIfNeeded(studyInfoPresenter.getClassRemindTime());
        }
    }

    private void trackEvent(String eventName) {
        // Nickname and grade are attached only for a logged-in user; otherwise the event is sent
        // with an empty property object.
        JSONObject json = new JSONObject();
        try {
            if (Session.initInstance().isLogin() && Session.initInstance().getUserInfo() != null) {
                json.put("user_nickname", Session.initInstance().getUserInfo().nick);
                json.put("user_grade", "" + Session.initInstance().getUserInfo().grad);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataHelper.trackWithProperties(eventName, json);
    }

    @Override
    public void showStudyCenterNewInfo(StydyCenterNewInfo studyCenterNewInfo) {
        // A null or failed answer clears both flags and hides both dots, so earlier flags are not
        // passed to the report or playback screens.
        if (studyCenterNewInfo != null && studyCenterNewInfo.isSucceed()) {// 数据正常
            hasNewPlayBack = studyCenterNewInfo.getData().isNewPlayBack();
            hasNewStudyReport = studyCenterNewInfo.getData().isNewStudyReport();

            if (hasNewPlayBack) {
                ViewUtils.visibleView(palyBackRedRoundTip);
            } else {
                ViewUtils.goneView(palyBackRedRoundTip);
            }

            if (hasNewStudyReport) {
                ViewUtils.visibleView(reportRedRoundTip);
            } else {
                ViewUtils.goneView(reportRedRoundTip);
            }
        } else {
            hasNewPlayBack = false;
            hasNewStudyReport = false;
            ViewUtils.goneView(palyBackRedRoundTip);
            ViewUtils.goneView(reportRedRoundTip);
        }
    }

    @Override
    public void showGoodsFilter(GoodsFilterFactorBean goodsFilterFactorBean) {
        // On success the filter button is shown and the factors are broadcast to the filter view;
        // the spinner is stopped in both cases.
        if (goodsFilterFactorBean.isSucceed()) {
            setFilterVisible(true);
            filterFactor = goodsFilterFactorBean;
            EventBus.getDefault().post(SendDataFilterViewEvent.build(NewStudyCenterFragment.class.getSimpleName(), filterFactor));
        } else {
            setFilterVisible(false);
        }
        finishRefreshing();
    }

    private void finishRefreshing() {
        // Stops the spinner only if it is running.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 展示轮播图
     */
    @Override
    public void showAdvertisements(final List<AdBean> bannerList) {
        // A null or empty list hides the whole banner area and returns.
        if (bannerList != null && bannerList.size() > 0) {
            clBanner.setVisibility(View.VISIBLE);
        } else {
            clBanner.setVisibility(View.GONE);
            return;
        }
        final AdBean adBean;
        //只后台配置了一个轮播图时
        if (bannerList.size() == DEFAULT_ONE) {
            onlyOneBannerSDV.setVisibility(View.VISIBLE);
            if (banner.hasImages()) {
                banner.setImages(null);
                banner.setVisibility(View.GONE);
            }
            adBean = bannerList.get(0);
            ImageLoader.with(getActivity())
                    .url(adBean.getPicUri())
                    .placeHolder(R.drawable.bg_post_image, false).error(R.drawable.bg_post_image)
                    .loading(R.drawable.bg_post_image)
                    .rectRoundCorner(8, AppRes.getColor(R.color.white))
                    .into(onlyOneBannerSDV);
            onlyOneBannerSDV.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The click listener reads entry 0 of the list given to this call, reports the
                    // click and opens the entry's target.
                    AdBean bean = bannerList.get(0);
                    if (bean != null) {
                        // 统计
                        trackBannerClick(bean.getId(), bean.getTitle());
                        EntryNavigator.open(getActivity(), bean.getFuri());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {//后台配置了两个以上轮播图时
            onlyOneBannerSDV.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            // Entries with an empty picture URI are left out of the carousel images.
            List<String> images = new ArrayList<>();
            for (AdBean bean : bannerList) {
                if (!TextUtils.isEmpty(bean.getPicUri())) {
                    images.add(bean.getPicUri());
                }
            }
            // 设置banner样式
            banner.setBannerStyle(1);
            // 设置图片加载器
            banner.setBannerImageLoader(new ImageLoader());
            // 设置图片集合
            banner.setImages(images);
            // 设置banner动画效果
            banner.setBannerAnimation(Transformer.Default);
            banner.setViewPagerIsScroll(true);
            // 设置轮播时间
            banner.setDelayTime(3000);
            // 设置缓冲大小
            banner.setOffscreenPageLimit(5);
            //设置指示器位置（当banner模式中有指示器时）
            banner.setIndicatorGravity(7);
            //设置点击事件
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position indexes the list given to this call; a null entry is ignored.
                    AdBean bean = bannerList.get(position);
                    if (bean != null) {
                        // 统计
                        trackBannerClick(bean.getId(), bean.getTitle());
                        EntryNavigator.open(getActivity(), bean.getFuri());
                    }
                }
            });
            // 开始运行
            banner.start();
            // 开始自动轮播
            banner.startAutoPlay();
        }

    }

    private void trackBannerClick(int id, String title) {
        JSONObject json = new JSONObject();
        try {
            // Both values are sent as strings; a null title becomes the text "null" through string
            // concatenation.
            json.put("banner_id", "" + id);
            json.put("banner_name", "" + title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataHelper.trackWithProperties("studyPageBanner_click", json);
    }


    @Override
    public void showLoading() {
        // While loading, the filter button is hidden and a running spinner is stopped.
        setFilterVisible(false);
        finishRefreshing();
    }


    public void setFilterVisible(boolean show) {
        if (show) {
            ViewUtils.visibleView(tvFiltrate);
        } else {
            ViewUtils.goneView(tvFiltrate);
        }
    }


}
