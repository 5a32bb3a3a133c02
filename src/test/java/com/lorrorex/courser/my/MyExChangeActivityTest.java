/*
 * Robolectric tests of the course exchange screen, run as a logged-in user. The first test waits
 * for the exchange history, then fills in the card code and password and taps the button. It
 * checks that the button turns on only once both fields are filled, that the success toast
 * appears, and that the exchange request carries both values. The second test sends a password
 * with characters that have special meaning in a URL query and checks that it arrives unchanged.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.MyExChangeActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.HttpUrl;

/** 兑换课程, opened from the "my" tab's exchange-card row: the history, and a card exchanged by code and password. */
@RunWith(AppTestRunner.class)
public class MyExChangeActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void historyIsShownAndACardIsExchanged() throws Exception {
        MyExChangeActivity activity = MyPages.start(MyExChangeActivity.class, ActivityNavigator::openMyExchange);
        final RecyclerView list = activity.findViewById(R.id.historyExChangeRV);
        // The header row comes before the two exchanges.
        MyPages.waitFor("the history", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // The button waits for both fields.
        ((EditText) activity.findViewById(R.id.codeET)).setText("CARD2019");
        // With only the code filled in, the button must stay disabled.
        assertFalse(activity.findViewById(R.id.doneBT).isEnabled());
        ((EditText) activity.findViewById(R.id.passwordET)).setText("8866");
        assertTrue(activity.findViewById(R.id.doneBT).isEnabled());

        activity.findViewById(R.id.doneBT).performClick();
        // The success toast text is the only sign on screen that the exchange went through, so the
        // test waits for that exact text.
        MyPages.waitFor("the exchange", () -> "兑换成功，可以去学习中心学习课程啦".equals(MyPages.toastText()));
        HttpUrl sent = BackendServer.lastRequest("goods/v1/exchange").getRequestUrl();
        // The code is sent as coid and the password as pswd.
        assertEquals("CARD2019", sent.queryParameter("coid"));
        assertEquals("8866", sent.queryParameter("pswd"));
    }

    @Test
    public void aPasswordIsSentAsTyped() throws Exception {
        MyExChangeActivity activity = MyPages.start(MyExChangeActivity.class, ActivityNavigator::openMyExchange);
        ((EditText) activity.findViewById(R.id.codeET)).setText("CARD2019");
        ((EditText) activity.findViewById(R.id.passwordET)).setText("88+66&a");
        activity.findViewById(R.id.doneBT).performClick();
        MyPages.waitFor("the exchange", () -> BackendServer.lastRequest("goods/v1/exchange") != null);
        HttpUrl sent = BackendServer.lastRequest("goods/v1/exchange").getRequestUrl();
        assertEquals("CARD2019", sent.queryParameter("coid"));
        // queryParameter decodes the value, so equality here shows that both characters were
        // encoded well enough to reach the server as one parameter with its original text.
        assertEquals("88+66&a", sent.queryParameter("pswd"));
    }
}
