/*
 * A single test injects teacher command messages into the open room and watches the chat entry's
 * enabled state. FORBIDDEN_ALL disables the entry. RELIEVE_CLASSROOM adds a chat row but must
 * leave it disabled, and RELIEVE_ALL enables it again with the enable-input text. The order
 * matters: the relieve checks only mean something once forbid-all has disabled the entry.
 */
package com.lorrorex.courser.threescreen;

import static com.lorrorex.courser.threescreen.MultiLiveRoom.TEACHER;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.inject;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import io.rong.message.CommandMessage;

/**
 * A teacher's relieve command after a forbid-all turns the chat input back on; a relieve of the
 * class room does not lift the room-wide ban.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveChatRelieveTest {

    @Test
    public void relieveTurnsInputBackOn() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        final TextView entry = activity.findViewById(R.id.input_view);

        inject(CommandMessage.obtain("FORBIDDEN_ALL", "{" + TEACHER + "}"));
        waitFor(() -> !entry.isEnabled());

        // the class-room relieve leaves the room-wide ban standing
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        final int shown = list.getAdapter().getItemCount();
        inject(CommandMessage.obtain("RELIEVE_CLASSROOM", "{" + TEACHER + "}"));
        // The class-room relieve adds one chat row; waiting for that row shows the command was
        // handled before the check.
        waitFor(() -> list.getAdapter().getItemCount() == shown + 1);
        // The short sleep and extra idle let any follow-up work the command posted run, so the
        // assertion sees the settled state.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(entry.isEnabled());

        inject(CommandMessage.obtain("RELIEVE_ALL", "{" + TEACHER + "}"));
        waitFor(entry::isEnabled);
        // Once re-enabled, the entry shows the enable-input string rather than the disable text.
        assertEquals(activity.getString(R.string.tx_live_room_chat_enable_input), entry.getText().toString());
    }
}
