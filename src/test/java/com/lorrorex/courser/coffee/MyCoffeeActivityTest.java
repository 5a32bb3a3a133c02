/*
 * Checks that the my-coffee screen, opened through ActivityNavigator, builds a two-page pager and
 * fills its post list from the backend. It also checks that one of the recorded postList requests
 * asks for the USER list. Each test runs between a community login in setUp and a logout in
 * tearDown, so every request goes out as a signed-in user.
 */
package com.lorrorex.courser.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.MyCoffeeActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.CommunityLogin;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * "My coffee house" opens on the user's own posts (asked for as the user's list) with the
 * collection as the second page.
 */
@RunWith(AppTestRunner.class)
public class MyCoffeeActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void showsOwnPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // openMyCoffee only queues an intent on the application. The shadow's next started
        // activity hands that intent back, so Robolectric can build the screen with the same
        // extras the app would pass.
        ActivityNavigator.openMyCoffee(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        MyCoffeeActivity activity = Robolectric.buildActivity(MyCoffeeActivity.class, intent).setup().get();

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        final RecyclerView posts = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The list fills asynchronously, so UiWait polls until an adapter exists and holds at
        // least one row. Only then is the exact count of 2 checked.
        assertTrue("posts shown", UiWait.until(() -> posts.getAdapter() != null && posts.getAdapter().getItemCount() > 0));
        // the normal posts of the answer (the rule post is not listed)
        assertEquals(2, posts.getAdapter().getItemCount());

        // Every recorded request is scanned, not just the last one, because any postList call may
        // be the user's one. The match is on raw JSON text, so it depends on the exact form
        // "qplt":"USER" with no spaces.
        boolean userListAsked = false;
        for (RecordedRequest request : BackendServer.requests()) {
            // The body is cloned before reading because readUtf8 consumes an okio buffer. Reading
            // the original would leave it empty for any later reader of the same recorded request.
            if (BackendServer.pathOf(request).equals("bbs/v1/postList")
                    && request.getBody().clone().readUtf8().contains("\"qplt\":\"USER\"")) {
                userListAsked = true;
            }
        }
        assertTrue(userListAsked);
    }
}
