/*
 * Checks the signature editor's length limit and its save. The screen is started by an explicit
 * intent. A 25-character signature is refused with a toast naming the limit of 24, and no request
 * is sent. A short signature is then sent inside the rqbd object of setUserData, the screen
 * closes, and the session's user info holds the new sign.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.R;
import com.lorrorex.courser.my.view.EditMoodActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * 编辑签名: a too long signature is refused; a saved one is kept in the session. Nothing in the app
 * opens this screen, so the test starts it by its class.
 */
@RunWith(AppTestRunner.class)
public class EditMoodActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void signatureIsCheckedAndSaved() throws Exception {
        // The opener runs on the application context, which needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        EditMoodActivity activity = MyPages.start(EditMoodActivity.class,
                c -> c.startActivity(new Intent(c, EditMoodActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        EditText input = activity.findViewById(R.id.publish_content_input);

        // A char array of 25 '\0' characters, each replaced by 学, gives a 25-character string, one
        // over the 24 allowed.
        input.setText(new String(new char[25]).replace('\0', '学'));
        activity.findViewById(R.id.header_publish_btn).performClick();
        // The expected toast is built from the same string resource with 24, so the check follows
        // the resource's wording.
        assertEquals(activity.getString(R.string.user_edit_content_too_long, 24), MyPages.toastText());
        assertNull(BackendServer.lastRequest("member/v1/setUserData"));

        input.setText("每天进步一点点");
        activity.findViewById(R.id.header_publish_btn).performClick();
        // Waiting for the screen to finish ensures the save answer was handled before the toast
        // and the session are read.
        MyPages.waitFor("the save", activity::isFinishing);

        assertEquals(activity.getString(R.string.user_edit_mood_publish_success), MyPages.toastText());
        assertEquals("每天进步一点点", Session.initInstance().getUserInfo().sign);
        JsonObject sent = new JsonParser().parse(BackendServer.lastRequest("member/v1/setUserData").getBody().readUtf8())
                .getAsJsonObject().getAsJsonObject("rqbd");
        assertEquals("每天进步一点点", sent.get("sign").getAsString());
        assertEquals(64, sent.get("mdmk").getAsInt());
    }
}
