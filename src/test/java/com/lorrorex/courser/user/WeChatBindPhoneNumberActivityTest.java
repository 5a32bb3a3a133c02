/*
 * Follows a WeChat sign-in, for an account with no phone, across two screens. The login screen has
 * its fast-login flag set and receives the posted WeChat code. It checks the code on the bind
 * check path and starts the binding screen, and that started intent is used to build the binding
 * activity. There a number and a four-digit code are entered. The done button then sends the
 * opentk, the SMS token from the code request and the code together. Success finishes both screens
 * and stores the returned user.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.user.WXBindEvent;
import com.lorrorex.courser.user.view.UserLoginActivity;
import com.lorrorex.courser.user.view.WeChatBindPhoneNumberActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A WeChat login whose account has no phone yet: the login screen opens the binding screen with the
 * sign-in's opentk, and binding a number logs the user in. WeChat is not installed here, so the test
 * does what the login button and WXEntryActivity would do: sets the button's flag and posts WeChat's code.
 */
@RunWith(AppTestRunner.class)
public class WeChatBindPhoneNumberActivityTest {

    @Test
    public void unboundWeChatLoginBindsAPhoneAndLogsIn() throws Exception {
        AccountSteps.agreed();
        ActivityNavigator.openLogin(RuntimeEnvironment.getApplication());
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, AccountSteps.nextStarted()).setup().get();
        // The flag is written before the event is posted, in the same order the login button and
        // WXEntryActivity follow.
        SharedPrefUtil.putValue(login, "fast_login_or_setting_pwd", 1);
        EventBus.getDefault().post(WXBindEvent.build("wx-code-1"));
        // A one-element array lets the lambda below keep the intent it polled, because a lambda
        // can capture only effectively final locals.
        Intent[] started = new Intent[1];
        assertTrue(AccountSteps.waitFor(() -> (started[0] = AccountSteps.nextStarted()) != null));
        // clone() reads a copy of the recorded body's buffer, so the original stays readable.
        assertTrue(BackendServer.lastRequest("applogin/appwx/v1/check/bind").getBody().clone().readUtf8().contains("wx-code-1"));
        assertEquals(WeChatBindPhoneNumberActivity.class.getName(), started[0].getComponent().getClassName());

        WeChatBindPhoneNumberActivity activity = Robolectric.buildActivity(WeChatBindPhoneNumberActivity.class, started[0]).setup().get();
        ((EditText) activity.findViewById(R.id.newNumberET)).setText("13700137000");
        TextView codeButton = activity.findViewById(R.id.getCodeVCV);
        codeButton.performClick();
        assertTrue(AccountSteps.waitFor(() -> codeButton.getText().toString().endsWith("秒后重发")));
        ((EditText) activity.findViewById(R.id.msgET)).setText("246");
        // Three characters keep done disabled, while the four-character code below is accepted.
        assertFalse(activity.findViewById(R.id.doneBT).isEnabled());
        ((EditText) activity.findViewById(R.id.msgET)).setText("2468");
        activity.findViewById(R.id.doneBT).performClick();

        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        String sent = BackendServer.lastRequest("applogin/appwx/v1/bind/mobile").getBody().clone().readUtf8();
        // One check on the raw body confirms that the opentk, the token from the code request and
        // the typed code all reached the bind request.
        assertTrue(sent.contains("opentk-1") && sent.contains("sms-token-1") && sent.contains("2468"));
        assertEquals("微信同学", Session.initInstance().getUserInfo().nick);
        // The login screen finishing as well shows that a successful binding also closes the
        // screen that started the flow.
        assertTrue(login.isFinishing());
    }
}
