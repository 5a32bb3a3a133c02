/*
 * Runs a full-screen forced-login screen with a looping background video behind login and register
 * buttons. onCreate registers with EventBus, builds the presenter, inflates the layout, sizes and
 * starts the video in initViews, and makes the status bar translucent on newer devices. Either
 * button opens the one-key login flow when AppState reports isLoading, otherwise the regular login
 * screen. The one-key flow shows the SDK auth page styled by buildAuthView, exchanges the returned
 * token through FlashLoginApi and sends the response to loginCallback, whose handleResult saves
 * the session, posts events and navigates. The LoginSuccessEvent and RegisterSuccessEvent
 * subscribers then open the main screen and finish this activity.
 */
package com.lorrorex.courser.forcelogin.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.forward.androids.utils.Util;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.FlashToken;
import com.lorrorex.courser.bean.user.LoginData;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessForceEvent;
import com.lorrorex.courser.forcelogin.contract.ForceLoginContract;
import com.lorrorex.courser.forcelogin.presenter.ForceLoginPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.user.account.FlashLoginApi;
import com.lorrorex.courser.user.view.callback.LoginResultCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 强制登录页面
 */
public class ForceLoginActivity extends BaseActivity implements View.OnClickListener, ForceLoginContract.LoginView {
    ForceLoginContract.LoginPresenter presenter;
    BackgroundVideoViewControl videoControl;
    LinearLayout loginLayout;
    Button loginButton;
    Button registerButton;
    Window window;
    /**
     * Fades from full to zero opacity; initViews and onResume each set its 1000 ms duration and a
     * listener that hides loginLayout when it ends, then start it.
     */
    private AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0F);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHidePassword(true);
        // Registered first so the LoginSuccessEvent and RegisterSuccessEvent subscribers below can
        // receive posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Built before the layout is set; the presenter only stores this view.
        presenter = new ForceLoginPresenter(this);
        setContentView(R.layout.activity_forcelogin);
        // Must follow setContentView, because initViews looks up views in that layout and starts
        // the video.
        initViews();
        // setStatusBarColor exists only from API 21, hence the version check; on older devices the
        // status bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = getWindow();
            //设置透明状态栏,这样才能让 ContentView 向上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        SensorsDataHelper.track2("forced_page");
    }

    /**
     * Result handler for login responses. Only onReject runs the full handleResult switch, while
     * onAccept just toasts the message; the one-key flow below calls onReject with a successful
     * response so that the switch runs.
     */
    private LoginResultCallback<LoginData> loginCallback = new LoginResultCallback<LoginData>() {

        @Override
        public void onAccept(LoginData loginData) {
            showError(loginData);
        }

        @Override
        public void onReject(LoginData loginData) {
            handleResult(loginData);
        }

        public void handleResult(LoginData loginData) {
            if (loginData != null) {
                // The business code is read only when rpbd is present and rpco is 200; any other
                // response shows its top-level msg as an error toast.
                if (loginData.rpbd != null && loginData.rpco == 200) {
                    switch (loginData.rpbd.brco) {
                        // Codes 20100 and 20115 open the main screen, save the user, then open the
                        // set-password screen on top with rpbd.bptk, so the user lands there; the
                        // user is saved before that screen opens.
                        case 20100:
                        case 20115:
                            closeLoginUi();
                            Session.initInstance().saveUserInfo(loginData.rpbd);
                            ActivityNavigator.openSetPassword(ForceLoginActivity.this, loginData.rpbd.bptk, false);
                            finish();
                            break;
                        // Code 206 saves the user, toasts rpbd.bmsg and posts LoginSuccessEvent,
                        // which this activity's own subscriber also receives and answers by
                        // opening main and finishing.
                        case 206:
                            //登录成功
                            Session.initInstance().saveUserInfo(loginData.rpbd);
                            ToastManager.getInstance().showToastCenter(ForceLoginActivity.this, loginData.rpbd.bmsg, ToastManager.TOAST_TYPE.DONE);
                            EventBus.getDefault().post(LoginSuccessEvent.build());
                            EventBus.getDefault().post(UpdateUserGradeEvent.build(loginData.rpbd.grad));
                            closeLoginUi();
                            finish();
                            break;
                        // Code 20201 posts RegisterSuccessEvent; this activity's subscriber then
                        // opens main and, 1500 ms later, posts RegisterSuccessForceEvent and
                        // finishes.
                        case 20201:
                            //注册成功
                            closeLoginUi();
                            Session.initInstance().saveUserInfo(loginData.rpbd);
                            EventBus.getDefault().post(RegisterSuccessEvent.build());
                            finish();
                            break;
                        // Any other business code shows rpbd.bmsg as an error.
                        default:
                            ToastManager.getInstance().showToastCenter(ForceLoginActivity.this, loginData.rpbd.bmsg, ToastManager.TOAST_TYPE.ERROR);
                            break;
                    }
                } else {
                    ToastManager.getInstance().showToastCenter(ForceLoginActivity.this, loginData.msg, ToastManager.TOAST_TYPE.ERROR);
                }
            } else {
                // A null response shows a fixed network error message.
                ToastManager.getInstance().showToastCenter(ForceLoginActivity.this, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
            }
        }

        // Toasts the response's msg, or the fixed network message when the response is null.
        public void showError(LoginData loginData) {
            if (loginData != null) {
                ToastManager.getInstance().showToastCenter(ForceLoginActivity.this, loginData.msg, ToastManager.TOAST_TYPE.ERROR);
            } else {
                ToastManager.getInstance().showToastCenter(ForceLoginActivity.this, "网络不给力", ToastManager.TOAST_TYPE.ERROR);
            }
        }
    };


    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to the screen; onPause releases the player, so
        // the video source is set again here to restart playback from the start, and the fade-out
        // of loginLayout is replayed.
        super.onResume();
        videoControl.show();
        videoControl.setVideoUri(Uri.parse("android.resource://" + CourserApplication.getContext().getPackageName() + "/2131558402"));
        fadeOutAnimation.setDuration(1000);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding at the end keeps the layout gone; with fillAfter unset, the view would
                // otherwise return to full opacity when the animation finishes.
                loginLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        loginLayout.startAnimation(fadeOutAnimation);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and releases the background player while the screen is not in the foreground.
        videoControl.onHostStop();
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        // Reached from handleResult's 206 branch; opens main, finishes and applies the fade pair
        // to the exit.
        ActivityNavigator.openMain(this);
        finish();
        // Called after finish so the fade pair replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Subscribe
    public void onEvent(RegisterSuccessEvent registerSuccessEvent) {
        ActivityNavigator.openMain(this);
        // Main opens at once, while RegisterSuccessForceEvent is posted and this activity finished
        // 1500 ms later on the thread that created the Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(RegisterSuccessForceEvent.build());
                finish();
            }
        }, 1500);
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        loginLayout = (LinearLayout) findViewById(R.id.llForceLogin);
        loginButton = findViewById(R.id.btLogin);
        registerButton = findViewById(R.id.btRegister);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        videoControl = (BackgroundVideoViewControl) findViewById(R.id.productDetailPlayLay);
        // Display size in pixels decides the video frame size below.
        int width = DeviceUtils.getDisplayWidth(this);
        int height = DeviceUtils.getDisplayHeight(this);

        // Integer division: height / width exceeds 1 only when height is at least twice the width.
        // A 720x1600 screen gives 2, so the frame is 1600*1080/1902 = 908 wide and 1600 high; a
        // 1080x1920 screen gives 1, so the frame is 1080 wide and 1080*1920/1080 = 1920 high.
        if (height / width > 1) {
            videoControl.getLayoutParams().width = height * 1080 / 1902;
            videoControl.getLayoutParams().height = height;
        } else {
            videoControl.getLayoutParams().width = width;
            videoControl.getLayoutParams().height = width * 1920 / 1080;
        }
        // Shows the control and starts the video from the beginning, then fades the login layout
        // out over 1000 ms and hides it.
        videoControl.show();
        videoControl.setVideoUri(Uri.parse("android.resource://" + CourserApplication.getContext().getPackageName() + "/2131558402"));
        fadeOutAnimation.setDuration(1000);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                loginLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        loginLayout.startAnimation(fadeOutAnimation);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Both EventBus registrations, the video control's from its inflation and this activity's
        // from onCreate, are undone before super.onDestroy.
        videoControl.unregisterEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Login and register behave alike: when AppState reports isLoading the one-key flow opens,
        // otherwise the regular login screen; only the tracked event name differs.
        if (i == R.id.btLogin) {
            if (AppState.getInstance().isLoading()) {
                SensorsDataHelper.track2("OAuth_shown");
                startOneKeyLogin();
            } else {
                SensorsDataHelper.track2("forced_login");
                ActivityNavigator.openLogin(ForceLoginActivity.this);
            }
        } else if (i == R.id.btRegister) {
            if (AppState.getInstance().isLoading()) {
                SensorsDataHelper.track2("OAuth_shown");
                startOneKeyLogin();
            } else {
                SensorsDataHelper.track2("forced_register");
                ActivityNavigator.openLogin(ForceLoginActivity.this);
            }
        }
        // Click tracking runs after the branch for either button and for any other view routed
        // here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 一键登录
     */
    private void startOneKeyLogin() {
        // Applies the auth page theme from buildAuthView before openLoginAuth, so the SDK page
        // shows those custom views and settings. Two listeners follow: the first reports the
        // status of opening the auth page, the second the outcome of the user's action on it.
        OneKeyLoginManager oneClickLoginSdk = OneKeyLoginManager.getInstance();
        com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig uiConfig = buildAuthView();
        oneClickLoginSdk.setAuthThemeConfig(uiConfig);
        oneClickLoginSdk.openLoginAuth(false, new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int code, String result) {
                MyLogger.i("NBkfDS99-" + "getOpenLoginAuthStatus(", "code:" + code + ",result:" + result);
                // Any status other than 1000 sends the user to the regular login screen and closes
                // the SDK auth page.
                if (code != 1000) {
                    ActivityNavigator.openLogin(ForceLoginActivity.this);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                }

            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(final int code, String result) {
                // Code 1011 only logs and calls finishAuthActivity(), opening no other login
                // screen. Code 1000 parses result as a FlashToken and logs in with its token; any
                // other code falls back to the regular login screen.
                if (code==1011){
                    MyLogger.i("NBkfDS99-" + "getOneKeyLoginStatus(", "code:" + code + ",result:" + result);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                }else if (code!=1000){
                    MyLogger.i("NBkfDS99-" + "getOneKeyLoginStatus(", "code:" + code + ",result:" + result);
                    ActivityNavigator.openLogin(ForceLoginActivity.this);
                    OneKeyLoginManager.getInstance().finishAuthActivity();
                }else {
                    // result carries the login token, so it is not logged
                    MyLogger.i("NBkfDS99-" + "getOneKeyLoginStatus(", "code:" + code);
                    // The JSON result is mapped to FlashToken, and its token field is exchanged
                    // for a session through FlashLoginApi.login.
                    FlashToken flashToken= GsonUtil.GsonToBean(result,FlashToken.class);
                    FlashLoginApi flashLoginApi=new FlashLoginApi();
                    flashLoginApi.login(new Callback<LoginData>() {
                        @Override
                        public void onAccept(LoginData data) {
                            // Only a non-null response reporting isSuccess counts; anything else
                            // goes to this callback's own onReject, which tracks failure and falls
                            // back to regular login.
                            if (data!=null && data.isSuccess()){
                                MyLogger.i("NBkfDS99-" + "鉴权成功:", data.toString());
                                // Runs handleResult on the response, which saves the session and
                                // navigates according to the business code.
                                loginCallback.onReject(data);
                                CourserApplication.getInstance().onEvent("QuackLogin_ConfirmLogin");
                                // A JSONException while building the tracking properties is
                                // ignored, so tracking cannot stop the login.
                                try {
                                    JSONObject properties = new JSONObject();
                                    properties.put("login_success ", "1");
                                    SensorsDataHelper.trackWithProperties("OAuth_login", properties);
                                } catch (JSONException e) {

                                }

                                // The SDK auth page closes only after the result has been handled.
                                OneKeyLoginManager.getInstance().finishAuthActivity();
                            }else {
                                onReject(data);
                            }
                        }

                        @Override
                        public void onReject(LoginData data) {
                            // Records a failed attempt with login_success set to 0 before falling
                            // back.
                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("login_success ", "0");
                                SensorsDataHelper.trackWithProperties("OAuth_login", properties);
                            } catch (JSONException e) {

                            }
                            // Falling back opens the regular login screen and then closes the SDK
                            // auth page.
                            ActivityNavigator.openLogin(ForceLoginActivity.this);
                            OneKeyLoginManager.getInstance().finishAuthActivity();
                        }
                    },flashToken.token);
                }

            }
        });
    }

    /**
     * 动态UI设置
     */
    private com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig buildAuthView() {
        // Builds four TextViews added to the SDK auth page as custom views: a title, a subtitle, a
        // switch-number link and an other-login link. Vertical margins are converted from dp with
        // Util.dp2px, and horizontal ones come from dimension resources.
        TextView other_login = new TextView(ForceLoginActivity.this);
        other_login.setText("其他方式登录");
        other_login.setTextColor(AppRes.getColor(R.color.cl_FF999999));
        other_login.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, Util.dp2px(this, 253), 0, 0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        other_login.setLayoutParams(lp);

        TextView switch_number = new TextView(ForceLoginActivity.this);
        switch_number.setText("切换手机号");
        switch_number.setTextColor(AppRes.getColor(R.color.cl_FF0099FF));
        switch_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams lp_switch_number = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_switch_number.setMargins(AppRes.getDimensionPixelOffset(R.dimen.x530), Util.dp2px(this, 130), AppRes.getDimensionPixelOffset(R.dimen.x48), 0);
        lp_switch_number.addRule(RelativeLayout.ALIGN_RIGHT);
        lp_switch_number.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switch_number.setLayoutParams(lp_switch_number);

        TextView text_title_layout = new TextView(ForceLoginActivity.this);
        text_title_layout.setText("美术高考欢迎您");
        text_title_layout.setTextColor(AppRes.getColor(R.color.cl_ff131313));
        text_title_layout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        RelativeLayout.LayoutParams lp_text_title_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_text_title_layout.setMargins(AppRes.getDimensionPixelOffset(R.dimen.x48), Util.dp2px(this, 20), 0, 0);
        text_title_layout.setLayoutParams(lp_text_title_layout);

        TextView text_sub_title_layout = new TextView(ForceLoginActivity.this);
        text_sub_title_layout.setText("未注册手机验证后即可完成注册");
        text_sub_title_layout.setTextColor(AppRes.getColor(R.color.cl_FFB5B5B5));
        text_sub_title_layout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams lp_text_sub_title_layout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_text_sub_title_layout.setMargins(AppRes.getDimensionPixelOffset(R.dimen.x48), Util.dp2px(this, 60), 0, 0);
        text_sub_title_layout.setLayoutParams(lp_text_sub_title_layout);

        // The builder also sets the agreement link under AppConfig.getFileUrl(), the placement of
        // the number field, login button and privacy text, and the checkbox images; the numeric
        // offsets and sizes go to the SDK as written.
        com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig uiConfig = new com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder()
                .addCustomView(text_title_layout, false, false, null)//标题
                .addCustomView(text_sub_title_layout, false, false, null)//副标题
                .addCustomView(switch_number, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // Both custom links track their own event, open the regular login screen
                        // and close the SDK auth page, so the user leaves the one-key flow.
                        SensorsDataHelper.track2("OAuth_another_number");
                        ActivityNavigator.openLogin(ForceLoginActivity.this);
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                })
                .addCustomView(other_login, false, false, new ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        SensorsDataHelper.track2("OAuth_another_way");
                        ActivityNavigator.openLogin(ForceLoginActivity.this);
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                }).setLightColor(true)
                .setNavColor(AppRes.getColor(R.color.cl_ffffffff))
                .setNavText("")
                .setNavReturnImgPath(AppRes.getDrawable(R.drawable.closed_icon))
                .setAppPrivacyOne("星桥用户协议", AppConfig.getFileUrl() + "agreement/register.html")

                .setNumFieldOffsetY(130)
                .setNumberSize(24)
                .setNumberColor(AppRes.getColor(R.color.cl_ff131313))

                .setNumFieldOffsetX(15)
                .setLogBtnHeight(47)

                .setLogBtnWidth(327)
                .setLogBtnOffsetY(185)
                .setLogBtnTextSize(17)
                .setLogBtnImgPath(AppRes.getDrawable(R.drawable.btn_0099ff_radius_x47_selector))

                .setPrivacyOffsetY(81)
                .setUncheckedImgPath(AppRes.getDrawable(R.drawable.btn_unchecked))
                .setCheckedImgPath(AppRes.getDrawable(R.drawable.btn_selected))

                .setPrivacyText("同意", "和", "", "", "，并授权美术高考获得本机号码")
                .setAppPrivacyColor(AppRes.getColor(R.color.cl_FF999999), AppRes.getColor(R.color.cl_ff0099ff))
                .setPrivacyOffsetBottomY(24)
                .setCheckBoxMargin(0, 0, 6, 0)
                .setPrivacyState(false)
                .build();
        return uiConfig;
    }

    /**
     * 跳转到首页
     */
    private void closeLoginUi() {
        // Opens main without finishing; each caller in handleResult calls finish itself.
        ActivityNavigator.openMain(this);
    }

}
