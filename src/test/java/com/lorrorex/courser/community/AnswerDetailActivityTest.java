package com.lorrorex.courser.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.AnswerDetailActivity;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.user.view.UserLoginActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import java.util.Collections;

import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * An answer opens from its id with the answer on top and its replies below; the detail and the
 * first reply page are asked for that answer. Pictures picked after the user was logged out lead to
 * the login screen.
 */
@RunWith(AppTestRunner.class)
public class AnswerDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void showsAnswerAndReplies() throws Exception {
        AnswerDetailActivity activity = openAnswer();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);

        // the answer, then its two replies
        assertEquals(3, list.getAdapter().getItemCount());
        TextView answer = (TextView) list.getChildAt(0).findViewById(R.id.content_text_view);
        assertEquals("记住口诀：奇变偶不变，符号看象限。", answer.getText().toString());

        assertEquals("ans501", BackendServer.lastRequest("community/answer/v1/getAnswerDetail").getRequestUrl().queryParameter("answerId"));
        HttpUrl replies = BackendServer.lastRequest("community/answer/v1/selectReplyListByAnswerIdOrderByTime").getRequestUrl();
        assertEquals("ans501", replies.queryParameter("answerId"));
        assertEquals("1", replies.queryParameter("pageNum"));
    }

    @Test
    public void sendingEmptyReplyLeavesAnswerShown() throws Exception {
        AnswerDetailActivity activity = openAnswer();

        activity.findViewById(R.id.send_text_view).performClick();
        UiWait.until(() -> true);
        // only the toast; no loading cover stays over the answer
        assertEquals(View.GONE, activity.findViewById(R.id.errorLayout).getVisibility());
    }

    @Test
    public void picturesPickedWhileLoggedOutOpenLogin() throws Exception {
        AnswerDetailActivity activity = openAnswer();
        // a reply is being written when the picker hands its pictures back
        activity.buildReplyRequest();
        CommunityLogin.logout();

        EventBus.getDefault().post(AlbumPhotoSelectEvent.build("AnswerDetailActivity", Collections.singletonList("/sdcard/DCIM/p1.jpg")));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens answer ans501 and waits until it is shown. */
    private static AnswerDetailActivity openAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openAnswerDetail(app, "ans501");
        Intent intent = shadowOf(app).getNextStartedActivity();

        AnswerDetailActivity activity = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertTrue("answer shown", UiWait.until(() -> list.getAdapter() != null && list.getChildCount() > 0));
        return activity;
    }
}
