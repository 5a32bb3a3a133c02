/*
 * Robolectric tests of the two coffee-post message screens: comments and likes. Each test logs in,
 * opens its screen, and waits for the list to fill from the stub backend. It then checks which
 * message group the getMessage request asked for: cofe_comt for comments and cofe_like for likes.
 * The last test writes a temporary data file so the stub backend answers a refresh with an error
 * code, then deletes the file in finally.
 */
package com.lorrorex.courser.messagebox;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.messagebox.view.CoffeeInfoCommentMainActivity;
import com.lorrorex.courser.messagebox.view.CoffeeInfoPraiseMainActivity;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** The comments and the likes on the user's coffee posts: each screen asks for its own message group. */
@RunWith(AppTestRunner.class)
public class CoffeeInfoMessagesTest {

    @Before
    public void setUp() throws Exception {
        // Both message screens are opened as a logged-in user, so the login is done before every
        // test.
        MyPages.login();
    }

    @Test
    public void commentsAreListed() throws Exception {
        CoffeeInfoCommentMainActivity activity = MyPages.start(CoffeeInfoCommentMainActivity.class,
                ActivityNavigator::openCoffeeCommentMessages);
        final RecyclerView list = activity.findViewById(R.id.commentMainRecyclerView);
        // At least two rows shows that the stub's comment answer was bound, not merely that the
        // adapter exists.
        MyPages.waitFor("the comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals("cofe_comt", BackendServer.lastRequest("sitemsg/v1/getMessage").getRequestUrl().queryParameter("group"));

        // The list is laid out first so that getChildAt(0) returns a bound row instead of null.
        MyPages.layout(activity);
        TextView name = list.getChildAt(0).findViewById(R.id.commentMain_owner_name);
        assertEquals("Teacher Chen", name.getText().toString());
    }

    @Test
    public void praisesAreListed() throws Exception {
        CoffeeInfoPraiseMainActivity activity = MyPages.start(CoffeeInfoPraiseMainActivity.class,
                ActivityNavigator::openCoffeePraiseMessages);
        final RecyclerView list = activity.findViewById(R.id.praiseMainRecyclerView);
        MyPages.waitFor("the likes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals("cofe_like", BackendServer.lastRequest("sitemsg/v1/getMessage").getRequestUrl().queryParameter("group"));
    }

    /** A refresh that the server answers with a code other than 200 stops spinning. */
    @Test
    public void refreshAnsweredWithAnErrorCodeStops() throws Exception {
        CoffeeInfoCommentMainActivity activity = MyPages.start(CoffeeInfoCommentMainActivity.class,
                ActivityNavigator::openCoffeeCommentMessages);
        final RecyclerView list = activity.findViewById(R.id.commentMainRecyclerView);
        MyPages.waitFor("the comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // The file name carries both the path and the group query, so it only affects getMessage
        // requests made for the comment group.
        Path busy = Paths.get(BackendServer.DATA_DIR, "sitemsg/v1/getMessage@group=cofe_comt.json");
        // The body has an rpco of 500 instead of 200, which drives the error branch the test name
        // describes.
        Files.write(busy, "{\"rpco\": 500, \"msg\": \"busy\"}".getBytes(StandardCharsets.UTF_8));
        try {
            final SmartRefreshLayout refresh = activity.findViewById(R.id.commentMainRefreshLayout);
            // Clearing the recorded requests makes the next wait succeed only on the refresh's own
            // request, not on the one from the first load.
            BackendServer.clearRequests();
            refresh.autoRefresh();
            MyPages.waitFor("the refresh's request", () -> BackendServer.lastRequest("sitemsg/v1/getMessage") != null);
            MyPages.waitFor("the refresh to stop", () -> !refresh.isRefreshing());
        } finally {
            // The file is deleted in finally, so later tests get the normal comment answer even
            // when a wait above fails.
            Files.delete(busy);
        }
    }
}
