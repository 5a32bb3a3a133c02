/*
 * Opens the change-password screen and submits invalid inputs first, then a valid pair. After each
 * refused pair, it runs the main looper and gives background work a moment, so a request that was
 * sent anyway would show up in the log of BackendServer.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.user.view.ChangePasswordActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Changing the password: refused without the old one or with a short new one, sent otherwise. */
@RunWith(AppTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * This is the request path whose absence, then presence, the test asserts.
     */
    private static final String PATH = "applogin/appas/v1/modify/password/encrypt";

    @Test
    public void checkedThenSent() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openChangePassword(RuntimeEnvironment.getApplication());
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, AccountSteps.nextStarted()).setup().get();
        EditText oldPassword = activity.findViewById(R.id.etOldPassword);
        EditText newPassword = activity.findViewById(R.id.etNewPassword);
        // Each pair is {old, new}. The first has an empty old password and a six-character new
        // one. The second has an old password but a five-character new one, so each pair fails on
        // one rule only.
        String[][] refused = {{"", "abc123"}, {"old123", "abc12"}};
        for (String[] input : refused) {
            oldPassword.setText(input[0]);
            newPassword.setText(input[1]);
            activity.findViewById(R.id.tbSubmit).performClick();
            // Idling runs the main-looper tasks that the click queued. The sleep then gives any
            // request sent from another thread time to reach the server.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(200);
            // The message names the pair that let a request through.
            assertNull(input[0] + "/" + input[1], BackendServer.lastRequest(PATH));
            assertFalse(activity.isFinishing());
        }

        // These are the same values as the refused pairs, with both rules met (old present, new of
        // six characters).
        oldPassword.setText("old123");
        newPassword.setText("abc123");
        activity.findViewById(R.id.tbSubmit).performClick();
        // Finishing is the sign that the answer was handled. The test waits for it, since the
        // request does not complete during the click.
        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        // Only the presence of requestData in the parameters is checked, not its content.
        assertNotNull(BackendServer.paramsOf(BackendServer.lastRequest(PATH)).get("requestData"));
    }
}
