/*
 * Exercises AnswerActivity for a logged-in community user: the test opens the screen from a
 * SelectQuestionListBean through ActivityNavigator, then checks what the screen shows, the body
 * sent to publishQuestionAnswer and the activities it starts. Login happens before each test and
 * logout after it, so one test's login state does not leak into the next. The logged-out test logs
 * out early on purpose and relies on tearDown logging out again.
 */
package com.lorrorex.courser.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.AnswerActivity;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.user.view.UserLoginActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import java.time.Duration;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Answering a question: the question is shown, an empty answer is not sent, a written one goes
 * to publishQuestionAnswer for that question and the screen closes. The picture button opens the photo
 * sheet, whose album button opens the album's photo wall; pictures picked there after the user was
 * logged out lead to the login screen.
 */
@RunWith(AppTestRunner.class)
public class AnswerActivityTest {

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    /**
     * The fields set here are what the later assertions expect back: the text on screen, and
     * questionId and subjectId in the request body.
     */
    private static AnswerActivity openAnswer() {
        SelectQuestionListBean question = new SelectQuestionListBean();
        question.questionId = "q1001";
        question.subjectId = 3;
        question.topicId = "t11";
        question.topicTitle = "三角函数";
        question.questionTextContent = "三角函数的诱导公式怎么记最快？";
        Application app = RuntimeEnvironment.getApplication();
        // The application is the starting context, so the intent is taken from the application's
        // shadow.
        ActivityNavigator.openAnswer(app, question);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
    }

    @Test
    public void sendsAnswerButNotAnEmptyOne() throws Exception {
        AnswerActivity activity = openAnswer();
        assertEquals("三角函数的诱导公式怎么记最快？", ((TextView) activity.findViewById(R.id.question_text)).getText().toString());

        // nothing written: nothing is sent
        activity.findViewById(R.id.submit).performClick();
        // Waits out UiWait's full time, so any send would have been recorded before the check that
        // none was.
        UiWait.until(() -> false);
        assertNull(BackendServer.lastRequest("community/answer/v1/publishQuestionAnswer"));
        assertFalse(activity.isFinishing());

        EditText answer = (EditText) activity.findViewById(R.id.answer_content);
        answer.setText("  奇变偶不变，符号看象限。 ");
        // The counter shows 1000 minus the untrimmed length: two leading spaces, twelve characters
        // and a trailing space make 15, so it reads 985.
        assertEquals(String.valueOf(1000 - answer.length()), ((TextView) activity.findViewById(R.id.surplus_text)).getText().toString());
        // past the guard against repeated taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Both the looper clock and real time are moved past the repeat-tap guard, so the second
        // submit is handled.
        Thread.sleep(1100);
        activity.findViewById(R.id.submit).performClick();

        assertTrue("closed after sending", UiWait.until(activity::isFinishing));
        // Unlike postAdd, these fields sit at the top level of the body.
        JSONObject body = new JSONObject(BackendServer.lastRequest("community/answer/v1/publishQuestionAnswer").getBody().readUtf8());
        // The answer is trimmed before it is sent.
        assertEquals("奇变偶不变，符号看象限。", body.getString("answerTextContent"));
        assertEquals("q1001", body.getString("questionId"));
        // subjectId is sent as a number, not a string.
        assertEquals(3, body.getInt("subjectId"));
    }

    @Test
    public void pictureButtonOpensPhotoSheetWhoseAlbumButtonPicksPictures() throws Exception {
        AnswerActivity activity = openAnswer();
        // Read access is granted up front, before the picture flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        activity.findViewById(R.id.open_album).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue("photo sheet shown", sheet.isShowing());
        sheet.findViewById(R.id.view_custom_selector_second).performClick();

        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumPhotoWallActivity.class.getName(), album.getComponent().getClassName());
        // The eventkey extra names this screen, the same key the logged-out test posts its
        // AlbumPhotoSelectEvent under, so picked pictures come back here.
        assertEquals("AnswerActivity", album.getStringExtra("eventkey"));
        // Choosing the album also closes the sheet.
        assertFalse(sheet.isShowing());
    }

    @Test
    public void picturesPickedWhileLoggedOutOpenLogin() throws Exception {
        AnswerActivity activity = openAnswer();
        CommunityLogin.logout();

        EventBus.getDefault().post(AlbumPhotoSelectEvent.build("AnswerActivity", Collections.singletonList("/sdcard/DCIM/p1.jpg")));
        // Delivers the event's handling queued on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // The answer screen stays open beneath the login screen.
        assertFalse(activity.isFinishing());
    }
}
