/*
 * Runs SplashActivity for a logged-in user, waits until AppState holds three image paths, and
 * checks that the remind config request carried the session's leid. It then starts MainActivity
 * and posts LoginSuccessEvent, after which the main screen shows the notice dialog that
 * ShadowDialog reports as the latest. Clicking the dialog's button starts NoticeListActivity,
 * which the test builds from the intent recorded on the main activity before checking its list and
 * head title. The splash step comes first because the dialog shows what the splash kept.
 */
package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.base.user.Session;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.main.view.MainActivity;
import com.lorrorex.courser.main.view.NoticeListActivity;
import com.lorrorex.courser.main.view.SplashActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash screen keeps the stand-in's notice of the day; a logged-in user sees it as a dialog on
 * the main screen, whose button opens the notice list with its lines.
 */
@RunWith(AppTestRunner.class)
public class NoticeListActivityTest {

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
    public void noticeDialogOpensNoticeList() throws Exception {
        CourserApplication app = (CourserApplication) org.robolectric.RuntimeEnvironment.getApplication();
        AppStartTest.start(SplashActivity.class, new Intent(app, SplashActivity.class));
        // Three image paths mark that the splash has stored what it loaded; both a null list and a
        // short one keep waitFor polling.
        assertTrue(AccountSteps.waitFor(() -> AppState.getInstance().getImagePaths() != null
                && AppState.getInstance().getImagePaths().size() == 3));
        // The user_id sent for the remind config must equal the leid of the session's logged-in
        // user.
        assertEquals(Session.initInstance().getUserInfo().leid, BackendServer.paramsOf(
                BackendServer.lastRequest("live/v1/get/live/remind/config")).get("user_id"));

        ActivityNavigator.openMain(app);
        MainActivity main = AppStartTest.start(MainActivity.class, AccountSteps.nextStarted());
        // Posting the event by hand is what makes the main screen show the notice in this test.
        EventBus.getDefault().post(LoginSuccessEvent.build());
        // The dialog comes up later; isShowing rules out a dialog that was made but already
        // dismissed.
        assertTrue(AccountSteps.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("系统升级通知", ((TextView) notice.findViewById(R.id.tv_renovationTitle)).getText().toString());
        TextView showResult = (TextView) notice.findViewById(R.id.tvShowResult);
        assertEquals("查看详情", showResult.getText().toString());
        showResult.performClick();

        // The start is recorded on the main activity's shadow; null here means the button started
        // nothing.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(NoticeListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = AppStartTest.start(NoticeListActivity.class, intent);
        // Polls until the list's adapter holds three notices.
        RecyclerView notices = AppStartTest.waitForItems(list, R.id.listView, 3);
        assertEquals(3, notices.getAdapter().getItemCount());
        assertEquals("升级说明", ((CommonHeadBar) list.findViewById(R.id.headBar)).getTitleTextView().getText().toString());
    }
}
