/*
 * Goes from the account-safety page through the change-number screen to the binding screen. Each
 * screen is built from the intent the previous one started, which the test polls for with
 * AccountSteps.waitFor. The request log of BackendServer then shows what the verification sent.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.user.view.accountsafe.AccountSafeActivity;
import com.lorrorex.courser.user.view.accountsafe.BindPhoneNumberActivity;
import com.lorrorex.courser.user.view.accountsafe.ChangePhoneNumberActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Changing the number: the code sent to the current number is checked, then the new number is bound. */
@RunWith(AppTestRunner.class)
public class ChangePhoneNumberActivityTest {

    @Test
    public void currentNumberIsVerifiedThenTheNewOneIsBound() throws Exception {
        AccountSteps.loggedIn();
        // The phone number passed here is the one the next screen shows masked in its title.
        ActivityNavigator.openAccountSafe(RuntimeEnvironment.getApplication(), "13800138000", true);
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class, AccountSteps.nextStarted()).setup().get();
        // The click on the phone row starts the next screen asynchronously, hence the poll for the
        // intent.
        safe.findViewById(R.id.phoneNumberRL).performClick();
        Intent[] started = new Intent[1];
        assertTrue(AccountSteps.waitFor(() -> (started[0] = AccountSteps.nextStarted()) != null));
        assertEquals(ChangePhoneNumberActivity.class.getName(), started[0].getComponent().getClassName());

        ChangePhoneNumberActivity activity = Robolectric.buildActivity(ChangePhoneNumberActivity.class, started[0]).setup().get();
        // The title masks the middle digits, for example 13800138000 becomes 138****8000, so the
        // first three and last four digits stay.
        assertTrue(((TextView) activity.findViewById(R.id.titleTV)).getText().toString().contains("138****8000"));
        TextView codeButton = activity.findViewById(R.id.getCodeVCV);
        // The countdown suffix is already there before any click, so opening the screen has
        // already asked for a code.
        assertTrue(codeButton.getText().toString().endsWith("s后重发"));
        View done = activity.findViewById(R.id.doneBT);
        // Done stays disabled while the code field is empty.
        assertFalse(done.isEnabled());

        ((EditText) activity.findViewById(R.id.msgET)).setText("654321");
        // The typed code 654321 must then appear in the verification body.
        done.performClick();
        assertTrue(AccountSteps.waitFor(() -> (started[0] = AccountSteps.nextStarted()) != null));
        // Reading a clone of the recorded body leaves the original buffer unread for any later
        // read.
        String sent = BackendServer.lastRequest("applogin/appas/v1/verifyCodeLogin").getBody().clone().readUtf8();
        // The body must carry both the sms-token-2 token and the typed code.
        assertTrue(sent.contains("sms-token-2") && sent.contains("654321"));
        // Only after verification does the binding screen for the new number start.
        assertEquals(BindPhoneNumberActivity.class.getName(), started[0].getComponent().getClassName());
    }
}
