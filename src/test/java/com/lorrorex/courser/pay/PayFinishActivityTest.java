/*
 * Opens the pay-finish page for two orders whose paid results the backend answers differently,
 * then follows what the page does next. For 880001 it shows a hint and a 3-second countdown, and
 * it closes and starts the next page only once the looper's clock has passed. For 880002 it starts
 * its page at once and closes, and advancing the clock afterwards must start nothing more.
 */
package com.lorrorex.courser.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.pay.view.PayFinishActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
public class PayFinishActivityTest {

    @After
    public void close() {
        P7Screens.closeAll();
    }

    /** The paid order's result: its hint is shown, and after the countdown the returned page opens. */
    @Test
    public void showsThePaidResultAndMovesOn() throws Exception {
        P7Screens.logIn();
        ActivityNavigator.openPayFinish(RuntimeEnvironment.getApplication(), 880001);
        final PayFinishActivity activity = P7Screens.startNext(PayFinishActivity.class);
        final TextView hint = activity.findViewById(R.id.payFinish_skipTip);
        assertTrue("result not shown", P7Screens.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付成功，即将进入学习中心".equals(hint.getText().toString());
            }
        }));
        assertEquals("880001", BackendServer.lastRequest("pay/v1/success").getRequestUrl().queryParameter("oi"));
        assertEquals("3秒", ((TextView) activity.findViewById(R.id.payFinish_secNum)).getText().toString());

        // idleMainLooper moves the paused looper clock 4 seconds ahead and runs whatever falls
        // due. That is one second past the 3 shown, so the last countdown step has run.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        Intent next = P7Screens.nextStarted(activity);
        // The next page is identified only by its extras containing the address from the paid
        // result, not by its class.
        assertTrue(String.valueOf(next), next.getExtras().toString().contains("https://example.com/study-center"));
    }

    /** A "normal" result opens its page at once, once: the page closes and no countdown opens it again. */
    @Test
    public void aNormalResultOpensItsPageOnce() throws Exception {
        P7Screens.logIn();
        ActivityNavigator.openPayFinish(RuntimeEnvironment.getApplication(), 880002);
        final PayFinishActivity activity = P7Screens.startNext(PayFinishActivity.class);
        // The test waits because the page is started only after the paid-result answer arrives.
        // The clock has not been advanced, so no countdown played a part.
        Intent page = P7Screens.nextStartedWaiting(activity);
        assertTrue(String.valueOf(page), page.getExtras().toString().contains("https://example.com/course-guide"));
        assertTrue(activity.isFinishing());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // null shows that moving past any countdown started no second page after the first one was
        // taken from the queue.
        assertNull(P7Screens.nextStarted(activity));
    }
}
