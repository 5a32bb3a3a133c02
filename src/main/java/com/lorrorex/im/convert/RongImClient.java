/*
 * Adapts the SDK's static client to the ChatClient interface: it initialises the SDK, connects
 * with a token, sets connection-status and receive listeners, and joins, quits and pages chat
 * rooms. Received and loaded SDK messages are turned into LXMessage objects through the shared
 * MessageMapper before they reach app listeners. SDK callbacks are forwarded to app callbacks, and
 * callbacks marked nullable are checked before use. History pages are converted on a fresh
 * background thread and delivered on the main thread through mainHandler.
 */
package com.lorrorex.im.convert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.lorrorex.im.callback.ConnectionListener;
import com.lorrorex.im.callback.ConnectionListener2;
import com.lorrorex.im.callback.MessageFilter;
import com.lorrorex.im.callback.MessageListener;
import com.lorrorex.im.callback2.ChatClient;
import com.lorrorex.im.listener.ImMessageListener;
import com.lorrorex.im.listener.ImStatusListener;
import com.lorrorex.im.logging.IMLogger;
import com.lorrorex.im.msg.LXMessage;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

public class RongImClient implements ChatClient {

    private MessageMapper converter;
    private Handler mainHandler;

    public RongImClient(MessageMapper converter) {
        // Bound to the main looper so that converted history pages reach the app's listener on the
        // UI thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.converter = converter;
    }

    @Override
    public void init(Context context, String appKey) {
        RongIMClient.init(context, appKey);
    }

    @Override
    public void queryUserInfo(final String token, @Nullable final ResultCallback2 callback) {
        // Calls the SDK connect with the token. On success the callback receives the string the
        // SDK returns; on an error it receives the SDK's code and message.
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                handleSuccess(s);
            }

            @Override
            public void onTokenIncorrect() {
                IMLogger.error("connect onTokenIncorrect");
                if (callback != null) {
                    // A rejected token is logged as an error and then reported to the callback
                    // through onSuccess with no data, not through onError.
                    callback.onSuccess();
                }
            }

            public void handleSuccess(String s) {
                IMLogger.debug("connect onSuccess: " + s);
                if (callback != null) {
                    callback.onData(s);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                IMLogger.error(String.format("connect onError:(%s, %s) ", errorCode.getValue(), errorCode.getMessage()));
                if (callback != null) {
                    callback.onError(errorCode.getValue(), errorCode.getMessage());
                }
            }
        });
    }

    @Override
    public void connect() {
        // Disconnects the current SDK client if getInstance returns one; otherwise nothing
        // happens.
        if (RongIMClient.getInstance() != null) {
            RongIMClient.getInstance().disconnect();
        }
    }

    @Override
    public void logout() {
        if (RongIMClient.getInstance() != null) {
            RongIMClient.getInstance().logout();
        }
    }

    @Override
    public void joinChatRoom2(String appKey) {
        if (RongIMClient.getInstance() != null) {
            // Switches the app key on the current SDK instance, if there is one.
            RongIMClient.getInstance().switchAppKey(appKey);
        }
    }

    @Override
    public void addConnectionListener(@Nullable ConnectionListener listener) {
        // Shares the status-listener path, so a ConnectionListener receives the same
        // onConnectionChanged calls.
        setStatusListener(listener);
    }

    @Override
    public void setStatusListener(@Nullable final ImStatusListener listener) {
        // Every status change is logged before the app listener, if any, receives its value and
        // message.
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                IMLogger.debug(String.format("ConnectionStatus onChanged:(%s, %s) ", connectionStatus.getValue(), connectionStatus.getMessage()));
                if (listener != null) {
                    listener.onConnectionChanged(connectionStatus.getValue(), connectionStatus.getMessage());
                }
            }
        });
    }

    @Override
    public void addMessageFilter(MessageFilter filter) {
        setMessageListener(filter);
    }

    @Override
    public void setMessageListener(final ImMessageListener filter) {
        // Each received message is logged first, even when no filter is set.
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int i, boolean b, boolean b1) {
                ImMessageLogger.logReceived(message);
                if (filter != null) {
                    LXMessage<?> lxMessage = converter.toLx(message);
                    // A message the mapper cannot convert returns false, the same as having no
                    // filter.
                    if (lxMessage == null) {
                        return false;
                    }
                    // The filter's answer becomes the SDK's return value. The int and the second
                    // boolean are passed through, while the first boolean is dropped.
                    return filter.accept(lxMessage, i, b1);
                }
                return false;
            }
        });
    }

    @Override
    public void queryRooms(final String roomId, int rongLoadCount, final ConnectionListener2 listener) {
        // Joins the chat room with the given load count. Success maps to onConnected, and an error
        // maps to onDisconnected with the SDK's code and message.
        RongIMClient.getInstance().joinChatRoom(roomId, rongLoadCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                IMLogger.debug(String.format("joinChatRoom onSuccess: %s", roomId));
                if (listener != null) {
                    listener.onConnected();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                IMLogger.debug(String.format("joinChatRoom ErrorCode:(%s,%s), roomId: %s", errorCode.getValue(), errorCode.getMessage(), roomId));
                if (listener != null) {
                    listener.onDisconnected(errorCode.getValue(), errorCode.getMessage());
                }
            }
        });
    }

    @Override
    public void subscribe(final String roomId, final ConnectionListener2 listener) {
        // Quits the chat room. As with joining, success maps to onConnected and an error to
        // onDisconnected, but nothing is logged here.
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onConnected();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (listener != null) {
                    listener.onDisconnected(errorCode.getValue(), errorCode.getMessage());
                }
            }
        });
    }

    @Override
    public void loadMessages(final String chatId, long timestamp, int rongLoadCount, SortOrder sortOrder, final MessageListener listener) {
        // Only TIMESTAMP_DESC selects descending order; any other value, null included, falls back
        // to ascending.
        RongIMClient.TimestampOrder timestampOrder = SortOrder.TIMESTAMP_DESC == sortOrder ?
                RongIMClient.TimestampOrder.RC_TIMESTAMP_DESC : RongIMClient.TimestampOrder.RC_TIMESTAMP_ASC;
        RongIMClient.getInstance().getChatroomHistoryMessages(chatId, timestamp, rongLoadCount, timestampOrder, new IRongCallback.IChatRoomHistoryMessageCallback() {

            @Override
            public void onSuccess(final List<Message> list, final long timestamp) {
                if (list != null) {
                    // 在子线程中转意
                    Thread messageConvertor = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final List<LXMessage<?>> lxMessages = converter.toLxList(list);
                            // 主线程返回结果
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onMessages(lxMessages, timestamp);
                                }
                            });
                        }
                    });
                    messageConvertor.start();
                } else {
                    // A null page is delivered directly on the SDK callback thread rather than
                    // through mainHandler, so the listener may be called off the main thread.
                    listener.onMessages(null, timestamp);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Errors are likewise forwarded on the SDK callback thread, without going through
                // mainHandler.
                listener.onError(errorCode.getValue(), errorCode.getMessage());
            }
        });
    }

}
