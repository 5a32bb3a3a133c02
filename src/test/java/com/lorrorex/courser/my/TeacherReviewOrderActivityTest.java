/*
 * Starts the reply screen by its class with only an evaluation id and waits for the author's
 * nickname to appear. It checks that the comment lookup sent that id as eid and that the comment
 * text is shown. A reply that is too short must be refused with a toast and no reply request. A
 * valid reply closes the screen, and its JSON rqbd body must carry the text as rvct and the same
 * id as cid.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.R;
import com.lorrorex.courser.my.view.TeacherReviewOrderActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * 老师回复评价: a student's evaluation is shown and the teacher's reply (5 to 500 characters) is
 * sent. Nothing in the app opens this screen (ActivityNavigator's review method opens the study
 * center's TeacherReviewActivity), so the test starts it by its class.
 */
@RunWith(AppTestRunner.class)
public class TeacherReviewOrderActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void evaluationIsShownAndTheReplySent() throws Exception {
        // The single extra is used twice: as eid when loading the comment and as cid when sending
        // the reply.
        TeacherReviewOrderActivity activity = MyPages.start(TeacherReviewOrderActivity.class,
                c -> c.startActivity(new Intent(c, TeacherReviewOrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(TeacherReviewOrderActivity.EXTRA_EID, "e7001")));
        final TextView nick = activity.findViewById(R.id.tvNickName);
        // The nickname is empty until the comment response is bound.
        MyPages.waitFor("the evaluation", () -> nick.getText().length() > 0);
        assertEquals("e7001", BackendServer.lastRequest("comment/v1/findComment").getRequestUrl().queryParameter("eid"));
        assertEquals("Li Hua", nick.getText().toString());
        assertEquals("老师讲得很清楚，例题也很典型", ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());

        EditText reply = activity.findViewById(R.id.review_content_input);
        // Two characters, below the minimum of 5.
        reply.setText("谢谢");
        activity.findViewById(R.id.header_review_btn_container).performClick();
        assertEquals("最少输入5个字哦", MyPages.toastText());
        // The refused tap must not reach the backend, so no reply request exists yet.
        assertNull(BackendServer.lastRequest("comment/v1/teacher_review"));

        reply.setText("谢谢你的评价，继续加油");
        activity.findViewById(R.id.header_review_btn_container).performClick();
        // The screen closes only after the reply is accepted, so finishing is the completion
        // signal.
        MyPages.waitFor("the reply", activity::isFinishing);
        JsonObject sent = new JsonParser().parse(BackendServer.lastRequest("comment/v1/teacher_review").getBody().readUtf8())
                .getAsJsonObject().getAsJsonObject("rqbd");
        assertEquals("谢谢你的评价，继续加油", sent.get("rvct").getAsString());
        assertEquals("e7001", sent.get("cid").getAsString());
    }
}
