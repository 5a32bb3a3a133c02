/*
 * Robolectric tests of the forgot-password flow against BackendServer. The phone screen asks for
 * an SMS code and then checks the typed code. It opens the reset screen with the token the check
 * returns, and the reset screen sends the new password. The tests cover the plain flow, the
 * account-safety variant that fails the check once and then retries, a resend after the 60-second
 * countdown, and the password-length gate. Each test first marks the agreement accepted through
 * AccountSteps.agreed.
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
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.courser.user.view.ResetPasswordByForgetActivity;
import com.lorrorex.courser.user.view.VerifyPhoneNumberActivity;
import com.lorrorex.courser.user.view.accountsafe.AccountSafeActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Forgot password: the phone is verified by an SMS code, then a new password is set with the token. */
@RunWith(AppTestRunner.class)
public class ForgotPasswordTest {

    @Test
    public void verifiedPhoneOpensTheResetScreen() throws Exception {
        AccountSteps.agreed();
        // false opens the plain variant; the account-safety test passes true.
        ActivityNavigator.openVerifyPhone(RuntimeEnvironment.getApplication(), false);
        final VerifyPhoneNumberActivity activity = Robolectric.buildActivity(VerifyPhoneNumberActivity.class, AccountSteps.nextStarted()).setup().get();
        ((EditText) activity.findViewById(R.id.etPhoneNum)).setText("13800138000");
        // Tapping the code tip sends the code request for the typed number.
        activity.findViewById(R.id.f_user_qlogin_rl_vericode_tip).performClick();
        // the code's answer (its smsToken) is kept as the countdown starts
        assertTrue(AccountSteps.waitFor(() -> ((TextView) activity.findViewById(R.id.f_user_qlogin_rl_vericode_tip)).getText().toString().endsWith("秒后重发")));
        ((EditText) activity.findViewById(R.id.etPhoneNumCode)).setText("123");
        // A three-digit code keeps Next disabled, and it enables only at the fourth digit.
        assertFalse(activity.findViewById(R.id.btNext).isEnabled());
        ((EditText) activity.findViewById(R.id.etPhoneNumCode)).setText("1234");
        assertTrue(AccountSteps.waitFor(() -> activity.findViewById(R.id.btNext).isEnabled()));
        activity.findViewById(R.id.btNext).performClick();

        // Next checks the code with the backend, and the screen then finishes.
        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        JSONObject sent = new JSONObject(BackendServer.lastRequest("applogin/appmem/v1/forgetPwdVerifyMobileCode").getBody().readUtf8());
        // The check carries the smsToken from the code request inside rqbd, so the token must have
        // been kept when the code was sent.
        assertEquals("sms-token-1", sent.getJSONObject("rqbd").getString("smsToken"));
        Intent reset = AccountSteps.nextStarted();
        assertEquals(ResetPasswordByForgetActivity.class.getName(), reset.getComponent().getClassName());
        // The reset screen gets the token from the check's answer as its bptk extra.
        assertEquals("reset-token-1", reset.getStringExtra("bptk"));
    }

    @Test
    public void accountSafeWaitsForTheCodesCheck() throws Exception {
        AccountSteps.agreed();
        ActivityNavigator.openVerifyPhone(RuntimeEnvironment.getApplication(), true);
        final VerifyPhoneNumberActivity activity = Robolectric.buildActivity(VerifyPhoneNumberActivity.class, AccountSteps.nextStarted()).setup().get();
        ((EditText) activity.findViewById(R.id.etPhoneNum)).setText("13800138000");
        activity.findViewById(R.id.f_user_qlogin_rl_vericode_tip).performClick();
        assertTrue(AccountSteps.waitFor(() -> ((TextView) activity.findViewById(R.id.f_user_qlogin_rl_vericode_tip)).getText().toString().endsWith("秒后重发")));
        ((EditText) activity.findViewById(R.id.etPhoneNumCode)).setText("1234");

        // The check answers 503 for the first try; the finally clears it even when an assertion
        // fails, so the retry below can succeed.
        BackendServer.failPath("applogin/appmem/v1/forgetPwdVerifyMobileCode", 503);
        try {
            activity.findViewById(R.id.btNext).performClick();
            // A failed check shows the failure toast and starts no screen.
            assertTrue(AccountSteps.waitFor(() -> "验证失败".equals(MyPages.toastText())));
            assertNull(AccountSteps.nextStarted());
        } finally {
            BackendServer.clearFailures();
        }

        activity.findViewById(R.id.btNext).performClick();
        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        // In this variant two screens start in order: the reset screen, then account safety with
        // the typed number.
        assertEquals(ResetPasswordByForgetActivity.class.getName(), AccountSteps.nextStarted().getComponent().getClassName());
        Intent safe = AccountSteps.nextStarted();
        assertEquals(AccountSafeActivity.class.getName(), safe.getComponent().getClassName());
        assertEquals("13800138000", safe.getStringExtra(AccountSafeActivity.PHONE_NUM_EXTRA));
    }

    @Test
    public void resendAfterTheCountdownAsksForANewCode() throws Exception {
        AccountSteps.agreed();
        ActivityNavigator.openVerifyPhone(RuntimeEnvironment.getApplication(), false);
        VerifyPhoneNumberActivity activity = Robolectric.buildActivity(VerifyPhoneNumberActivity.class, AccountSteps.nextStarted()).setup().get();
        TextView sendCode = activity.findViewById(R.id.f_user_qlogin_rl_vericode_tip);
        ((EditText) activity.findViewById(R.id.etPhoneNum)).setText("13800138000");
        sendCode.performClick();
        assertTrue(AccountSteps.waitFor(() -> sendCode.getText().toString().endsWith("秒后重发")));
        // Idling the main looper for 60 seconds runs out the countdown, after which the tip reads
        // resend and is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", sendCode.getText().toString());
        assertTrue(sendCode.isEnabled());

        // Requests are cleared so that the check below can only match the resend.
        BackendServer.clearRequests();
        sendCode.performClick();
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("applogin/appmem/v2/sendVerificationCode") != null));
    }

    @Test
    public void newPasswordIsSentAndTheScreenCloses() throws Exception {
        AccountSteps.agreed();
        // The reset screen is opened with a token, as the verify step passes one.
        ActivityNavigator.openResetPassword(RuntimeEnvironment.getApplication(), "reset-token-1");
        ResetPasswordByForgetActivity activity = Robolectric.buildActivity(ResetPasswordByForgetActivity.class, AccountSteps.nextStarted()).setup().get();
        EditText password = activity.findViewById(R.id.etPassword);
        // Five characters leave Submit disabled, while the six set next are accepted.
        password.setText("abc12");
        assertFalse(activity.findViewById(R.id.btSubmit).isEnabled());
        password.setText("abc123");
        activity.findViewById(R.id.btSubmit).performClick();
        assertTrue(AccountSteps.waitFor(activity::isFinishing));
        // The password goes out in a requestData parameter, and only its presence is checked.
        assertNotNull(BackendServer.paramsOf(BackendServer.lastRequest("applogin/appmem/v1/resetLoginPwdEncrypt")).get("requestData"));
    }
}
