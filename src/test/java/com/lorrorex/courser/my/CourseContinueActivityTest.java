/*
 * Books a course renewal. After login the screen is opened through the navigator. The test waits
 * for two rows and lays them out, then checks that the first row offers booking and the second
 * says it is booked. It clicks the first row's button and waits until the booking request is
 * recorded and a dialog is showing. Finally it reads the goods and plan ids from the request's
 * JSON body.
 */
package com.lorrorex.courser.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.my.view.CourseContinueActivity;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** 课程续报, opened from the "my" tab's renewal row: open renewals can be booked, booked ones say so. */
@RunWith(AppTestRunner.class)
public class CourseContinueActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void renewalIsBooked() throws Exception {
        CourseContinueActivity activity = MyPages.start(CourseContinueActivity.class, ActivityNavigator::openCourseContinue);
        final RecyclerView list = activity.findViewById(R.id.searchfragment_listview);
        // The null check guards the time before the list answer sets the adapter.
        MyPages.waitFor("the renewals", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        MyPages.layout(activity);

        TextView open = list.getChildAt(0).findViewById(R.id.tv_course_continue_order);
        assertEquals("预约续报", open.getText().toString());
        // Row order follows the server's list: the open renewal comes first and the booked one
        // second.
        assertEquals("已预约", ((TextView) list.getChildAt(1).findViewById(R.id.tv_course_continue_order)).getText().toString());

        open.performClick();
        // Both conditions are joined because the request is recorded on the server's side while
        // the dialog is shown on the main looper. Waiting for the request alone could check the
        // dialog too early.
        MyPages.waitFor("the booking", () -> BackendServer.lastRequest("lexuemall/renewal/appointment") != null
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The booking travels as a JSON body, not as query parameters, so the body is read as
        // UTF-8 and parsed with Gson.
        JsonObject body = new JsonParser().parse(BackendServer.lastRequest("lexuemall/renewal/appointment").getBody().readUtf8()).getAsJsonObject();
        assertEquals(301, body.get("goodsId").getAsInt());
        assertEquals(9001, body.get("planId").getAsInt());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
