/*
 * Drives the home screen: a pager of subject channels with a sliding title bar, a grade selector,
 * a drag-to-reorder subject editor, a live-lesson float and head bar actions for tasks, search and
 * camera scanning. onCreateView builds four presenters with this fragment as their view, binds the
 * widgets, then starts the category and subject loads. The presenters answer through view methods
 * such as showCategories, showGuideDialog, showGrades and showSignResult. Every grade change sets
 * the AppState draft text to the grade id, calls AppUtils.getHeaders, updates the label and posts
 * ChangeGradeEvent, which this fragment itself subscribes to so it can reload categories. The
 * subjects list, gradeList and registerGuideGrades are shared between these callbacks, and
 * EventBus registration waits for the head bar's first layout and is undone in onDestroy.
 */
package com.lorrorex.courser.main.view;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.GradeShowListBean;
import com.lorrorex.courser.bean.main.ArtBasis;
import com.lorrorex.courser.bean.main.CategoryListData;
import com.lorrorex.courser.bean.main.LiveFloatBean;
import com.lorrorex.courser.bean.main.splash.LiveRemindConfigData;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.filter.adapter.SubjectDragAdapter;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.custom.MainHeadBar;
import com.lorrorex.courser.common.view.custom.viewpagerindicator.HomeTitleSlidingView;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.customedialog.ProgressDialog;
import com.lorrorex.courser.common.view.tab.DragGridView;
import com.lorrorex.courser.common.view.tab.TabEditView;
import com.lorrorex.courser.database.greendao.bean.Skin;
import com.lorrorex.courser.database.greendao.bean.SkinEnum;
import com.lorrorex.courser.database.greendao.bean.Subject;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.eventbus.main.ChangeFolatWindowEvent;
import com.lorrorex.courser.eventbus.main.ChangeGradeEvent;
import com.lorrorex.courser.eventbus.main.ShowMainBottomViewEvent;
import com.lorrorex.courser.eventbus.main.SignFinishEvent;
import com.lorrorex.courser.eventbus.messagebox.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessForceEvent;
import com.lorrorex.courser.main.adapter.GradeAdapter;
import com.lorrorex.courser.main.adapter.MainPagerAdaper;
import com.lorrorex.courser.main.contract.CategoryContract;
import com.lorrorex.courser.main.contract.SubjectContract;
import com.lorrorex.courser.main.presenter.CategoryListPresenter;
import com.lorrorex.courser.main.presenter.HomePresenter2;
import com.lorrorex.courser.main.widget.ArtFoundationDialogView;
import com.lorrorex.courser.main.widget.SelectGradeView;
import com.lorrorex.courser.main.widget.UpdateGradePromoteView;
import com.lorrorex.courser.my.contract.SettingUpdateContract;
import com.lorrorex.courser.my.presenter.UserInfoPresenter;
import com.lorrorex.courser.my.view.userinfo.CustomeWheelView;
import com.lorrorex.courser.search.view.SearchActivity;
import com.lorrorex.courser.sign.contract.SignContract;
import com.lorrorex.courser.sign.presenter.SignPresenterImpl;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The fragment is the view side of the category, subject, sign and setting-update contracts, and
 * also listens for drag grid item clicks, drag order changes and EasyPermissions results.
 */
public class MainFragment extends BaseFragment<Object> implements AdapterView.OnItemClickListener, DragGridView.OnChangeTipListener,
        SignContract.SignView2, CategoryContract.CategoryView,
        SubjectContract.SubjectView, SettingUpdateContract.SettingUpdateView, EasyPermissions.PermissionCallbacks {

    private MainHeadBar headBar;
    /**
     * Created in onCreateView; its onTabChanged answer arrives in showCategories, which rebuilds
     * the subject channels.
     */
    CategoryContract.CategoryTabListener categoryPresenter;
    /**
     * Holds the persisted subject order and flags: getDefaultSubjects feeds the pager and title
     * bar, and onSubjectsSelected is called whenever this fragment changes the order or the new
     * flags.
     */
    SubjectContract.SubjectPresenter subjectPresenter;
    private SignPresenterImpl signInPresenter;
    /**
     * Saves the grade and art basis choices made in the grade dialogs.
     */
    SettingUpdateContract.SettingUpdatePresenter userInfoPresenter;

    private HomeTitleSlidingView titleSlidingView;
    private ViewPager mainViewPager;
    /**
     * Subject channels in display order, with the push channel (id 100, sortId 0) at index 0
     * whenever the list is built here; null until the first category answer.
     */
    private List<Subject> subjects;
    private RelativeLayout arrowLayout;
    private ImageView arrowImage;
    private TabEditView tabEditView;
    private DragGridView dragGridView;
    private SubjectDragAdapter dragAdapter;
    private TextView indicatorText;
    private ConstraintLayout floatLiveLayout;
    private ImageView floatLiveImage;
    private TextView floatLiveTitle;
    private TextView floatLiveTime;
    /**
     * List handed to the pager adapter; after the first load it is cleared and refilled in place
     * instead of being replaced.
     */
    private List<Subject> pagerSubjects;
    MainPagerAdaper pagerAdapter;

    private RelativeLayout homeErrorLayout;
    private RelativeLayout classLevelLayout;
    private TextView classLevelText;
    /**
     * Built lazily in showGradePopup and set back to null on each dismissal in this class, so the
     * next show creates a new window around the same gradePopupView.
     */
    private PopupWindow gradePopup;
    private View gradePopupView;
    private RecyclerView gradeRecycler;
    private PopupWindow tipPopup;
    private GradeAdapter gradeAdapter;
    /**
     * Grades offered in the wheel dialog; the wheel index the user picks is read back as an index
     * into this list, so both must keep the same order.
     */
    private List<GradeShowListBean> gradeList = new ArrayList<>();
    /**
     * True only while the subject editor is open; showCategories then also pushes the new list
     * into dragAdapter.
     */
    private boolean isEditingSubjects = false;
    private Dialog updateGradeDialog;
    private Dialog gradeListDialog;
    private Dialog guideGradeDialog;
    private Dialog artBasisDialog;
    /**
     * Null until showGuideDialog runs; while it is set and DateTimeUtils.isBetweenTargetTime
     * accepts its system time, every grade label in this class is shown with the prefix 新.
     */
    private RegisterGuideNewGrades registerGuideGrades;
    private boolean isSignedIn = false;

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, that is 30 minutes between refreshes of the first page in
     * onHiddenChanged.
     */
    private static final long REFRESH_INTERVAL_MS = 30 * 60 * 1000;

    /**
     * Starts at 0, so the first time the fragment is shown again the elapsed time exceeds the
     * interval and the first page refreshes.
     */
    private long lastRefreshTime;

    public MainFragment() {

    }


    protected final int cameraRequestCode = 0x110;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_main_home, null);
        // The presenters must exist before bindViews and loadInitialData, because the listeners
        // set up there and the initial loads call into them.
        categoryPresenter = new CategoryListPresenter(this);
        subjectPresenter = new HomePresenter2(this);
        signInPresenter = new SignPresenterImpl(getActivity(), this);
        userInfoPresenter = new UserInfoPresenter(this);
        bindViews(rootView);
        // Runs after bindViews, since setupHeadBar needs headBar to be bound.
        loadInitialData();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only asks for the sign state, and only for a logged-in user.
        refreshHome();
    }

    private void bindViews(View rootView) {
        headBar = (MainHeadBar) rootView.findViewById(R.id.discoverfragment_headbar);
        titleSlidingView = (HomeTitleSlidingView) rootView.findViewById(R.id.titleView);
        mainViewPager = (ViewPager) rootView.findViewById(R.id.mainViewPager);
        arrowLayout = (RelativeLayout) rootView.findViewById(R.id.mainfragment_arrowRL);
        arrowImage = (ImageView) rootView.findViewById(R.id.arrowIV);
        tabEditView = (TabEditView) rootView.findViewById(R.id.mainfragment_tabeditview_container);
        dragGridView = (DragGridView) rootView.findViewById(R.id.tabeditview_dragGridView);
        indicatorText = (TextView) rootView.findViewById(R.id.tabeditview_indicator);
        homeErrorLayout = (RelativeLayout) rootView.findViewById(R.id.homeerrorView);
        classLevelLayout = (RelativeLayout) rootView.findViewById(R.id.classLevelRL);
        classLevelText = (TextView) rootView.findViewById(R.id.classLevelTV);
        floatLiveLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_mainfragment_float_live);
        floatLiveImage = (ImageView) rootView.findViewById(R.id.iv_mainfragment_float_live);
        floatLiveTitle = (TextView) rootView.findViewById(R.id.tv_mainfragment_float_live_title);
        floatLiveTime = (TextView) rootView.findViewById(R.id.tv_mainfragment_float_live_time);

        // A TextView runs marquee scrolling only while it is selected, so the lesson title can
        // scroll if the layout asks for a marquee.
        floatLiveTitle.setSelected(true);

        classLevelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showGradePopup();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The popup content is inflated once and reused by every PopupWindow that showGradePopup
        // creates.
        gradePopupView = View.inflate(getActivity(), R.layout.view_grade_pop, null);
        ((RelativeLayout) gradePopupView.findViewById(R.id.bg_grade)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping the dimmed backdrop closes the popup; the reference is cleared so
                // showGradePopup rebuilds it next time.
                if (gradePopup != null && gradePopup.isShowing()) {
                    gradePopup.dismiss();
                    gradePopup = null;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        gradeRecycler = (RecyclerView) gradePopupView.findViewById(R.id.gradeRecycler);
        gradeRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        gradeAdapter = new GradeAdapter();
        gradeRecycler.setAdapter(gradeAdapter);

        gradeAdapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener<GradeShowListBean>() {
            @Override
            public void onItemClick(View view, int position, GradeShowListBean bean) {
                // The draft text carries the grade id as a string, for example gradeId 2 gives
                // "2", and AppUtils.getHeaders is called right after it, as at every draft-text
                // change in this class.
                AppState.getInstance().setDraftText(String.valueOf(bean.gradeId));
                AppUtils.getHeaders();
                showProgressDialog();
                // All flags are cleared before the tapped item is marked, so exactly one grade
                // shows as selected.
                for (GradeShowListBean data : gradeAdapter.getItems()) {
                    data.isSelect = false;
                }
                bean.isSelect = true;
                gradeAdapter.notifyDataSetChanged();
                // For example, tapping 高二 while the guide time window is active shows 新高二, and
                // outside it shows 高二. Unlike showGrades, this path does not write the grade into
                // the session user info.
                classLevelText.setText(registerGuideGrades != null && DateTimeUtils.isBetweenTargetTime(registerGuideGrades.getSystemTime()) ? "新" + bean.gradeName : bean.gradeName);
                // This fragment also receives the event and reloads categories for the new grade.
                EventBus.getDefault().post(ChangeGradeEvent.build(bean.gradeId));

                if (gradePopup != null && gradePopup.isShowing()) {
                    gradePopup.dismiss();
                    gradePopup = null;
                }
            }
        });

        dragGridView.setChangeTipListener(this);
        dragGridView.setOnItemClickListener(this);
        arrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // GONE means the editor is closed, so the click opens it and removes the arrow
                // cover. Otherwise the click closes it and drops the grid adapter, which
                // showSubjectEditor rebuilds on the next open.
                if (tabEditView.getVisibility() == View.GONE) {
                    arrowLayout.setBackgroundResource(0);
                    showSubjectEditor();
                } else {
                    arrowLayout.setBackgroundResource(R.drawable.home_whitecover);
                    hideSubjectEditor();
                    dragAdapter = null;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        titleSlidingView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With the tips flag set, the first page change by a logged-out user opens the
                // login screen; the flag is cleared so later page changes do not.
                if (AppState.getInstance().isShowTips()) {
                    if (!Session.initInstance().isLogin()) {
                        ActivityNavigator.openLogin(getActivity());
                        AppState.getInstance().setShowTips(false);
                    }
                }
                Subject subject = null;
                // The position is looked up in subjects with a bounds check, since subjects can be
                // null or shorter than the pager.
                if (subjects != null && subjects.size() > position) {
                    subject = subjects.get(position);
                }
                titleSlidingView.setSubjects(subjectPresenter.getDefaultSubjects(), true);
                // A subject still flagged new is reported once to the presenter by its id and then
                // unflagged, so returning to the page does not report it again.
                if (subject != null && subject.getNew_coming()) {
                    subjectPresenter.onGradeSelected(subject.getSubjectId());
                    subject.setNew_coming(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        titleSlidingView.setOnPagerTitleItemClickListener(new HomeTitleSlidingView.OnPagerTitleItemClickListener() {
            @Override
            public void onTitleItemReclick(int position) {

            }

            @Override
            public void onTitleItemClick(int position) {
                // Position 0 is the push channel that buildSubjects always places first, so it
                // gets its own analytics event.
                if (position == 0)
                    CourserApplication.getInstance().onEvent("HomePage_SubjectsLabel_Recommend");
                else
                    CourserApplication.getInstance().onEvent("HomePage_SubjectsLabel");
            }
        });

        headBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Registration waits for the head bar's first layout. The listener removes itself,
                // so registration happens once, and the sticky red-point event is delivered at
                // that moment.
                EventBus.getDefault().register(MainFragment.this);
                headBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The loading state stays over the home area until a presenter calls hideLoading.
        addErrorView(homeErrorLayout);
        showErrorView(BaseErrorView.ErrorType.Loading);
    }

    /**
     * 更新年级推广
     */
    private void showGradePromoteDialog() {
        // The promote dialog is shown only while this preference flag is true; onDone sets it to
        // false, so the dialog appears once.
        boolean is_need_update_grade = (boolean) SharedPrefUtil.getValue(getActivity(), "is_need_update_grade_promote", false);
        if (is_need_update_grade) {
            LiveRemindConfigData liveRemindConfigData = (LiveRemindConfigData) SharedPrefUtil.getValue(getActivity(), "update_grade_config_data", LiveRemindConfigData.class);
            // Each level of the stored config must be present; otherwise no dialog is shown.
            if (liveRemindConfigData != null && liveRemindConfigData.rpbd != null && liveRemindConfigData.rpbd.gradeReviseDTO != null) {
                LiveRemindConfigData.GradeReviseDTO gradeRevise = liveRemindConfigData.rpbd.gradeReviseDTO;
                updateGradeDialog = DialogFactory.showUpdateGradePromoteDialog(getActivity(), gradeRevise.gradeName,
                        new UpdateGradePromoteView.OnPromoteClickListener() {
                            @Override
                            public void onGuessClick(View view) {
                                switch (view.getId()) {
                                    // Close and the confirm button take the same path. The
                                    // promoted grade becomes the draft text and the session user's
                                    // grad, the list selection and the label follow it,
                                    // ChangeGradeEvent is posted and the dialog is dismissed.
                                    case R.id.close:
                                    case R.id.guess_right:
                                        AppState.getInstance().setDraftText(String.valueOf(gradeRevise.gradeId));
                                        AppUtils.getHeaders();
                                        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
                                        userInfo.grad = gradeRevise.gradeId;
                                        Session.initInstance().saveUserInfo(userInfo);
                                        for (GradeShowListBean data : gradeAdapter.getItems()) {
                                            data.isSelect = data.gradeId == gradeRevise.gradeId;
                                        }
                                        gradeAdapter.notifyDataSetChanged();
                                        showProgressDialog();
                                        classLevelText.setText(registerGuideGrades != null && DateTimeUtils.isBetweenTargetTime(registerGuideGrades.getSystemTime()) ? "新" + gradeRevise.gradeName : gradeRevise.gradeName);
                                        EventBus.getDefault().post(ChangeGradeEvent.build(gradeRevise.gradeId));
                                        updateGradeDialog.dismiss();
                                        trackChangeGradeClick("一起努力", gradeRevise.gradeName);
                                        break;
                                    case R.id.guess_error:
                                        //选中列表显示的那个年级
                                        showGradeSelectDialog(gradeRevise.gradeName);
                                        break;
                                }
                            }

                            @Override
                            public void onDone() {
                                // Clearing the flag keeps the promotion from showing again, and
                                // the subject list is reloaded.
                                SharedPrefUtil.putValue(CourserApplication.getContext(), "is_need_update_grade_promote", false);
                                subjectPresenter.loadSubjects();
                            }
                        });
            }
        }
    }

    private void trackChangeGradeClick(String btnName, String grade) {
        // A JSON failure is only printed, and the analytics event is then not sent; the other
        // tracking helpers below behave the same way.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("btn_name", btnName);
            jsonObject.put("grade", grade);
            SensorsDataHelper.trackWithProperties("change_grade_click", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出年级列表
     */
    public void showGradeSelectDialog(String gradeName) {
        // Nothing opens when gradeList is null or empty. The labels follow the same 新 prefix rule
        // as the grade label, so 高一, 高二, 高三 inside the time window become 新高一, 新高二, 新高三. The start
        // index is the position of gradeName among these labels.
        if (gradeList != null && gradeList.size() > 0) {
            List<String> gradeText = new ArrayList<>();
            for (GradeShowListBean grade : gradeList) {
                gradeText.add(registerGuideGrades != null && DateTimeUtils.isBetweenTargetTime(registerGuideGrades.getSystemTime()) ? "新" + grade.gradeName : grade.gradeName);
            }
            gradeListDialog = DialogFactory.showWheelDialog(getActivity(), gradeText, gradeText.indexOf(gradeName), wheelActionListener);
        }
    }

    /**
     * The popup is full screen and focusable, and outside touches dismiss it. The BitmapDrawable
     * set last is the background in effect, and on older platform versions a non-null background
     * is what lets outside touches dismiss the window.
     */
    private void showGradePopup() {
        if (gradePopup == null) {
            gradePopup = new PopupWindow(gradePopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            gradePopup.setBackgroundDrawable(new ColorDrawable(0xb3000000));
            gradePopup.setBackgroundDrawable(new BitmapDrawable());
            gradePopup.setOutsideTouchable(true);
        }
        // The anchor only supplies the window; with no gravity and offsets 0,0 the full-screen
        // popup covers the window from its top-left corner.
        gradePopup.showAtLocation(classLevelText, Gravity.NO_GRAVITY, 0, 0);
    }


    private void loadInitialData() {
        // Also rerun from onErrorRetry, so each retry repeats the subject flag reset, the category
        // request and the head bar setup.
        subjectPresenter.setAllSelected(true);
        categoryPresenter.onTabChanged(1);
        setupHeadBar();
    }

    private void applyTabStyle() {
        // Colors come from the stored skin row for the push text. An empty selected or normal
        // color falls back to the resource colors, while a malformed one makes Color.parseColor
        // throw IllegalArgumentException.
        Skin dbSkin = DaoUtil.getDbSkinInstance().queryModel(SkinEnum.PUSH_TEXT.getIndex());
        if (dbSkin != null) {
            titleSlidingView.setIndicatorColor(StringUtils.isEmpty(dbSkin.getSelected()) ? getResources().getColor(R.color.cl_0099ff) : Color.parseColor(dbSkin.getSelected()));
            titleSlidingView.setSelectedTextColorString(StringUtils.isEmpty(dbSkin.getSelected()) ? "#FF3433" : dbSkin.getSelected());
            titleSlidingView.setTextColor(StringUtils.isEmpty(dbSkin.getNormal()) ? getResources().getColor(R.color.cl_646464) : Color.parseColor(dbSkin.getNormal()));
        } else {
            titleSlidingView.setIndicatorColor(getResources().getColor(R.color.cl_0099ff));
            titleSlidingView.setSelectedTextColorString("#FF3433");
            titleSlidingView.setTextColor(getResources().getColor(R.color.cl_646464));

        }
        titleSlidingView.setIndicatorHeight(4);
        titleSlidingView.setShouldExpand(false);
        titleSlidingView.setDividerPaddingTopBottom(8);
        titleSlidingView.setTextSize((int) getResources().getDimension(R.dimen.x26));
        titleSlidingView.setTabBackground(R.color.transparent);
        titleSlidingView.setFadeEnabled(true);
        titleSlidingView.setZoomMax(0.4f);
        // The horizontal padding in dip is the x28 dimension plus 40% of the text size, matching
        // setZoomMax(0.4f) so a zoomed title keeps its room. For example, a 21 dip text and a 14
        // dip base give 14 + (int) 8.4 = 22.
        double textSizeDip = DeviceUtils.px2dip(getActivity(), getResources().getDimension(R.dimen.x26));
        int tabPadding = DeviceUtils.px2dip(getActivity(), getResources().getDimension(R.dimen.x28)) + (int) (textSizeDip * 0.4);
        titleSlidingView.setTabPaddingLeftRight(tabPadding);
        titleSlidingView.setSelected(true);
    }

    private void setupHeadBar() {
        // The head bar is hidden here, but its click actions stay wired.
        headBar.setRightButtonType(1);
        headBar.setVisibility(View.GONE);
        headBar.setOnHeadBarClickListener(new MainHeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(MainHeadBar.HeadBarAction action) {
                switch (action) {
                    case SignIn://签到操作
                        // The tasks page needs a logged-in user; otherwise the login screen opens
                        // instead.
                        if (Session.initInstance().isLogin()) {
                            // 已登录则打开任务页
                            ActivityNavigator.openBeanMission(getActivity());
                            SensorsDataHelper.track2("view_tasks_page");
                        } else {
                            ActivityNavigator.openLogin(activity);
                        }
                        break;
                    case Search://搜索
                        SensorsDataHelper.track2("search_button_click");
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case Message://扫一扫
                        // The Message action starts the camera-permission check that leads to QR
                        // scanning.
                        checkPermissions();
                        SensorsDataHelper.track2("scan");
                        break;
                }
            }
        });
    }

    private void showProgressDialog() {
        // A new progress dialog is created on each call and no reference to it is kept in this
        // class; nothing is shown once the fragment is detached.
        if (getActivity() != null) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
        }
    }

    private CustomeWheelView.WheelActionListener wheelActionListener = new CustomeWheelView.WheelActionListener() {
        @Override
        public void onActionSelected(CustomeWheelView wheel, CustomeWheelView.WheelAction action) {
            switch (action) {
                // Only Ok acts. The current wheel item indexes gradeList, and the grade is sent
                // through the presenter with mdmk 16 in a fresh SettingUserInfo; nothing is
                // changed locally in this handler.
                case Ok:
                    GradeShowListBean bean = gradeList.get(wheel.getCurrentItem());
                    SettingUserInfo userInfo = new SettingUserInfo();
                    UserInfoDetail userInfoDetail = new UserInfoDetail();
                    userInfoDetail.grad = bean.gradeId;
                    userInfoDetail.mdmk = 16;
                    userInfo.rqbd = userInfoDetail;
                    userInfoPresenter.saveSettingsWithGrades(userInfo, bean);
                    trackChangeGradeClick("你记错了", bean.gradeName);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showGuideDialog(RegisterGuideNewGrades registerGuideGrades, boolean isRequestPush) {
        // The first entry of getData() supplies the grade list, so the answer must hold at least
        // one entry.
        this.registerGuideGrades = registerGuideGrades;
        gradeList = registerGuideGrades.getData().get(0).gradeShowList;
        // Both dialogs are requested before the adapter is filled. Their click handlers read
        // gradeAdapter items only later, by which time the items below are set.
        showSelectGradeDialog(registerGuideGrades.getData(), isRequestPush);
        showGradePromoteDialog();
        // An empty or missing list falls back to the three default grades, and the current grade
        // is then selected in whichever list was set.
        if (gradeList != null && gradeList.size() > 0) {
            gradeAdapter.setStartTime(registerGuideGrades.getSystemTime());
            gradeAdapter.setItems(gradeList);
        } else {
            fillDefaultGrades();
        }
        selectCurrentGrade();
    }

    /**
     * 显示选中年级弹出框
     */
    private void showSelectGradeDialog(List<RegisterGuideNewGrades.RegisterGuideGradeList> list, boolean isFirstPush) {
        // The dialog is shown only to a logged-in user whose grad is 0, on a first push, and only
        // once guide data is stored.
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        //未登录或者已经设置了年级不显示年级选择提示框
        if (userInfo == null || !Session.initInstance().isLogin() || userInfo.grad != 0 || !isFirstPush || registerGuideGrades == null) {
            return;
        }
        // The confirm button saves the chosen grade through the presenter with mdmk 16; close only
        // dismisses.
        guideGradeDialog = DialogFactory.showSelectGradeDialog(getActivity(), registerGuideGrades.getSystemTime(), list, new SelectGradeView.OnGradeClickListener() {
            @Override
            public void onGradeClick(View view, GradeShowListBean bean) {
                switch (view.getId()) {
                    case R.id.confirm:
                        SettingUserInfo userInfo = new SettingUserInfo();
                        UserInfoDetail userInfoDetail = new UserInfoDetail();
                        userInfoDetail.grad = bean.gradeId;
                        userInfoDetail.mdmk = 16;
                        userInfo.rqbd = userInfoDetail;
                        userInfoPresenter.saveSettingsWithGrades(userInfo, bean);
                        trackNoGradeClick(bean);
                        break;
                    case R.id.close:
                        guideGradeDialog.dismiss();
                        break;
                }
            }
        });
        // Any actual dismissal, whether from the close button or from showGrades, goes on to the
        // art basis dialog.
        guideGradeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showArtBasisDialog();
            }
        });
    }

    private void trackNoGradeClick(GradeShowListBean bean) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("grade", bean.gradeName);
            SensorsDataHelper.trackWithProperties("no_grade_click", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showArtBasisDialog() {
        // Continues only when user info exists and its artBasis is empty. A stored "未设置" is
        // non-empty, so a user who closed the dialog once is not asked again.
        final UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo == null || !TextUtils.isEmpty(userInfo.artBasis) || TextUtils.equals("未设置", userInfo.artBasis)) {
            return;
        }
        artBasisDialog = DialogFactory.showArtFoundationDialog(activity, new ArtFoundationDialogView.ArtItemClickListener() {
            @Override
            public void onItemClick(View view, ArtBasis.ArtbasisList bean) {
                SettingUserInfo settingUserInfo = new SettingUserInfo();
                switch (view.getId()) {
                    case R.id.fl_art:
                        // The chosen code is written into the user info read above and saved
                        // through the presenter with mdmk 1025.
                        userInfo.artBasis = bean.getCode();
                        userInfo.mdmk = 1024 + 1;
                        settingUserInfo.rqbd = userInfo;
                        userInfoPresenter.saveSettings(settingUserInfo);
                        artBasisDialog.dismiss();
                        break;
                    case R.id.close:
                        artBasisDialog.dismiss();
                        // Closing stores "未设置" only in the local session, through showSettings and
                        // without a presenter call.
                        userInfo.artBasis = "未设置";
                        settingUserInfo.rqbd = userInfo;
                        showSettings(settingUserInfo);
                        break;
                }
            }
        });
    }

    /**
     * 选中当前年级
     */
    private void selectCurrentGrade() {
        // For a user with grad 0, the label becomes 高三 (or 新高三), the draft text becomes "3", and
        // the first item with id 3 or name 高三 is selected. Otherwise the loop stops at the item
        // whose id equals grad. For grad 2 over ids 1, 2, 3: item 1 is unselected, item 2 becomes
        // the draft text "2" and the label, and item 3 keeps its earlier flag. If no item matches,
        // all items are unselected and the label stays as it was.
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo != null) {
            //从年级弹窗获取
            for (GradeShowListBean bean : gradeAdapter.getItems()) {
                bean.isSelect = false;
                if (userInfo.grad == 0) {
                    classLevelText.setText(registerGuideGrades != null && DateTimeUtils.isBetweenTargetTime(registerGuideGrades.getSystemTime()) ? "新高三" : "高三");
                    AppState.getInstance().setDraftText("3");
                    AppUtils.getHeaders();
                    if (bean.gradeId == 3 || TextUtils.equals(bean.gradeName, "高三")) {
                        bean.isSelect = true;
                        break;
                    }
                }
                if (bean.gradeId == userInfo.grad) {
                    AppState.getInstance().setDraftText(String.valueOf(bean.gradeId));
                    AppUtils.getHeaders();
                    classLevelText.setText(registerGuideGrades != null && DateTimeUtils.isBetweenTargetTime(registerGuideGrades.getSystemTime()) ? "新" + bean.gradeName : bean.gradeName);
                    bean.isSelect = true;
                    break;
                }
            }
            gradeAdapter.notifyDataSetChanged();
        } else {
            //默认处理
            classLevelText.setText(registerGuideGrades != null && DateTimeUtils.isBetweenTargetTime(registerGuideGrades.getSystemTime()) ? "新高三" : "高三");
            // Without user info, grade 3 is the default draft text.
            AppState.getInstance().setDraftText("3");
            AppUtils.getHeaders();

            for (GradeShowListBean bean : gradeAdapter.getItems()) {
                bean.isSelect = false;
                if (bean.gradeId == 3 || TextUtils.equals(bean.gradeName, "高三")) {
                    bean.isSelect = true;
                    break;
                }
            }
            gradeAdapter.notifyDataSetChanged();
        }
        MyLogger.e("ADUtils", "gid ==== " + AppState.getInstance().getDraftText());

        // The progress dialog is shown only while the host activity reports this fragment as its
        // current one; the host is cast to MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null && mainActivity.getCurrentFragment() instanceof MainFragment) {
            showProgressDialog();
        }
    }

    @Override
    public void showGuideGrades(RegisterGuideNewGrades guideGrades) {
        // The passed guide grades are not read; the three defaults are filled and the current
        // grade is selected among them.
        fillDefaultGrades();
        selectCurrentGrade();
    }

    @Override
    public void showLoading() {
        // The live float stays hidden while a load is in progress, until showLiveFloat decides.
        floatLiveLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLiveFloat(final LiveFloatBean.DataBean liveFloat) {
        // A missing float or an empty lesson name hides the float, and so does isShow being false
        // below.
        if (liveFloat == null || TextUtils.isEmpty(liveFloat.getLessonName())) {
            floatLiveLayout.setVisibility(View.GONE);
            return;
        }
        if (liveFloat.isShow()) {
            floatLiveLayout.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(R.drawable.mainfragment_live_entrance).into(floatLiveImage);
            floatLiveTitle.setText(liveFloat.getLessonName());
            long startTime = liveFloat.getLiveStartTime();
            long endTime = liveFloat.getLiveEndTime();
            // The time reads start, then 一, then end, each formatted by
            // getCurrentTimeStrHourMinute.
            floatLiveTime.setText(DateTimeUtils.getCurrentTimeStrHourMinute(startTime));
            floatLiveTime.append("一");
            floatLiveTime.append(DateTimeUtils.getCurrentTimeStrHourMinute(endTime));
            // The listener is replaced on every call, so a click always opens the lesson from the
            // latest float data.
            floatLiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    trackLiveCourseEvent("LiveFloatLayer_click", liveFloat.getLessonId(), liveFloat.getLessonName());
                    ActivityNavigator.openCourseSingleDetail(getActivity(), liveFloat.getGoodsId(), liveFloat.getLessonId(), liveFloat.getClassId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The show event is tracked every time this method displays the float.
            trackLiveCourseEvent("LiveFloatLayer_show", liveFloat.getLessonId(), liveFloat.getLessonName());
        } else {
            floatLiveLayout.setVisibility(View.GONE);
        }
    }

    private void trackLiveCourseEvent(String eventName, int course_id, String course_name) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course_id", course_id);
            jsonObject.put("course_name", course_name);
            SensorsDataHelper.trackWithProperties(eventName, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充默认的年级
     */
    private void fillDefaultGrades() {
        // The list is cleared in place, so any other holder of the same list object sees the
        // change. The result is ids 1, 2, 3, named 高一, 高二, 高三 by getGradeName, with grade 3
        // selected.
        if (gradeList == null) {
            gradeList = new ArrayList<>();
        }
        gradeList.clear();
        for (int i = 1; i <= 3; i++) {
            GradeShowListBean bean = new GradeShowListBean();
            bean.gradeId = i;
            bean.gradeName = getGradeName(bean.gradeId);
            bean.isSelect = i == 3;
            gradeList.add(bean);
        }
        gradeAdapter.setItems(gradeList);
    }

    /**
     * 显示年级
     */
    @Override
    public void showGrades(GradeShowListBean bean) {
        // Applies a saved grade the same way the promote dialog does, including writing it into
        // the session user info.
        AppState.getInstance().setDraftText(String.valueOf(bean.gradeId));
        AppUtils.getHeaders();
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        userInfo.grad = bean.gradeId;
        Session.initInstance().saveUserInfo(userInfo);
        for (GradeShowListBean data : gradeAdapter.getItems()) {
            data.isSelect = data.gradeId == bean.gradeId;
        }
        gradeAdapter.notifyDataSetChanged();
        showProgressDialog();
        classLevelText.setText(registerGuideGrades != null && DateTimeUtils.isBetweenTargetTime(registerGuideGrades.getSystemTime()) ? "新" + bean.gradeName : bean.gradeName);
        EventBus.getDefault().post(ChangeGradeEvent.build(bean.gradeId));

        // Each grade dialog is dismissed; dismissing a showing guide dialog also opens the art
        // basis dialog through its dismiss listener.
        if (guideGradeDialog != null) {
            guideGradeDialog.dismiss();
        }
        if (updateGradeDialog != null) {
            updateGradeDialog.dismiss();
        }
        if (gradeListDialog != null) {
            gradeListDialog.dismiss();
        }
    }

    @Override
    public void showSettings(SettingUserInfo userInfo) {
        // The log line calls rqbd.toString, so rqbd must be set before this method is called.
        MyLogger.e("========userInfo", "userInfo " + userInfo.rqbd.toString());
        Session.initInstance().saveUserInfo(userInfo.rqbd);
    }

    @Override
    public void showLoading5() {
        showErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void hideLoading() {
        hideErrorView();
    }

    @Override
    public void showCategories(CategoryListData data) {
        // The local list carries the push channel at index 0 and the server list does not, so
        // sizes are compared as size - 1 and ids with an offset of one. For example, local [100,
        // 7, 9] against server [7, 9] matches, and the local order is kept. Any mismatch rebuilds
        // from server order. An empty local list rebuilds with tsup copied, and a null one shows
        // the network error view. An answer that comes after the fragment has gone is dropped.
        if (data == null || !isAdded()) {
            return;
        }
        boolean isSame;
        // The presenter supplies the local order that is compared with the server order below.
        List<Subject> selectedSubjects = subjectPresenter.getSelectedSubjectsForView();
        List<CategoryListData.DataBean> rdata = data.getData();
        if (selectedSubjects != null) {
            if (selectedSubjects.size() > 0) {
                if (selectedSubjects.size() - 1 == rdata.size()) {
                    //判断本地科目顺序与服务端分类是否一致
                    isSame = true;
                    for (int i = 1; i < selectedSubjects.size(); i++) {
                        if (selectedSubjects.get(i).getSubjectId() != rdata.get(i - 1).getCgid()) {
                            isSame = false;
                            break;
                        }
                    }
                    if (!isSame) {
                        buildSubjects(rdata, false);
                        // A rebuilt list is persisted through the presenter, so the next
                        // comparison sees it.
                        subjectPresenter.onSubjectsSelected(subjects);
                    } else {
                        // On a match, the presenter's own objects are kept together with their
                        // tsup values and new flags.
                        subjects = selectedSubjects;
                    }
                } else {
                    buildSubjects(rdata, false);
                    subjectPresenter.onSubjectsSelected(subjects);
                }
            } else {
                buildSubjects(rdata, true);
                subjectPresenter.onSubjectsSelected(subjects);
            }
        } else {
            showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
        // Runs in every branch; after the null branch it works on whatever subjects held before.
        sortSubjects(rdata);
        if (isEditingSubjects) {
            // dragAdapter is set by showSubjectEditor whenever isEditingSubjects is true. The grid
            // gets a copy of the new list, so its reordering does not touch subjects until it is
            // confirmed.
            dragAdapter.notifyDataSetChanged();
            List<Subject> dragSubjects = new ArrayList<>();
            for (Subject subject : subjects) {
                dragSubjects.add(subject);
            }
            dragAdapter.replaceSubjects(dragSubjects);
        }
    }

    @Override
    public void showError(BaseErrorView.ErrorType type, String message) {
        showErrorView(type);
    }

    /**
     * Example: server entries with cgid 7 and 9 give [push 100 (sortId 0), 7 (sortId 1), 9 (sortId
     * 2)], all flagged new. tsup is copied only when isFromServer is true, which showCategories
     * passes only for an empty local list. Subjects built any other way have no tsup, so
     * sortSubjects skips the tsup check for them.
     */
    private void buildSubjects(List<CategoryListData.DataBean> subjectData, boolean isFromServer) {
        subjects = new ArrayList<Subject>();
        if (subjectData != null) {
            for (int i = 0; i < subjectData.size(); i++) {
                CategoryListData.DataBean dataSubject = subjectData.get(i);
                Subject subject = new Subject();
                subject.video_subject_name = dataSubject.getCina();
                subject.video_subject_id = dataSubject.getCgid();
                if (isFromServer) {
                    subject.setTsup(dataSubject.getTsup());
                }
                subject.setSortId(i + 1);
                subject.setNew_coming(true);
                subjects.add(subject);
            }
        }
        Subject pushSubject = new Subject();
        pushSubject.video_subject_name = getResources().getString(R.string.mainfragment_title_push);
        pushSubject.sortId = 0;
        // Id 100 with sortId 0 sorts first and is one of the positions excluded from dragging in
        // showSubjectEditor.
        pushSubject.video_subject_id = 100;
        subjects.add(0, pushSubject);
    }

    private void sortSubjects(List<CategoryListData.DataBean> rdata) {
        // A null or empty list returns before the pager is built.
        if (subjects == null || subjects.size() == 0) {
            return;
        }
        // Sorts by ascending sortId; the sortIds assigned in this class are list indices, so the
        // subtraction is exact.
        Collections.sort(subjects, new Comparator() {
            public int compare(Object o1, Object o2) {
                int diff = compareSubjects((Subject) o1, (Subject) o2);
                return diff;
            }

            public int compareSubjects(Subject subject, Subject subject2) {
                return (subject.sortId - subject2.sortId);
            }
        });
        if (rdata != null) {
            List<Integer> subjectIdList = new ArrayList<Integer>();
            List<Subject> allSubjectList = new ArrayList<Subject>();
            for (Subject subject : subjects) {
                int currentSubjectId = subject.getSubjectId();
                allSubjectList.add(subject);
                subjectIdList.add(currentSubjectId);
            }
            // After sorting, index 0 holds the lowest sortId, which is the push channel, so it is
            // left out of the tsup check.
            allSubjectList.remove(0);//去除推荐推送频道
            // Each server entry is matched with at most one local subject, and a matched subject
            // is removed from the search list. If both tsup values are non-empty and differ, the
            // local subject is flagged new, takes the server tsup, and the whole list is
            // persisted. For example, local 7 with tsup "a" against server 7 with "b" leaves 7
            // flagged new with "b".
            for (CategoryListData.DataBean rsubject : rdata) {
                int rsubjectId = rsubject.getCgid();
                if (subjectIdList.contains(rsubjectId)) {
                    String rsubId = rsubject.getTsup();
                    for (Subject subject : allSubjectList) {
                        if (subject.getSubjectId() == rsubjectId && !StringUtils.isEmpty(subject.getTsup())
                                && !StringUtils.isEmpty(rsubId)) {
                            if (!subject.getTsup().equals(rsubId)) {
                                int index = subjects.indexOf(subject);
                                Subject smatchSubject = subjects.get(index);
                                smatchSubject.setNew_coming(true);
                                smatchSubject.setTsup(rsubId);
                                subjectPresenter.onSubjectsSelected(subjects);
                            }
                            allSubjectList.remove(subject);
                            break;
                        }
                    }
                }
            }
        }
        if (pagerSubjects == null) {
            pagerSubjects = new ArrayList<Subject>();
        } else {
            pagerSubjects.clear();
        }
        // The pager shows the presenter's default subjects, not subjects directly.
        pagerSubjects.addAll(subjectPresenter.getDefaultSubjects());
        // The adapter is created once; later loads pass the new lists to setData.
        if (pagerAdapter == null) {
            pagerAdapter = new MainPagerAdaper(getChildFragmentManager(), pagerSubjects, rdata);
            mainViewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setData(pagerSubjects, rdata);
        }
        titleSlidingView.setViewPager(mainViewPager);
        titleSlidingView.setSubjects(pagerSubjects, false);
        // Each load resets the pager to the first page and reapplies the tab colors.
        mainViewPager.setCurrentItem(0);
        applyTabStyle();
    }

    private void showSubjectEditor() {
        if (tabEditView != null) {
            if (subjects == null) {
                return;
            }
            isEditingSubjects = true;
            // The positions of subjects 100 and 101 are passed to the grid as invalid positions.
            List<Integer> invalidPosition = new ArrayList<>();
            for (int i = 0; i < subjects.size(); i++) {
                if (subjects.get(i).getSubjectId() == 100
                        || subjects.get(i).getSubjectId() == 101) {
                    invalidPosition.add(i);
                }
            }
            dragGridView.setInvalidePosition(invalidPosition);
            // The grid works on a copy, so subjects is replaced only when the new order is
            // confirmed in onItemClick or onChangeTip.
            List<Subject> dragSubjects = new ArrayList<>();
            for (Subject subject : subjects) {
                dragSubjects.add(subject);
            }
            // The selected subject is taken at the title bar's selected position, which must be a
            // valid index into subjects.
            dragAdapter = new SubjectDragAdapter(this.getContext(), dragSubjects, dragSubjects.get(titleSlidingView.getSelectedPosition()));
            dragGridView.setAdapter(dragAdapter);
            tabEditView.setVisibility(View.VISIBLE);
            // The editor grows from 0 to the screen height in 100 ms while the arrow turns 180
            // degrees and stays turned, because fill-after is set.
            ValueAnimator valueAnimator = animateViewHeight(tabEditView, 0, CourserApplication.getScreenHeight());
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.start();
            RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(100);
            arrowImage.startAnimation(animation);
            EventBus.getDefault().post(ShowMainBottomViewEvent.build(true));
        }
    }

    private void hideSubjectEditor() {
        isEditingSubjects = false;
        // The editor stays visible while it shrinks and is set to GONE only at the end. The arrow
        // cover is restored by the callers, not here.
        ValueAnimator valueAnimator = animateViewHeight(tabEditView, tabEditView.getHeight(), 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                tabEditView.setVisibility(View.GONE);
            }
        });
        valueAnimator.start();
        RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);
        animation.setDuration(100);
        arrowImage.startAnimation(animation);
        EventBus.getDefault().post(ShowMainBottomViewEvent.build(false));
    }

    private ValueAnimator animateViewHeight(final View view, int fromHeight, int toHeight) {
        // Each frame writes the animated value as the view's layout height in pixels.
        ValueAnimator animator = ValueAnimator.ofInt(fromHeight, toHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = value;
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(100);
        return animator;
    }

    @Override
    public boolean isErrorViewEnabled() {
        // When the editor is open, this closes it and returns true; otherwise it returns false.
        if (tabEditView.getVisibility() == View.VISIBLE) {
            hideSubjectEditor();
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Example: shown at t + 20 min after a show at t, there is no refresh; shown again at
            // t + 45 min, there is still none. The stamp moves on every show, so only 25 minutes
            // have passed since the last one.
            long currentTimeMillis = System.currentTimeMillis();
            if (pagerAdapter != null) {
                // Only a HomeFragment returned for position 0 is refreshed.
                Fragment fragment = pagerAdapter.getItem(0);
                if (fragment instanceof HomeFragment) {
                    if (currentTimeMillis - lastRefreshTime > REFRESH_INTERVAL_MS) {
                        ((HomeFragment) fragment).refreshData();
                    }
                }
            }
            lastRefreshTime = currentTimeMillis;
            refreshFloatWindow();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        // Unregisters before releasing the presenter and before the base class teardown.
        EventBus.getDefault().unregister(this);
        if (subjectPresenter != null) {
            subjectPresenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping a grid item closes the editor, commits the grid order by setting each sortId to
        // its index, and persists it. It then reloads subjects from the presenter and moves the
        // pager to the tapped position. For example, grid [100, 9, 7] gives sortIds 0, 1, 2.
        if (parent.getId() == R.id.tabeditview_dragGridView) {
            hideSubjectEditor();
            arrowLayout.setBackgroundResource(R.drawable.home_whitecover);
            indicatorText.setText("");
            indicatorText.setTextColor(getResources().getColor(R.color.cl_999999));
            indicatorText.setClickable(false);
            subjects = dragAdapter.getSubjects();
            for (int i = 0; i < subjects.size(); i++) {
                subjects.get(i).setSortId(i);
            }
            subjectPresenter.onSubjectsSelected(subjects);
            subjects = subjectPresenter.getDefaultSubjects();

            // For position 0, the title bar selection is set explicitly as well as the pager page.
            if (position == 0) {
                titleSlidingView.setSelectedPosition(position);
            }
            mainViewPager.setCurrentItem(position);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onChangeTip() {
        // Called when the drag order changes; the indicator becomes a done button until the order
        // is committed.
        indicatorText.setText(getResources().getString(R.string.mainfragment_drag_done));
        indicatorText.setTextColor(getResources().getColor(R.color.cl_0099ff));
        indicatorText.setClickable(true);
        indicatorText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hideSubjectEditor();
                indicatorText.setText("");
                indicatorText.setTextColor(getResources().getColor(R.color.cl_999999));
                indicatorText.setClickable(false);
                // Commits the grid order as in onItemClick, then selects the page of the adapter's
                // selected subject in the new order.
                subjects = dragAdapter.getSubjects();
                for (int i = 0; i < subjects.size(); i++) {
                    subjects.get(i).setSortId(i);
                }
                subjectPresenter.onSubjectsSelected(subjects);
                subjects = subjectPresenter.getDefaultSubjects();
                mainViewPager.setCurrentItem(dragAdapter.findSelectedIndex(subjects));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sticky, so the last posted event is delivered as soon as registration happens; the handler
     * only checks for a null event and an unbound head bar.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MyMsgRedPointUpdateEvent evt) {
        if (evt == null) {
            return;
        }
        if (headBar == null) {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangeFolatWindowEvent evt) {
        if (evt == null) {
            return;
        }
        refreshFloatWindow();
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        // A retry repeats the initial loads and the sign state request.
        loadInitialData();
        refreshFloatWindow();
        refreshHome();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFloatWindow();
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posts the event. It reloads
     * categories and returns the title bar to the first tab.
     */
    @Subscribe
    public void onEvent(ChangeGradeEvent evt) {
        //刷新分类列表
        categoryPresenter.onTabChanged(1);
        titleSlidingView.setSelectedPosition(0);
    }

    @Subscribe
    public void onEvent(UpdateUserGradeEvent evt) {
        //刷新分类列表
        categoryPresenter.onTabChanged(1);
        titleSlidingView.setSelectedPosition(0);
        // Unlike a grade change, this also calls setAllSelected(false) on the subject presenter.
        subjectPresenter.setAllSelected(false);
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent evt) {
        if (evt == null) {
            return;
        }
        // refreshHome requests the sign state only for a logged-in user.
        refreshHome();
    }

    @Subscribe
    public void onEvent(RegisterSuccessEvent evt) {
        if (evt == null) {
            return;
        }
        // A new registration also calls setAllSelected(true), as the initial load does.
        refreshHome();
        subjectPresenter.setAllSelected(true);
    }

    @Subscribe
    public void onEvent(RegisterSuccessForceEvent evt) {
        if (evt == null) {
            return;
        }
        refreshHome();
        subjectPresenter.setAllSelected(true);
    }

    @Subscribe
    public void onEvent(SignFinishEvent evt) {
        if (evt == null) {
            return;
        }
        refreshHome();
    }

    @Override
    public void showSignResult(String result) {
        // Each known result sets isSignedIn and the head bar's sign image and red dot. For
        // example, NOT_COLLECT shows signed in with the red dot, and COLLECT_YET shows it without.
        // Any other string changes nothing.
        switch (result) {
            case "NOT_SIGN_IN":
                isSignedIn = false;
                headBar.setSignImage(false);
                headBar.setSignInRed(false);
                break;
            case "NOT_COLLECT":
                isSignedIn = true;
                headBar.setSignImage(true);
                headBar.setSignInRed(true);
                break;
            case "COLLECT_YET":
                isSignedIn = true;
                headBar.setSignImage(true);
                headBar.setSignInRed(false);
                break;
        }
    }

    /**
     * EasyPermissions calls this method again once request code 272 is granted, the code
     * requestCameraPermission uses, so granting resumes the scan.
     */
    @AfterPermissionGranted(272)
    public final void checkPermissions() {
        if (hasCameraPermission()) {
            ActivityNavigator.openQRCodeScan(getContext());
        } else {
            requestCameraPermission();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the system settings screen re-checks the permission and opens the scan if
        // it is now granted.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (hasCameraPermission()) {
                ActivityNavigator.openQRCodeScan(getContext());
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Only a permanent denial leads to the settings dialog; a plain denial does nothing
        // further.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle("扫码需要打开相机权限").setRationale(
                    "请到设置页打开相机权限").build().show();
        }
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA);
    }

    private void requestCameraPermission() {
        EasyPermissions.requestPermissions(this, "扫码需要开启相机权限", 272, Manifest.permission.CAMERA);
    }


    /**
     * Any id outside 1 to 3 maps to 高三; for example, 5 gives 高三.
     */
    private String getGradeName(int gradeId) {
        String name = null;
        switch (gradeId) {
            case 1:
                name = "高一";
                break;
            case 2:
                name = "高二";
                break;
            case 3:
                name = "高三";
                break;
            default:
                name = "高三";
                break;
        }
        return name;
    }

    private void refreshFloatWindow() {
    }

    /**
     * Refreshes the sign-in of the day on the head bar; the state exists only for a logged-in user.
     */
    private void refreshHome() {
        if (Session.initInstance().isLogin()) {
            signInPresenter.signIn();
        }
    }
}
