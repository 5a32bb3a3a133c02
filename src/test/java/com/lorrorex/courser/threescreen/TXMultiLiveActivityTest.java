/*
 * Tests the room chosen for a Tencent-configured three-screen lesson. logIn saves a user and
 * initialises the IM client with ImMessageDispatcher as message filter. open() builds a
 * SplitInteractive with a chat-room config, an empty TXLiveConfigInfo and "tencent" as the
 * third-party live config, and passes it to ActivityNavigator.openMultiLive. It asserts that the
 * started intent names TXMultiLiveActivity, then builds the activity from that intent. The tests
 * check the title and the chat-room join, the sign for a long student id, and a product card whose
 * data has no teacher list.
 */
package com.lorrorex.courser.threescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.courser.R;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.bean.live.LiveRoomChatRoomConf;
import com.lorrorex.courser.bean.live.TXLiveConfigInfo;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.threescreen.view.TXMultiLiveActivity;
import com.lorrorex.courser.im.ImMessageDispatcher;
import com.lorrorex.im.LorrorexImClient;
import com.lorrorex.im.callback.MessageFilter;
import com.lorrorex.im.model.product.LXIMProduct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import io.rong.imlib.RongIMClient;

/**
 * A three-screen room configured for Tencent TRTC opens the TRTC room from
 * ActivityNavigator.openMultiLive.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class TXMultiLiveActivityTest {

    @Before
    public void logIn() {
        UserInfoDetail user = new UserInfoDetail();
        user.leid = "10001";
        user.nick = "Test Student";
        Session.initInstance().saveUserInfo(user);
        // as SplashActivity.initRongCloud does
        LorrorexImClient.init(RuntimeEnvironment.getApplication(), new LorrorexImClient.LorrorexImConfig()
                .setServerUrl("im-app").setAppKey("lecture").setTimeoutSeconds(7.0));
        // Only the message filter is registered here; MultiLiveRoom.open also adds the dispatcher
        // as connection listener.
        LorrorexImClient.getChatClient().addMessageFilter((MessageFilter) ImMessageDispatcher.getInstance());
    }

    @Test
    public void opensTencentRoom() throws Exception {
        TXMultiLiveActivity activity = open();
        assertEquals("Probability basics", ((TextView) activity.findViewById(R.id.video_player_title)).getText().toString());
        // The joined room has to be the core chat room set in open(); the watch list is empty, so
        // this is the only room it can come from.
        assertTrue(RongIMClient.getJoinedChatRooms().contains("chat-5001"));
    }

    /** A student id beyond the int range opens the room and is shown whole, without its leading zeros. */
    @Test
    public void signsWithLongStudentId() throws Exception {
        // Thirteen characters whose value, 12345678901, exceeds the int range; the sign has to
        // drop the two leading zeros.
        UserInfoDetail user = new UserInfoDetail();
        user.leid = "0012345678901";
        Session.initInstance().saveUserInfo(user);
        TXMultiLiveActivity activity = open();
        assertEquals("12345678901", ((TextView) activity.findViewById(R.id.tv_student_sign)).getText().toString());
    }

    /** A teacher's product without a teacher list still shows its card. */
    @Test
    public void showsProductWithoutTeachers() throws Exception {
        TXMultiLiveActivity activity = open();
        // The JSON carries only a title, so the product Gson builds has no teacher list, which is
        // the case under test.
        activity.showProduct(new Gson().fromJson("{\"title\":\"Probability pack\"}", LXIMProduct.class));
        assertTrue(MultiLiveRoom.showsText(activity.getWindow().getDecorView(), "Probability pack"));
    }

    private static TXMultiLiveActivity open() throws Exception {
        LiveRoomChatRoomConf chat = new LiveRoomChatRoomConf();
        chat.setToken("im-token-10001");
        chat.setCoreChatRoom("chat-5001");
        // An empty watch list leaves the core room as the only chat room.
        chat.setListWatchChatRooms(Collections.<String>emptyList());
        // Left with default values; the test checks which screen opens, not the TRTC settings.
        TXLiveConfigInfo trtc = new TXLiveConfigInfo();
        SplitInteractive room = new SplitInteractive.Builder().setProductId(1001).setLessonId(504)
                .setLessonName("Probability basics").setLeId("10001").setUserJoinLiveRoomId("join-9004")
                .setChatRoom(chat).setTencentLiveConf(trtc).setLiveConfThird("tencent").build();
        room.setLiveRoomId("lr-5001");
        room.setLessonCategory("simple");
        room.setLiveMode(4);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openMultiLive(host, room);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // This pins the routing: with these room values, openMultiLive has to start
        // TXMultiLiveActivity.
        assertEquals(TXMultiLiveActivity.class.getName(), intent.getComponent().getClassName());
        TXMultiLiveActivity activity = Robolectric.buildActivity(TXMultiLiveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
