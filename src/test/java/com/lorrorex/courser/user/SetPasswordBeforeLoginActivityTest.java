/*
 * Drives the set-password screen in two ways. The first test logs in and opens the screen with
 * token "bptk-1" and flag false: a five-character password keeps submit disabled, while a
 * six-character one is sent as encrypted requestData and then the profile screen opens. The second
 * test opens the screen with flag true and no login, and the click goes to createPwdLoginEncrypt
 * instead.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.user.view.ImprovePersonalActivity;
import com.lorrorex.courser.user.view.SetPasswordBeforeLoginActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A new user sets a password after the code login, then goes on to fill in the profile. */
@RunWith(AppTestRunner.class)
public class SetPasswordBeforeLoginActivityTest {

    @Test
    public void passwordIsSetThenTheProfileOpens() throws Exception {
        AccountSteps.loggedIn();
        // The false flag is the path the second test contrasts by passing true.
        ActivityNavigator.openSetPassword(RuntimeEnvironment.getApplication(), "bptk-1", false);
        SetPasswordBeforeLoginActivity activity = Robolectric.buildActivity(SetPasswordBeforeLoginActivity.class, AccountSteps.nextStarted()).setup().get();
        EditText password = activity.findViewById(R.id.etPassword);
        password.setText("abc12");
        assertFalse(activity.findViewById(R.id.btSubmit).isEnabled());
        password.setText("abc123");
        // Under Robolectric this moves the clock five seconds ahead, so delayed work that comes
        // due in that time has run before the click.
        SystemClock.sleep(5000);
        activity.findViewById(R.id.btSubmit).performClick();
        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        assertNotNull(BackendServer.paramsOf(BackendServer.lastRequest("applogin/appmem/v1/set/login/password/encrypt")).get("requestData"));

        // The set-password intent was already taken at the start, so the next started intent is
        // the one from submitting.
        Intent profile = AccountSteps.nextStarted();
        assertEquals(ImprovePersonalActivity.class.getName(), profile.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(ImprovePersonalActivity.class, profile).setup().get());
    }

    /** After a WeChat login, the password is set with the login's token, not as a logged-in user's. */
    @Test
    public void weChatPasswordIsSetWithTheLoginToken() throws Exception {
        ActivityNavigator.openSetPassword(RuntimeEnvironment.getApplication(), "wx-token-1", true);
        SetPasswordBeforeLoginActivity activity = Robolectric.buildActivity(SetPasswordBeforeLoginActivity.class, AccountSteps.nextStarted()).setup().get();
        ((EditText) activity.findViewById(R.id.etPassword)).setText("abc123");
        SystemClock.sleep(5000);
        // Requests sent while opening the screen are dropped, so the checks below see only what
        // the click sends.
        BackendServer.clearRequests();
        activity.findViewById(R.id.btSubmit).performClick();
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("applogin/appas/v1/createPwdLoginEncrypt") != null));
        // The logged-in user's password endpoint must not be reached on this path.
        assertNull(BackendServer.lastRequest("applogin/appmem/v1/set/login/password/encrypt"));
    }
}
