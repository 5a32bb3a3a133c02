/*
 * Covers BeanMissionActivity through P7Screens helpers. openTasks logs in, opens the page with the
 * navigator, starts it and waits for the group list to report one group. listsTheTasks then waits
 * for the scroll view to be enabled and checks that the beans and check-in requests were sent.
 * closingRightAfterTheAnswers closes the page at once and runs 100 ms of main-looper time, so
 * delayed work lands on a closed page. Every screen is closed after each test.
 */
package com.lorrorex.courser.goldenbean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.goldenbean.view.BeanMissionActivity;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class BeanMissionActivityTest {

    @After
    public void close() {
        // Closes every screen after each test; in closingRightAfterTheAnswers this follows the
        // close the test already made.
        P7Screens.closeAll();
    }

    /** A logged-in user's bean tasks: beans, check-in and task progress are asked for, the task groups listed and the page shown. */
    @Test
    public void listsTheTasks() throws Exception {
        RecyclerView groups = openTasks();
        assertEquals("task groups", 1, groups.getAdapter().getItemCount());
        final View page = groups.getRootView().findViewById(R.id.bean_scroll_view);
        // The scroll view being enabled is the sign that all three answers are in; the test polls
        // for it rather than reading it once.
        assertTrue("the page shows once all three answers are in", P7Screens.waitFor(() -> page.isEnabled()));
        assertNotNull(BackendServer.lastRequest("bp/task/beans"));
        // Only the beans and check-in requests are checked here; task progress is covered by the
        // group count in openTasks.
        assertNotNull(BackendServer.lastRequest("sign/in"));
    }

    /** The page closed right after its answers came in: the check-in card's spacing, set 50 ms later, must not crash. */
    @Test
    public void closingRightAfterTheAnswers() throws Exception {
        openTasks();
        P7Screens.closeAll();
        // 100 ms is more than the 50 ms delay, so the posted spacing step runs after the page is
        // closed; the test passes as long as nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static RecyclerView openTasks() throws Exception {
        P7Screens.logIn();
        ActivityNavigator.openBeanMission(RuntimeEnvironment.getApplication());
        BeanMissionActivity activity = P7Screens.startNext(BeanMissionActivity.class);
        final RecyclerView groups = activity.findViewById(R.id.rv_mission_group);
        // The adapter may still be null before the answer arrives, so it is checked before its
        // item count.
        assertTrue(P7Screens.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1));
        return groups;
    }
}
