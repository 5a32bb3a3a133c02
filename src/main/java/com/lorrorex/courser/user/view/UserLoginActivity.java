/*
 * Runs the login screen: two login fragments in a pager, an agreement checkbox that must be ticked
 * before WeChat login, and the WeChat authorization flow. Tapping WeChat sends an SDK auth request
 * and stores a flag; the code comes back as a WXBindEvent over EventBus, is wrapped in a JSON
 * request and handed to BindPhonePresenter, which is given this activity. The UserInfoEditView
 * methods save a loaded user and post LoginSuccessEvent, open phone binding, or open password
 * setup. LoginSuccessEvent and RegisterSuccessEvent also close this screen, and permissions are
 * requested again on each restart from Android M.
 */
package com.lorrorex.courser.user.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.viewpagerscroller.ViewPagerScroller;
import com.lorrorex.courser.common.view.viewpagerscroller.NoScrollHorizontalViewPager;
import com.lorrorex.courser.common.view.web.CustomWebViewActivity;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.eventbus.user.RegisterSuccessEvent;
import com.lorrorex.courser.eventbus.user.WXBindEvent;
import com.lorrorex.courser.user.adapter.UserViewPagerAdapter;
import com.lorrorex.courser.user.presenter.BindPhonePresenter;
import com.lorrorex.courser.user.presenter.JsonCallback;
import com.lorrorex.courser.user.view.contract.UserInfoEditView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/app/login_activity")
public class UserLoginActivity extends BaseActivity implements View.OnClickListener, HeadBar.OnHeadBarClickListener, UserInfoEditView {

    private UserViewPagerAdapter pagerAdapter;
    private NoScrollHorizontalViewPager viewPager;
    /**
     * Typed as JsonCallback, so only onResult is used: requestWeChatLogin passes each built
     * request to it.
     */
    private JsonCallback bindPresenter;


    private QuickLoginFragment quickLoginFragment;
    private LoginFragment loginFragment;

    /**
     * Lets the fragments move the pager; positions follow the order in fragments, 0 for
     * QuickLoginFragment and 1 for LoginFragment.
     */
    public interface PageSwitchListener {
        void switchPage(int position);
    }

    /***
     * 获取读取手机状态等权限的返回值
     */
    public int permissionRequestCode = 1000;
    /**
     * Checked as a set: requestStoragePermission asks only while at least one of these three is
     * missing.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Must run before initViews, which installs pagerAdapter on the pager and whose checkbox
     * listener calls both fragments; titles from R.array.user_login pair with fragments by index.
     */
    public void initFragments() {
        quickLoginFragment = new QuickLoginFragment();
        quickLoginFragment.setLoginListener(pageListener);
        fragments.add(quickLoginFragment);

        loginFragment = new LoginFragment();
        loginFragment.setSwitchListener(pageListener);
        fragments.add(loginFragment);

        String[] titles = getResources().getStringArray(R.array.user_login);

        pagerAdapter = new UserViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setTitles(titles);
        pagerAdapter.setFragments(fragments);

        findViewById(R.id.login_back).setOnClickListener(this);
        bindPresenter = new BindPhonePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHidePassword(true);
        setContentView(R.layout.activity_userlogin);
        // Registered before any WeChat request can be sent, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initFragments();
        initViews();

    }

    private void initViews() {
        viewPager = (NoScrollHorizontalViewPager) findViewById(R.id.a_user_login_rl_viewpager);
        ViewPagerScroller viewPagerScroller = new ViewPagerScroller(this);
        // Page switches made through pageListener animate with this scroller, set to a duration of
        // 600.
        viewPagerScroller.setScrollDuration(600);
        viewPagerScroller.setViewPager(viewPager);

        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(pagerAdapter);


        protocolCheckBox = findViewById(R.id.register_phone_protoclo_ckb);
        // protocolAgreed starts false, so the box starts unticked and WeChat login is refused
        // until it is checked.
        protocolCheckBox.setChecked(protocolAgreed);
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field and both fragments are updated together so every login path sees the
                // same agreement state.
                protocolAgreed = isChecked;
                quickLoginFragment.setAgreementChecked(isChecked);
                loginFragment.setAgreed(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        findViewById(R.id.tvAgree).setOnClickListener(this);
        findViewById(R.id.a_user_login_rl_weixin).setOnClickListener(this);
        findViewById(R.id.register_phone_protocol_tv).setOnClickListener(this);
    }

    CheckBox protocolCheckBox;
    private boolean protocolAgreed = false;

    private PageSwitchListener pageListener = new PageSwitchListener() {
        @Override
        public void switchPage(int position) {
            // Guards calls that arrive before initViews has found the pager.
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_user_login_rl_weixin:
                //微信登录
                if (protocolAgreed) {
                    // Reports a WeChatLogin event to the application before authorization starts.
                    CourserApplication.getInstance().onEvent("WeChatLogin");
                    loginWithWeChat();
                } else {
                    ToastManager.getInstance().showToastCenter(this, "请阅读并同意示例用户使用协议");
                }
                break;
            case R.id.login_back:
                finish();
                // falls through: the agreement box is toggled as well
            case R.id.tvAgree:
                if (protocolCheckBox != null) {
                    // setChecked fires the checkbox listener, which updates protocolAgreed and
                    // both fragments; the null check skips the toggle if the box was never found.
                    protocolCheckBox.setChecked(!protocolAgreed);
                }
                break;
            case R.id.register_phone_protocol_tv:
                //用户协议
                Intent intent = new Intent(this, CustomWebViewActivity.class);
                intent.putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", getResources().getString(R.string.view_shared_headbar_user_protocol_title));
                // The page address is the configured file base URL plus a fixed path.
                intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", AppConfig.getFileUrl() + "agreement/register.html");
                startActivity(intent);
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 微信登录
     */
    private void loginWithWeChat() {
        IWXAPI api = CourserApplication.getWxApi();
        // Without the WeChat client no request is sent and the flag is not written.
        if (!api.isWXAppInstalled()) {
            ToastManager.getInstance().showToastCenter(this, "您还未安装微信客户端");

        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);
            // Written after sendReq; onEvent(WXBindEvent) acts only when it reads 1 back, tying
            // the returned code to this login flow.
            SharedPrefUtil.putValue(this, "fast_login_or_setting_pwd", 1);
        }
    }

    /**
     * 微信登录后的消息回调
     *
     * @param event 微信授权成功后的code
     */
    @Subscribe
    public void onEvent(WXBindEvent event) {

        int flag = (int) SharedPrefUtil.getValue(this, "fast_login_or_setting_pwd", -1);

        // Needs a non-null event, the flag at 1 and a non-empty code; with the default -1 or an
        // empty code the event is dropped.
        if (event != null && (1 == flag) && !StringUtils.isEmpty(event.getCode())) {
            requestWeChatLogin(event.getCode());
        }
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // Any LoginSuccessEvent closes this screen, including the ones onEditLoaded and
        // SetPasswordBeforeLoginActivity post.
        if(event!=null){
            this.finish();
        }
    }

    @Subscribe
    public void onEvent(RegisterSuccessEvent event) {
        // A finished registration elsewhere also closes the login screen.
        if(event!=null){
            this.finish();
        }
    }

    @Override
    public void onHeadBarClicked(HeadBar.HeadBarButton button) {
        // Only the Left button is handled; other head bar buttons do nothing.
        switch (button) {
            case Left:
                finish();
                break;
        }
    }


    /**
     * 生成微信登录接口的数据
     */
    private void requestWeChatLogin(String result) {
        // The envelope carries tsrq as the current time in milliseconds, the body rqbd, empty rqed
        // and rqds, and ver 12; rqbd holds the WeChat code, fixed app key fields with version 100,
        // and properties with the device id.
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject properties = new JSONObject();
            properties.put("DEVICE_ID", DeviceUtils.getDeviceId(this));


            JSONObject rqbd = new JSONObject();
            rqbd.put("code", result);
            rqbd.put("appSecretKey", "AAECAwQ");
            rqbd.put("appDigestSalt", "AAECAwQ=");
            rqbd.put("appSecretVersion", 100);
            rqbd.put("properties", properties);

            jsonObject.put("tsrq", System.currentTimeMillis());
            jsonObject.put("rqbd", rqbd);
            jsonObject.put("rqed", "");
            jsonObject.put("rqds", "");
            jsonObject.put("ver", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bindPresenter.onResult(jsonObject);
    }


    @Override
    public void onEditStart() {

    }

    @Override
    public void onEditLoaded(UserInfoDetail data) {
        // A null result returns without finishing, leaving the login screen open.
        if (data == null) {
            return;
        }
        // bmsg, when present, is shown before the login is completed.
        if (!TextUtils.isEmpty(data.bmsg)) {
            ToastManager.getInstance().showToastCenter(this, data.bmsg);
        }
        if (data != null) {
            // saveUserInfo is called before LoginSuccessEvent is posted; the post also reaches
            // this activity's own subscriber, which finishes it.
            Session.initInstance().saveUserInfo(data);
            EventBus.getDefault().post(LoginSuccessEvent.build());
            if (!TextUtils.isEmpty(data.rct)) {
                // The IM connection is made only when an rct value is present.
                CourserApplication.connectIm(data.rct);
            }
        }
        this.finish();
    }

    @Override
    public void onEditFinish() {

    }

    @Override
    public void onEditError(String errorMsg) {
        // errorMsg is handed to the WeChat bind-phone screen, and this screen stays open.
        ActivityNavigator.openWeChatBindPhone(this, errorMsg);
    }


    @Override
    public void showEditMessage(String message) {
        // Null or empty messages are not shown.
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(UserLoginActivity.this, message);
        }
    }

    @Override
    public void onEditCancel() {

    }

    @Override
    public void onEditWarning(String message) {
        // message goes to the set-password screen together with true, and the login screen closes.
        ActivityNavigator.openSetPassword(UserLoginActivity.this, message,true);
        this.finish();
    }

    private void requestStoragePermission(boolean requestPhone) {
        // Nothing is requested when all three permissions are already held.
        if (!EasyPermissions.hasPermissions(UserLoginActivity.this, permissions)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), permissionRequestCode, permissions);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so EventBus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Acts when the request used this code and the result is empty, the first entry is denied,
        // or any of the three permissions is still missing.
        if (requestCode == permissionRequestCode && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                || !EasyPermissions.hasPermissions(UserLoginActivity.this, this.permissions))) {
            // Copies the array into a list for somePermissionPermanentlyDenied.
            List<String> permissionList = new ArrayList<>();

            for (int i = 0; i < this.permissions.length; i++) {
                permissionList.add(this.permissions[i]);
            }
            // A permanently denied permission leads to the settings prompt; otherwise the request
            // is made again at once.
            if (EasyPermissions.somePermissionPermanentlyDenied(this, permissionList)) {
                showSettingStoragePermission(true, this, getResources().getString(R.string.first_open_read_phone_state_permission));
            } else {
                requestStoragePermission(false);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runtime permissions start at Android M, so older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission(false);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Any denial for this request code shows the settings prompt.
        if (requestCode == permissionRequestCode) {
            showSettingStoragePermission(true, this, getResources().getString(R.string.first_open_read_phone_state_permission));

        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }
}
