/*
 * Opens the section list, waits for the answer to stnAll and checks the first row's title and
 * intro. A tap on the second row must start TopicDetailActivity with a TopicViewModel whose id is
 * 10001. The statistics trackers are started first, as they would be once the terms are accepted.
 */
package com.lorrorex.courser.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.TopicDetailActivity;
import com.lorrorex.courser.coffee.view.TopicListActivity;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The section list shows the stand-in's sections from bbs/v1/stnAll, and a tap on one opens
 * that section's posts.
 */
@RunWith(AppTestRunner.class)
public class TopicListActivityTest {

    @Test
    public void showsSectionsAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user has agreed to the terms: the splash screen starts the trackers then
        ((CourserApplication) app).initStatisticsTracker();
        ActivityNavigator.openTopicList(app);
        Intent intent = shadowOf(app).getNextStartedActivity();

        TopicListActivity activity = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Rows appear only after the stnAll answer, so the wait also ensures that request has been
        // recorded before it is checked.
        assertTrue("sections shown", UiWait.until(() -> list.getAdapter() != null && list.getChildCount() > 0));
        assertNotNull(BackendServer.lastRequest("bbs/v1/stnAll"));

        // The row count equals the number of sections in the backend's answer.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("交流", ((TextView) list.getChildAt(0).findViewById(R.id.topic_title)).getText().toString());
        assertEquals("随便说说", ((TextView) list.getChildAt(0).findViewById(R.id.topic_intro)).getText().toString());

        // Row 1 is the second section. The detail intent is read from this activity's shadow
        // because the tap starts it from the list screen.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The whole TopicViewModel is passed as a parcelable under TOPIC_DETAIL_MODEL_KEY, so the
        // detail screen gets the id without a new request.
        TopicViewModel topic = detail.getParcelableExtra(TopicDetailActivity.TOPIC_DETAIL_MODEL_KEY);
        assertEquals("10001", topic.getTopicId());
    }
}
