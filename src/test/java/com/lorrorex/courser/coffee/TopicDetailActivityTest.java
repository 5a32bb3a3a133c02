/*
 * Opens section 10001 from a TopicViewModel and checks the loaded list: a header row holding the
 * rule post, then two normal posts. The section header comes from stnDetail, which takes the id as
 * a URL query parameter. The posts come from postList, whose JSON body names the SECTION query
 * type and the section id. The statistics trackers are started first, as they would be once the
 * terms are accepted.
 */
package com.lorrorex.courser.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.TopicDetailActivity;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A section opens with its header (rule post on top) and its normal posts, asked for by the
 * section's id.
 */
@RunWith(AppTestRunner.class)
public class TopicDetailActivityTest {

    @Test
    public void showsSectionPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user has agreed to the terms: the splash screen starts the trackers then
        ((CourserApplication) app).initStatisticsTracker();
        // The TopicViewModel here is built with the same arguments as in
        // PostDetailFromTopicActivityTest, so both tests open the same section.
        ActivityNavigator.openTopicDetail(app, new TopicViewModel("作品展示", "晒晒你的画", "", "10001"));
        Intent intent = shadowOf(app).getNextStartedActivity();

        TopicDetailActivity activity = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The header and the posts may arrive separately. Waiting for one child does not promise
        // all three rows, but the adapter count below is exact.
        assertTrue("posts shown", UiWait.until(() -> list.getAdapter() != null && list.getChildCount() > 0));

        // the header, then the two normal posts (the rule post sits in the header)
        assertEquals(3, list.getAdapter().getItemCount());
        TextView rule = (TextView) list.getChildAt(0).findViewById(R.id.postText);
        assertEquals("吧规：社区规则：友善发言，互相帮助。", rule.getText().toString());
        // stnDetail carries the id in the URL as sid, while postList carries it in the body as
        // sId. Both must match the opened section.
        assertEquals("10001", BackendServer.lastRequest("bbs/v1/stnDetail").getRequestUrl().queryParameter("sid"));
        JSONObject body = new JSONObject(BackendServer.lastRequest("bbs/v1/postList").getBody().readUtf8()).getJSONObject("rqbd");
        assertEquals("SECTION", body.getString("qplt"));
        assertEquals("10001", body.getString("sId"));
    }
}
