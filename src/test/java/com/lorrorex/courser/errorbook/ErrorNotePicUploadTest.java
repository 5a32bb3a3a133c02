/*
 * Drives the create-from-pictures flow end to end. A logged-in account and a small file in a
 * temporary folder go to the navigator as the only picked image, and the detail page is built from
 * the intent the navigator started. A tap on next then leads, once the upload is done, to the tag
 * page being started. The test then reads back two things: the multipart request the backend stub
 * recorded, and the sticky create event on the default EventBus. It checks that the first
 * screenshot's address is built from the upload's own port and that its shot index is 1.
 */
package com.lorrorex.courser.errorbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.errorbook.view.ErrorNoteDetailActivity;
import com.lorrorex.courser.errorbook.view.ErrorNoteSelectTagActivity;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteDetailCreateEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteSelectPicEvent;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * A picture of a wrong question, taken from the error book's camera sheet: the new note's page
 * uploads it to the file service, then hands the uploaded picture's address on to tagging.
 */
@RunWith(AppTestRunner.class)
public class ErrorNotePicUploadTest {

    /**
     * TemporaryFolder gives each test run a fresh directory and removes it afterwards, so the
     * picture file never carries over between runs.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uploadsThePictureThenTagsIt() throws Exception {
        AccountSteps.loggedIn();
        File picture = folder.newFile("wrong_question.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Four bytes are written so the file is not empty and the upload has a body to carry;
            // the test checks the file name, not the content.
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        }
        ActivityNavigator.openErrorNoteDetailFromPics(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new ErrorNoteSelectPicEvent.Image(picture.getAbsolutePath(), null, null)));
        // nextStarted() returns the intent the navigator just started, so the page is built with
        // the same extras the create flow would give it.
        ErrorNoteDetailActivity page = Robolectric.buildActivity(ErrorNoteDetailActivity.class, AccountSteps.nextStarted()).setup().get();

        page.findViewById(R.id.iv_note_create_next).performClick();
        // A one-element array lets the lambda store the intent it saw, since a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        assertTrue(AccountSteps.waitFor(() -> (next[0] = AccountSteps.nextStarted()) != null));
        assertEquals(ErrorNoteSelectTagActivity.class.getName(), next[0].getComponent().getClassName());

        RecordedRequest upload = BackendServer.lastRequest("fs/v1/upload");
        assertTrue(upload.getHeader("Content-Type").startsWith("multipart/form-data"));
        // The body is read from a clone, so reading it does not consume the recorded buffer.
        String body = upload.getBody().clone().readUtf8();
        assertTrue(body.contains("filename=\"wrong_question.jpg\"") && body.contains("wrong_topic") && body.contains("IMAGE"));
        ErrorNoteCreateRequestBean note = EventBus.getDefault().getStickyEvent(ErrorNoteDetailCreateEvent.class).data;
        // The expected address takes its port from the recorded request, so the check does not
        // depend on a fixed port for the stub server.
        String url = "http://localhost:" + upload.getRequestUrl().port() + "/files/wrong_topic/wrong_question.jpg";
        assertEquals(url, note.getScreenshots().get(0).getImageUrl());
        // The first and only picture gets shot index 1, not 0.
        assertEquals(1, note.getScreenshots().get(0).getShotIndex());
    }
}
