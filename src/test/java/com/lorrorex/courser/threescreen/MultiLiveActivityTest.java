/*
 * The first test walks the full join path. LiveRoomPresenter.enterRoom answers through
 * OpeningView, which starts MultiLiveActivity from a plain host activity. The test catches that
 * Intent, builds the room from it, then checks the title, the joined chat room, the coin count, a
 * sent text, a received text and forbid-all. The other tests call the activity's RTC callbacks
 * directly to put a user on the main screen and take them off, and re-sign a long student id on
 * resume. The @Before method saves a user and starts the IM client for every test, and the private
 * showsText and waitFor helpers serve this class alone.
 */
package com.lorrorex.courser.threescreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.im.ImMessageDispatcher;
import com.lorrorex.courser.live.contract.LiveRoomContract;
import com.lorrorex.courser.live.presenter.LiveRoomPresenter;
import com.lorrorex.courser.studycenter.bean.NormalLive;
import com.lorrorex.courser.studycenter.bean.SplitInteractive;
import com.lorrorex.courser.threescreen.view.MultiLiveActivity;
import com.lorrorex.courser.threescreen.widget.MultiLiveContainer;
import com.lorrorex.im.LorrorexImClient;
import com.lorrorex.im.callback.ConnectionListener;
import com.lorrorex.im.callback.MessageFilter;
import com.lorrorex.stub.backend.BackendServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

/**
 * The three-screen live room opens from the live-room join answer (mode 4), joins its chat room on
 * the IM stand-in, sends a text, shows a received one, and a teacher's forbid-all command turns
 * its chat input off.
 */
@RunWith(com.lorrorex.launch.AppTestRunner.class)
public class MultiLiveActivityTest {

    /**
     * Runs before each test: it saves user "10001" in the Session and starts the IM client. The
     * dispatcher is registered as both a connection listener and a message filter, so incoming
     * chat messages pass through it.
     */
    @Before
    public void logInAndStartIm() {
        UserInfoDetail user = new UserInfoDetail();
        user.leid = "10001";
        user.nick = "Test Student";
        Session.initInstance().saveUserInfo(user);
        // as SplashActivity.initRongCloud does
        LorrorexImClient.init(RuntimeEnvironment.getApplication(), new LorrorexImClient.LorrorexImConfig()
                .setServerUrl("im-app").setAppKey("lecture").setTimeoutSeconds(7.0));
        LorrorexImClient.getChatClient().addConnectionListener((ConnectionListener) ImMessageDispatcher.getInstance());
        LorrorexImClient.getChatClient().addMessageFilter((MessageFilter) ImMessageDispatcher.getInstance());
    }

    @Test
    public void opensFromJoinAndChats() throws Exception {
        // A plain activity that only serves as the context the presenter's view starts the room
        // from.
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomPresenter presenter = new LiveRoomPresenter();
        // OpeningView throws on showToast, so a refused join fails at once instead of waiting out
        // the timeout.
        presenter.bindView(new OpeningView(host));
        // 501 is the lesson id that the join request body must carry.
        presenter.enterRoom(1001, 501, 0, "math", "Functions and graphs", "");
        final Intent[] started = new Intent[1];
        // The lambda stores the Intent into a one-slot array, since captured locals must be
        // effectively final.
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(MultiLiveActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(501, new JSONObject(BackendServer.lastRequest("live/room/student/join").getBody().readUtf8()).getLong("lessonId"));

        // Built from the caught Intent, so the room gets the extras the join answer put there.
        MultiLiveActivity activity = Robolectric.buildActivity(MultiLiveActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Functions and graphs", ((TextView) activity.findViewById(R.id.video_player_title)).getText().toString());
        // "chat-3001" is the room's chat id, the target used for sending and injecting below.
        assertTrue(RongIMClient.getJoinedChatRooms().contains("chat-3001"));
        // the gold tab counts the student's coins from the rank answer
        final View root = activity.getWindow().getDecorView();
        waitFor(() -> showsText(root, "金币（95）"));
        TextView chatEntry = activity.findViewById(R.id.input_view);
        assertTrue(chatEntry.isEnabled());
        RecyclerView chatList = activity.findViewById(R.id.recycler_view);
        int shown = chatList.getAdapter().getItemCount();

        // send a text as the user types it
        ((EditText) activity.findViewById(R.id.et_multi_msg_input)).setText("Is the answer 42?");
        activity.findViewById(R.id.btn_multi_msg_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Message> sent = RongIMClient.getSentMessages();
        Message last = sent.get(sent.size() - 1);
        assertEquals("chat-3001", last.getTargetId());
        assertEquals("Is the answer 42?", ((TextMessage) last.getContent()).getContent());
        // The sent text is added to the list locally, so the count rises by one right away.
        assertEquals(shown + 1, chatList.getAdapter().getItemCount());

        // a teacher's text comes in, then the teacher's forbid-all command
        String teacher = "\"userprofile\":{\"name\":\"Mr. Li\",\"role\":1,\"le_id\":\"20001\"}";
        TextMessage reply = TextMessage.obtain("Yes, well done");
        reply.setExtra("{" + teacher + "}");
        RongIMClient.injectReceivedMessage(Message.obtain("chat-3001", Conversation.ConversationType.CHATROOM, reply));
        final RecyclerView list = chatList;
        // Two added rows: the sent text and the received reply.
        final int expected = shown + 2;
        waitFor(() -> list.getAdapter().getItemCount() == expected);

        RongIMClient.injectReceivedMessage(Message.obtain("chat-3001", Conversation.ConversationType.CHATROOM,
                CommandMessage.obtain("FORBIDDEN_ALL", "{" + teacher + "}")));
        final TextView entry = chatEntry;
        waitFor(() -> !entry.isEnabled());
        // Once disabled, the entry shows the disable-input string.
        assertEquals(activity.getString(R.string.tx_live_room_chat_disable_input), entry.getText().toString());
    }

    /** The class manager (20003, type 3) joins the channel and is shown on the main screen, then leaves and is gone. */
    @Test
    public void classManagerLeavesTheMainScreen() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        MultiLiveContainer mainScreen = activity.findViewById(R.id.rlMainScreenContent);
        // The RTC callbacks are called directly; idling runs the UI work they post.
        activity.onUserJoined(20003, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mainScreen.getmUidList().contains(20003));

        activity.onUserOffline(20003, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mainScreen.getmUidList().contains(20003));
        // No child view stays behind in the container.
        assertEquals(0, mainScreen.getChildCount());
    }

    /** A student id beyond the int range is signed whole, without its leading zeros, when the room resumes. */
    @Test
    public void signsWithLongStudentIdOnResume() throws Exception {
        MultiLiveActivity activity = MultiLiveRoom.open();
        UserInfoDetail user = new UserInfoDetail();
        // "0012345678901" gives 12345678901 once leading zeros are dropped, above the int maximum
        // of 2147483647, so only a long-width parse keeps it whole.
        user.leid = "0012345678901";
        Session.initInstance().saveUserInfo(user);
        // Pause then resume makes the room read the newly saved user and sign again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertEquals("12345678901", ((TextView) activity.findViewById(R.id.tv_student_sign)).getText().toString());
    }

    /**
     * Depth-first search for a TextView whose full text equals `text`; returns on the first match
     * and is false for an empty tree.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Polls for up to 10 s of wall-clock time, idling the main looper and sleeping 10 ms between
     * tries. The condition runs at least once, and the result of its last call decides the
     * assertion.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        boolean met;
        while (!(met = condition.call()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", met);
    }

    /** The course page's part: opens the room that the join answer names. */
    private static class OpeningView implements LiveRoomContract.LiveRoomView {
        /**
         * The host is the activity the room is started from, so shadowOf(host) records the started
         * Intent.
         */
        private final Activity host;

        OpeningView(Activity host) {
            this.host = host;
        }

        @Override
        public void showSplitInteractive(SplitInteractive splitInteractive) {
            // A split-interactive answer opens the three-screen room.
            ActivityNavigator.openMultiLive(host, splitInteractive);
        }

        @Override
        public void showNormalLive(NormalLive normalLive) {
            ActivityNavigator.openLive(host, normalLive);
        }

        @Override
        public void showRoomStatus(String status) {
        }

        @Override
        public void showToast(String text, ToastManager.TOAST_TYPE toastType) {
            // A refused join fails the test with the refusal text.
            throw new AssertionError("join refused: " + text);
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }
}
