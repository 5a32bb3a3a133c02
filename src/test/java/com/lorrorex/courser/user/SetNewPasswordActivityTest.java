/*
 * Opens the set-password screen for a verified number, first checking the input rules and then
 * submitting twice. BackendServer.failPath makes the first submit fail with 503 so the screen
 * stays open. After clearFailures the retry goes through, and the account-safety page starts with
 * the same number. The @After method clears failures, so a failed assertion cannot leave the 503
 * on the shared server.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.courser.user.view.SetNewPasswordActivity;
import com.lorrorex.courser.user.view.accountsafe.AccountSafeActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** After a new phone number is verified, its password is set; a failed request keeps the screen open. */
@RunWith(AppTestRunner.class)
public class SetNewPasswordActivityTest {

    /**
     * This is the request path that is made to fail, and then checked for requestData.
     */
    private static final String PATH = "applogin/appas/v1/createPwdLoginEncrypt";

    /**
     * This runs even when the test fails, so the failure set on this path never reaches later
     * tests.
     */
    @After
    public void serverBack() {
        BackendServer.clearFailures();
    }

    @Test
    public void passwordIsSetThenAccountSafetyOpens() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openSetNewPassword(RuntimeEnvironment.getApplication(), "13800138000", true);
        SetNewPasswordActivity activity = Robolectric.buildActivity(SetNewPasswordActivity.class, AccountSteps.nextStarted()).setup().get();
        // A password of five characters keeps Submit disabled, and six enable it.
        EditText password = activity.findViewById(R.id.etPassword);
        password.setText("abc12");
        // A typed space is dropped.
        password.getText().append(" ");
        // The appended space is removed at once, so the text is still the five characters typed
        // before.
        assertEquals("abc12", password.getText().toString());
        assertFalse(activity.findViewById(R.id.btSubmit).isEnabled());
        password.setText("abc123");
        assertTrue(activity.findViewById(R.id.btSubmit).isEnabled());

        // The server is down: the screen stays for another try.
        BackendServer.failPath(PATH, 503);
        activity.findViewById(R.id.btSubmit).performClick();
        // The test waits for the request first, then for the failure toast.
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest(PATH) != null));
        assertTrue(AccountSteps.waitFor(() -> "设置失败".equals(MyPages.toastText())));
        assertFalse(activity.isFinishing());
        // No screen is started after a failed set.
        assertNull(AccountSteps.nextStarted());

        // Clearing failures lets the retry succeed. Clearing requests makes lastRequest below
        // refer to the retry.
        BackendServer.clearFailures();
        BackendServer.clearRequests();
        activity.findViewById(R.id.btSubmit).performClick();
        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        assertNotNull(BackendServer.paramsOf(BackendServer.lastRequest(PATH)).get("requestData"));
        Intent safe = AccountSteps.nextStarted();
        assertEquals(AccountSafeActivity.class.getName(), safe.getComponent().getClassName());
        // The number given to the navigator comes back in the phone_num extra.
        assertEquals("13800138000", safe.getStringExtra("phone_num"));
    }
}
