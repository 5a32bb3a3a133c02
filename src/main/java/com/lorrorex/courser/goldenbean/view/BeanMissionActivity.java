/*
 * Runs the gold bean mission screen: it binds its views, builds a presenter, and then fills the
 * check-in strip, mission list, bean total, countdown popup, sign-in card and dialogs as the
 * presenter calls back through the TaskView methods. The presenter is reset on every resume, so
 * the data reloads each time the screen comes to the foreground. Scrolling the page computes a 0
 * to 1 fraction that fades the title bar from clear to white. That fraction is kept in
 * scrollFraction so refreshData can restore it after an error view forced the bar opaque. The
 * sign-in card overlay (signInRL) is opened from a sign result or the share button and takes the
 * first back press. The activity listens on the default EventBus from onCreate to onDestroy and
 * passes subscription events with an openId on to presenter.submitSign.
 */
package com.lorrorex.courser.goldenbean.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.goldenbean.CheckInItem;
import com.lorrorex.courser.bean.goldenbean.MissionBean;
import com.lorrorex.courser.bean.goldenbean.TaskProgressResponse;
import com.lorrorex.courser.bean.sign.SignBean;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.EntryNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.eventbus.main.SignFinishEvent;
import com.lorrorex.courser.eventbus.user.WXSubscribeEvent;
import com.lorrorex.courser.goldenbean.contract.TaskContract;
import com.lorrorex.courser.goldenbean.adapter.BeanMissionGroupAdapter;
import com.lorrorex.courser.goldenbean.presenter.BeanMissionPresenter;
import com.lorrorex.courser.goldenbean.view.widget.BeanMissionCheckInView;
import com.lorrorex.courser.goldenbean.view.widget.MissionEventAdapter;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.wxapi.WXApiHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 金豆任务主题页签
 */

public class BeanMissionActivity extends BaseActivity implements TaskContract.TaskView {

    /**
     * Check-in strip; its top edge, less the title bar height, is the scroll distance over which
     * the title bar fades in.
     */
    @BindView(R.id.view_bean_check_in)
    BeanMissionCheckInView mCheckInContainer;

    /**
     * Close icon on the sign-in card overlay; it shares a click branch with the overlay itself.
     */
    @BindView(R.id.closePopIV)
    ImageView closePopIV;
    /**
     * Avatar frame on the card; showSignInCard places it so it overlaps the bottom edge of the
     * share image.
     */
    @BindView(R.id.headRL)
    RelativeLayout headRL;
    /**
     * Large share image at the top of the card, sized to 1.15 times the card width.
     */
    @BindView(R.id.shareSV)
    SimpleDraweeView shareSV;
    @BindView(R.id.qrCodeSV)
    SimpleDraweeView qrCodeSV;
    @BindView(R.id.headSV)
    SimpleDraweeView headSV;
    /**
     * The card itself; its drawing cache is captured as the bitmap that the share dialog sends.
     */
    @BindView(R.id.signViewRL)
    RelativeLayout signViewRL;
    @BindView(R.id.nameTV)
    TextView nameTV;
    @BindView(R.id.infoRL)
    RelativeLayout infoRL;
    @BindView(R.id.infoTV)
    TextView infoTV;
    /**
     * Full-screen overlay holding the card; while it is VISIBLE, back and taps on it only hide it.
     */
    @BindView(R.id.signInRL)
    RelativeLayout signInRL;

    @BindView(R.id.shareLL)
    LinearLayout shareLL;
    /**
     * Created in onCreate after initViews, so the listeners set up in initViews must only reach it
     * when they fire later.
     */
    private TaskContract.TaskModel presenter;
    /**
     * Created on the first updateCountdown call and reused afterwards; its content view is always
     * the TextView built there.
     */
    private PopupWindow rewardPopup;
    private Unbinder unbinder;
    /**
     * Built once in hideProgress and shown again on later calls; showEmpty only dismisses it.
     */
    private Dialog loadingDialog;

    /**
     * Last title bar fraction computed from scrolling, capped at 1, starting at 0 (a fully clear
     * bar).
     */
    private float scrollFraction = 0F;
    private BeanMissionGroupAdapter missionGroupAdapter;

    /**
     * Built once in showRedeemResult; later calls reuse it and only reload its images.
     */
    private Dialog newUserGiftDialog;

    @BindView(R.id.rl_mission_title_container)
    View mTitleBarContainer;
    @BindView(R.id.view_mission_title_line)
    View mTitleBottomLineView;
    @BindView(R.id.iv_mission_title_history)
    ImageView mTitleHistoryIv;
    @BindView(R.id.iv_mission_title_help)
    ImageView mTitleHelpIv;
    @BindView(R.id.iv_mission_title_name)
    TextView mTitleNameTv;
    @BindView(R.id.iv_mission_title_back)
    ImageView mTitleBackView;
    @BindView(R.id.bean_scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.rv_mission_group)
    RecyclerView mMissionGroupRv;
    @BindView(R.id.tv_bean_user_has)
    TextView mUserBeanCountTv;

    /**
     * Handles every bound clickable; each path reports the click to analytics exactly once, either
     * at the end or just before the early return for a logged-out exchange tap.
     */
    @OnClick({R.id.iv_mission_title_back, R.id.tv_bean_exchange, R.id.iv_mission_title_history,
            R.id.iv_mission_title_help, R.id.closePopIV, R.id.shareLL, R.id.signInRL, R.id.signViewRL})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closePopIV:
            // Tapping the close icon or the dimmed overlay both hide the card.
            case R.id.signInRL: {
                signInRL.setVisibility(View.GONE);
            }
            break;
            case R.id.iv_mission_title_back: {
                onBackPressed();
            }
            break;
            case R.id.iv_mission_title_help: {
                if (!TextUtils.isEmpty(presenter.getUserId())) {
                    EntryNavigator.openLink(this, presenter.getUserId());
                }
            }
            break;
            case R.id.iv_mission_title_history: {
                // Redeem history needs a session, so a logged-out user is sent to login instead.
                if (!Session.initInstance().isLogin()) {
                    ActivityNavigator.openLogin(this);
                } else {
                    ActivityNavigator.openRedeemHistory(this);
                }
            }
            break;
            case R.id.shareLL: {
                // Renders the card into its drawing cache and makes a bitmap from it; the cache is
                // released only after the share image has been built from that bitmap.
                signViewRL.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(signViewRL.getDrawingCache());
                // 分享结果图片
                UMImage mediaImage = new UMImage(this, bitmap);
                // 关闭绘图缓存
                signViewRL.destroyDrawingCache();

                DialogFactory.showPersistentShareDialog(this, "", "",
                        "http://www.download.example/download.html?index=0", mediaImage, 3, "0", CustomSharedView.ShareContentType.wap).show();

                // Recorded when the share dialog opens, whether or not the user goes on to share.
                SensorsDataHelper.track2("share_picture");
            }
            break;
            case R.id.tv_bean_exchange: {
                // The mall needs a logged-in user; otherwise login opens, the click is tracked
                // here because the return skips the shared call at the end.
                if (!Session.initInstance().isLogin()) {
                    ActivityNavigator.openLogin(this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // The mall is opened with the user's phone and is silently skipped when no phone
                // is known.
                if (!TextUtils.isEmpty(presenter.getPhone())) {
                    SensorsDataHelper.track2("goto_ledou_store");
                    ActivityNavigator.openBeanMallWebView(this, presenter.getPhone());
                }
            }
            break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BeanMissionActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an application or service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bean_mission);
        // Binding must come before initViews, which reads the bound fields right away.
        unbinder = ButterKnife.bind(this);
        initViews();

        presenter = new BeanMissionPresenter(this);
        // Paired with the unregister in onDestroy; the activity receives WXSubscribeEvent on the
        // main thread in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on the first resume after onCreate too, so the first load comes from here.
        onRefreshData();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // A refresh is handled entirely by resetting the presenter, which then reports back
        // through the view callbacks.
        presenter.reset();
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open sign-in card; the next one leaves the screen.
        if (signInRL.getVisibility() == View.VISIBLE) {
            signInRL.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXSubscribeEvent event) {
        // Events without an openId are ignored; the scene and openId go to the presenter for
        // submission.
        if (event != null && !TextUtils.isEmpty(event.getOpenId())) {
            presenter.submitSign(event.getScene(), event.getOpenId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells other subscribers that this screen is closing, tagged with its simple class name,
        // before this instance stops listening.
        EventBus.getDefault().post(SignFinishEvent.build(BeanMissionActivity.class.getSimpleName()));

        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        presenter.load();
    }

    /**
     * Sets up the header, scroll fade, check-in share hook, mission list and error view, and
     * finishes by applying the initial clear title state through refreshData.
     */
    private void initViews() {
        adjustHeaderLayout();
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The int subtraction gives the fade distance. For example, a check-in top of 600
                // and a title height of 120 give 480, so scrollY 240 yields 0.5 and scrollY 960
                // yields 2, which is capped to 1 below.
                float fraction = (float) scrollY / (mCheckInContainer.getTop() - mTitleBarContainer.getHeight());
                fraction = fraction > 1 ? 1 : fraction;
                scrollFraction = fraction;
                updateTitleBarAlpha(fraction);
            }
        });

        // The card opens from the share button only when the presenter already holds sign data;
        // otherwise the tap does nothing.
        mCheckInContainer.setOnShowShareClickListener(new BeanMissionCheckInView.OnShareClickListener() {
            @Override
            public void onShareClick() {
                SignBean.RpbdBean rpbdInfo = presenter.getRpbdInfo();
                if (rpbdInfo != null) {
                    showSignInCard(rpbdInfo);
                    SensorsDataHelper.track2("view_picture");
                }

            }
        });


        mMissionGroupRv.setLayoutManager(new LinearLayoutManager(this));
        // Items are spaced by the x24 dimension through a list decoration.
        mMissionGroupRv.addItemDecoration(new ListSpacingDecoration((int) AppRes.getDimension(R.dimen.x24)));
        missionGroupAdapter = new BeanMissionGroupAdapter();

        missionGroupAdapter.setListener(new MissionEventAdapter() {
            @Override
            public void onCountdown(long timeLeft, String missionId) {
                // Forwards the remaining time from a mission countdown to the presenter.
                presenter.setTaskId(timeLeft);
            }

            @Override
            public void onLinkClick(String link) {
                EntryNavigator.openLink(BeanMissionActivity.this, link);
            }

            @Override
            public void onDismiss() {
                // Opens the system notification settings for this app.
                AppUtils.openNotificationSettings(BeanMissionActivity.this);
            }

            @Override
            public void onRetry() {
                // Shows a centered toast when the chat app helper reports it is not installed, and
                // otherwise registers its API.
                if (!WXApiHelper.isWeChatInstalled()) {
                    ToastManager.getInstance().showToastCenter(BeanMissionActivity.this, "");
                } else {
                    ActivityNavigator.registerWeChatApi();
                }
            }

            @Override
            public void onEventTracked(String missionName, String missionId) {
                showRedeemResult(missionName, missionId);
            }

            // Sends a "do_tasks" analytics event with the mission id, name, type label and status
            // label. The try/catch keeps a JSONException, or any other failure, from breaking the
            // click.
            @Override
            public void onMissionClick(MissionBean missionBean) {
                try {
                    String missionType = "不知道啥类型";
                    // The null check is needed because a switch on a null String throws
                    // NullPointerException; a null or unmatched type keeps the default label.
                    if (missionBean.getTaskType() != null) {
                        switch (missionBean.getTaskType()) {

                            case "SINGLE": {
                                missionType = "";
                            }
                            break;
                            case "CONTINUES": {
                                missionType = "";
                            }
                            break;
                            case "DAILY": {
                                missionType = "";
                            }
                            break;

                        }


                    }

                    String taskStatus = "";
                    // Statuses other than 1, 2 or 3 leave the status label empty.
                    switch (missionBean.getTaskStatus()) {
                        case 1: {
                            taskStatus = "";
                        }
                        break;

                        case 2: {
                            taskStatus = "";
                        }
                        break;
                        case 3: {
                            taskStatus = "";
                        }
                        break;

                    }

                    JSONObject properties = new JSONObject();

                    // The id is concatenated into a string so the property is always sent as text.
                    properties.put("tasks_id", "" + missionBean.getTaskId());
                    properties.put("tasks_name", missionBean.getTaskName());
                    properties.put("tasks_type", missionType);
                    properties.put("do_type", taskStatus);

                    SensorsDataHelper.trackWithProperties("do_tasks", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mMissionGroupRv.setAdapter(missionGroupAdapter);

        // Sizing the error view below the title bar keeps the back and help icons reachable while
        // an error is shown.
        setupErrorView((ViewGroup) findViewById(R.id.rl_bean_mission_container));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.BELOW, R.id.rl_mission_title_container);
        errorView.setLayoutParams(lp);
        refreshData();
    }

    /**
     * From API 23 the status bar is made translucent and transparent, so the header draws under
     * it. The header therefore gets the larger height (x550 instead of x500) and the bean total
     * container the larger top margin (x162 instead of x102).
     */
    private void adjustHeaderLayout() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View headerContainer = findViewById(R.id.view_bean_header_container);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerContainer.getLayoutParams();
            params.height = (int) AppRes.getDimension(R.dimen.x550);
            headerContainer.setLayoutParams(params);

            View userTotalContainer = findViewById(R.id.ll_bean_count_total_container);
            RelativeLayout.LayoutParams userTotalParams =
                    (RelativeLayout.LayoutParams) userTotalContainer.getLayoutParams();
            userTotalParams.topMargin = (int) AppRes.getDimension(R.dimen.x162);
            userTotalContainer.setLayoutParams(userTotalParams);
        } else {
            View headerContainer = findViewById(R.id.view_bean_header_container);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerContainer.getLayoutParams();
            params.height = (int) AppRes.getDimension(R.dimen.x500);
            headerContainer.setLayoutParams(params);

            View userTotalContainer = findViewById(R.id.ll_bean_count_total_container);
            RelativeLayout.LayoutParams userTotalParams =
                    (RelativeLayout.LayoutParams) userTotalContainer.getLayoutParams();
            userTotalParams.topMargin = (int) AppRes.getDimension(R.dimen.x102);
            userTotalContainer.setLayoutParams(userTotalParams);

        }
    }

    /**
     * The dialog and its close listener are created only on the first call. Each call then loads
     * the icon and close images, skipping empty URLs, so a reused dialog keeps the images from an
     * earlier call.
     */
    @Override
    public void showRedeemResult(String successIconUrl, String closeUrl) {
        if (newUserGiftDialog == null) {
            newUserGiftDialog = new Dialog(this, R.style.Dialog);
            newUserGiftDialog.setContentView(R.layout.dialog_bean_mission_new_user_gift);

            if (newUserGiftDialog.getWindow() != null) {
                newUserGiftDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            }

            newUserGiftDialog.findViewById(R.id.iv_mission_close).setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // Guards against dismissing a dialog that is not showing.
                    if (newUserGiftDialog.isShowing()) {
                        newUserGiftDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        newUserGiftDialog.setCancelable(true);

        //noinspection ConstantConditions
        View mission_icon = newUserGiftDialog.findViewById(R.id.iv_mission_icon);
        View mission_close = newUserGiftDialog.findViewById(R.id.iv_mission_close);

        if (!TextUtils.isEmpty(successIconUrl)) {
            ImageLoader.with(this).scale(2).url(successIconUrl).into(mission_icon);
        }
        if (!TextUtils.isEmpty(closeUrl)) {
            ImageLoader.with(this).scale(6).url(closeUrl).into(mission_close);
        }

        newUserGiftDialog.show();
    }

    /**
     * Every title bar color is a blend by fraction. For example, at 0.5 the background is halfway
     * between transparent white and white, and the title text halfway between white and the dark
     * cl_131313.
     */
    private void updateTitleBarAlpha(float fraction) {
        int bgColor = ColorUtils.blendARGB(AppRes.getColor(R.color.transparent_white), AppRes.getColor(R.color.white),
                fraction);
        mTitleBarContainer.setBackgroundColor(bgColor);
        // Dark status bar icons (LIGHT_STATUS_BAR) are turned on as soon as any white shows and
        // off at exactly 0; the bitwise OR and AND-NOT keep the other UI visibility flags.
        if (Build.VERSION.SDK_INT >= 23) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            if (fraction > 0) {
                getWindow().getDecorView().setSystemUiVisibility(flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(flag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Above 0.2 the back, history and help icons switch to their dark variants so they stay
        // visible on the lighter bar.
        if (fraction > 0.2f) {
            mTitleBackView.setImageResource(R.drawable.nav_back_black_selector);
        } else {
            mTitleBackView.setImageResource(R.drawable.bg_community_topic_top_white_back);
        }

        mTitleNameTv.setTextColor(ColorUtils.blendARGB(AppRes.getColor(R.color.white),
                AppRes.getColor(R.color.cl_131313), fraction));

        if (fraction > 0.2f) {
            mTitleHistoryIv.setImageResource(R.drawable.pulse_detailed_gray);
        } else {
            mTitleHistoryIv.setImageResource(R.drawable.pulse_detailed_white);
        }
        if (fraction > 0.2f) {
            mTitleHelpIv.setImageResource(R.drawable.pulse_rule_gray);
        } else {
            mTitleHelpIv.setImageResource(R.drawable.pulse_rule_white);
        }

        // The line fades from a fully transparent version of the same gray to the opaque
        // cl_f4f4f4, so it only appears as the bar becomes white.
        mTitleBottomLineView.setBackgroundColor(ColorUtils.blendARGB(Color.parseColor("#00f4f4f4"),
                AppRes.getColor(R.color.cl_f4f4f4), fraction));
    }

    @Override
    public void showTaskCompleted(long totalBeanCount) {

        mUserBeanCountTv.setText(String.format("", totalBeanCount));
    }

    /**
     * The first call builds the popup around a styled TextView with a fixed size, not focusable;
     * later calls just rewrite that TextView.
     */
    @Override
    public void updateCountdown(long count, long day) {
        TextView contentView = null;
        if (rewardPopup == null) {
            contentView = new TextView(this);
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x18));
            contentView.setGravity(Gravity.CENTER_VERTICAL);
            contentView.setTextColor(AppRes.getColor(R.color.white));
            contentView.setLineSpacing((int) AppRes.getDimension(R.dimen.x5), 1);
            contentView.setBackgroundResource(R.drawable.pulse_black_bg);
            contentView.setPadding((int) AppRes.getDimension(R.dimen.x40), (int) AppRes.getDimension(R.dimen.x30),
                    (int) AppRes.getDimension(R.dimen.x40), (int) AppRes.getDimension(R.dimen.x30));

            rewardPopup = new PopupWindow(contentView, (int) AppRes.getDimension(R.dimen.x326),
                    (int) AppRes.getDimension(R.dimen.x108));
            rewardPopup.setFocusable(false);
        } else {
            contentView = (TextView) rewardPopup.getContentView();
        }

        // The message shows the coin count in orange. The day value is boxed to a Long, which
        // SimpleDateFormat.format treats as epoch milliseconds.
        contentView.setText(Html.fromHtml(String.format(Locale.CHINA,
                "<font color=\"#FF9F00\">%d个金币</font>%s清零,请尽快兑换好礼~",
                count, new SimpleDateFormat("", Locale.CHINA).format(day))));

        View anchorView = findViewById(R.id.tv_bean_exchange);
        // The popup is shown only when it is not already showing, so repeated countdown updates
        // change the text in place. It hangs below the exchange button, shifted left by half the
        // button width plus x20.
        if (!rewardPopup.isShowing()) {
            rewardPopup.showAsDropDown(anchorView, (int) (-anchorView.getWidth() / 2 + AppRes.getDimension(R.dimen.x20)), 0);
        }

    }

    @Override
    public void showProgress() {
        // Dismisses the countdown popup only when it exists and is showing.
        if (rewardPopup != null && rewardPopup.isShowing()) {
            rewardPopup.dismiss();
        }
    }

    @Override
    public void showMissions(List<TaskProgressResponse.MissionGroup> groups) {
        missionGroupAdapter.setGroups(groups);
    }


    @Override
    public void showSignResult(SignBean signBean) {
        // Assumes getRpbd is non-null. The card opens only when this sign-in happened just now;
        // otherwise any open card is hidden.
        SignBean.RpbdBean rpbd = signBean.getRpbd();
        if (rpbd.isSignThisTime()) {
            showSignInCard(rpbd);
        } else {
            signInRL.setVisibility(View.GONE);
        }
    }

    /**
     * The card is the display width minus x154 wide and 1.42 times that tall, with the share image
     * filling the top 1.15 widths. For example, a width of 1000 gives a 1420 tall card, an 1150
     * tall image and an avatar top margin of 1150 minus x44, so the avatar overlaps the image's
     * lower edge.
     */
    private void showSignInCard(SignBean.RpbdBean rpbd) {

        signInRL.setVisibility(View.VISIBLE);

        int width = (int) (DeviceUtils.getDisplayWidth(this) -
                getResources().getDimension(R.dimen.x154));
        RelativeLayout.LayoutParams signViewLayoutParams = new RelativeLayout.LayoutParams(width, (int) (1.42 * width));
        signViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        signViewRL.setLayoutParams(signViewLayoutParams);

        int imageMSize = (int) AppRes.getDimension(R.dimen.x16);
        // A missing share image or QR code becomes an empty URL, so the loader shows the
        // placeholder instead.
        String shareImageUrl = rpbd.getShareImage() != null ? rpbd.getShareImage().getUrl() : "";
        // The loader takes dp sizes, so the pixel sizes are converted with px2dip; only the top
        // two corners are rounded.
        ImageLoader.with(this).widthHeight(DeviceUtils.px2dip(this, width), DeviceUtils.px2dip(this, (float) (1.15 * width)))
                .url(shareImageUrl)
                .scale(1).rectRoundCorner(imageMSize, imageMSize, 0, 0, AppRes.getColor(R.color.transparent))
                .placeHolder(R.drawable.bg_white_top_radius, false).into(shareSV);

        String qrCodeImageUrl = rpbd.getQrcode() != null ? rpbd.getQrcode().getUrl() : "";
        ImageLoader.with(this).widthHeight(DeviceUtils.px2dip(this, (int) getResources().getDimension(R.dimen.x98)),
                DeviceUtils.px2dip(this, (int) getResources().getDimension(R.dimen.x98))).url(qrCodeImageUrl).placeHolder(R.drawable.bg_post_image, false).into(qrCodeSV);


        RelativeLayout.LayoutParams headRLParams = new RelativeLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.x92),
                (int) getResources().getDimension(R.dimen.x92));
        headRLParams.setMargins((int) getResources().getDimension(R.dimen.x30),
                (int) (1.15 * width) - (int) getResources().getDimension(R.dimen.x44), 0, 0);
        headRL.setLayoutParams(headRLParams);

        // The avatar and nickname are filled only for a logged-in user with user info; otherwise
        // whatever the views already held stays.
        if (Session.initInstance().isLogin()) {
            final UserInfoDetail userInfo = Session.initInstance().getUserInfo();
            if (userInfo != null) {
                ImageLoader.with(this).url((userInfo.himg)).placeHolder(R.drawable.productdetails_portrait, false).error(R.drawable
                        .productdetails_portrait).asCircle(getResources().getColor(R.color.cl_ffffff)).into(headSV);
                nameTV.setText(userInfo.nick);
            }
        }

        // Total sign-in days and today's rank are highlighted in orange through inline HTML.
        String info = "坚持学习 <font color='#FF9F00'>" + rpbd.getTotalSignDays() + "</font> 天,今天签到第 " +
                "<font color='#FF9F00'>" + rpbd.getTodayRank() + "</font> 名";
        infoTV.setText(Html.fromHtml(info));

    }


    @Override
    public void showCheckInDays(String checkInRuleDescription, int days, int minDays, int maxDays,
                                List<CheckInItem> items) {
        // Passes the rule text, the day range, the items and this week's count to the check-in
        // strip in one chained call.
        mCheckInContainer.setCheckInDescription(minDays, maxDays).setCheckInItems(items).setWeeklyCheckInCount(days)
                .setRuleText(checkInRuleDescription);
    }

    /**
     * Reports whether this app may post notifications, logging the result each time it is asked.
     */
    @Override
    public boolean isVisible() {
        NotificationManagerCompat compat = NotificationManagerCompat.from(this);
        boolean hasEnabled = compat.areNotificationsEnabled();
        MyLogger.e("NotificationEnable", "enabled: " + hasEnabled);
        return hasEnabled;
    }

    /**
     * Shows the loading dialog, creating it on the first call; the null check also covers a
     * factory that returns null.
     */
    @Override
    public void hideProgress() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.showLoadingDialog(this, "", false, false);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void showEmpty() {
        // Dismisses the loading dialog only if it was created and is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE toastType) {
        // An empty or null message is replaced by the no-internet string before the base class
        // shows it.
        msg = TextUtils.isEmpty(msg) ? AppRes.getString(R.string.no_internet_available) : msg;
        super.showToast(msg, toastType);
    }

    @Override
    public void showNetworkError() {
        // Forces the title bar opaque so it stands out above the error view, and disables
        // scrolling underneath; the error view shows its loading type.
        updateTitleBarAlpha(1);
        mScrollView.setEnabled(false);
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void refreshData() {
        // Restores the fade from the last scroll position, re-enables scrolling and removes the
        // error view.
        updateTitleBarAlpha(scrollFraction);
        mScrollView.setEnabled(true);
        hideErrorView();
    }

    @Override
    public void showMessage(String message) {
        // Same treatment as showNetworkError but with the error type.
        updateTitleBarAlpha(1);
        mScrollView.setEnabled(false);
        setupErrorView(BaseErrorView.ErrorType.Error);
    }
}
