/*
 * Drives the phone verification screen against the test backend in two rounds: the code request
 * path first fails with 503, then the failures are cleared and the same button is tapped again.
 * The failing round checks that the number still reached the backend, that the button came back
 * enabled with its first label, and that Next is refused without any verify request. The second
 * round checks the countdown and the success toast. The rounds must run in this order, because the
 * second reuses the activity and button that the first left behind.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.courser.user.view.VerifyPhoneNumberActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The slider verification that sends the SMS code (SliderVerifyApi): the number goes to the
 * backend, and the screen goes on (countdown, a token for Next) only on the backend's success;
 * a failed answer leaves the button to retry and Next refuses without a token.
 */
@RunWith(AppTestRunner.class)
public class SliderCheckTest {

    @Test
    public void codeScreenGoesOnOnlyAfterTheBackendsSuccess() throws Exception {
        AccountSteps.agreed();
        ActivityNavigator.openVerifyPhone(RuntimeEnvironment.getApplication(), false);
        // AccountSteps.nextStarted() supplies the intent that openVerifyPhone just started, so the
        // activity is built as the app would launch it, with the false flag passed above.
        VerifyPhoneNumberActivity activity = Robolectric.buildActivity(VerifyPhoneNumberActivity.class, AccountSteps.nextStarted()).setup().get();
        TextView sendCode = activity.findViewById(R.id.f_user_qlogin_rl_vericode_tip);
        ((EditText) activity.findViewById(R.id.etPhoneNum)).setText("13800138000");

        // A 503 on this path makes the send fail, and the toast checked below is the one the
        // screen shows for that failure.
        BackendServer.failPath("applogin/appmem/v2/sendVerificationCode", 503);
        sendCode.performClick();
        // The button is enabled again once the failed answer has been handled, so polling for that
        // also waits out the request.
        assertTrue(AccountSteps.waitFor(sendCode::isEnabled));
        assertEquals(activity.getString(R.string.no_internet_available), MyPages.toastText());
        assertEquals("13800138000", new JSONObject(BackendServer.lastRequest("applogin/appmem/v2/sendVerificationCode")
                .getBody().readUtf8()).getJSONObject("rqbd").getString("mobile"));
        assertEquals("获取验证码", sendCode.getText().toString());
        ((EditText) activity.findViewById(R.id.etPhoneNumCode)).setText("1234");
        activity.findViewById(R.id.btNext).performClick();
        assertEquals("请获取短信验证码", MyPages.toastText());
        // A null last request shows that Next stopped before it reached the backend, because the
        // failed send produced no token.
        assertNull(BackendServer.lastRequest("applogin/appmem/v1/forgetPwdVerifyMobileCode"));

        // With failures cleared the same path answers normally, so the retry exercises the success
        // branch on the unchanged screen.
        BackendServer.clearFailures();
        sendCode.performClick();
        assertTrue(AccountSteps.waitFor(() -> sendCode.getText().toString().endsWith("秒后重发")));
        assertEquals("验证码已发送", MyPages.toastText());
    }
}
