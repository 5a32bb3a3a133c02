/*
 * Checks the login button's enabled state for pairs of number and password typed into the login
 * screen, then the length limits the fields enforce on their own. Finally it checks that a tap
 * with valid input but the agreement unticked sends nothing. Every refused row sets both fields,
 * so the button state reflects only that pair. The fields keep their last values between steps, so
 * the order of steps matters.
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

/** The login screen keeps its button shut on an empty or malformed number or password. */
@RunWith(AppTestRunner.class)
public class UserLoginInputTest {

    @Test
    public void emptyOrMalformedInputKeepsLoginShut() throws Exception {
        UserLoginActivity activity = UserLoginActivityTest.open();
        EditText tel = activity.findViewById(R.id.login_tel);
        EditText password = activity.findViewById(R.id.login_password);
        TextView login = activity.findViewById(R.id.login_ok);
        // Each row holds a number and then a password, and all four rows must leave the button
        // disabled.
        String[][] refused = {
                {"", "secret123"},            // empty number
                {"1380013800", "secret123"},  // ten digits
                {"13800138000", ""},          // empty password
                {"13800138000", "12345"},     // five characters
        };
        for (String[] input : refused) {
            tel.setText(input[0]);
            password.setText(input[1]);
            // The message names the failing pair, so a failure shows which input wrongly enabled
            // the button.
            assertFalse(input[0] + "/" + input[1], login.isEnabled());
        }
        // Fifteen digits are typed and the field keeps only the first eleven: 138001380001234
        // becomes 13800138000.
        tel.setText("138001380001234");
        assertEquals("13800138000", tel.getText().toString());
        // A 22-character password is cut to 18 characters, and with an 11-digit number already
        // present the button opens.
        password.setText("1234567890123456789012");
        assertEquals(18, password.getText().length());
        assertTrue(login.isEnabled());

        // Without the agreement ticked, a tap sends nothing.
        BackendServer.clearRequests();
        // The fake clock moves on 1.5 seconds so a tap guard does not swallow the click; the
        // looper idle and the short real sleep then give any request time to be recorded.
        SystemClock.sleep(1500);
        login.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Thread.sleep(200);
        assertNull(BackendServer.lastRequest(UserLoginActivityTest.PATH));
    }
}
