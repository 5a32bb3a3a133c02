/*
 * Feeds a LoginCheckCallback, one at a time, an answer with each session-ending code, starting
 * from a logged-in session each time. After each answer the session must be logged out and the
 * login screen started. The test also subscribes itself to the default EventBus and counts the
 * LogoutEvents it receives, unregistering in a finally block.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.event.LogoutEvent;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.user.view.UserLoginActivity;
import com.lorrorex.launch.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** An answer telling that the session ended logs the user out and opens the login screen. */
@RunWith(AppTestRunner.class)
public class LogoutTest {

    /**
     * Each LogoutEvent the bus delivers while the test is registered is collected here, one per
     * code expected.
     */
    private final List<LogoutEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(LogoutEvent event) {
        events.add(event);
    }

    @Test
    public void endedSessionsLogOutAndOpenLogin() throws Exception {
        // Unregistering in finally keeps a failed assertion from leaving this object on the
        // default bus.
        EventBus.getDefault().register(this);
        try {
            // All three codes must end the session the same way.
            for (int code : new int[]{BaseData.CODE_LOGIN_TIMEOUT, BaseData.CODE_LOGIN_OTHER_DEVICE, BaseData.CODE_LOGIN_ERROR}) {
                // Each round logs in again, because the previous round logged out.
                AccountSteps.loggedIn();
                assertTrue(Session.initInstance().isLogin());
                BaseData answer = new BaseData();
                answer.rpco = code;
                // An empty anonymous subclass is enough here. onResult is called directly with the
                // built answer, so no request is made.
                new LoginCheckCallback<BaseData>() {
                }.onResult(answer);

                assertFalse(String.valueOf(code), Session.initInstance().isLogin());
                // nextStarted must give the login intent that this round's logout started.
                Intent login = AccountSteps.nextStarted();
                assertNotNull(String.valueOf(code), login);
                assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
                // The login screen must be able to start from that intent.
                assertNotNull(Robolectric.buildActivity(UserLoginActivity.class, login).setup().get());
            }
            // Three events means one logout event per code.
            assertEquals(3, events.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
