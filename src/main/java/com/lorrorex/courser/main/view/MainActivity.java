/*
 * Hosts the app's main screen. It holds four tab root fragments in one content frame, and shows or
 * hides them through the shared back stack. onCreate binds the views and selects the Home tab. It
 * then starts the notice, version, feedback-type and experience loads and registers for EventBus
 * events. Presenter results return through the CheckExperience, Version and FeedBackType view
 * callbacks, and many of them open dialogs. The version callbacks can lead to an APK download, an
 * install-permission request and an install intent. Permission prompts are filtered through
 * reflective platform calls, and their results are routed by request code in
 * onRequestPermissionsResult.
 */
package com.lorrorex.courser.main.view;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.event.ExperienceResetEvent;
import com.lorrorex.base.event.VersionCheckEvent;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.ParamRequest;
import com.lorrorex.base.helper.PreferenceManager;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ClipBoardUtil;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.callback.BaseViewCallback;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.bean.main.CheckShowExperience;
import com.lorrorex.courser.bean.main.VersionFetchBean;
import com.lorrorex.courser.bean.my.FeedBackTypeTagData;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.util.LocationHelper;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.common.view.main.TabBar;
import com.lorrorex.courser.eventbus.ad.AdEvent;
import com.lorrorex.courser.eventbus.base.SetSystemBarColorEvent;
import com.lorrorex.courser.eventbus.experience.ExperienceShowEvent;
import com.lorrorex.courser.eventbus.main.CurrentIsHomeFragmentEvent;
import com.lorrorex.courser.eventbus.main.GetGPSEvent;
import com.lorrorex.courser.eventbus.main.NoticeLoginEvent;
import com.lorrorex.courser.eventbus.main.ShowMainBottomViewEvent;
import com.lorrorex.courser.eventbus.main.SplashToWebViewEvent;
import com.lorrorex.courser.eventbus.main.UpdateVersionEvent;
import com.lorrorex.courser.eventbus.messagebox.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.eventbus.pay.OnRefreshOfflineEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessForceEvent;
import com.lorrorex.courser.main.contract.CheckExperienceContract;
import com.lorrorex.courser.main.contract.VersionContract;
import com.lorrorex.courser.main.dialog.NoticeDialog;
import com.lorrorex.courser.main.presenter.LearningPresenter;
import com.lorrorex.courser.main.presenter.StartupPresenter;
import com.lorrorex.courser.my.contract.FeedBackTypeContract;
import com.lorrorex.courser.my.credit.utils.CreditTipsHelper;
import com.lorrorex.courser.my.presenter.FeedbackTypePresenter;
import com.lorrorex.courser.statistical.DataReporter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.statistical.track.TrackCallback;
import com.lorrorex.courser.studycenter.widget.filter.StudyCenterFilterView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements TabBar.OnTabSelectedListener, CheckExperienceContract.CheckExperienceView, VersionContract.VersionView, FeedBackTypeContract.FeedBackTypeView {
    final int initialCode = 4;
    final int secondaryCode = 5;
    /**
     * Simple class names of the four tab root fragments. switchFragment uses them as both the
     * fragment tag and the back-stack entry name. isFragmentClassName checks membership, so root
     * fragments are found again by tag and re-shown instead of being recreated.
     */
    public static String[] fragmentClassNames = {
            MainFragment.class.getSimpleName(),
            MineFragment.class.getSimpleName(),
            StudyCenterContainerFragment.class.getSimpleName(),
            DiscoverFragment.class.getSimpleName()
    };
    /**
     * Static, so every instance shares it. It is assigned in onCreate before initViews, because
     * selecting the Home tab there already runs switchFragment, which reads it.
     */
    private static FragmentManager fragmentManager;
    public TabBar tabBar;
    public View mainBottomView;
    VersionContract.VersionPresenter versionPresenter;
    FrameLayout contentFrame;
    RelativeLayout drawerLayout;
    RelativeLayout signLayout;
    ImageView iknowImage;
    ImageView topImage;
    /**
     * Created once in hideLoading3 and reused afterwards. It is dismissed in onStart once the
     * session is logged in, and again in onDestroy.
     */
    Dialog loginDialog;
    int retryCount;
    /**
     * Created on the first progress callback of downloadApk and set back to null on success or
     * error. While it is showing, it blocks a second download and stops repeated version checks
     * after a permission grant.
     */
    LoadingDialogBuilder.LoadingDialog loadingDialog;
    ValueAnimator bounceAnimator;
    /**
     * One dialog shared by the optional and the forced update paths. Whichever path runs first
     * creates it, and later calls only re-show that same instance.
     */
    private CustomDialog versionDialog;
    private LearningPresenter learningPresenter;
    /**
     * Armed by the first back press on the Home tab and cleared 2000 ms later by a posted
     * runnable.
     */
    private boolean backPressedOnce;
    /**
     * Null until initViews selects Home, so the first onTabSelected call never returns early.
     */
    private MenuType currentMenu;
    /**
     * Last AdEvent received. A null event also overwrites it, which clears the stored ad.
     */
    private AdEvent adEvent;
    private BaseFragment currentFragment;
    /**
     * Path of the downloaded APK. It is kept so that the install can continue in
     * onRequestPermissionsResult after the install-packages request returns.
     */
    private String pendingApkPath;
    /**
     * True when the download came from the optional dialog. When it is false, a failed download
     * finishes the activity.
     */
    private boolean optionalUpdate;
    private StudyCenterFilterView filterView;
    private RelativeLayout communityGuideLayout;
    /**
     * Latest experience state, either from showExperience or forced to "off" by showLoading4 and
     * the reset event.
     */
    private CheckShowExperience experience;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionPresenter = new StartupPresenter(this);
        learningPresenter = new LearningPresenter(this);
        // Registration comes before the views are bound. The sticky SplashToWebViewEvent
        // subscriber can therefore fire here; it navigates through the application context and
        // touches no views.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main_mainactivity);
        fragmentManager = getSupportFragmentManager();
        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        drawerLayout = (RelativeLayout) findViewById(R.id.drawer_layout);
        communityGuideLayout = (RelativeLayout) findViewById(R.id.relCommunityGuide);
        iknowImage = (ImageView) findViewById(R.id.iknowTV);
        topImage = (ImageView) findViewById(R.id.topIV);
        signLayout = (RelativeLayout) findViewById(R.id.signRL);
        filterView = (StudyCenterFilterView) findViewById(R.id.filter_view);
        // Selects the Home tab, so MainFragment is already added before any presenter result
        // arrives.
        initViews(savedInstanceState);
        //加载反馈类型
        loadFeedbackTypes();
        //加载通知
        versionPresenter.loadNotice();
        //检查版本升级
        versionPresenter.checkVersion();
        // The first-launch flag is cleared on the first visit to this screen.
        if (PreferenceManager.getInstance(this).isFirstLaunch()) {
            PreferenceManager.getInstance(this).setFirstLaunch(false);
        }

        // The sign overlay stays visible until iknowImage or topImage is tapped, and both clear
        // the flag. topImage gets its listener in both branches, even when the overlay is already
        // gone.
        if (PreferenceManager.getInstance(this).isFirstShowSign()) {
            iknowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    signLayout.setVisibility(View.GONE);
                    PreferenceManager.getInstance(MainActivity.this).setFirstShowSign(false);

                }
            });
        } else {
            signLayout.setVisibility(View.GONE);
        }
        topImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signLayout.setVisibility(View.GONE);
                PreferenceManager.getInstance(MainActivity.this).setFirstShowSign(false);

            }
        });
        //展示体验中心
        learningPresenter.loadExperience();
        //启动上报
        reportLaunch();

        // Waits 1500 ms, then prompts only if any of the read storage, write storage or
        // phone-state permissions is missing. RIGHT requests the storage set, and
        // onRequestPermissionsResult or onPermissionsGranted then re-run the version check. LEFT
        // only records the choice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isStoragePermissionGranted()) {
                    SensorsDataHelper.track2("permission_Shown");
                    Dialog dialog = DialogFactory.showPermissionDialog(MainActivity.this,
                            getResources().getString(R.string.first_open_read_phone_state_permission), new CustomDialog.CustomDialogListener() {
                                @Override
                                public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                    switch (buttonSide) {
                                        case RIGHT:
                                            SensorsDataHelper.track2("permission_Open");
                                            try {
                                                if (Build.VERSION.SDK_INT >= 23) {
                                                    requestPermissionsSafely(storagePermissionRequestCode, storagePermissions);
                                                }
                                            } catch (Throwable thx) {
                                                thx.printStackTrace();
                                            }
                                            break;
                                        case LEFT:
                                            SensorsDataHelper.track2("permission_Cancel");
                                            break;
                                    }
                                }
                            });
                    if (dialog != null) {
                        // Not cancelable, so the prompt is closed only through one of its two
                        // buttons.
                        dialog.setCancelable(false);
                    }
                }
            }
        }, 1500);

        //初始化积分显示信息
        initCreditTips();

        // Location is fetched at startup only when both coarse and fine location are already
        // granted. Otherwise it waits for the experience flow to ask.
        if (isLocationPermissionGranted())
            requestLocation();

    }

    /**
     * 上报启动
     */
    private void reportLaunch() {
        // The cast fixes which reportAppStart overload the null argument binds to.
        DataReporter.getInstance().reportAppStart((TrackCallback) null);
    }

    /**
     * 初始化积分显示信息
     */
    private void initCreditTips() {
        // Credit tips start only for a logged-in, non-teacher user outside the gaokao product. The
        // registration handlers call this again once a user exists.
        Session session = Session.initInstance();
        if (!AppConfig.isGaokaoProduct()
                && session.isLogin() && !session.isTeacher()) {
            CreditTipsHelper.init();
        }

    }

    /**
     * Posts the prompt 300 ms later on the decor view. The LEFT button opens the set-password
     * screen with an empty string and false. Any other button only shows a toast telling the user
     * where to complete the profile later.
     */
    private void showCompleteInfoDialog() {
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogFactory.showThreeLineDialog(MainActivity.this,
                        "完善个人信息，更享定制化服务",
                        "去完善",
                        "暂时忽略",
                        new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                if (buttonSide.equals(CustomDialog.ButtonSide.LEFT)) {
                                    ActivityNavigator.openSetPassword(MainActivity.this, "", false);
                                } else {
                                    ToastManager.getInstance().showToast(MainActivity.this, "后续可在“我的-补全个人资料”进行信息完善");
                                }
                            }
                        }).show();
            }
        }, 300);
    }

    /**
     * Requires both coarse and fine location. The background location permission is not part of
     * this check.
     */
    public boolean isLocationPermissionGranted() {
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Checks the same three permissions listed in storagePermissions.
     */
    public boolean isStoragePermissionGranted() {
        return (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 加载反馈类型
     */
    private void loadFeedbackTypes() {
        // The presenter's result comes back through showTypes.
        new FeedbackTypePresenter(this).loadTypes();
    }

    @Subscribe
    public void onEvent(SetSystemBarColorEvent event) {
        if (event == null)
            return;
        // Only events keyed "setSystemColor" change the system bar color. Any other key is
        // ignored.
        if ("setSystemColor".equals(event.getEventKey())) {
            setSystemBarColor(event.color);
        }
    }

    /**
     * 全局刷新 - 刷新离线课程
     */
    @Subscribe
    public void onEvent(OnRefreshOfflineEvent event) {
        if (null == event) {
            return;
        }
        if (null != learningPresenter) {
            learningPresenter.loadExperience();
        }
    }

    /**
     * Same steps as the forced-registration handler below: report progress, start credit tips for
     * the new session, then reload the experience state.
     */
    @Subscribe
    public void onEvent(RegisterSuccessEvent event) {
        if (null == event) {
            return;
        }

        //上报进度
        if (versionPresenter != null) {
            versionPresenter.reportProgress();
        }
        //初始化积分显示信息
        initCreditTips();
        learningPresenter.loadExperience();
    }

    @Subscribe
    public void onEvent(RegisterSuccessForceEvent event) {
        if (null == event) {
            return;
        }

        //上报进度
        if (versionPresenter != null) {
            versionPresenter.reportProgress();
        }
        //初始化积分显示信息
        initCreditTips();
        learningPresenter.loadExperience();
    }

    /**
     * 底部广告位
     */
    @Subscribe
    public void onEvent(AdEvent event) {
        // The event is stored before the null check, so a null event also clears the previously
        // stored ad.
        adEvent = event;
        if (adEvent == null) {
            return;
        }
        applyTabAd();
    }

    /**
     * Without location permission, the user is asked first. RIGHT sets vip_switch, which
     * requestLocation reads, and requests the location set; the result path under
     * REQUEST_CODE_LOCATION then calls checkExperience. LEFT calls checkExperience directly. With
     * permission already granted, the check runs at once.
     */
    @Subscribe
    public void onEvent(ExperienceShowEvent event) {
        if (event != null) {

            if (!isLocationPermissionGranted()) {

                DialogFactory.showPermissionDialog(MainActivity.this,
                        getResources().getString(R.string.first_open_gps_permission)
                        , new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                switch (buttonSide) {
                                    case RIGHT:
                                        try {
                                            // requestPermissionsSafely is reached only on API 23
                                            // and later. On older versions, RIGHT does nothing.
                                            if (Build.VERSION.SDK_INT >= 23) {
                                                SharedPrefUtil.putValue(MainActivity.this, "vip_switch", true);
                                                requestPermissionsSafely(REQUEST_CODE_LOCATION, locationPermissions);
                                            }
                                        } catch (Throwable thx) {
                                            thx.printStackTrace();
                                        }
                                        break;
                                    case LEFT:
                                        learningPresenter.checkExperience();
                                        break;
                                }
                            }
                        }).setCancelable(false);
            } else {
                learningPresenter.checkExperience();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        if (null == event) {
            return;
        }

        //上报进度
        if (versionPresenter != null) {
            versionPresenter.reportProgress();
        }
        learningPresenter.loadExperience();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExperienceResetEvent resetEvent) {
        if (null == resetEvent) {
            return;
        }

        if (null != learningPresenter) {
            learningPresenter.loadExperience();
        }

        // Marks the local state "off" right away, while loadExperience fetches the new state.
        experience = new CheckShowExperience();
        experience.setExperienceCenterSwitch("off");

    }

    @Subscribe
    public void onEvent(MyMsgRedPointUpdateEvent event) {
        if (null == event) {
            return;
        }
        if (null == tabBar) {
            return;
        }
        // Nothing happens when the tab bar is not yet bound.
        tabBar.setShowMsg(event.isShow);
    }

    @Subscribe
    public void onEvent(VersionCheckEvent event) {
        if (null == event) {
            return;
        }

        if (null != versionPresenter) {
            versionPresenter.checkVersion();
        }
    }

    @Subscribe
    public void onEvent(ShowMainBottomViewEvent iBottomEvent) {
        if (null == iBottomEvent)
            return;
        // Visibility and clickability both follow the event state: true means shown and clickable,
        // false means gone.
        mainBottomView.setVisibility(iBottomEvent.isEventState() ? View.VISIBLE : View.GONE);
        mainBottomView.setClickable(iBottomEvent.isEventState());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SplashToWebViewEvent event) {
        if (event == null || event.url == null)
            return;
        // Removed before navigating, so the same sticky URL is not delivered again when a later
        // instance registers.
        EventBus.getDefault().removeStickyEvent(event);
        EntryItem item = new EntryItem();
        item.setForward(event.url);
        // Uses the application context because the navigation does not depend on this activity.
        EntryNavigator.navigate(getApplicationContext(), item);

    }

    /**
     * Looks for a token between the arrow markers in the clipboard. The non-greedy pattern matches
     * the first pair only. For example, "ab↗xyz↖c↗q↖" gives "↗xyz↖". The dialog shows that match,
     * and RIGHT forwards "xyz" with both arrows removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String clip = ClipBoardUtil.paste();
        Pattern p = Pattern.compile("↗.*?↖");
        final Matcher matcher = p.matcher(clip);
        if (!TextUtils.isEmpty(clip) && matcher.find()) {
            clipboardDialog = DialogFactory.showFourLineDialog(this,
                    "口令", matcher.group(0) + ""
                    , "不关心", "去看看"
                    , new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                            if (buttonSide == CustomDialog.ButtonSide.RIGHT) {
                                EntryItem item = new EntryItem();
                                item.setForward("" + matcher.group(0).replace("↖", "").replace("↗", ""));
                                EntryNavigator.navigate(MainActivity.this, item);
                            }
                        }
                    }
            );

            // The clipboard is cleared, so the same token does not open the dialog again on the
            // next resume.
            ClipBoardUtil.clear();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Handled in priority order. An open filter drawer is closed first. Any tab other than Home
     * returns to Home and resets the tab bar. On Home, a second press within 2000 ms of the first
     * finishes the activity. Otherwise a toast is shown and the flag is armed.
     */
    @Override
    public void onBackPressed() {
        if (filterView != null && filterView.isDrawerOpen()) {
            filterView.closeDrawer();
        } else if (currentMenu != MenuType.Home) {
            switchMenu(MenuType.Home);
            tabBar.resetToHome();
        } else if (backPressedOnce) {
            finish();
        } else {
            ToastManager.getInstance().showToast(this, getResources().getString(R.string.mainactivity_press_again_to_quite));
            // The reset runs on the application's main handler. Pressing back again within 2000 ms
            // therefore finds backPressedOnce still true.
            CourserApplication.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
            backPressedOnce = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An open filter drawer is closed when the screen leaves the foreground.
        if (filterView != null && filterView.isDrawerOpen()) {
            filterView.closeDrawer();
        }
    }

    protected CustomDialog clipboardDialog;

    @Override
    protected void onDestroy() {
        // Showing dialogs are dismissed before super.onDestroy, so their windows do not outlive
        // the activity.
        if (clipboardDialog != null) {
            if (clipboardDialog.isShowing()) {
                clipboardDialog.dismiss();
            }
        }

        if (null != loginDialog) {
            if (loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
        }

        super.onDestroy();
        // Unregistering stops event delivery to the destroyed instance.
        EventBus.getDefault().unregister(this);
        learningPresenter.load();
    }

    /**
     * Shows frClass in content_frame. For a tab root, first pops the non-root entries above the
     * topmost root. If the root is found by tag, the transaction hides every named fragment below
     * the captured count and shows it. Otherwise a new instance is added and pushed under its
     * simple name. Example: with stack [MainFragment, Detail], a Mine tab press pops Detail, stops
     * at MainFragment, then adds MineFragment. A later Home press hides both roots and shows
     * MainFragment.
     */
    public void switchFragment(Class<? extends BaseFragment> frClass, Bundle data, boolean isFromTab) {
        // The outgoing fragment is told it is hidden before any transaction is built.
        onFragmentLeaving();
        FragmentTransaction trs = fragmentManager.beginTransaction();
        // The count is captured before any pops. The pop and hide loops below index entries using
        // this value.
        int count = fragmentManager.getBackStackEntryCount();

        boolean isClassNeeded = isFragmentClassName(frClass.getSimpleName());
        boolean isContainerExist = false;

        if (isClassNeeded) {
            popBackStackTo(count);
            BaseFragment fr = (BaseFragment) fragmentManager.findFragmentByTag(frClass.getSimpleName());
            if (null != fr) {
                // The hide and the show are in one transaction, so the target fragment ends up
                // visible even though the loop also hides it.
                hideFragmentsBelow(fragmentManager, trs, count);
                trs.show(fr);
                trs.setTransition(FragmentTransaction.TRANSIT_NONE);
                trs.commitAllowingStateLoss();
                isContainerExist = true;
            }
            // This may be null here when no root was found. The creation branch below then
            // replaces it.
            currentFragment = fr;
        }

        // Runs for non-root classes, and for roots that have not been added yet.
        if (!isClassNeeded || !isContainerExist) {
            BaseFragment fragment = null;
            try {
                fragment = frClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
            }

            if (null != data) {
                fragment.setArguments(data);
            }

            // Tab roots were already popped to their root above. Non-tab pages pop the non-root
            // entries here, so at most one non-root page sits above the topmost root.
            if (!isFromTab) {
                popBackStackTo(count);
            }
            // add does not hide the fragments already in the frame, so they stay underneath the
            // new one.
            trs.add(R.id.content_frame, fragment, frClass.getSimpleName());
            trs.addToBackStack(frClass.getSimpleName());
            trs.commitAllowingStateLoss();
            currentFragment = fragment;
        }

        // The new current fragment is told it is visible again.
        onFragmentEntering(frClass);
    }

    public void switchFragment(Class<? extends BaseFragment> frClass, boolean isFromTab) {
        switchFragment(frClass, null, isFromTab);
    }

    public void switchFragment(Class<? extends BaseFragment> frClass) {
        switchFragment(frClass, false);
    }

    /**
     * Pops the back stack once per entry counted at entry, then shows frClass as a non-tab page.
     * Each iteration also commits an empty transaction.
     */
    public void clearAndShowFragment(Class<? extends BaseFragment> frClass) {
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; ++i) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            try {
                fragmentManager.popBackStack();
            } catch (Exception e) {
            }
            transaction.commitAllowingStateLoss();
        }
        switchFragment(frClass, false);
    }

    /**
     * Walks from the given index down and pops one entry for each non-root entry. It stops at the
     * first entry named after a tab root. Example: with names [Main, A, B] and position 3, B and A
     * are popped and the walk stops at Main.
     */
    private void popBackStackTo(int position) {
        if (null == fragmentManager)
            return;
        for (int i = position - 1; i >= 0; --i) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
            if (isFragmentClassName(entry.getName())) {
                break;
            }
            try {
                fragmentManager.popBackStack();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Adds a hide for each named, visible fragment at indices below position into the caller's
     * transaction. Only the caller commits it.
     */
    private void hideFragmentsBelow(FragmentManager fm, FragmentTransaction tran, int position) {
        for (int i = 0; i < position; ++i) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            if (TextUtils.isEmpty(entry.getName())) {
                continue;
            }
            BaseFragment fragment = (BaseFragment) fm.findFragmentByTag(entry.getName());
            if (null == fragment || fragment.isHidden()) {
                continue;
            }
            tran.hide(fragment);
        }
    }

    /**
     * Null or empty names, which unnamed back-stack entries have, are never treated as roots.
     */
    private boolean isFragmentClassName(String name) {
        if (name == null || name.length() == 0) {
            return false;
        }
        for (String n : fragmentClassNames) {
            if (name.equals(n))
                return true;
        }
        return false;
    }

    private void onFragmentLeaving() {
        // Only fragments that implement BaseViewCallback get visibility notifications.
        if (currentFragment instanceof BaseViewCallback) {
            ((BaseViewCallback) currentFragment).onVisibilityChanged(false);
        }
    }

    private void onFragmentEntering(Class<? extends BaseFragment> frClass) {
        if (currentFragment instanceof BaseViewCallback) {
            ((BaseViewCallback) currentFragment).onVisibilityChanged(true);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        // step 1: find views 查找组件
        tabBar = (TabBar) findViewById(R.id.mainfragment_tab_bar);
        mainBottomView = findViewById(R.id.mainBottomView);

        // step 2: set listeners 设置事件监听
        tabBar.setTabSelectedListener(this);
        // The bottom view starts hidden. Only ShowMainBottomViewEvent makes it visible.
        mainBottomView.setVisibility(View.GONE);

        // landing on home page 默认在主页
        onTabSelected(MenuType.Home);
    }


    /**
     * Skips reselecting the current menu. onTabSelected itself still re-runs for Home.
     */
    public void switchMenu(MenuType menuType) {
        if (currentMenu == menuType) {
            return;
        }

        onTabSelected(menuType);
    }

    @Override
    public void onTabSelected(MenuType type) {
        // Reselecting a non-Home tab does nothing. Reselecting Home runs again, which re-shows
        // MainFragment and reposts the home event.
        if (currentMenu == type && currentMenu != MenuType.Home) {
            return;
        }

        switch (type) {
            // Each case records a tab_view event with a page name and a tab name. A JSONException
            // is only printed, and the fragment switch still happens.
            case StudyCenter:
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("page_name", "NewStudyCenterFragment");
                    properties.put("tab_name", "学习");
                    SensorsDataHelper.trackWithProperties("tab_view", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                switchFragment(StudyCenterContainerFragment.class, true);
                break;
            case Discover:
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("page_name", "DiscoverFragment");
                    properties.put("tab_name", "发现");
                    SensorsDataHelper.trackWithProperties("tab_view", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CourserApplication.getAnalytics().onEvent("FoundPage_QuickEntry_Button");
                switchFragment(DiscoverFragment.class, true);
                break;
            case Me:
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("page_name", "MineFragment");
                    properties.put("tab_name", "我的");
                    SensorsDataHelper.trackWithProperties("tab_view", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CourserApplication.getAnalytics().onEvent("My");
                switchFragment(MineFragment.class, true);
                break;
            case Home:
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("page_name", "MainFragment");
                    properties.put("tab_name", "首页");
                    SensorsDataHelper.trackWithProperties("tab_view", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                switchFragment(MainFragment.class, true);

                break;
        }
        // currentMenu is updated only after the switch, and the home or not-home event is posted
        // on every call that gets past the guard.
        currentMenu = type;
        if (currentMenu == MenuType.Home) {
            EventBus.getDefault().post(CurrentIsHomeFragmentEvent.build(true));
        } else {
            EventBus.getDefault().post(CurrentIsHomeFragmentEvent.build(false));
        }
    }

    @Override
    public void showTypes(FeedBackTypeTagData.Rpbd rpbd) {
        // A null result leaves the stored feedback tag unchanged.
        if (rpbd == null) {
            return;
        }
        AppState.getInstance().setFeedbackTag(rpbd);
    }

    @Override
    public void showUpdateDialog(final VersionFetchBean versionBean) {
        // Listeners are told an update is pending, and tips are turned off before the dialog
        // appears.
        EventBus.getDefault().post(UpdateVersionEvent.build());
        AppState.getInstance().setShowTips(false);

        if (null == versionDialog) {
            // The listener captures the bean from the call that creates the dialog. Later calls
            // only re-show the dialog, so they keep that first URL. RIGHT downloads as an optional
            // update. LEFT falls through to the login prompt in hideLoading3 and reports progress.
            versionDialog = DialogFactory.showThreeLineDialog(MainActivity.this,
                    "有可用的新版本",
                    "下次再说",
                    "确定升级",
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                            if (buttonSide.equals(CustomDialog.ButtonSide.RIGHT)) {
                                optionalUpdate = true;
                                downloadApk(MainActivity.this, versionBean.rpbd.url, FilePathManager.getUpdatePath(), "app.apk");
                            } else {
                                hideLoading3();
                                versionPresenter.reportProgress();
                            }
                        }
                    });
            if (versionDialog != null) {
                versionDialog.setCanceledOnTouchOutside(false);
            }
        } else {
            if (null != versionDialog && !versionDialog.isShowing()) {
                versionDialog.show();
            }
        }
    }

    @Override
    public void showForceUpdate(final VersionFetchBean versionBean) {
        AppState.getInstance().setShowTips(false);
        EventBus.getDefault().post(UpdateVersionEvent.build());
        if (null == versionDialog) {
            // Has a single confirm button, which always downloads as a forced update, so a failed
            // download finishes the activity.
            versionDialog = DialogFactory.showMessageDialog(this, "有可用的新版本", "确定升级", new CustomDialog.CustomDialogListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                    optionalUpdate = false;
                    downloadApk(MainActivity.this, versionBean.rpbd.url, FilePathManager.getUpdatePath(), "app.apk");
                }
            });
            if (versionDialog != null) {
                versionDialog.setCanceledOnTouchOutside(false);
                // Any key event reaching the dialog, including back, finishes the activity.
                // Returning false leaves the event to the dialog's normal handling.
                versionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        finish();
                        return false;
                    }
                });
            }
        } else {
            if (null != versionDialog && !versionDialog.isShowing()) {
                versionDialog.show();
            }
        }
    }

    /**
     * Without a login, shows the lazily created login dialog and records that it was shown. Its
     * button moves to the Me tab, keeps the tab bar in sync, then posts NoticeLoginEvent 400 ms
     * later. With a login, any showing login dialog is dismissed.
     */
    @Override
    public void hideLoading3() {
        if (!Session.initInstance().isLogin()) {
            if (null == loginDialog) {
                loginDialog = DialogFactory.showLoginDialog(this, new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                        switchMenu(MenuType.Me);
                        tabBar.selectMenu(MenuType.Me);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(NoticeLoginEvent.build());
                            }
                        }, 400);
                    }
                });
            }
            loginDialog.show();
            SensorsDataHelper.track2("Initial_Login_Shown");
        } else {
            if (null != loginDialog) {
                if (loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
            }
        }
    }

    /**
     * Treats the message as an APK file path and starts the package installer. On API 24 and
     * later, the file is shared as a content URI through the package's ".fileprovider" authority
     * with a read grant. Older versions use a raw file URI and return silently when the file is
     * missing, empty or not a regular file.
     */
    @Override
    public void showError(String message) {
        if (Build.VERSION.SDK_INT >= 24) {
            File file = new File(message);
            Uri apkUri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", file);//在AndroidManifest中的android:authorities值
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(install);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            File apkFile = new File(message);

            if (apkFile.length() <= 0 || !apkFile.exists() || !apkFile.isFile())
                return;

            intent.setDataAndType(Uri.parse("file://" + message), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void showError(BaseErrorView.ErrorType type, Object errorMessage) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void onNoUpdate() {
        // The notice dialog appears only when AppState holds a non-empty content id. Confirming
        // opens the notice list.
        if (!TextUtils.isEmpty(AppState.getInstance().getContentId())) {
            DialogFactory.showNoticeDialog(this, AppState.getInstance().getContentId(), AppState.getInstance().isEnabled(), new NoticeDialog.NoticeCallback() {
                @Override
                public void onConfirm() {
                    ActivityNavigator.openNoticeList(MainActivity.this);
                }
            });
        }
    }

    /**
     * Needs both read and write storage. Returns early while a progress dialog is showing, so only
     * one download runs at a time. Without the permissions, it shows a toast, opens app settings
     * and finishes the activity, whether the update was forced or optional.
     */
    public void downloadApk(final Context ctx, final String url, final String path, final String name) {
        //已经获取权限
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                return;
            }
            new ParamRequest(url, path, name).setTag(MainActivity.this).execute(new LoginCheckCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(Object data) {

                    // The install continues only when the update directory exists or can be
                    // created. The APK path is the update path and the file name joined by plain
                    // concatenation.
                    if (ensureDirectory(FilePathManager.getUpdatePath())) {
                        pendingApkPath = FilePathManager.getUpdatePath() + name;
                        // API 26 and later need the install-unknown-apps grant. Without it, the
                        // request result resumes the install through pendingApkPath in
                        // onRequestPermissionsResult.
                        if (Build.VERSION.SDK_INT >= 26) {
                            if (getPackageManager().canRequestPackageInstalls()) {
                                showError(pendingApkPath);
                            } else {
                                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                                        apkInstallRequestCode);
                            }
                        } else {
                            showError(pendingApkPath);
                        }
                    }

                    // The progress dialog is cleared even when the directory could not be made,
                    // which lets a new download start.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }

                @Override
                public void onError(Object data) {
                    ToastManager.getInstance().showToast(ctx, "下载失败");
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    // A forced update cannot be skipped, so a failed download closes the screen.
                    // An optional one only shows the toast.
                    if (!optionalUpdate) {
                        finish();
                    }
                }

                @Override
                public void onDownloadProgress(com.lzy.okgo.model.Progress progress) {
                    // The fraction is scaled and truncated: 0.427 shows as "42%". The first
                    // callback creates the dialog, and later ones update its text.
                    if (loadingDialog == null)
                        loadingDialog = LoadingDialogBuilder.create(MainActivity.this).showProgress(true, "已下载" + ((int) (progress.fraction * 100)) + "%");
                    else
                        loadingDialog.updateMessage(true, "已下载" + ((int) (progress.fraction * 100)) + "%");
                }
            });
        } else {
            ToastManager.getInstance().showToastCenter(MainActivity.this, "请开启存储权限，否则将无法升级软件");
            //没有获取到权限,跳转到手机权限界面.
            openAppSetting();
            finish();
        }
    }

    /**
     * Returns true for an existing path, whatever its type. Otherwise it returns the result of
     * mkdirs.
     */
    boolean ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            if (file.mkdirs()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Install grant: installs the stored APK when the first result is granted and a path is
        // pending. Otherwise it shows an error toast.
        if (requestCode == apkInstallRequestCode) {
            if (!TextUtils.isEmpty(pendingApkPath) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showError(pendingApkPath);
            } else {
                ToastManager.getInstance().showToast(this, "无法安装应用程序");
            }
        } else if (requestCode == storagePermissionRequestCode) {
            // requestPermissionsSafely may drop already granted permissions, so index 0 is not
            // always a fixed permission. The EasyPermissions check confirms that the full storage
            // set is granted before the version check runs again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (EasyPermissions.hasPermissions(MainActivity.this, storagePermissions)) {
                    if (null == loadingDialog || !loadingDialog.isShowing()) {
                        if (versionPresenter != null) {
                            versionPresenter.checkVersion();
                        }
                    }
                }
            }
        } else {
            try {
                // The location result records whether every requested permission was granted. It
                // then checks the experience either way, matching the LEFT path of the location
                // prompt.
                if (Build.VERSION.SDK_INT >= 23 && requestCode == REQUEST_CODE_LOCATION) {
                    if (!allGranted(grantResults)) {

                        locationPermissionAllowed = false;

                    } else {
                        locationPermissionAllowed = true;
                    }
                    learningPresenter.checkExperience();
                }
            } catch (Throwable thx) {
                thx.printStackTrace();
            }
        }


    }

    /**
     * With the storage set granted, the version check runs only when initialized is true and no
     * download dialog is showing. Without it, the settings dialog opens instead.
     */
    private void checkVersionIfPermitted(boolean initialized) {
        if (EasyPermissions.hasPermissions(MainActivity.this, storagePermissions)) {
            if (null == loadingDialog || !loadingDialog.isShowing()) {
                if (versionPresenter != null && initialized) {
                    versionPresenter.checkVersion();
                }
            }
        } else {
            showPermissionSettingsDialog();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Closes the login prompt when a login completed while the activity was stopped.
        if (loginDialog != null && loginDialog.isShowing() && Session.initInstance().isLogin()) {
            loginDialog.dismiss();
        }
    }

    private static final String TAG = "MainActivity";
    /**
     * Request codes 100, 1000 and REQUEST_CODE_LOCATION 123 must stay distinct, because
     * onRequestPermissionsResult dispatches on them.
     */
    public int apkInstallRequestCode = 100;
    public int storagePermissionRequestCode = 1000;
    /**
     * The same set as isStoragePermissionGranted. It is used for both the request and the
     * EasyPermissions re-check.
     */
    private String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * While false, getPermissionsToRequest drops the background location permission from every
     * request.
     */
    private boolean allowBackgroundLocation = false;
    private static String backgroundLocationPermission = "android.permission.ACCESS_BACKGROUND_LOCATION";

    /**
     * When visible and the guide flag is still set, the guide bounces between 0 and 6 pixels of
     * vertical offset, reversing every 800 ms forever. Otherwise the animation is cancelled, the
     * guide is hidden, and the flag is cleared, so the guide does not appear again.
     */
    public void updateCommunityGuide(boolean visible) {
        if (visible && PreferenceManager.getInstance(MainActivity.this).isCommunityGuide()) {
            bounceAnimator = ValueAnimator.ofFloat(0, 6);
            bounceAnimator.setDuration(800);
            bounceAnimator.setRepeatMode(ValueAnimator.REVERSE); //重复模式
            bounceAnimator.setRepeatCount(-1); //重复次数
            bounceAnimator.start();
            bounceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float y = (float) animation.getAnimatedValue();
                    communityGuideLayout.setTranslationY(y);
                }
            });
            communityGuideLayout.setVisibility(View.VISIBLE);
        } else {
            if (bounceAnimator != null) {
                bounceAnimator.cancel();
            }
            communityGuideLayout.setVisibility(View.GONE);
            PreferenceManager.getInstance(MainActivity.this).setCommunityGuide(false);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Places the guide popup, 175 dp wide, above the tab bar. Example on a 1080 px screen at
     * density 3: the two-entry layout gives right = 216 + 108 = 324 and left = 1080 - 525 - 324 =
     * 231. The other layout gives right = 270 + 135 = 405 and left = 150. The bottom margin is 52
     * dp.
     */
    private void updateGuideMargins(boolean two) {
        if (PreferenceManager.getInstance(MainActivity.this).isCommunityGuide()) {
            int poplayoutwidth = DisplayUtils.dip2px(this, 175);
            int mScreenWidth = DisplayUtils.getDisplayPixelWidth(this);
            int rightMargin;
            int leftMargin;
            if (two) {
                rightMargin = mScreenWidth / 5 + mScreenWidth / 10;
                leftMargin = mScreenWidth - poplayoutwidth - rightMargin;
            } else {
                rightMargin = mScreenWidth / 4 + mScreenWidth / 8;
                leftMargin = mScreenWidth - poplayoutwidth - rightMargin;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) communityGuideLayout.getLayoutParams();
            // The margins are written into the existing layout params object.
            layoutParams.setMargins(leftMargin, 0, rightMargin, DisplayUtils.dpToPx(this, 52));

        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

        // A storage grant re-runs the version check unless a download dialog is already showing.
        if (requestCode == storagePermissionRequestCode) {
            if (null == loadingDialog || !loadingDialog.isShowing()) {
                if (versionPresenter != null) {
                    versionPresenter.checkVersion();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

        // A denied storage request takes no action.
        if (requestCode == storagePermissionRequestCode) {

        }
    }

    /**
     * Includes the background location permission string, but getPermissionsToRequest filters it
     * out unless allowBackgroundLocation is true.
     */
    protected String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            backgroundLocationPermission
    };
    private final static int REQUEST_CODE_LOCATION = 123;
    private boolean locationPermissionAllowed = true;

    public void requestLocation() {
        // Reads vip_switch, defaulting to true when unset, so location is requested unless the
        // flag was stored as false.
        Boolean showGPS = (Boolean) SharedPrefUtil.getValue(CourserApplication.getContext(), "vip_switch", Boolean.valueOf(true));
        if (showGPS) {
            LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
                @Override
                public void onLocationSuccess(LocationHelper.LocationInfo location) {
                    // Posted sticky, so subscribers that register after the fix still receive the
                    // latest success or failure.
                    EventBus.getDefault().postSticky(GetGPSEvent.build(true));
                }

                @Override
                public void onLocationError(int errorCode, String errorInfo) {
                    EventBus.getDefault().postSticky(GetGPSEvent.build(false));
                }
            });
        }
    }

    /**
     * Acts only when both the device and the target SDK are 23 or later. It requests, through
     * reflection, the permissions that still need asking. When nothing needs asking, it fetches
     * location if location services are on. That branch runs for any request code, including the
     * storage request. Reflection and other failures are swallowed.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsSafely(int requestCode, String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> permsToRequest = getPermissionsToRequest(permissions);
                if (permsToRequest != null && permsToRequest.size() > 0) {
                    try {
                        String[] realPerms = permsToRequest.toArray(new String[permsToRequest.size()]);
                        Method method = getClass().getMethod("requestPermissions", String[].class, Integer.TYPE);

                        method.invoke(this, realPerms, requestCode);
                    } catch (Throwable thx) {
                    }
                    MyLogger.e("Main高德返回","111111");
                } else {
                    if (!isLocationEnabled()) {
                        MyLogger.e("Main高德返回","22222");
                    } else {
                        requestLocation();
                    }
                    MyLogger.e("Main高德返回","333333");
                }
            }
        } catch (Throwable thx) {
            thx.printStackTrace();
        }
    }

    /**
     * API 19 and later read LOCATION_MODE, and a missing setting counts as disabled. Older
     * versions count location as enabled when any allowed provider is listed.
     */
    public boolean isLocationEnabled() {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                result = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE)
                        != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            result = !TextUtils.isEmpty(locationProviders);
        }
        return result;
    }

    /**
     * Keeps each permission that is not granted, or whose rationale should be shown. 0 is the
     * platform's granted value. Background location is dropped unless allowed. Returns an empty
     * list on older platforms and null when any step throws, which the caller checks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private List<String> getPermissionsToRequest(String[] permissions) {
        try {
            List<String> permsToRequest = new ArrayList<>();
            if (Build.VERSION.SDK_INT >= 23 && getApplicationInfo().targetSdkVersion >= 23) {
                for (String perm : permissions) {
                    if (checkSelfPermissionCompat(perm) != 0 || shouldShowRationaleCompat(perm)) {
                        if (allowBackgroundLocation || !backgroundLocationPermission.equals(perm)) {
                            permsToRequest.add(perm);
                        }
                    }
                }
            }
            return permsToRequest;
        } catch (Throwable thx) {
            thx.printStackTrace();
            return null;
        }
    }

    /**
     * Falls back to -1, the platform's denied value, when the reflective call fails, so the
     * permission is treated as not granted.
     */
    private int checkSelfPermissionCompat(String perm) {
        try {
            Method method = getClass().getMethod("checkSelfPermission", String.class);
            return (Integer) method.invoke(this, perm);
        } catch (Throwable thx) {

        }
        return -1;
    }

    /**
     * Falls back to false when the reflective call fails.
     */
    private boolean shouldShowRationaleCompat(String perm) {
        try {
            Method method = getClass().getMethod("shouldShowRequestPermissionRationale", String.class);
            return (Boolean) method.invoke(this, perm);
        } catch (Throwable thx) {

        }
        return false;
    }

    /**
     * True only when no result is a denial, so an empty results array also yields true.
     */
    private boolean allGranted(int[] results) {
        try {
            for (int result : results) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Throwable thx) {
            thx.printStackTrace();
        }
        return true;
    }

    /**
     * 权限不足的对话框
     */
    private void showPermissionSettingsDialog() {
        // Non-cancelable prompt. Cancel marks location as not allowed. Settings marks it allowed
        // and opens this app's details page, where permissions are changed.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        locationPermissionAllowed = false;
                    } catch (Throwable thx) {
                        thx.printStackTrace();
                    }
                }
            });
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        locationPermissionAllowed = true;
                        openAppDetailSettings();
                    } catch (Throwable thx) {
                        thx.printStackTrace();
                    }
                }
            });
            builder.setCancelable(false);
            builder.show();
        } catch (Throwable thx) {
            thx.printStackTrace();
        }
    }

    private void showLocationSettingsDialog() {
        // Same structure as the permission dialog, but Settings opens the system location-source
        // screen and dismisses the dialog itself.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("开启定位可以查看附近的学习中心。请点击\"设置\"-打开定位开关");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        locationPermissionAllowed = false;
                    } catch (Throwable thx) {
                        thx.printStackTrace();
                    }
                }
            });
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        locationPermissionAllowed = true;
                        openLocationSettings();
                        dialog.dismiss();
                    } catch (Throwable thx) {
                        thx.printStackTrace();
                    }
                }
            });
            builder.setCancelable(false);
            builder.show();
        } catch (Throwable thx) {
            thx.printStackTrace();
        }
    }

    private void openLocationSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        } catch (Throwable thx) {
            thx.printStackTrace();
        }
    }

    private void openAppDetailSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI sends the user to this app's own details page rather than the full
            // app list.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        } catch (Throwable thx) {
            thx.printStackTrace();
        }
    }

    @Override
    public void showExperience(CheckShowExperience experience) {
        // The result is kept locally and in AppState. The study center container, if present, then
        // re-reads its toggle state.
        this.experience = experience;
        AppState.getInstance().setShowExperience(experience);
        refreshExperienceState();
    }

    private void refreshExperienceState() {
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(StudyCenterContainerFragment.class.getSimpleName());
            // Refreshes only when the fragment is added and not detached, so a fragment that was
            // never shown is skipped.
            if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
                if (fragment instanceof StudyCenterContainerFragment) {
                    ((StudyCenterContainerFragment) fragment).refreshToggleState();
                }
            }
        }
    }

    @Override
    public void showLoading4() {
        // Forces the local state to "off" and refreshes the toggle. AppState is not updated here.
        experience = new CheckShowExperience();
        experience.setExperienceCenterSwitch("off");
        refreshExperienceState();
    }

    @Override
    public void showCheckResult(CheckShowExperience data) {
        if (null == data) {
            return;
        }
        if ("on".equals(data.getExperienceCenterSwitch())) {
            String uri = data.getExperienceCenterScheme();
            if (!TextUtils.isEmpty(data.getSchoolDetailUrl())) {
                uri = "offline://" + data.getSchoolDetailUrl();
            }
            //学习中心页面跳转uri
            if (!TextUtils.isEmpty(uri)) {
                EntryNavigator.navigate(MainActivity.this, uri);
            }
        }
    }

    @Override
    public void hideLoading4() {
        // A logged-in user is taken to the campus list with an empty string argument. Otherwise
        // the login screen opens.
        if (Session.initInstance().isLogin()) {
            ActivityNavigator.openCampusAllList(MainActivity.this, "");
        } else {
            ActivityNavigator.openLogin(MainActivity.this);
        }
    }

    private void applyTabAd() {
        if (null == adEvent) {
            return;
        }
        // With a tab ad, the guide is moved to the two-entry margin layout and the ad link and
        // icon become the tab bar's activity entry. Without one, the entry is cleared.
        if (adEvent.isHasTabAD()) {
            updateGuideMargins(true);
            EntryItem item = new EntryItem();
            item.setForward(adEvent.getmAdBean().getFuri());
            item.setEntryIcon(adEvent.getmAdBean().getPicUri());
            tabBar.setActivityEntry(item);
        } else {
            tabBar.setActivityEntry(null);
        }
    }

}
