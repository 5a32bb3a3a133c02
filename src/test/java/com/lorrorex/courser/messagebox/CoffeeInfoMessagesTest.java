/*
 * Robolectric tests for the comment and like message screens of the user's coffee posts. A login
 * runs before each test; MyPages.start opens the screen through the given navigator method and
 * returns it. Both screens fetch from sitemsg/v1/getMessage and differ only in the group
 * parameter, which the tests check along with the listed rows.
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The comments and the likes on the user's coffee posts: each screen asks for its own message group. */
@RunWith(AppTestRunner.class)
public class CoffeeInfoMessagesTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void commentsAreListed() throws Exception {
        CoffeeInfoCommentMainActivity activity = MyPages.start(CoffeeInfoCommentMainActivity.class,
                ActivityNavigator::openCoffeeCommentMessages);
        final RecyclerView list = activity.findViewById(R.id.commentMainRecyclerView);
        // The stub answers with at least two comments; the list's adapter is set only after the
        // answer arrives, hence the null check.
        MyPages.waitFor("the comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // lastRequest returns the latest getMessage call, which is this screen's, since only one
        // screen is open.
        assertEquals("cofe_comt", BackendServer.lastRequest("sitemsg/v1/getMessage").getRequestUrl().queryParameter("group"));

        // Lays out the screen so the list has child views; getChildAt(0) would be null before
        // that.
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
        // The likes screen asks for its own group, unlike the comments screen above.
        assertEquals("cofe_like", BackendServer.lastRequest("sitemsg/v1/getMessage").getRequestUrl().queryParameter("group"));
    }
}
