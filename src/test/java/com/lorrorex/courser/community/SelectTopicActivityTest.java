/*
 * Checks SelectTopicActivity as the question page opens it: the topic title of a QuestionActivity
 * for subject 2 is clicked, and the intent it starts builds the topic screen. The test waits for
 * the list and checks its item count and the topic request's subject and page. It then registers a
 * Picked subscriber on the default EventBus, taps a row, and checks that one SelectTopicEvent for
 * topic t203 was posted while the screen closed. Every test runs logged in.
 */
package com.lorrorex.courser.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.QuestionActivity;
import com.lorrorex.courser.community.view.SelectTopicActivity;
import com.lorrorex.courser.eventbus.community.SelectTopicEvent;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The question page picks its topic in the subject's topic list: "no topic" and the subject's
 * topics are listed, and a tap hands the topic on (SelectTopicEvent) and closes the screen.
 */
@RunWith(AppTestRunner.class)
public class SelectTopicActivityTest {

    /**
     * Collects every SelectTopicEvent posted while it is registered. The class and its subscriber
     * method are public so EventBus can find and call them.
     */
    public static class Picked {
        final List<SelectTopicEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(SelectTopicEvent event) {
            events.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void picksTopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Subject 2 is the subject the topic request must carry.
        ActivityNavigator.openQuestion(app, 2);
        Robolectric.buildActivity(QuestionActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get().findViewById(R.id.topic_title).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        final SelectTopicActivity activity = Robolectric.buildActivity(SelectTopicActivity.class, intent).setup().get();

        final RecyclerView topics = (RecyclerView) activity.findViewById(R.id.topicsRecycler);
        // This waits for any laid-out row. The count below comes from the adapter, not from the
        // visible rows.
        assertTrue("topics shown", UiWait.until(() -> topics.getChildCount() > 0));
        // "no topic" first, then the subject's three topics
        assertEquals(4, topics.getAdapter().getItemCount());
        HttpUrl sent = BackendServer.lastRequest("community/topic/v1/select/list").getRequestUrl();
        assertEquals("2", sent.queryParameter("subjectId"));
        assertEquals("1", sent.queryParameter("pageNum"));

        // The subscriber is registered only after the list is shown, so only the tap's event is
        // counted.
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        try {
            // Row 2 comes after the no-topic row at position 0, which makes it the subject's
            // second topic.
            topics.getChildAt(2).performClick();
            assertTrue(UiWait.until(activity::isFinishing));
            // Exactly one event is expected, so a second post for the same tap fails here.
            assertEquals(1, picked.events.size());
            assertEquals("t203", picked.events.get(0).topicBean.topicId);
        } finally {
            // Unregistering in finally takes Picked off the shared default bus even when an
            // assertion fails, so later posts never reach it.
            EventBus.getDefault().unregister(picked);
        }
    }
}
