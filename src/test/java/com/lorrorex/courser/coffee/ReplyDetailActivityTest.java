/*
 * Opens post p9002, taps its first comment row and follows the started intent into the reply
 * screen. Three rows are expected there, the comment first, and cmtDetail must be asked for
 * comment c7001. The post screen is built exactly as in PostDetailActivityTest, but the test waits
 * only for the adapter before scrolling.
 */
package com.lorrorex.courser.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.PostDetailActivity;
import com.lorrorex.courser.coffee.view.ReplyDetailActivity;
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
 * A tap on a comment of a post opens its replies: the comment on top, then the stand-in's
 * replies, asked for by that comment's id.
 */
@RunWith(AppTestRunner.class)
public class ReplyDetailActivityTest {

    @Test
    public void commentTapShowsReplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openPostDetail(app, "p9002", false);
        PostDetailActivity post = Robolectric.buildActivity(PostDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final RecyclerView comments = (RecyclerView) post.findViewById(R.id.coffeehouse_cafe_detail_listview);
        assertTrue(UiWait.until(() -> comments.getAdapter() != null));
        // Position 1 is the first comment, because position 0 holds the post. Scrolling and
        // waiting make sure its view holder exists before the tap.
        comments.scrollToPosition(1);
        assertTrue(UiWait.until(() -> comments.findViewHolderForAdapterPosition(1) != null));
        comments.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The reply intent comes from the post activity's shadow, not the application's, because
        // the row tap starts it from that activity.
        Intent intent = shadowOf(post).getNextStartedActivity();
        assertEquals(ReplyDetailActivity.class.getName(), intent.getComponent().getClassName());
        ReplyDetailActivity activity = Robolectric.buildActivity(ReplyDetailActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.replyRecycleView);
        assertTrue("replies shown", UiWait.until(() -> list.getAdapter() != null && list.getChildCount() > 0));

        // the comment, then its two replies
        assertEquals(3, list.getAdapter().getItemCount());
        TextView comment = (TextView) list.getChildAt(0).findViewById(R.id.post_text);
        // contains is used instead of equals, so the comment row may show other text around the
        // comment.
        assertTrue(comment.getText().toString(), comment.getText().toString().contains("明暗交界线再压一压会更有体积感。"));

        JSONObject body = new JSONObject(BackendServer.lastRequest("bbs/v1/cmtDetail").getBody().readUtf8()).getJSONObject("rqbd");
        // The comment id is not read from the tapped row. It comes from the backend's postDetail
        // answer, and cmtDetail must send that same id.
        assertEquals("c7001", body.getString("cId"));
    }
}
