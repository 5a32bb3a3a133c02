/*
 * A type-2 RedEvelopes command starts the rain view. The test then draws frames itself on an
 * offscreen canvas at the window's size until some packet lies fully inside the view. It taps that
 * packet's centre, checks the rain hides at once, then steps until the coin award shows. Last, it
 * reads the award request body, which must echo the command's redPacketId and game type plus the
 * room id. Packet positions come from the view's private `packets` list, read by reflection.
 */
package com.lorrorex.courser.threescreen;

import static com.lorrorex.courser.threescreen.MultiLiveRoom.TEACHER;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.inject;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.showsText;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.stepUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;
import com.lorrorex.lx_gold.bean.RedPacket;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import io.rong.message.CommandMessage;

/**
 * A teacher's red-envelope command of type 2 starts the red-packet rain; tapping a falling packet
 * asks the backend for the award and shows the coins won.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveRedPacketRainTest {

    @Test
    public void tappingAFallingPacketShowsTheAward() throws Exception {
        MultiLiveRoom.knowSound(R.raw.gold_coin);
        MultiLiveActivity activity = MultiLiveRoom.open();
        View rain = activity.findViewById(R.id.redPacketRainContainView);
        // Type 2 selects the rain; "rp-3002" and "multiple" must reappear in the award body.
        inject(CommandMessage.obtain("RedEvelopes", "{" + TEACHER + ",\"extra\":{\"type\":2,\"time\":10,"
                + "\"redPackageGameType\":\"multiple\",\"redPacketId\":\"rp-3002\"}}"));
        stepUntil(() -> rain.getVisibility() == View.VISIBLE);

        // the rain moves one step per drawn frame: draw the frames here, a bounded number of them,
        // at the window's size (the window lays the room out again as the clock runs)
        int width = rain.getRootView().getWidth(), height = rain.getRootView().getHeight();
        // Measuring exactly at the root's size makes the view's width and height match the bounds
        // used to judge packets below.
        rain.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rain.layout(0, 0, width, height);
        View rainView = rain.findViewById(R.id.redPacketRainView);
        // The frames are drawn into this bitmap-backed canvas, not by the window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        RedPacket target = null;
        // At most 200 frames of 16 ms each (3.2 s of clock), so a rain that never places a packet
        // fails the assertion instead of looping.
        for (int frame = 0; frame < 200 && target == null; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            rainView.draw(canvas);
            // Reads the private field by name; renaming `packets` breaks this lookup.
            List<RedPacket> packets = ReflectionHelpers.getField(rainView, "packets");
            for (RedPacket packet : packets) {
                Bitmap art = packet.getBitmap();
                // The whole bitmap must fit inside the view, at least 100 px below the top. For
                // example, with width 800 and art 120 px wide, x = 700 is rejected, since 820 >
                // 800. The last fitting packet in the list wins.
                if (packet.getX() >= 0 && packet.getX() + art.getWidth() <= width
                        && packet.getY() >= 100 && packet.getY() + art.getHeight() <= height) {
                    target = packet;
                }
            }
        }
        assertNotNull("no packet fell into the view", target);
        assertTrue(showsText(rain, "剩余时间: "));

        // tap the middle of the packet where it now is
        long now = SystemClock.uptimeMillis();
        // Centre of the packet: e.g. x = 200 with 120 px of art gives 260.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                (float) target.getX() + target.getBitmap().getWidth() / 2f,
                (float) target.getY() + target.getBitmap().getHeight() / 2f, 0);
        // A single ACTION_DOWN is enough: the rain is expected to hide right after it.
        rain.dispatchTouchEvent(down);
        assertEquals(View.GONE, rain.getVisibility());

        final View coins = activity.findViewById(R.id.signGoldCoinView);
        stepUntil(() -> coins.getVisibility() == View.VISIBLE && showsText(coins, "奖励+5金币"));
        // The award body is JSON read from the recorded request.
        JSONObject sent = new JSONObject(BackendServer.lastRequest("live/room/red/packet/award").getBody().readUtf8());
        assertEquals("rp-3002", sent.getString("redPackageId"));
        assertEquals("lr-3001", sent.getString("liveRoomId"));
        assertEquals("multiple", sent.getString("gameType"));
    }
}
