/*
 * Exercises quick code login on the login screen. One test requests a code and waits for the
 * countdown, which shows the answer was applied. It then logs in and checks that the login body
 * carries the token from the code answer and the typed code. The other test starts a code request
 * and destroys the activity before the answer arrives, so the answer lands after the views are
 * gone. That test passes when nothing throws while it settles. Both rely on AppTestRunner clearing
 * the session and the recorded requests before each test.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/** Code login on the login screen: the code is asked for, then sent with the token of that request. */
@RunWith(AppTestRunner.class)
public class UserCodeLoginTest {

    @Test
    public void codeLoginSendsTheTokenOfTheCodeRequest() throws Exception {
        // open() clears the session and builds the screen from the intent that the app's navigator
        // starts.
        final UserLoginActivity activity = UserLoginActivityTest.open();
        ((CheckBox) activity.findViewById(R.id.register_phone_protoclo_ckb)).setChecked(true);
        ((EditText) activity.findViewById(R.id.quicklogin_tel)).setText("13800138000");
        activity.findViewById(R.id.quicklogin_vericode_tip).performClick();
        // Both conditions are polled together: the request must be recorded and the button
        // disabled, which shows the tap passed the screen's checks and started sending.
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("applogin/appmem/v2/sendVerificationCode") != null
                && !activity.findViewById(R.id.quicklogin_vericode_tip).isEnabled()));
        assertEquals("13800138000", new JSONObject(BackendServer.lastRequest("applogin/appmem/v2/sendVerificationCode")
                .getBody().readUtf8()).getJSONObject("rqbd").getString("mobile"));

        ((EditText) activity.findViewById(R.id.quicklogin_vericode)).setText("123456");
        // the code request's answer (its token) reaches the page on the main looper, and its countdown starts
        assertTrue(AccountSteps.waitFor(() -> ((TextView) activity.findViewById(R.id.quicklogin_vericode_tip)).getText().toString().endsWith("秒后重发")));
        // SystemClock here is Robolectric's clock, so this sleep moves time forward five seconds
        // instead of blocking, and a repeated-tap guard on the login button lets the click
        // through.
        SystemClock.sleep(5000);
        activity.findViewById(R.id.quicklogin_ok).performClick();
        // Waiting for isFinishing also waits for the login answer, since the screen finishes only
        // after it has handled that answer.
        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        assertEquals("Test Student", Session.initInstance().getUserInfo().nick);
        JSONObject sent = new JSONObject(BackendServer.lastRequest("applogin/appmem/v1/login/mobile_with_code").getBody().readUtf8())
                .getJSONObject("rqbd");
        // The expected token is the one the backend returned for the code request, so any other
        // value means the page did not keep that answer's token.
        assertEquals("sms-token-1", sent.getString("smsToken"));
        assertEquals("123456", sent.getString("code"));
    }

    @Test
    public void codeAnswerAfterLeavingTheScreenIsDropped() throws Exception {
        AccountSteps.agreed();
        Session.initInstance().clearUserInfo();
        // The controller is kept, unlike with open(), so the lifecycle can be driven by hand
        // below.
        ActivityController<UserLoginActivity> controller = Robolectric.buildActivity(UserLoginActivity.class).setup();
        ((EditText) controller.get().findViewById(R.id.quicklogin_tel)).setText("13800138000");
        // Clearing recorded requests makes the wait below see only the request that this tap
        // sends.
        BackendServer.clearRequests();
        controller.get().findViewById(R.id.quicklogin_vericode_tip).performClick();
        // The activity is torn down right after the tap, before the main looper has run the
        // answer.
        controller.pause().stop().destroy();
        // the code request's answer reaches the page's callback after its views were unbound
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("applogin/appmem/v2/sendVerificationCode") != null));
        // settle gives the late answer time to be delivered, and the test fails only if that
        // delivery throws.
        AccountSteps.settle(1000);
    }

    /** The login button opens only for an 11-digit number with a 6 to 18 character password. */
}
