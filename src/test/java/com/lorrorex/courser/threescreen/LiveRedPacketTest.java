/*
 * Three tests cover the coin awards. A type-1 RedEvelopes command shows a timed packet; opening it
 * hides the packet, stops its pulse and posts an award request with the packet and room ids. A
 * type-4 command shows the gold packet, where two taps on the coin may claim the award only once.
 * The sign-in award shown on joining must leave its coin back at zero translation. Polling uses
 * stepUntil throughout, since the packets' timers re-post themselves.
 */
package com.lorrorex.courser.threescreen;

import static com.lorrorex.courser.threescreen.MultiLiveRoom.TEACHER;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.inject;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.showsText;
import static com.lorrorex.courser.threescreen.MultiLiveRoom.stepUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lorrorex.courser.R;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import io.rong.message.CommandMessage;

/**
 * A teacher's red-envelope command opens a timed red packet in the live room; opening it asks
 * the backend for the award and shows the coins won.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveRedPacketTest {

    @Test
    public void openingThePacketShowsTheAward() throws Exception {
        MultiLiveRoom.knowSound(R.raw.gold_coin);
        MultiLiveActivity activity = MultiLiveRoom.open();
        final View packet = activity.findViewById(R.id.randomRedPacketView);
        // Hidden before the command, so its showing comes from the command.
        assertEquals(View.GONE, packet.getVisibility());

        // Type 1 with time 10 gives the countdown text "10s" checked next.
        inject(CommandMessage.obtain("RedEvelopes", "{" + TEACHER + ",\"extra\":{\"type\":1,\"time\":10,"
                + "\"redPackageGameType\":\"multiple\",\"redPacketId\":\"rp-3001\"}}"));
        // the packet's countdown and heartbeat re-post themselves: step the looper, never idle it
        stepUntil(() -> packet.getVisibility() == View.VISIBLE && showsText(packet, "剩余时间: 10s"));
        final View image = packet.findViewById(R.id.openRedPacket);
        image.performClick();
        // Opening hides the packet at once, without a looper pass.
        assertEquals(View.GONE, packet.getVisibility());

        // the hidden packet stops beating
        final float scale = image.getScaleX();
        final View coins = activity.findViewById(R.id.signGoldCoinView);
        // The assertion runs inside the condition, so every step checks that scaleX has not
        // changed (exact, delta 0) while waiting for the award.
        stepUntil(() -> {
            assertEquals(scale, image.getScaleX(), 0f);
            return coins.getVisibility() == View.VISIBLE && showsText(coins, "奖励+5金币");
        });
        // The body must carry "rp-3001", liveRoomId "lr-3001" and gameType "multiple".
        JSONObject sent = new JSONObject(BackendServer.lastRequest("live/room/red/packet/award").getBody().readUtf8());
        assertEquals("rp-3001", sent.getString("redPackageId"));
        assertEquals("lr-3001", sent.getString("liveRoomId"));
        assertEquals("multiple", sent.getString("gameType"));
    }

    @Test
    public void tappingTheGoldCoinTwiceClaimsItOnce() throws Exception {
        MultiLiveRoom.knowSound(R.raw.gold_coin);
        MultiLiveActivity activity = MultiLiveRoom.open();
        final View packet = activity.findViewById(R.id.goldRedPackageView);
        // Type 4 shows the gold packet, whose description text is checked next.
        inject(CommandMessage.obtain("RedEvelopes", "{" + TEACHER + ",\"extra\":{\"type\":4,\"time\":10,"
                + "\"redPacketId\":\"rp-3004\",\"redPacketDescription\":\"Well done\"}}"));
        stepUntil(() -> packet.getVisibility() == View.VISIBLE && showsText(packet, "Well done"));
        View coin = packet.findViewById(R.id.gold_coin);
        coin.performClick();
        // A second, immediate tap must not start a second claim.
        coin.performClick();

        final View coins = activity.findViewById(R.id.signGoldCoinView);
        stepUntil(() -> coins.getVisibility() == View.VISIBLE && showsText(coins, "奖励+3金币"));
        // Exactly one redPacketAward request was made, counted over all recorded requests by path.
        assertEquals(1, BackendServer.requests().stream()
                .filter(r -> "live/room/gold/coin/redPacketAward".equals(BackendServer.pathOf(r))).count());
    }

    @Test
    public void theSignInCoinIsBackInPlaceForTheNextAward() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        // joining the class signs in: the award coin shows, flies to the chat panel and hides
        final View coins = activity.findViewById(R.id.signGoldCoinView);
        // Both text and GONE are required, so the sign-in award has finished its whole run before
        // the coin is inspected.
        stepUntil(() -> showsText(coins, "签到成功！奖励+10金币") && coins.getVisibility() == View.GONE);
        View coin = coins.findViewById(R.id.goldCoinBg);
        // Zero translation means the coin is back in place, ready to fly again for the next award.
        assertEquals(0f, coin.getTranslationX(), 0f);
        assertEquals(0f, coin.getTranslationY(), 0f);
    }
}
