/*
 * Opens the recharge screen through the navigator and waits until the configured amount range has
 * filled the input's hint. An amount above that range must be refused locally, with a toast and no
 * recharge request. A valid amount updates the total label and, on submit, sends a recharge
 * request whose payment channel and amount are checked once the screen shows its unpaid toast.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.RechargeActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.launch.PhoneScreen;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import okhttp3.HttpUrl;

/**
 * 充值, opened from the balance page: the amount range comes from the backend's configuration, an
 * amount outside it is refused, and a recharge goes to Alipay, whose stand-in answers unpaid.
 */
@RunWith(AppTestRunner.class)
public class RechargeActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void rechargeIsSentAndTheUnpaidAnswerShown() throws Exception {
        RechargeActivity activity = MyPages.start(RechargeActivity.class, ActivityNavigator::openRecharge);
        final EditText amount = activity.findViewById(R.id.etRecharge);
        // The hint is empty until the configuration response arrives, so the test polls for a
        // non-empty hint before reading it.
        MyPages.waitFor("the configuration", () -> amount.getHint() != null && amount.getHint().length() > 0);
        assertEquals("请输入1-5000的整数", amount.getHint().toString());

        PhoneScreen.assertReachable(amount, activity.findViewById(R.id.btSubmit));
        // 9999 is above the 5000 maximum shown in the hint, so the tap must be refused.
        amount.setText("9999");
        activity.findViewById(R.id.btSubmit).performClick();
        assertEquals("请输入正确金额", MyPages.toastText());
        assertNull(BackendServer.lastRequest("account/v1/addRecharge"));

        amount.setText("50");
        // The total label follows the typed amount with a currency sign, before anything is
        // submitted.
        assertEquals("¥50", ((TextView) activity.findViewById(R.id.tvTotle)).getText().toString());
        activity.findViewById(R.id.btSubmit).performClick();
        // The toast is the only sign the payment step finished, so the test polls for it rather
        // than for the request.
        MyPages.waitFor("the payment's answer", () -> "充值取消".equals(MyPages.toastText()));

        HttpUrl sent = BackendServer.lastRequest("account/v1/addRecharge").getRequestUrl();
        // pcst carries the payment channel and reat the amount exactly as typed.
        assertEquals("ALI_PAY", sent.queryParameter("pcst"));
        assertEquals("50", sent.queryParameter("reat"));
    }
}
