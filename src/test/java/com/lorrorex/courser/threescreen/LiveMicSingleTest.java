/*
 * The test grants audio permission and opens the room. It then injects a MICROPHONE_SINGLE_AGREE
 * peer message on the three-screen client and taps the agree button of the dialog that follows.
 * Afterwards it steps until the RTC engine is a broadcaster, a camera tile exists and the
 * responder call reaches the backend. The interactionId in the peer message is the value the
 * backend request must carry, which ties the two ends together.
 */
package com.lorrorex.courser.threescreen;

import static com.lorrorex.courser.threescreen.MultiLiveRoom.stepUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.ViewGroup;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The teacher's single mic invite for this student opens the invite dialog; agreeing sends the
 * agree to the teacher, and once it is sent the student goes on mic: the RTC engine turns
 * broadcaster, the student's camera tile shows and the backend hears of the call.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveMicSingleTest {

    @Test
    public void agreeingToTheInviteBringsTheStudentOnMic() throws Exception {
        // Granted before the room opens, so the permission is already held when the student goes
        // on mic.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MultiLiveActivity activity = MultiLiveRoom.open();
        final RtcEngine rtc = ((CourserApplication) RuntimeEnvironment.getApplication()).getRtcEngine();

        // The peer message comes from "20001" and names the selected user by le_id "10001", with
        // interactionId "ia-78" and a timeout of 10.
        CourserApplication.getThreeScreenManager().getClient().injectPeerMessage("20001",
                "{\"type\":\"MICROPHONE_SINGLE_AGREE\",\"videoType\":1,\"data\":{\"interactionId\":\"ia-78\",\"timeout\":10,"
                        + "\"selectedUser\":{\"le_id\":\"10001\",\"name\":\"Test Student\",\"unifiedId\":\"join-9001\"}}}");
        // Polls until the latest dialog exists and is showing; that dialog is the invite.
        stepUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog invite = ShadowDialog.getLatestDialog();
        // tvBtnUpdate is the invite's agree button.
        invite.findViewById(R.id.tvBtnUpdate).performClick();

        stepUntil(() -> rtc.getClientRole() == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        // Exactly one tile: the student's own camera view.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.llStudentCameraViewGroup)).getChildCount());
        stepUntil(() -> BackendServer.lastRequest("edulearn/live/room/app/user/interaction/responder/call") != null);
        // The call's interaction_id parameter must equal the invite's "ia-78".
        assertEquals("ia-78", BackendServer.paramsOf(
                BackendServer.lastRequest("edulearn/live/room/app/user/interaction/responder/call")).get("interaction_id"));
    }
}
