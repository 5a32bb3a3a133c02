/*
 * Drives the JD Pay callback page twice through ActivityNavigator and checks the payment result it
 * posts on EventBus. The first run takes the SDK's default answer, and the second runs after
 * JDPayAuthor.setNextPayStatus has chosen the next answer. The PayResults collector is registered
 * as soon as the test object is built, so it sees every event. close unregisters it and destroys
 * the started activities, so neither carries over into the next test.
 */
package com.lorrorex.courser.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jdpaysdk.author.JDPayAuthor;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.view.PayResultType;
import com.lorrorex.courser.pay.view.jdpay.JdPayCallbackActivity;
import com.lorrorex.courser.pay.view.jdpay.JdPayParams;
import com.lorrorex.launch.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** JD Pay isn't here: its stand-in answers "cancelled"; a test's hook makes it answer paid. */
@RunWith(AppTestRunner.class)
public class JdPayCallbackActivityTest {

    private final P7Screens.PayResults results = new P7Screens.PayResults().register();

    @After
    public void close() {
        results.unregister();
        P7Screens.closeAll();
    }

    /**
     * Each call consumes exactly one event with remove(0), so the second call in the test reads
     * only its own result and never the first one.
     */
    private PayResultType pay() throws Exception {
        JdPayParams params = new JdPayParams();
        params.orderId = "880004";
        params.merchant = "110000001";
        params.signData = "signed";
        ActivityNavigator.openJdPayCallback(RuntimeEnvironment.getApplication(), params);
        final JdPayCallbackActivity activity = P7Screens.startNext(JdPayCallbackActivity.class);
        assertTrue(P7Screens.waitFor(() -> !results.events.isEmpty()));
        assertTrue(activity.isFinishing());
        return results.events.remove(0).getResultType();
    }

    @Test
    public void answersUnpaidUnlessATestSetsItPaid() throws Exception {
        assertEquals(PayResultType.CANCEL, pay());
        JDPayAuthor.setNextPayStatus("JDP_PAY_SUCCESS");
        assertEquals(PayResultType.SUCCESS, pay());
    }
}
