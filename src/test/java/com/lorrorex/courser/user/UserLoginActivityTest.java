package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.base.user.Session;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.user.view.UserLoginActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Password login on the login screen, opened as the app opens it. */
@RunWith(AppTestRunner.class)
public class UserLoginActivityTest {

    private static final String PATH = "applogin/appmem/v1/mobileAndPwdLoginEncrypt";

    private UserLoginActivity open() {
        AccountSteps.agreed();
        Session.initInstance().clearUserInfo();
        ActivityNavigator.openLogin(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
    }

    @Test
    public void passwordLoginKeepsTheReturnedUser() throws Exception {
        UserLoginActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.register_phone_protoclo_ckb)).setChecked(true);
        ((EditText) activity.findViewById(R.id.login_tel)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.login_password)).setText("secret123");
        SystemClock.sleep(5000); // the fake clock passes the repeated-tap guard left by other tests
        activity.findViewById(R.id.login_ok).performClick();

        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(activity.isFinishing());
        assertTrue(Session.initInstance().isLogin());
        assertEquals("Test Student", Session.initInstance().getUserInfo().nick);
        RecordedRequest sent = BackendServer.lastRequest(PATH);
        assertNotNull(sent);
        assertTrue(BackendServer.paramsOf(sent).containsKey("requestData"));
    }

    @Test
    public void codeLoginSendsTheTokenOfTheCodeRequest() throws Exception {
        final UserLoginActivity activity = open();
        ((CheckBox) activity.findViewById(R.id.register_phone_protoclo_ckb)).setChecked(true);
        ((EditText) activity.findViewById(R.id.quicklogin_tel)).setText("13800138000");
        activity.findViewById(R.id.quicklogin_vericode_tip).performClick();
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("applogin/appmem/v2/sendVerificationCode") != null
                && !activity.findViewById(R.id.quicklogin_vericode_tip).isEnabled()));
        assertEquals("13800138000", new JSONObject(BackendServer.lastRequest("applogin/appmem/v2/sendVerificationCode")
                .getBody().readUtf8()).getJSONObject("rqbd").getString("mobile"));

        ((EditText) activity.findViewById(R.id.quicklogin_vericode)).setText("123456");
        SystemClock.sleep(5000);
        activity.findViewById(R.id.quicklogin_ok).performClick();
        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        assertEquals("Test Student", Session.initInstance().getUserInfo().nick);
        JSONObject sent = new JSONObject(BackendServer.lastRequest("applogin/appmem/v1/login/mobile_with_code").getBody().readUtf8())
                .getJSONObject("rqbd");
        assertEquals("sms-token-1", sent.getString("smsToken"));
        assertEquals("123456", sent.getString("code"));
    }

    /** The login button opens only for an 11-digit number with a 6 to 18 character password. */
    @Test
    public void emptyOrMalformedInputKeepsLoginShut() throws Exception {
        UserLoginActivity activity = open();
        EditText tel = activity.findViewById(R.id.login_tel);
        EditText password = activity.findViewById(R.id.login_password);
        TextView login = activity.findViewById(R.id.login_ok);
        String[][] refused = {
                {"", "secret123"},            // empty number
                {"1380013800", "secret123"},  // ten digits
                {"13800138000", ""},          // empty password
                {"13800138000", "12345"},     // five characters
        };
        for (String[] input : refused) {
            tel.setText(input[0]);
            password.setText(input[1]);
            assertFalse(input[0] + "/" + input[1], login.isEnabled());
        }
        tel.setText("138001380001234");
        assertEquals("13800138000", tel.getText().toString());
        password.setText("1234567890123456789012");
        assertEquals(18, password.getText().length());
        assertTrue(login.isEnabled());

        // Without the agreement ticked, a tap sends nothing.
        BackendServer.clearRequests();
        SystemClock.sleep(1500);
        login.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Thread.sleep(200);
        assertNull(BackendServer.lastRequest(PATH));
    }
}
