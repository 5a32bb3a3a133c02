/*
 * Checks the nickname editor's validation and its save. The screen is started by an explicit
 * intent and shows the logged-in user's nick. A nick containing '*' is refused with the
 * account_nikename_tip toast, and no request is sent. A valid nick is sent in rqbd together with
 * the unchanged leid and grad from the login profile, and the screen finishes once the updated
 * profile comes back.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.R;
import com.lorrorex.courser.my.view.userinfo.MyUserInfoUpdateNickActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * 修改昵称: the nick must be 2 to 8 letters, digits or Chinese characters; a right one is sent with
 * the rest of the profile, and the screen closes when the updated profile comes back. Nothing in
 * the app opens this screen (the profile page edits the nick in place), so the test starts it by
 * its class.
 */
@RunWith(AppTestRunner.class)
public class MyUserInfoUpdateNickActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void nickIsCheckedAndSent() throws Exception {
        MyUserInfoUpdateNickActivity activity = MyPages.start(MyUserInfoUpdateNickActivity.class,
                c -> c.startActivity(new Intent(c, MyUserInfoUpdateNickActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        EditText nick = activity.findViewById(R.id.tvUserNickInput);
        // The field is filled from the session that MyPages.login stored.
        assertEquals("Test Student", nick.getText().toString());

        // '*' is not a letter, a digit or a Chinese character, so this nick fails the check even
        // though its length fits the 2 to 8 range.
        nick.setText("Star*Pupil");
        activity.findViewById(R.id.headbar_right_btn_container).performClick();
        assertEquals(activity.getString(R.string.account_nikename_tip), MyPages.toastText());
        // A null last request proves that the refusal happened before anything was sent.
        assertNull(BackendServer.lastRequest("member/v1/setUserData"));

        nick.setText("小星同学");
        activity.findViewById(R.id.headbar_right_btn_container).performClick();
        // Finishing marks the point where the updated profile has come back; the sent body is read
        // only after that.
        MyPages.waitFor("the updated profile", activity::isFinishing);

        JsonObject sent = new JsonParser().parse(BackendServer.lastRequest("member/v1/setUserData").getBody().readUtf8())
                .getAsJsonObject().getAsJsonObject("rqbd");
        assertEquals("小星同学", sent.get("nick").getAsString());
        // leid and grad are not edited on this screen; they are expected to carry the logged-in
        // profile's values unchanged.
        assertEquals("10001", sent.get("leid").getAsString());
        assertEquals(12, sent.get("grad").getAsInt());
    }
}
