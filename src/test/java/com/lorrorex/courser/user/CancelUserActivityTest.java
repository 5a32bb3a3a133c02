/*
 * Follows an account cancellation from the navigator call to the login screen. Each page is built
 * with Robolectric from the intent that AccountSteps.nextStarted hands back, so a page opens only
 * if the page before it started it. After the cancelling activity finishes, the test checks the
 * request log of BackendServer and the login state of Session.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.lorrorex.base.user.Session;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.user.view.CancelUserActivity;
import com.lorrorex.courser.user.view.CancelUserSuccessActivity;
import com.lorrorex.courser.user.view.UserLoginActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Cancelling the account after two confirmations logs the user out; the success page leads to login. */
@RunWith(AppTestRunner.class)
public class CancelUserActivityTest {

    @Test
    public void confirmedTwiceThenLoggedOut() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openCancelUser(RuntimeEnvironment.getApplication());
        // nextStarted gives the intent that openCancelUser just started; building from it runs the
        // same path as a real start.
        CancelUserActivity activity = Robolectric.buildActivity(CancelUserActivity.class, AccountSteps.nextStarted()).setup().get();
        // The button starts disabled, and the only step before the click is ticking the agreement
        // box.
        assertFalse(activity.findViewById(R.id.btCancelUser).isEnabled());
        ((CheckBox) activity.findViewById(R.id.register_phone_protoclo_ckb)).setChecked(true);
        activity.findViewById(R.id.btCancelUser).performClick();
        // Two confirmations follow each other. Each pass takes the newest dialog and presses its
        // bottom-right button, so the second pass presses the dialog that the first press opened.
        for (int i = 0; i < 2; i++) {
            Dialog confirm = ShadowDialog.getLatestDialog();
            confirm.findViewById(R.id.customer_dialog_bottom_right).performClick();
        }
        // The cancel request is asynchronous, so the test waits for the activity to finish before
        // it checks the request and the session.
        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        assertNotNull(BackendServer.lastRequest("lexueuser/v1/user/cancel_account"));
        // The session must be logged out by the time the screen has finished.
        assertFalse(Session.initInstance().isLogin());

        // The success page is the next start recorded after the cancellation.
        Intent success = AccountSteps.nextStarted();
        assertEquals(CancelUserSuccessActivity.class.getName(), success.getComponent().getClassName());
        CancelUserSuccessActivity page = Robolectric.buildActivity(CancelUserSuccessActivity.class, success).setup().get();
        page.findViewById(R.id.btLogin).performClick();
        // The login button on the success page must start UserLoginActivity.
        assertEquals(UserLoginActivity.class.getName(), AccountSteps.nextStarted().getComponent().getClassName());
    }
}
