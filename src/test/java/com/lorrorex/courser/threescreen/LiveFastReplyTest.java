/*
 * The test taps the fast-reply button and takes the popup the application shadow saw last. It then
 * waits for the popup's list to hold the three phrases from the quickReply listOn GET. Tapping the
 * second phrase must send its text to the room as a TextMessage and close the popup.
 */
package com.lorrorex.courser.threescreen;

import static com.lorrorex.courser.threescreen.MultiLiveRoom.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The live room's fast-reply button opens the phrases the backend lists; tapping one sends it to
 * the chat room and closes the list.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveFastReplyTest {

    @Test
    public void tappingAReplySendsIt() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        activity.findViewById(R.id.quick_message_view).performClick();
        // The latest popup is read straight after the click, so it is the one that click opened.
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView replies = popup.getContentView().findViewById(R.id.rv_fast_reply);
        waitFor(() -> replies.getAdapter().getItemCount() == 3);
        // The phrase list must be fetched with GET.
        assertEquals("GET", BackendServer.lastRequest("live/room/quickReply/listOn").getMethod());

        // Measure and layout create the view holders; 1200 px of height leaves room for position
        // 1.
        replies.measure(0, 0);
        replies.layout(0, 0, 400, 1200);
        replies.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> sent = RongIMClient.getSentMessages();
        Message last = sent.get(sent.size() - 1);
        assertEquals(MultiLiveRoom.ROOM, last.getTargetId());
        // Position 1 is the second phrase, sent as the message content itself, not in the extra.
        assertEquals("Could you repeat that?", ((TextMessage) last.getContent()).getContent());
        // Sending also dismisses the popup.
        assertFalse(popup.isShowing());
    }
}
