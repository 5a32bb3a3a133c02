/*
 * The test opens the room, taps the chat entry and checks the sticker toggle. It then waits until
 * the emoji panel's list holds the three emotions the backend returned, and checks that the list
 * request asked with sub_class_id "default". Finally it taps the second emotion and reads the last
 * message sent to the room as a gif text message. findList locates the panel's RecyclerView
 * without depending on the panel's layout ids.
 */
package com.lorrorex.courser.threescreen;

import static com.lorrorex.courser.threescreen.MultiLiveRoom.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * The live room's sticker toggle loads the emotions from the backend into the panel; tapping one
 * sends it to the chat room as a gif message.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveEmotionTest {

    @Test
    public void tappingAnEmotionSendsIt() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        activity.findViewById(R.id.input_view).performClick();
        ((CheckBox) activity.findViewById(R.id.btn_multi_msg_sticker_toggle)).setChecked(true);
        final View panel = activity.findViewById(R.id.view_multi_msg_emoji);
        final RecyclerView emotions = findList(panel);
        // The adapter may still be null until the panel fills, so null is checked before the count
        // of three.
        waitFor(() -> emotions.getAdapter() != null && emotions.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("default", BackendServer.lastRequest("live/room/app/emoji/list").getRequestUrl().queryParameter("sub_class_id"));

        // A RecyclerView only has view holders after measure and layout; without them the holder
        // lookup returns null.
        emotions.measure(0, 0);
        emotions.layout(0, 0, 700, 300);
        // Position 1 is the second emotion, whose gif url the extra must carry.
        emotions.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling runs the send that the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> sent = RongIMClient.getSentMessages();
        Message last = sent.get(sent.size() - 1);
        assertEquals(MultiLiveRoom.ROOM, last.getTargetId());
        // The emotion travels as a TextMessage whose extra JSON holds msgType and data.url.
        JSONObject extra = new JSONObject(((TextMessage) last.getContent()).getExtra());
        assertEquals("gif", extra.getString("msgType"));
        assertEquals("https://static.example.com/emoji/thumbs-up.gif", extra.getJSONObject("data").getString("url"));
    }

    /**
     * Depth-first, pre-order search: it returns the view itself if it is a RecyclerView, else the
     * first one found among its children, else null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
