/*
 * Covers the coffee house main page and its teacher list adapter. The first test opens the page
 * through the navigator. It checks the latest-posts list and the requests the page made to the
 * stub backend. The second test binds a RecommendTeacherListAdapter by hand, outside any screen.
 * It checks that a reused row reports no follow.
 */
package com.lorrorex.courser.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.coffee.RecommendTeacherListBean;
import com.lorrorex.courser.coffee.adapter.RecommendTeacherListAdapter;
import com.lorrorex.courser.coffee.view.CoffeeMainActivity;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.CommunityLogin;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The coffee house opens on its latest posts: the sections first, then the module's posts,
 * with the rule post kept out of the normal list.
 */
@RunWith(AppTestRunner.class)
public class CoffeeMainActivityTest {

    @Test
    public void showsLatestPosts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openCoffeeMain(app);
        // The navigator only starts an intent, and the activity is built from it so it sees the
        // same extras.
        Intent intent = shadowOf(app).getNextStartedActivity();

        CoffeeMainActivity activity = Robolectric.buildActivity(CoffeeMainActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.latestNewsFragmentRecyclerView);
        // The adapter is awaited before its count is read.
        assertTrue("posts shown", UiWait.until(() -> list.getAdapter() != null));

        // the header (sections and rule post) and the two normal posts
        assertEquals(3, list.getAdapter().getItemCount());
        // The section request only has to have been made; its body is not checked.
        assertTrue(BackendServer.lastRequest("bbs/v1/stnAll") != null);
        String body = BackendServer.lastRequest("bbs/v1/postList").getBody().readUtf8();
        // The post list must ask for qplt MODULE and page 1. The body is the failure message, so a
        // mismatch shows what was sent.
        assertTrue(body, body.contains("\"qplt\":\"MODULE\"") && body.contains("\"page\":1"));
    }

    /**
     * Builds a teacher with the given id, a name made from it, for example 老师101, and ict set to
     * the followed argument as given.
     */
    private static RecommendTeacherListBean.RpbdBean.CotBean teacher(int id, int followed) {
        RecommendTeacherListBean.RpbdBean.CotBean teacher = new RecommendTeacherListBean.RpbdBean.CotBean();
        teacher.teacherId = id;
        teacher.teacherName = "老师" + id;
        teacher.ict = followed;
        return teacher;
    }

    /** A teacher row scrolled out and reused for a followed teacher reports no follow. */
    @Test
    public void reusedTeacherRowFollowsNobody() throws Exception {
        // Logged in for this test only; the finally block logs out even if an assertion fails.
        CommunityLogin.login();
        try {
            // A bare Activity serves only as context and parent for the adapter's views.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            RecyclerView list = new RecyclerView(host);
            list.setLayoutManager(new LinearLayoutManager(host));
            RecommendTeacherListAdapter adapter = new RecommendTeacherListAdapter(host,
                    Arrays.asList(teacher(101, 0), teacher(102, 1)));
            final List<Integer> followed = new ArrayList<>();
            // Every id passed to the listener is recorded, so an empty list means no follow was
            // reported.
            adapter.setOnFollowListener(followed::add);

            // One holder is created for position 1 and then bound twice, first to 1 and then to 2,
            // as a scrolled-out row is reused. The comment below puts the second teacher, 102 with
            // ict 1, at position 2.
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
            adapter.onBindViewHolder(row, 1);
            // the row now shows the second teacher, whom the user already follows
            adapter.onBindViewHolder(row, 2);

            // The list is the failure message, so any id reported by mistake shows up.
            assertTrue(followed.toString(), followed.isEmpty());
        } finally {
            CommunityLogin.logout();
        }
    }
}
