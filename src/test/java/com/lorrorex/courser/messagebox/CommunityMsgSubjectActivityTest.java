/*
 * A Robolectric test that logs in, opens one subject's message list through ActivityNavigator with
 * subject 3, waits for the rows, then checks the unread-messages request and the first row's text.
 */
package com.lorrorex.courser.messagebox;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.messagebox.view.CommunityMsgSubjectActivity;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.HttpUrl;

/** 答疑消息 of one subject, opened from the message center: the subject's messages. */
@RunWith(AppTestRunner.class)
public class CommunityMsgSubjectActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void subjectMessagesAreListed() throws Exception {
        CommunityMsgSubjectActivity activity = MyPages.start(CommunityMsgSubjectActivity.class,
                c -> ActivityNavigator.openCommunityMsgSubject(c, 3L, "Math"));
        final RecyclerView list = activity.findViewById(R.id.rv_community_msg_subject);
        MyPages.waitFor("the messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        HttpUrl sent = BackendServer.lastRequest("community/notification/v1/subject/messages/unread").getRequestUrl();
        assertEquals("3", sent.queryParameter("subjectId"));
        // The first load asks for page 1.
        assertEquals("1", sent.queryParameter("pageNum"));

        // A layout pass creates the row views so the first child can be read.
        MyPages.layout(activity);
        TextView content = list.getChildAt(0).findViewById(R.id.tv_msg_conversation_content);
        assertEquals("老师回答了你的问题：三角函数怎么化简", content.getText().toString());
    }
}
