/*
 * Opens BindPhoneNumberActivity for a number, then checks how its inputs gate the buttons: the
 * code button needs a full number and done needs a full code. It then checks the send-code and
 * verify requests that BackendServer records and the intent for SetNewPasswordActivity. The
 * requests are answered off the main thread, so each step that waits on them polls through
 * AccountSteps.waitFor.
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
import com.lorrorex.courser.user.view.SetNewPasswordActivity;
import com.lorrorex.courser.user.view.accountsafe.BindPhoneNumberActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Binding a new number: the code is sent to it, then the checked code leads to setting its password. */
@RunWith(AppTestRunner.class)
public class BindPhoneNumberActivityTest {

    @Test
    public void codeIsSentThenCheckedAndThePasswordScreenOpens() throws Exception {
        AccountSteps.loggedIn();
        ActivityNavigator.openVerifyNewPhone(RuntimeEnvironment.getApplication(), "13800138000");
        BindPhoneNumberActivity activity = Robolectric.buildActivity(BindPhoneNumberActivity.class, AccountSteps.nextStarted()).setup().get();
        EditText phone = activity.findViewById(R.id.newNumberET);
        TextView codeButton = activity.findViewById(R.id.getCodeVCV);
        View done = activity.findViewById(R.id.doneBT);

        // Typed digit by digit the number is invalid on the way; once whole, the code button is back.
        phone.setText("139");
        assertFalse(codeButton.isEnabled());
        phone.setText("13900139000");
        assertTrue(codeButton.isEnabled());
        assertEquals(View.VISIBLE, codeButton.getVisibility());

        codeButton.performClick();
        // After the send, the button shows a countdown, which proves the request was answered.
        assertTrue(AccountSteps.waitFor(() -> codeButton.getText().toString().endsWith("秒后重发")));
        // clone() reads a copy of the recorded body buffer, so reading it does not consume the
        // body for later checks.
        assertTrue(BackendServer.lastRequest("applogin/appmem/v2/sendVerificationCode").getBody().clone().readUtf8().contains("13900139000"));

        ((EditText) activity.findViewById(R.id.msgET)).setText("123");
        // Three digits of code keep done disabled; the six-digit code enables it.
        assertFalse(done.isEnabled());
        ((EditText) activity.findViewById(R.id.msgET)).setText("123456");
        assertTrue(done.isEnabled());
        done.performClick();
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("applogin/appas/v1/verifyCodeLogin") != null));
        String sent = BackendServer.lastRequest("applogin/appas/v1/verifyCodeLogin").getBody().clone().readUtf8();
        // The verify request has to carry both the token and the six-digit code typed above.
        assertTrue(sent.contains("sms-token-1") && sent.contains("123456"));

        // A one-element array lets the lambda keep the intent it found.
        Intent[] next = new Intent[1];
        assertTrue(AccountSteps.waitFor(() -> (next[0] = AccountSteps.nextStarted()) != null));
        assertEquals(SetNewPasswordActivity.class.getName(), next[0].getComponent().getClassName());
        // The extra carries the newly typed number, not the 13800138000 passed to
        // openVerifyNewPhone.
        assertEquals("13900139000", next[0].getStringExtra("PHONE"));
    }
}
