/*
 * Screen that offers to bind a WeChat account or to skip binding, holding the bptk and pwtk tokens
 * taken from its intent. Binding starts the WeChat auth request and stores 2 under
 * fast_login_or_setting_pwd. A WXBindEvent carrying a code is acted on only while that value is 2,
 * and the code plus the tokens then go to BindPresenterImpl. Skipping sends the tokens and device
 * properties to JumpBindWeChatPresenter instead. The presenters answer through the
 * WeChatBindPageView and UserInfoView callbacks, and the activity stays registered on EventBus
 * from onCreate to onDestroy so both subscribed events can reach it.
 */
package com.lorrorex.courser.user.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.user.BindWeChatData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.eventbus.user.WXBindEvent;
import com.lorrorex.courser.user.presenter.BindPresenter;
import com.lorrorex.courser.user.presenter.BindPresenterImpl;
import com.lorrorex.courser.user.presenter.JumpBindPresenter;
import com.lorrorex.courser.user.presenter.JumpBindWeChatPresenter;
import com.lorrorex.courser.user.view.contract.UserInfoView;
import com.lorrorex.courser.user.view.contract.WeChatBindPageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BindWeChatActivity extends BaseActivity implements View.OnClickListener, WeChatBindPageView, UserInfoView {

    private View bindButton;
    private BindPresenter bindPresenter;
    private JumpBindPresenter skipPresenter;

    /**
     * Both tokens start from the intent extras and may be null; onBindFailed can replace them, and
     * each request includes them only when they are non-empty.
     */
    private String bindToken;
    private String pwToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_we_chat);
        // This registration is undone in onDestroy; without it neither @Subscribe handler runs.
        EventBus.getDefault().register(BindWeChatActivity.this);
        CourserApplication.getAnalytics().onEvent("Register_BindingWeChat");

        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        bindToken = getIntent().getStringExtra("bptk");
        pwToken = getIntent().getStringExtra("pwtk");
    }

    private void initViews() {
        bindButton = findViewById(R.id.btn_bind_we_chat);
        bindButton.setOnClickListener(this);
        findViewById(R.id.btn_skip).setOnClickListener(this);
        bindPresenter = new BindPresenterImpl(this);
        skipPresenter = new JumpBindWeChatPresenter(this);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_bind_we_chat) {
            CourserApplication.getAnalytics().onEvent("Register_BindingWeChat_Binding");
            startWeChatBinding();
        } else if (id == R.id.btn_skip) {
            CourserApplication.getAnalytics().onEvent("Register_BindingWeChat_Skip");
            skipBinding();
        }
        // Tracks every click, including ids that match neither button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBindSuccess(BindWeChatData.Rpbd result) {

    }

    @Override
    public void onBindStart() {
    }

    @Override
    public void onBindRetry() {
    }

    @Override
    public void onBindCancel() {
    }

    @Override
    public void onUserInfoLoaded(UserInfoDetail userInfoDetail) {
        // A null detail skips both saving and the IM connection, but the personal info edit page
        // still opens.
        if (userInfoDetail != null) {
            Session.initInstance().saveUserInfo(userInfoDetail);
            if (!TextUtils.isEmpty(userInfoDetail.rct)) {
                CourserApplication.connectIm(userInfoDetail.rct);
            }
        }
        ActivityNavigator.openPersonalInfoEdit(this);
    }

    @Override
    public void onSaveStart() {

    }

    @Override
    public void onSaveSuccess(UserInfoDetail userInfoDetail) {
        if (userInfoDetail != null) {
            // A missing bmsg becomes an empty toast text, and the activity closes in every case.
            ToastManager.getInstance().showToastCenter(this, TextUtils.isEmpty(userInfoDetail.bmsg) ? "" : userInfoDetail.bmsg);
        }
        closeActivity();
    }

    @Override
    public void onUpdateStart() {

    }

    @Override
    public void onUpdateSuccess(UserInfoDetail userInfoDetail) {
        if (userInfoDetail != null) {
            ToastManager.getInstance().showToastCenter(this, TextUtils.isEmpty(userInfoDetail.bmsg) ? "" : userInfoDetail.bmsg);
        }
        closeActivity();
    }

    /**
     * Failure is handled exactly like success: the message is shown and the screen closes.
     */
    @Override
    public void onUpdateFailed(UserInfoDetail userInfoDetail) {
        if (userInfoDetail != null) {
            ToastManager.getInstance().showToastCenter(this, TextUtils.isEmpty(userInfoDetail.bmsg) ? "" : userInfoDetail.bmsg);
        }
        closeActivity();
    }

    @Override
    public void onUserInfoError(String msg) {
        ToastManager.getInstance().showToastCenter(this, TextUtils.isEmpty(msg) ? "" : msg);
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Builds the request envelope. rqbd carries the optional tokens, the key fields and a
     * properties object with device id, IP, brand and model. The outer object adds tsrq, empty
     * rqed and rqds, and ver 12.
     */
    private void skipBinding() {
        JSONObject tspr = new JSONObject();
        try {
            JSONObject properties = new JSONObject();
            properties.put("APP_ID", "YOUR_APP_ID");
            properties.put("APP_UNIQUE_ID", "YOUR_APP_UNIQUE_ID");
            properties.put("DEVICE_ID", DeviceUtils.getDeviceId(this));
            properties.put("IP_ADDRESS", DeviceUtils.getIpAddress(this));
            properties.put("DEVICE_BRAND", DeviceUtils.getManufacturer());
            properties.put("DEVICE_MODULE", DeviceUtils.getModel());
            JSONObject rqbd = new JSONObject();
            if (!TextUtils.isEmpty(bindToken)) {
                rqbd.put("bptk", bindToken);
            }
            if (!TextUtils.isEmpty(pwToken)) {
                rqbd.put("pwtk", pwToken);
            }
            rqbd.put("appSecretKey", "YOUR_APP_SECRET_KEY");
            rqbd.put("appDigestSalt", "YOUR_APP_DIGEST_SALT");
            rqbd.put("appSecretVersion", 12);
            rqbd.put("properties", properties);
            // 最外层--
            tspr.put("tsrq", System.currentTimeMillis()/ 1000);
            tspr.put("rqbd", rqbd);
            tspr.put("rqed", "");
            tspr.put("rqds", "");
            tspr.put("ver", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        skipPresenter.load(tspr);
    }

    private void startWeChatBinding() {
        launchWeChatAuth();
    }

    private void launchWeChatAuth() {
        IWXAPI api = CourserApplication.getWxApi();
        if (!api.isWXAppInstalled()) {
            ToastManager.getInstance().showToastCenter(this, "您还未安装微信客户端");
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        // The flag is written after sendReq, and onEvent(WXBindEvent) compares it against 2.
        api.sendReq(req);
        // remember that the WeChat auth was started from this screen
        SharedPrefUtil.putValue(this, "fast_login_or_setting_pwd", Integer.valueOf(2));
    }


    @Subscribe
    public void onEvent(WXBindEvent event) {
        MyLogger.e("event ", "绑定微信 onEvent");
        // The default of -1 applies when nothing is stored. A bind request is sent only when a
        // stored 2, such as the one written by launchWeChatAuth, comes together with a non-null
        // event and a non-empty code.
        int showPassword = (int) SharedPrefUtil.getValue(this, "fast_login_or_setting_pwd", Integer.valueOf(-1));
        if (event != null && 2 == showPassword && !StringUtils.isEmpty(event.getCode())) {
            bindWithWeChatCode(event.getCode());
        }
    }

    @Override
    public void onBindCountdown(BindWeChatData.Rpbd info, int countDown) {

        // A null info closes the screen without saving anything.
        if (info == null) {
            closeActivity();
            return;
        }

        // A new UserInfoDetail is filled only from the reply, so any field not copied here keeps
        // its default in what is saved.
        UserInfoDetail detail = new UserInfoDetail();
        detail.bitd = info.bitd;
        detail.scid = info.scid;
        detail.subj = info.subj;
        detail.region = info.region;
        detail.grad = info.grad;
        // leid is turned into text by concatenating it with an empty string.
        detail.leid = info.leid + "";
        detail.nick = info.nick;
        detail.sex = info.sex;
        detail.utp = info.utp;
        detail.himg = info.himg;
        detail.tcId = info.tid;
        detail.brco = info.brco;
        detail.bmsg = info.bmsg;
        Session.initInstance().saveUserInfo(detail);
        if (!TextUtils.isEmpty(info.bmsg)) {
            ToastManager.getInstance().showToastCenter(this, info.bmsg);
        }

        // Only a countDown of 203 opens the personal info edit page; for any other value the
        // screen stays as it is after the toast.
        if (countDown == 203) {
            ActivityNavigator.openPersonalInfoEdit(this);
        }
    }

    @Override
    public void showBindMessage(String message) {
        // An empty or null message falls back to a fixed network error text.
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(this, message);
        } else {
            ToastManager.getInstance().showToastCenter(this, "网络错误");
        }
    }

    @Override
    public void onBindFailed(BindWeChatData.Rpbd result) {
        // A null result shows nothing and leaves the tokens unchanged.
        if (result == null) return;
        if (!TextUtils.isEmpty(result.bmsg)) {
            ToastManager.getInstance().showToastCenter(this, result.bmsg);
        }
        // keep the tokens returned for a later bind request
        if (result.brco == 41204) {
            // A token is replaced only when the reply carries a non-empty one, so an empty field
            // keeps the old value.
            if (!TextUtils.isEmpty(result.bptk)) {
                bindToken = result.bptk;
            }
            if (!TextUtils.isEmpty(result.pwtk)) {
                pwToken = result.pwtk;
            }
        }
    }

    /**
     * Builds the bind envelope: rqbd holds the auth code, the key fields, a properties object with
     * only the device id, and the current tokens when they are non-empty.
     */
    private void bindWithWeChatCode(String code) {
        JSONObject tspr = new JSONObject();
        try {
            JSONObject properties = new JSONObject();
            properties.put("DEVICE_ID", DeviceUtils.getDeviceId(this));
            JSONObject token = new JSONObject();
            token.put("code", code);
            token.put("appSecretKey", "YOUR_BIND_SECRET_KEY");
            token.put("appDigestSalt", "YOUR_BIND_DIGEST_SALT");
            token.put("appSecretVersion", 100);
            token.put("properties", properties);
            if (!TextUtils.isEmpty(bindToken)) {
                token.put("bptk", bindToken);
            }
            if (!TextUtils.isEmpty(pwToken)) {
                token.put("pwtk", pwToken);
            }
            // tsrq here is in milliseconds, so 5,999 ms stays 5999, while skipBinding sends
            // seconds.
            tspr.put("tsrq", System.currentTimeMillis());
            tspr.put("rqbd", token);
            tspr.put("rqed", "");
            tspr.put("rqds", "");
            tspr.put("ver", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bindPresenter.load(tspr);
    }

    /**
     * Any LoginSuccessEvent closes this screen, whichever flow posted it.
     */
    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(BindWeChatActivity.this);
    }
}
