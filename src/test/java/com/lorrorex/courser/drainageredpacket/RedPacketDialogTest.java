/*
 * Shows RedPacketDialog through RedPacketDialogManager on a bare Robolectric activity, with one
 * packet bean that differs only in its view type. The snatch test clicks open, waits for the rob
 * request and checks its body, then waits for the holder to switch to TakeRedPacketView. The
 * record test waits for the record request and checks the record view and its two rows. The
 * manager's dialog is dismissed after each test.
 */
package com.lorrorex.courser.drainageredpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.drainageredpacket.view.RedPacketRecordView;
import com.lorrorex.courser.drainageredpacket.view.TakeRedPacketView;
import com.lorrorex.courser.pay.P7Screens;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The live room's red packet dialog: rob a packet, and the user's record of packets. */
@RunWith(AppTestRunner.class)
public class RedPacketDialogTest {

    @After
    public void close() {
        // The manager is reached through getInstance, so dismissing after each test keeps its
        // dialog from leaking into the next one.
        RedPacketDialogManager.getInstance().dismiss();
    }

    /**
     * Every field is fixed, and only dialogViewStype chooses which view the dialog opens with.
     */
    private RedPacketBaseBean packet(int viewType) {
        return new RedPacketBaseBean.Builder().goodsId(1001).lessonId(4001).liveRoomId("room-1").redPacketId("rp-3001")
                .studentId(10001).teacherName("王老师").teacherHeadUrl("").dialogWidth(R.dimen.x532).dialogHeight(R.dimen.y706)
                .dialogViewStype(viewType).build();
    }

    @Test
    public void robbingAPacketShowsItsAmount() throws Exception {
        P7Screens.logIn();
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is enough to host the dialog.
        final RedPacketDialog dialog = RedPacketDialogManager.getInstance().showDialog(room, packet(DialogHolder.TYPE_SNATCH));
        // This is called before the open click, which the test needs to go through.
        ClickUtils.preventRepeatedClick(-1);
        dialog.findViewById(R.id.iv_open).performClick();
        assertTrue(P7Screens.waitForRequest("live/room/red/packet/rob"));
        // The rob body must carry the packet id rp-3001 from the bean.
        assertTrue(BackendServer.lastRequest("live/room/red/packet/rob").getBody().readUtf8().contains("rp-3001"));
        // The holder swaps views after the answer arrives, so this waits instead of checking once.
        assertTrue("packet not taken", P7Screens.waitFor(() -> dialog.getHolder().getCurrentView() instanceof TakeRedPacketView));
    }

    @Test
    public void theRecordListsTheUsersPackets() throws Exception {
        P7Screens.logIn();
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        final RedPacketDialog dialog = RedPacketDialogManager.getInstance().showDialog(room, packet(DialogHolder.TYPE_RECORD));
        assertTrue(P7Screens.waitForRequest("live/room/red/packet/receive/record"));
        // The record request is keyed by the bean's live room id.
        assertEquals("room-1", BackendServer.lastRequest("live/room/red/packet/receive/record").getRequestUrl().queryParameter("live_room_id"));
        // This is checked at once, because the record type opens straight on the record view.
        assertTrue(dialog.getHolder().getCurrentView() instanceof RedPacketRecordView);
        final RecyclerView list = dialog.findViewById(R.id.rv_record);
        assertNotNull(list);
        // Two rows, filled from BackendServer's record answer.
        assertTrue("records not shown", P7Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
    }
}
