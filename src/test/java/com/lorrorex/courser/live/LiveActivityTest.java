/*
 * Drives LiveActivity under Robolectric from a saved user to a working chat room. The @Before
 * saves user 10001 through Session, starts LorrorexImClient, and registers ImMessageDispatcher as
 * both its connection listener and its message filter, so every test runs on a connected IM
 * client. Each test builds the room with openLive, which goes through ActivityNavigator.openLive
 * and then starts LiveActivity from the intent the navigator produced. Chat traffic is fed in with
 * RongIMClient.injectReceivedMessage, and the tests wait for the views with waitFor, which keeps
 * idling the main looper so posted UI work runs between checks.
 */
package com.lorrorex.courser.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.live.LiveRoomChatRoomConf;
import com.lorrorex.courser.bean.live.LiveRoomPullConf;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.im.ImMessageDispatcher;
import com.lorrorex.courser.live.view.LiveActivity;
import com.lorrorex.courser.studycenter.bean.NormalLive;
import com.lorrorex.im.LorrorexImClient;
import com.lorrorex.im.callback.ConnectionListener;
import com.lorrorex.im.callback.MessageFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

/**
 * The normal live room opens from ActivityNavigator.openLive with a room from the join answer
 * (mode 1), joins its chat room, sends what the user types, shows a received message and turns
 * the input off when the teacher forbids this user.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class LiveActivityTest {

    @Before
    public void logInAndStartIm() {
        UserInfoDetail user = new UserInfoDetail();
        // The id 10001 has to match the userId in openLive's chat config and the user listed in
        // the FORBIDDEN_USER command in opensAndChats, or the forbid step would not be aimed at
        // this user.
        user.leid = "10001";
        user.nick = "Test Student";
        Session.initInstance().saveUserInfo(user);
        LorrorexImClient.init(RuntimeEnvironment.getApplication(), new LorrorexImClient.LorrorexImConfig()
                .setServerUrl("im-app").setAppKey("lecture").setTimeoutSeconds(7.0));
        // The same dispatcher instance is cast to two interfaces and registered twice: once for
        // connection changes and once as the filter that received messages pass through.
        LorrorexImClient.getChatClient().addConnectionListener((ConnectionListener) ImMessageDispatcher.getInstance());
        LorrorexImClient.getChatClient().addMessageFilter((MessageFilter) ImMessageDispatcher.getInstance());
    }

    @Test
    public void opensAndChats() throws Exception {
        LiveActivity activity = openLive();
        // The title comes from the lesson name set on the NormalLive in openLive.
        assertEquals("Quadratic equations", ((TextView) activity.findViewById(R.id.video_player_title)).getText().toString());
        // The room id is the chatRoomId set in openLive, so this checks that opening the activity
        // joined it.
        assertTrue(RongIMClient.getJoinedChatRooms().contains("chat-4001"));

        // the user types and sends
        EditText input = activity.findViewById(R.id.et_sendmessage);
        input.setText("Good morning");
        activity.findViewById(R.id.ll_send_msg).performClick();
        // Idling runs the work posted by the click before the sent list is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> sent = RongIMClient.getSentMessages();
        // Only the last sent message is checked, so anything sent earlier while the room opened
        // does not matter.
        assertEquals("Good morning", ((TextMessage) sent.get(sent.size() - 1).getContent()).getContent());
        final RecyclerView chatList = activity.findViewById(R.id.centerRecyclerChat);
        // The count is taken after the send, so the incoming message must raise it by exactly one.
        final int shown = chatList.getAdapter().getItemCount();

        // a classmate's message comes in
        TextMessage other = TextMessage.obtain("Morning!");
        // The extra carries the sender's profile; its le_id 10002 differs from the logged-in
        // 10001, so the message comes from another user.
        other.setExtra("{\"userprofile\":{\"name\":\"Student A\",\"role\":0,\"le_id\":\"10002\"}}");
        RongIMClient.injectReceivedMessage(Message.obtain("chat-4001", Conversation.ConversationType.CHATROOM, other));
        waitFor(() -> chatList.getAdapter().getItemCount() == shown + 1);

        // the teacher forbids this user
        assertTrue(input.isEnabled());
        // A command from a sender with role 1, whose users list names 10001, the logged-in user,
        // so it should disable this user's input.
        RongIMClient.injectReceivedMessage(Message.obtain("chat-4001", Conversation.ConversationType.CHATROOM,
                CommandMessage.obtain("FORBIDDEN_USER", "{\"userprofile\":{\"name\":\"Mr. Li\",\"role\":1},"
                        + "\"users\":[{\"userId\":\"10001\",\"userName\":\"Test Student\"}]}")));
        waitFor(() -> !input.isEnabled());
        // Disabling also replaces the input's hint with the chat-disabled string.
        assertEquals(activity.getString(R.string.tx_live_room_chat_disable_input), input.getHint().toString());
    }

    /** After the user scrolled up and tapped the jump-to-newest control, new messages scroll into view again. */
    @Test
    public void jumpToNewestResumesAutoScroll() throws Exception {
        LiveActivity activity = openLive();
        final RecyclerView chatList = activity.findViewById(R.id.centerRecyclerChat);
        final LinearLayoutManager layout = (LinearLayoutManager) chatList.getLayoutManager();

        // a long chat, then the user scrolls back to its start
        for (int i = 1; i <= 40; i++) {
            receive("Message " + i);
        }
        // The count is compared with >= because messages sent earlier in the room may also be in
        // the list.
        waitFor(() -> chatList.getAdapter().getItemCount() >= 40);
        chatList.smoothScrollToPosition(0);
        // Both conditions are needed: the list has stopped scrolling and sits at its start, so the
        // jump control is tapped from a scrolled-up state.
        waitFor(() -> chatList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && layout.findFirstVisibleItemPosition() == 0);

        // the user jumps to the newest message, and one more comes in
        activity.findViewById(R.id.message_totheend_container).performClick();
        // The count is taken after the jump. The new message lands at index count, e.g. 40 items
        // before puts it at position 40, which must become the last visible one.
        final int count = chatList.getAdapter().getItemCount();
        receive("One more");
        waitFor(() -> chatList.getAdapter().getItemCount() == count + 1);
        waitFor(() -> layout.findLastVisibleItemPosition() == count);
    }

    /** A user whose id is past the int range opens the room: the watermark shows that id. */
    @Test
    public void watermarkShowsALongUserId() throws Exception {
        UserInfoDetail user = new UserInfoDetail();
        // 3000000001 is larger than Integer.MAX_VALUE (2147483647), so parsing it as an int would
        // fail. Saving it here replaces the user from @Before before the room opens.
        user.leid = "3000000001";
        user.nick = "Test Student";
        Session.initInstance().saveUserInfo(user);
        LiveActivity activity = openLive();
        assertEquals("3000000001", ((TextView) activity.findViewById(R.id.tv_student_sign)).getText().toString());
    }

    /** Opens lesson 502's live room through the navigator, with chat room chat-4001. */
    private static LiveActivity openLive() {
        // The chat config is what the room joins: the token, user, room and core room all point at
        // chat-4001 and user 10001, and the watch list is empty.
        LiveRoomChatRoomConf chat = new LiveRoomChatRoomConf();
        chat.setToken("im-token-10001");
        chat.setUserId("10001");
        chat.setChatRoomId("chat-4001");
        chat.setCoreChatRoom("chat-4001");
        chat.setListWatchChatRooms(Collections.<String>emptyList());
        LiveRoomPullConf line = new LiveRoomPullConf();
        line.setName("Line 1");
        line.setRtmpUrl("rtmp://live.example.com/room/4001");
        // The builder sets the lesson name that the title test reads and the single pull line the
        // player gets.
        NormalLive live = new NormalLive.Builder().setProductId(1001).setLessonId(502).setSubjectId("math")
                .setLessonName("Quadratic equations").setChatRoom(chat).setLeId("10001")
                .setUserJoinLiveRoomId("join-9002").setLiveRoomPullList(Arrays.asList(line))
                .setProductName("Math term course").build();
        live.setLiveRoomId("lr-4001");
        live.setLessonCategory("simple");
        live.setJoinChatTime(1546300800000L);

        // ActivityNavigator.openLive starts from an Activity, so a plain resumed host is built
        // just to call it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openLive(host, live);
        // The host's shadow records the intent instead of running it, so the test checks its
        // target and then starts it by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), intent.getComponent().getClassName());
        // Building LiveActivity from that exact intent means its extras are the ones the navigator
        // wrote.
        LiveActivity activity = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void receive(String text) {
        TextMessage message = TextMessage.obtain(text);
        message.setExtra("{\"userprofile\":{\"name\":\"Student A\",\"role\":0,\"le_id\":\"10002\"}}");
        RongIMClient.injectReceivedMessage(Message.obtain("chat-4001", Conversation.ConversationType.CHATROOM, message));
    }

    /**
     * Polls for up to 10 seconds. The condition is checked before each idle, so a condition that
     * is already true returns at once; met keeps the last result, so the assertion fails only if
     * the deadline passed while it was still false.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = condition.call()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads, such as IM delivery, time to post their
            // results.
            Thread.sleep(10);
        }
        assertTrue("timed out", met);
    }
}
