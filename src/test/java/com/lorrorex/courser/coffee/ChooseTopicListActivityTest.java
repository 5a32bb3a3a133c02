/*
 * Logs a community user in and out around one test. The test opens a post without a section, taps
 * the section line, and follows the started request into ChooseTopicListActivity. It waits for the
 * sections, then taps the second one. The list's own result code and intent are fed back to the
 * post through receiveResult with the original request intent. The post's topic name is checked
 * last.
 */
package com.lorrorex.courser.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.ChooseTopicListActivity;
import com.lorrorex.courser.coffee.view.PostMessageActivity;
import com.lorrorex.courser.community.CommunityLogin;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.launch.PhoneScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * A post started without a section: the section line opens the section list, and the section
 * picked there comes back to the post.
 */
@RunWith(AppTestRunner.class)
public class ChooseTopicListActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    @Config(qualifiers = PhoneScreen.QUALIFIERS)
    public void picksSectionForPost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as ActivityNavigator.openPostMessageForFragmentResult starts it
        PostMessageActivity post = Robolectric.buildActivity(PostMessageActivity.class, new Intent(app, PostMessageActivity.class)).setup().get();
        // Checked under the phone-screen qualifiers, so the section line must be reachable before
        // it is clicked.
        PhoneScreen.assertReachable(post.findViewById(R.id.choosePostTopic));
        post.findViewById(R.id.choosePostTopic).performClick();
        // The section list is started for a result. The returned request keeps the intent used
        // later to route the answer back.
        ShadowActivity.IntentForResult request = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(ChooseTopicListActivity.class.getName(), request.intent.getComponent().getClassName());

        ChooseTopicListActivity choose = Robolectric.buildActivity(ChooseTopicListActivity.class, request.intent).setup().get();
        final RecyclerView sections = (RecyclerView) choose.findViewById(R.id.recyclerView);
        // The adapter may still be null right after setup, so the test waits for both the adapter
        // and a laid-out row.
        assertTrue("sections shown", UiWait.until(() -> sections.getAdapter() != null && sections.getChildCount() > 0));
        assertEquals(3, sections.getAdapter().getItemCount());
        // Row 1 of the three sections. Its name, 作品展示, is expected back on the post.
        sections.getChildAt(1).performClick();

        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        // Activities built separately with buildActivity are not linked, so the result is handed
        // to the post by hand, matched to the original request intent.
        shadowOf(post).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        assertEquals("作品展示", ((TextView) post.findViewById(R.id.topicName)).getText().toString());
    }
}
