/*
 * Provides the shared open() helper that the other login tests call, plus one test that logs in
 * with a number and a password. open() marks the agreement accepted, clears any session, drives
 * the app's own navigation to the login screen and builds the activity from the intent that
 * started. The test then taps login and pumps the main looper by hand until the screen finishes.
 * After that it checks the session and the backend's recorded request.
 */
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

    /**
     * Path of the password login request; UserLoginInputTest also reads it to check that no such
     * request was sent.
     */
    static final String PATH = "applogin/appmem/v1/mobileAndPwdLoginEncrypt";

    static UserLoginActivity open() {
        AccountSteps.agreed();
        Session.initInstance().clearUserInfo();
        ActivityNavigator.openLogin(RuntimeEnvironment.getApplication());
        // getNextStartedActivity returns and removes the intent that openLogin queued, so it can
        // be taken only once.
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

        // Real time bounds the loop at ten seconds, and each pass idles the main looper so
        // callbacks posted from the network thread run; without the idle the answer would not
        // reach the screen.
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
        // Only the presence of the requestData parameter is checked, not its content.
        assertTrue(BackendServer.paramsOf(sent).containsKey("requestData"));
    }
}
