/*
 * Tests the im client's path from the app's wrappers down to RongIMClient and back. The first test
 * initialises the client, registers a connection listener and a message filter, and connects and
 * joins a room. It sends a text through the message hub and compares it with what RongIMClient
 * recorded. Then it injects a quoted reply and checks how that reply is parsed into an
 * LXIMQuotedMessage. The second test checks that a received text whose extra is not JSON is
 * dropped, while a command message with no data still reaches the filter. Callbacks arrive on the
 * main looper, so each step idles it before asserting.
 */
package com.lorrorex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.lorrorex.im.callback.ConnectionListener;
import com.lorrorex.im.callback.ConnectionListener2;
import com.lorrorex.im.callback.MessageFilter;
import com.lorrorex.im.callback2.ChatClient;
import com.lorrorex.im.callback2.MessageSender;
import com.lorrorex.im.model.LXConversationType;
import com.lorrorex.im.model.LXMsgDirection;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.msg.LXIMQuotedMessage;
import com.lorrorex.im.msg.LXMessage;
import com.lorrorex.im.msg.LXRedEnvelopeEndMessage;
import com.lorrorex.im.msg.LXTextMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects, joins a room, sends a text and receives a reply through the im client as the app's
 * chat room presenter uses it, on the Rong IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ImClientTest {

    /**
     * Chat room id, used as the join target and as the target of every sent and injected message.
     */
    private static final String ROOM = "room-1";

    @Test
    public void connectSendAndReceive() throws Exception {
        // init has to run before getChatClient and getMessageHub are read; each test calls it
        // again with its own config.
        LorrorexImClient.init(RuntimeEnvironment.getApplication(), new LorrorexImClient.LorrorexImConfig()
                .setServerUrl("test-app-key")
                .setAppKey("lecture")
                .setTimeoutSeconds(7.0));
        ChatClient chatClient = LorrorexImClient.getChatClient();

        // Listener results are collected in lists so the asserts can run after the looper has
        // delivered them.
        final List<Integer> statuses = new ArrayList<>();
        chatClient.addConnectionListener(new ConnectionListener() {
            @Override
            public void onConnectionChanged(int connectionStatus, String detailStatus) {
                statuses.add(connectionStatus);
            }
        });
        final List<LXMessage<?>> received = new ArrayList<>();
        chatClient.addMessageFilter(new MessageFilter() {
            @Override
            public boolean accept(@NonNull LXMessage<?> message, int size, boolean history) {
                // Returning true accepts every message, so received holds everything the client
                // hands to its filters.
                received.add(message);
                return true;
            }
        });

        // connect, then join the room once connected
        final List<String> connectedAs = new ArrayList<>();
        // The token passed here comes back through onData, and the assertion after the idle uses
        // it to show the connect finished.
        chatClient.queryUserInfo("user-token-1", new ChatClient.ResultCallback2() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onData(String s) {
                connectedAs.add(s);
            }
        });
        final boolean[] joined = new boolean[1];
        // onConnected sets joined, which the assertion after the idle reads to show the room join
        // completed.
        chatClient.queryRooms(ROOM, -1, new ConnectionListener2() {
            @Override
            public void onConnected() {
                joined[0] = true;
            }

            @Override
            public void onDisconnected(int code, String desc) {
            }
        });
        // One idle runs the queued connect and join callbacks, so the three checks below can read
        // their results.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("user-token-1", connectedAs.get(0));
        assertTrue(statuses.contains(0));
        assertTrue(joined[0]);

        // send a text
        LXUserInfo me = new LXUserInfo();
        me.setName("Lily");
        // The builder sets the room, the chat-room type and the sender whose name must later
        // appear in the outgoing extra.
        LXTextMessage text = new LXTextMessage.Builder()
                .setTargetId(ROOM)
                .setConversationType(LXConversationType.CHAT_ROOM)
                .setSender(me)
                .setContent("hello")
                .build();
        final List<LXTextMessage> sent = new ArrayList<>();
        LorrorexImClient.getMessageHub().sendMessage(text, new MessageSender.SendCallback<LXTextMessage>() {
            @Override
            public void onSuccess(LXTextMessage message) {
                sent.add(message);
            }

            @Override
            public void onError(LXTextMessage message, int code, String msg) {
            }

            @Override
            public void onAttached(LXTextMessage message) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());
        // The message returned by the callback is marked SEND and carries an id, and that id must
        // match the id Rong gave its own copy.
        assertEquals(LXMsgDirection.SEND, sent.get(0).getDirection());
        assertNotNull(sent.get(0).getMsgId());
        // getSentMessages lists what reached the Rong layer, and its last entry is this text.
        List<Message> rongSent = RongIMClient.getSentMessages();
        Message last = rongSent.get(rongSent.size() - 1);
        assertEquals(ROOM, last.getTargetId());
        assertEquals(Conversation.ConversationType.CHATROOM, last.getConversationType());
        TextMessage body = (TextMessage) last.getContent();
        assertEquals("hello", body.getContent());
        // The sender's profile travels as JSON in the text's extra under userprofile, so the name
        // is read from there.
        assertEquals("Lily", new JSONObject(body.getExtra()).getJSONObject("userprofile").getString("name"));
        // The wrapper's id is Rong's numeric message id as a string; for example, 5 becomes "5".
        assertEquals(String.valueOf(last.getMessageId()), sent.get(0).getMsgId());

        // receive a reply quoting it; the teacher id comes as a string and is still read
        TextMessage reply = TextMessage.obtain("hi Lily");
        // msgType quoted selects the quoted message kind, data carries the quoted message's name
        // and content, and userprofile carries the sender.
        reply.setExtra("{\"msgType\":\"quoted\",\"source\":\"lecture\","
                + "\"userprofile\":{\"name\":\"Teacher Wang\",\"role\":1,\"teacher_id\":\"12\"},"
                + "\"data\":{\"name\":\"Lily\",\"content\":\"hello\"}}");
        // injectReceivedMessage reports whether the message was delivered: true here, and false
        // for the plain-text extra in the next test.
        assertTrue(RongIMClient.injectReceivedMessage(
                Message.obtain(ROOM, Conversation.ConversationType.CHATROOM, reply)));
        assertEquals(1, received.size());
        LXIMQuotedMessage quoted = (LXIMQuotedMessage) received.get(0);
        assertEquals(LXMsgDirection.RECEIVE, quoted.getDirection());
        assertEquals(LXConversationType.CHAT_ROOM, quoted.getConversationType());
        assertEquals(ROOM, quoted.getTargetId());
        assertEquals("hi Lily", quoted.getContent());
        assertEquals("Lily", quoted.getQuoted().getName());
        assertEquals("hello", quoted.getQuoted().getContent());
        assertEquals("Teacher Wang", quoted.getSender().getName());
        // The string "12" in the extra comes out as the integer 12.
        assertEquals(12, quoted.getSender().getTeacherId());
        assertEquals("lecture", quoted.getSource());
    }

    @Test
    public void messagesWithoutAPayloadDoNotStopReceiving() {
        LorrorexImClient.init(RuntimeEnvironment.getApplication(), new LorrorexImClient.LorrorexImConfig()
                .setServerUrl("test-app-key")
                .setAppKey("lecture"));
        final List<LXMessage<?>> received = new ArrayList<>();
        LorrorexImClient.getChatClient().addMessageFilter(new MessageFilter() {
            @Override
            public boolean accept(@NonNull LXMessage<?> message, int size, boolean history) {
                received.add(message);
                return true;
            }
        });

        // a text from another client whose extra is plain text is left out, not a crash
        TextMessage plain = TextMessage.obtain("hi");
        plain.setExtra(":-)");
        // false shows the plain-text message was not delivered, so it adds nothing to received.
        assertFalse(RongIMClient.injectReceivedMessage(
                Message.obtain(ROOM, Conversation.ConversationType.CHATROOM, plain)));
        // the teacher's close of a red envelope comes through without data
        assertTrue(RongIMClient.injectReceivedMessage(Message.obtain(ROOM,
                Conversation.ConversationType.CHATROOM, CommandMessage.obtain("CloseRedEvelopes", ""))));
        // Exactly one entry shows that the plain text was dropped and that the command with empty
        // data was delivered as an LXRedEnvelopeEndMessage.
        assertEquals(1, received.size());
        assertTrue(received.get(0) instanceof LXRedEnvelopeEndMessage);
    }
}
