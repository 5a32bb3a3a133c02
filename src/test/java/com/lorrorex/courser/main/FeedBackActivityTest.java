package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.main.view.FeedBackActivity;
import com.lorrorex.courser.main.view.FeedBackMenuActivity;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The feedback menu opens the live feedback form with the tags the main screen loaded, each drawn; a form with
 * no tag is not sent, a tagged one is, and its result closes the menu.
 */
@RunWith(AppTestRunner.class)
public class FeedBackActivityTest {

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
        AccountSteps.loggedIn();
    }

    @After
    public void tearDown() {
        AppStartTest.endProcess();
    }

    @Test
    public void liveFeedbackIsSentWithItsTagAndClosesTheMenu() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        ActivityNavigator.openMain(app);
        AppStartTest.start(MainActivity.class, AccountSteps.nextStarted());
        assertTrue(AccountSteps.waitFor(() -> AppState.getInstance().getFeedbackTag() != null));

        FeedBackMenuActivity menu = AppStartTest.start(FeedBackMenuActivity.class, new Intent(app, FeedBackMenuActivity.class));
        menu.findViewById(R.id.feedback_menu_live).performClick();
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(FeedBackActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(FeedBackActivity.FEEDBACK_REQUEST_CODE, started.requestCode);

        FeedBackActivity form = AppStartTest.start(FeedBackActivity.class, started.intent);
        CommonHeadBar headBar = (CommonHeadBar) form.findViewById(R.id.feedback_headBar);
        assertEquals(form.getString(R.string.feedback_live_feedback), headBar.getTitleTextView().getText().toString());
        ViewGroup tags = (ViewGroup) form.findViewById(R.id.feedback_tagView);
        assertEquals(4, tags.getChildCount());
        MyPages.layout(form);
        for (int i = 0; i < tags.getChildCount(); i++) {
            assertTrue(tags.getChildAt(i).getHeight() > 0);
        }

        // No tag chosen: nothing is sent.
        BackendServer.clearRequests();
        headBar.findViewById(R.id.headbar_right_btn_container).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(BackendServer.lastRequest("collection/v1/feedback"));

        tags.getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.problem_content_input)).setText("直播时声音断断续续");
        headBar.findViewById(R.id.headbar_right_btn_container).performClick();
        assertTrue(AccountSteps.waitFor(form::isFinishing));

        JsonObject sent = new JsonParser().parse(BackendServer.lastRequest("collection/v1/feedback")
                .getBody().clone().readUtf8()).getAsJsonObject();
        JsonObject body = sent.getAsJsonObject("rqbd");
        assertEquals("1", body.get("basis_type").getAsString());
        assertEquals("22", body.get("basis_tag_ids").getAsString());
        assertEquals("直播时声音断断续续", body.get("detail").getAsString());

        shadowOf(menu).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(menu.isFinishing());
    }
}
