/*
 * A Robolectric test that starts the about screen by its class, waits for the introduction from
 * the common configuration request, and checks the config type it asked for and the contact line
 * it shows.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.my.view.AboutCourseActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * 关于: the app's introduction and contact from the backend's common configuration. Nothing in the
 * app opens this screen (no navigator method, no click), so the test starts it by its class.
 */
@RunWith(AppTestRunner.class)
public class AboutCourseActivityTest {

    @Test
    public void introductionIsShown() throws Exception {
        // FLAG_ACTIVITY_NEW_TASK lets the start work from the non-activity context MyPages passes
        // in.
        AboutCourseActivity activity = MyPages.start(AboutCourseActivity.class,
                c -> c.startActivity(new Intent(c, AboutCourseActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        final TextView desc = activity.findViewById(R.id.tvDesc);
        // The text is filled in only once the configuration answer arrives, so the wait is on its
        // opening words.
        MyPages.waitFor("the introduction", () -> desc.getText().toString().startsWith("星途课堂"));

        // Configuration type 8 is the one that holds the introduction.
        assertEquals("8", BackendServer.lastRequest("apcfg/v1/commcnf").getRequestUrl().queryParameter("dttp"));
        assertEquals("客服邮箱：service@example.com", ((TextView) activity.findViewById(R.id.tvNote)).getText().toString());
    }
}
