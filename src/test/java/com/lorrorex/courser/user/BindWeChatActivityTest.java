/*
 * Builds the WeChat-binding screen with Robolectric from an intent carrying the two tokens, then
 * clicks bind and posts the code on the default EventBus. AccountSteps.nextStarted returns the
 * next activity the app starts, and BackendServer keeps a log of the requests it received, so the
 * test reads the bind body from that log once the next screen is known. The Session singleton
 * shows the user that the answer left behind.
 */
package com.lorrorex.courser.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorrorex.base.user.Session;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.eventbus.user.WXBindEvent;
import com.lorrorex.courser.user.view.BindWeChatActivity;
import com.lorrorex.courser.user.view.ImprovePersonalActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Binding WeChat after registering: no code starts the screen, so the test starts it with the
 * tokens it reads. WeChat is not installed here, so after the bind button the test posts WeChat's
 * code as WXEntryActivity would; the bind request carries the code and both tokens, and the
 * answer (203) keeps the user and opens the profile editor.
 */
@RunWith(AppTestRunner.class)
public class BindWeChatActivityTest {

    @Test
    public void weChatCodeIsBoundWithTheTokensAndOpensTheProfile() throws Exception {
        // Only agreed() is called, not loggedIn(), so the nickname checked at the end can only
        // come from handling the bind answer.
        AccountSteps.agreed();
        // The extras are named bptk and pwtk, and their values must come back unchanged as the
        // same fields of the request body.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindWeChatActivity.class)
                .putExtra("bptk", "bptk-1").putExtra("pwtk", "pwtk-1");
        ActivityController<BindWeChatActivity> controller = Robolectric.buildActivity(BindWeChatActivity.class, intent).setup();
        BindWeChatActivity activity = controller.get();
        // The click comes before the post, so the code event arrives after the screen has asked to
        // bind.
        activity.findViewById(R.id.btn_bind_we_chat).performClick();
        EventBus.getDefault().post(WXBindEvent.build("wx-code-2"));

        // A one-element array lets the lambda keep the intent it found, because a local that a
        // lambda captures must be effectively final.
        Intent[] started = new Intent[1];
        // waitFor keeps polling nextStarted until it is non-null; the bind answer arrives off the
        // test thread.
        assertTrue(AccountSteps.waitFor(() -> (started[0] = AccountSteps.nextStarted()) != null));
        assertEquals(ImprovePersonalActivity.class.getName(), started[0].getComponent().getClassName());
        // The body is read as UTF-8 JSON, and the fields sit under rqbd.
        JSONObject sent = new JSONObject(BackendServer.lastRequest("applogin/appwx/v1/appbindwx").getBody().readUtf8())
                .getJSONObject("rqbd");
        assertEquals("wx-code-2", sent.getString("code"));
        assertEquals("bptk-1", sent.getString("bptk"));
        assertEquals("pwtk-1", sent.getString("pwtk"));
        assertEquals("新同学", Session.initInstance().getUserInfo().nick);
        // This runs the destroy lifecycle of the activity this test built.
        controller.destroy();
    }
}
