/*
 * Opens FollowTeacherListActivity through ActivityNavigator for the user saved by
 * AppStartTest.logIn, and checks that two followed teachers are listed and that the page request
 * carried cur 1. setUp runs freshProcess before agreed and logIn, so the preferences they write
 * belong to this test's application. tearDown ends the activities and clears the saved user, so
 * later tests start logged out.
 */
package com.lorrorex.courser.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lorrorex.base.user.Session;
import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.view.FollowTeacherListActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The teachers a logged-in user follows (opened from the Me tab) are listed from the stand-in. */
@RunWith(AppTestRunner.class)
public class FollowTeacherListTest {

    @Before
    public void setUp() throws Exception {
        AppStartTest.freshProcess();
        // a user has passed the first start's agreement, which starts the statistics the page reports to
        AccountSteps.agreed();
        AppStartTest.logIn();
    }

    @After
    public void tearDown() {
        AppStartTest.endProcess();
        Session.initInstance().clearUserInfo();
    }

    @Test
    public void listsFollowedTeachers() throws Exception {
        CourserApplication app = (CourserApplication) RuntimeEnvironment.getApplication();
        ActivityNavigator.openFollowTeacherList(app);
        Activity list = AppStartTest.start(FollowTeacherListActivity.class, shadowOf(app).getNextStartedActivity());
        // waitForItems waits for two items, and the exact count then rules out more.
        assertEquals(2, AppStartTest.waitForItems(list, R.id.followTeacherRecyclerView, 2).getAdapter().getItemCount());
        // The request's cur parameter is read from its query string.
        assertEquals("1", BackendServer.paramsOf(BackendServer.lastRequest("account/v1/followTeachers")).get("cur"));
    }
}
