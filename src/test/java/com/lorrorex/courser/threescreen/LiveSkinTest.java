/*
 * The test waits until the skin list holds two skins and the chat-privilege request has been sent.
 * It then opens the chooser with the skin button and clears the recorded requests. Tapping "use"
 * on the second skin must hide the chooser, send setUserSkin with that skin id and trigger a fresh
 * privilege request. The gold tab's background colour then shows that the room applied the skin
 * named in the privilege answer.
 */
package com.lorrorex.courser.threescreen;

import static com.lorrorex.courser.threescreen.MultiLiveRoom.waitFor;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The skin button opens the skins the backend lists; choosing one sets it on the backend, and the
 * room then applies the user's skin from the chat privilege answer.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveSkinTest {

    @Test
    public void choosingASkinAppliesIt() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        final View chooser = activity.findViewById(R.id.selectSkinView);
        final RecyclerView skins = chooser.findViewById(R.id.recyclerView);
        // Waiting for the opening privilege request as well keeps it from landing after the clear
        // below.
        waitFor(() -> skins.getAdapter().getItemCount() == 2
                && BackendServer.lastRequest("live/room/app/user/userChatPrivilegeInfo") != null);
        activity.findViewById(R.id.skin_image).performClick();
        assertEquals(View.VISIBLE, chooser.getVisibility());

        // After the clear, any privilege request found must have been sent after the skin was
        // chosen.
        BackendServer.clearRequests();
        skins.measure(0, 0);
        // A wide layout makes sure the holder for position 1 exists.
        skins.layout(0, 0, 4000, 600);
        TextView use = skins.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.user_skin);
        assertEquals("使用", use.getText().toString());
        use.performClick();
        waitFor(() -> chooser.getVisibility() == View.GONE
                && BackendServer.lastRequest("live/room/app/user/userChatPrivilegeInfo") != null);
        // The chosen skin travels as the skin_id query parameter.
        assertEquals("skin-2", BackendServer.lastRequest("live/room/skin/setUserSkin").getRequestUrl().queryParameter("skin_id"));
        // the user's skin (Forest) colours the gold tab
        waitFor(() -> ((ColorDrawable) activity.findViewById(R.id.ll_gold_group).getBackground()).getColor()
                == Color.parseColor("#CC2E7D32"));
    }
}
