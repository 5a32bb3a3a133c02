// Stand-in for Rong Cloud IM SDK (io.rong.imlib.RongIMClient). Rong IM is not served and its service
// can't be had, so this is a plain local client, not a rebuilt SDK: connect succeeds with any
// non-empty token (the token is taken as the user id), joining and quitting a chat room succeed,
// and sendMessage stamps the message and hands it back to the sender's callback as sent. Nothing
// leaves the process. A test delivers an incoming message with injectReceivedMessage, which calls
// the listener set with setOnReceiveMessageListener. Result callbacks are posted to the main
// looper, as the SDK does; injected messages are dispatched on the caller's thread.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class RongIMClient {

    private static final RongIMClient instance = new RongIMClient();

    private static Context context;
    private static String appKey;
    private static String currentUserId;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static ConnectionStatusListener connectionStatusListener;
    private static OnReceiveMessageWrapperListener receiveMessageListener;

    private static int lastMessageId;
    private static final Set<String> joinedChatRooms = new HashSet<>();
    private static final List<Message> sentMessages = new ArrayList<>();
    private static final List<Message> storedMessages = new ArrayList<>();

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void init(Context appContext, String key) {
        context = appContext == null ? null : appContext.getApplicationContext();
        appKey = key;
    }

    /**
     * A null or empty token is refused with onTokenIncorrect; any other token connects.
     */
    public static void connect(final String token, final ConnectCallback callback) {
        if (token == null || token.length() == 0) {
            postStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                }
            });
            return;
        }
        currentUserId = token;
        postStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveMessageListener = listener;
    }

    public void disconnect() {
        postStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void logout() {
        currentUserId = null;
        synchronized (joinedChatRooms) {
            joinedChatRooms.clear();
        }
        postStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    public void switchAppKey(String key) {
        logout();
        appKey = key;
    }

    public void joinChatRoom(String chatRoomId, int defMessageCount, final OperationCallback callback) {
        // defMessageCount is ignored and no earlier room messages are delivered, while the Rong
        // SDK delivers up to that many recent messages on joining.
        synchronized (joinedChatRooms) {
            joinedChatRooms.add(chatRoomId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        synchronized (joinedChatRooms) {
            joinedChatRooms.remove(chatRoomId);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * The message gets an id, a uid, the current user as sender and the send time; it is kept for
     * getSentMessages and the room history, and handed back through onAttached and onSuccess.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored, since no push is made. The Rong SDK uses them for
        // the push notification.
        synchronized (storedMessages) {
            message.setMessageId(++lastMessageId);
            message.setUId(UUID.randomUUID().toString());
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            sentMessages.add(message);
            storedMessages.add(message);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            }
        });
    }

    /**
     * Pages through the messages this client has sent or received in the room: before timestamp,
     * newest first, for RC_TIMESTAMP_DESC (0 means from the newest); after it, oldest first,
     * otherwise. The sync time handed back is the sent time of the page's last message.
     */
    public void getChatroomHistoryMessages(String chatRoomId, long timestamp, int count, TimestampOrder order,
                                           final IRongCallback.IChatRoomHistoryMessageCallback callback) {
        final List<Message> page = new ArrayList<>();
        final boolean desc = order == TimestampOrder.RC_TIMESTAMP_DESC;
        synchronized (storedMessages) {
            for (Message message : storedMessages) {
                // The history is built only from messages this client has sent or had injected,
                // never from other members' messages held by a server.
                if (chatRoomId == null || !chatRoomId.equals(message.getTargetId())) {
                    continue;
                }
                long time = message.getSentTime();
                if (desc ? (timestamp == 0 || time < timestamp) : time > timestamp) {
                    page.add(message);
                }
            }
        }
        Collections.sort(page, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                int result = Long.compare(a.getSentTime(), b.getSentTime());
                return desc ? -result : result;
            }
        });
        while (count > 0 && page.size() > count) {
            page.remove(page.size() - 1);
        }
        final long syncTime = page.isEmpty() ? timestamp : page.get(page.size() - 1).getSentTime();
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(page, syncTime);
                }
            }
        });
    }

    /**
     * Test hook: delivers message as received to the listener set with setOnReceiveMessageListener,
     * on the caller's thread. Returns the listener's answer, or false without a listener.
     */
    public static boolean injectReceivedMessage(Message message) {
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        synchronized (storedMessages) {
            if (message.getMessageId() == 0) {
                message.setMessageId(++lastMessageId);
            }
            if (message.getSentTime() == 0) {
                message.setSentTime(System.currentTimeMillis());
            }
            message.setReceivedTime(System.currentTimeMillis());
            storedMessages.add(message);
        }
        OnReceiveMessageWrapperListener listener = receiveMessageListener;
        return listener != null && listener.onReceived(message, 0, false, false);
    }

    /**
     * Test hook: the messages sent so far, oldest first.
     */
    public static List<Message> getSentMessages() {
        synchronized (storedMessages) {
            return new ArrayList<>(sentMessages);
        }
    }

    /**
     * Test hook: the chat rooms joined and not quit.
     */
    public static Set<String> getJoinedChatRooms() {
        synchronized (joinedChatRooms) {
            return new HashSet<>(joinedChatRooms);
        }
    }

    private static void postStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        status = newStatus;
        post(new Runnable() {
            @Override
            public void run() {
                ConnectionStatusListener listener = connectionStatusListener;
                if (listener != null) {
                    listener.onChanged(newStatus);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public enum ErrorCode {
        /**
         * Only UNKNOWN is defined here and no stub path ever reports it, while the Rong SDK's
         * ErrorCode lists many codes.
         */
        UNKNOWN(-1, "unknown");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum TimestampOrder {
        RC_TIMESTAMP_DESC,
        RC_TIMESTAMP_ASC
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        /**
         * left: messages still to come in this batch; offline: the message was stored while away.
         */
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            /**
             * This holds fewer states than the Rong SDK's enum, which also has states such as
             * CONNECTING and NETWORK_UNAVAILABLE. Nothing here ever sets
             * KICKED_OFFLINE_BY_OTHER_CLIENT.
             */
            CONNECTED(0, "Connect Success."),
            DISCONNECTED(2, "Disconnected"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3, "Login on the other device, and be kicked offline."),
            TOKEN_INCORRECT(4, "Token incorrect.");

            private final int value;
            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }
    }
}
