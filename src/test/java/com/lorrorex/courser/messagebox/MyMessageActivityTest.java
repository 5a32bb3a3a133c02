/*
 * Robolectric tests for the message screen opened from the "my" tab, whose first tab lists system
 * messages from sitemsg/v1/getMessage with group system. The second test swaps the adapter's
 * contents for a hand-built one-message page to check how a version-update message shows. A login
 * runs before each test.
 */
package com.lorrorex.courser.messagebox;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.MessageBoxData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.messagebox.adapter.SiteMessageAdapter;
import com.lorrorex.courser.messagebox.view.MyMessageActivity;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** 我的消息, opened from the "my" tab's message row: the system messages tab comes first. */
@RunWith(AppTestRunner.class)
public class MyMessageActivityTest {

    @Before
    public void setUp() throws Exception {
        MyPages.login();
    }

    @Test
    public void systemMessagesAreListed() throws Exception {
        MyMessageActivity activity = MyPages.start(MyMessageActivity.class, ActivityNavigator::openMyMessage);
        // The list is looked up inside the lambda, because the tab's view may not exist yet when
        // the wait starts.
        MyPages.waitFor("the system messages", () -> {
            RecyclerView list = activity.findViewById(R.id.systemInfo_recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        // The first tab asks for the system group.
        assertEquals("system", BackendServer.lastRequest("sitemsg/v1/getMessage").getRequestUrl().queryParameter("group"));

        MyPages.layout(activity);
        RecyclerView list = activity.findViewById(R.id.systemInfo_recyclerView);
        TextView title = list.getChildAt(0).findViewById(R.id.noImageAnnouncement_title);
        assertEquals("寒假课程安排", title.getText().toString());
    }

    /** A version-update message (msgtp 5) in the list shows its title like the other notices. */
    @Test
    public void versionUpdateMessageIsShown() throws Exception {
        MyMessageActivity activity = MyPages.start(MyMessageActivity.class, ActivityNavigator::openMyMessage);
        final RecyclerView list = activity.findViewById(R.id.systemInfo_recyclerView);
        MyPages.waitFor("the system messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Builds a one-message page from JSON the way the backend's answer is shaped; msgct is
        // itself a JSON string, escaped inside the outer one, holding title, content and time.
        MessageBoxData page = new Gson().fromJson("{\"rpco\": 200, \"rpbd\": {\"cur\": 1, \"siz\": 20, \"tot\": 1, \"cot\": [{\"msgid\": \"m1003\","
                + " \"msgtp\": 5, \"msgct\": \"{\\\"title\\\": \\\"新版本 2.0\\\", \\\"content\\\": \\\"修复若干问题\\\", \\\"time\\\": 1546300800000}\"}]}}",
                MessageBoxData.class);
        SiteMessageAdapter adapter = (SiteMessageAdapter) list.getAdapter();
        // Clearing first makes the new message the only row, at position 0.
        adapter.clear();
        adapter.addMessages(page.rpbd.cot);
        // Lays out again so the row is bound to the new message before it is read.
        MyPages.layout(activity);
        TextView title = list.getChildAt(0).findViewById(R.id.noImageAnnouncement_title);
        assertEquals("新版本 2.0", title.getText().toString());
    }
}
