/*
 * Checks the path from a section's post list into the section-specific post detail screen. The
 * section is opened from a TopicViewModel with id 10001. A tap on its second row must start
 * PostDetailFromTopicActivity with the post id extra. The screen built from that intent then shows
 * three rows and asks postDetail for that id. Login and logout around each test keep the requests
 * signed in.
 */
package com.lorrorex.courser.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.PostDetailActivity;
import com.lorrorex.courser.coffee.view.PostDetailFromTopicActivity;
import com.lorrorex.courser.coffee.view.TopicDetailActivity;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.CommunityLogin;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A post tapped in a section opens as the section's post detail, with the post and its comments
 * asked for by the post's id.
 */
@RunWith(AppTestRunner.class)
public class PostDetailFromTopicActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void postOfSectionOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fourth constructor argument, 10001, is the section id that the section screen sends
        // to the backend.
        ActivityNavigator.openTopicDetail(app, new TopicViewModel("作品展示", "晒晒你的画", "", "10001"));
        TopicDetailActivity section = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final RecyclerView posts = (RecyclerView) section.findViewById(R.id.recyclerView);
        // The wait asks for more than one child because the tap below goes to row 1. Row 0 is not
        // the post tapped here.
        assertTrue(UiWait.until(() -> posts.getAdapter() != null && posts.getChildCount() > 1));
        posts.getChildAt(1).performClick();

        // The next started activity is read from the application's shadow, the same queue
        // openTopicDetail used, and it now holds the intent the row tap started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PostDetailFromTopicActivity.class.getName(), intent.getComponent().getClassName());
        // The post id travels under PostDetailActivity's extra key even though a different
        // activity class is started.
        assertEquals("p9002", intent.getStringExtra(PostDetailActivity.EXTRA_POST_DETAIL_ID));
        PostDetailFromTopicActivity activity = Robolectric.buildActivity(PostDetailFromTopicActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.coffeehouse_cafe_detail_listview);
        assertTrue("detail shown", UiWait.until(() -> list.getAdapter() != null && list.getChildCount() > 0));

        // the post, then its two comments
        assertEquals(3, list.getAdapter().getItemCount());
        // Only pId is checked here. The page number is covered by PostDetailActivityTest.
        JSONObject body = new JSONObject(BackendServer.lastRequest("bbs/v1/postDetail").getBody().readUtf8()).getJSONObject("rqbd");
        assertEquals("p9002", body.getString("pId"));
    }
}
