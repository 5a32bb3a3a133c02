/*
 * The test opens the room and first asserts that the RTC engine starts as audience with local
 * audio off. It then injects a MICROPHONE_AGREE peer message naming this student, and waits for
 * the broadcaster role. After that it checks that local audio is on, that one camera tile was
 * added and that the latest toast shows the select-you string.
 */
package com.lorrorex.courser.threescreen;

import static com.lorrorex.courser.threescreen.MultiLiveRoom.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * The teacher's mic-link agree for this student, a peer message on RTM, brings the student on
 * mic: the RTC engine turns broadcaster with the microphone on and the student's camera tile shows.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveMicTest {

    @Test
    public void agreeBringsTheStudentOnMic() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        final RtcEngine rtc = ((CourserApplication) RuntimeEnvironment.getApplication()).getRtcEngine();
        // The starting state is asserted so that the later checks prove a change rather than a
        // default.
        assertEquals(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE, rtc.getClientRole());
        assertFalse(rtc.isLocalAudioEnabled());

        // A peer message from "20001" with interactionId "ia-77", selecting le_id "10001".
        CourserApplication.getThreeScreenManager().getClient().injectPeerMessage("20001",
                "{\"type\":\"MICROPHONE_AGREE\",\"videoType\":1,\"data\":{\"interactionId\":\"ia-77\","
                        + "\"selectedUser\":{\"le_id\":\"10001\",\"name\":\"Test Student\",\"unifiedId\":\"join-9001\"}}}");
        waitFor(() -> rtc.getClientRole() == IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);
        assertTrue(rtc.isLocalAudioEnabled());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.llStudentCameraViewGroup)).getChildCount());
        // The toast's view tree is searched, since the message may sit in a child TextView.
        assertTrue(MultiLiveRoom.showsText(ShadowToast.getLatestToast().getView(),
                activity.getString(R.string.three_screen_microphone_teacher_select_you)));
    }
}
