/*
 * Drives question asking through the real screens. The subject list opens QuestionActivity, whose
 * topic title opens SelectTopicActivity, and the picked topic shows back on the question page. A
 * temporary picture is handed to the page over EventBus as the album's answer. Submit is then
 * clicked, and the upload and publish requests that BackendServer recorded are read back. A second
 * test checks that choosing the album in the picture dialog asks for storage permission, and every
 * test runs logged in.
 */
package com.lorrorex.courser.community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.EditQuestionAndAnswerBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.CommunityCenterSubjectQuestionListActivity;
import com.lorrorex.courser.community.view.QuestionActivity;
import com.lorrorex.courser.community.view.SelectTopicActivity;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Asking a question from a subject's list: the ask button opens the question page, its topic is
 * picked in the topic list, and the typed text, the topic and an album picture (uploaded first) go
 * to publishQuestion; the page then closes and the subject's list shows its questions again.
 */
@RunWith(AppTestRunner.class)
public class QuestionActivityTest {

    /**
     * Holds the test picture, and JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        CommunityLogin.login();
    }

    @After
    public void tearDown() {
        CommunityLogin.logout();
    }

    @Test
    public void asksFromTheSubjectList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openCommunitySubjectQuestions(app, "数学", 2);
        CommunityCenterSubjectQuestionListActivity subject = Robolectric.buildActivity(CommunityCenterSubjectQuestionListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // the ask button over the pages, the screen's last view (each page holds a hidden one of the same id)
        ViewGroup screen = (ViewGroup) ((ViewGroup) subject.findViewById(android.R.id.content)).getChildAt(0);
        // The click goes to the last child of the content's root view, so a change in the layout
        // order sends it to some other view.
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        // A one-element array lets the polling lambda keep the intent that the click started,
        // since the lambda cannot assign a local variable.
        final Intent[] next = new Intent[1];
        assertTrue("question page opened", UiWait.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, next[0]).setup().get();

        activity.findViewById(R.id.topic_title).performClick();
        // The intent is read straight after the title click, with no wait.
        SelectTopicActivity topics = Robolectric.buildActivity(SelectTopicActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        final RecyclerView list = (RecyclerView) topics.findViewById(R.id.topicsRecycler);
        // More than two laid-out rows are needed so that position 2 exists before it is clicked.
        assertTrue("topics shown", UiWait.until(() -> list.getChildCount() > 2));
        // Row 2 is the row that SelectTopicActivityTest shows as topic t203.
        list.getChildAt(2).performClick();
        // The pick comes back to the question page, which is still running, and the page shows the
        // topic's title.
        assertEquals("导数", ((TextView) activity.findViewById(R.id.topic_title)).getText().toString());

        ((EditText) activity.findViewById(R.id.question_content)).setText("导数的几何意义是什么？");
        // The file is real, so the upload can read it from its absolute path.
        File picture = folder.newFile("graph.jpg");
        // try-with-resources closes the stream before anything reads the file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        // the album's answer, as AlbumPhotoWallActivity posts it (original pictures)
        EventBus.getDefault().post(AlbumPhotoSelectEvent.build("QuestionActivity", Collections.singletonList(picture.getAbsolutePath()), true));
        // Earlier requests are dropped so lastRequest below sees only what submit sends.
        BackendServer.clearRequests();
        activity.findViewById(R.id.submit).performClick();

        // Waiting for the page to finish lets the upload and publish requests arrive before their
        // bodies are read.
        assertTrue("closed after asking", UiWait.until(activity::isFinishing));
        // the subject's list hears of the new question and shows its questions again
        assertTrue(UiWait.until(() -> BackendServer.lastRequest("community/question/v1/selectQuestion") != null));
        // clone() reads a copy of the recorded body and leaves the original unread. The multipart
        // part must carry the picture's file name.
        assertTrue(BackendServer.lastRequest("fs/v1/upload").getBody().clone().readUtf8().contains("filename=\"graph.jpg\""));
        // The publish body is JSON, and its fields are checked one by one below.
        JSONObject body = new JSONObject(BackendServer.lastRequest("community/question/v1/publishQuestion").getBody().readUtf8());
        assertEquals("导数的几何意义是什么？", body.getString("questionTextContent"));
        // t203 is the topic that was picked from row 2.
        assertEquals("t203", body.getString("topicId"));
        // Subject 2 comes from openCommunitySubjectQuestions above.
        assertEquals(2, body.getInt("subjectId"));
        // The image URL ends in the path from the upload's answer, not the local file's path, so
        // the uploaded result is what gets published.
        assertTrue(body.getJSONArray("imageDetailList").getJSONObject(0).getString("url").endsWith("/files/wrong_topic/wrong_question.jpg"));
    }

    @Test
    public void albumAsksForStorage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityNavigator.openQuestionEdit(app, new EditQuestionAndAnswerBean());
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.open_album).performClick();
        // The test takes the picture dialog's second choice as the album.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_second).performClick();

        // Robolectric records the permission request instead of showing a prompt, so null would
        // mean nothing was asked for.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("storage asked for", request);
        // Only read-storage may be requested, in exactly this array.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
    }
}
