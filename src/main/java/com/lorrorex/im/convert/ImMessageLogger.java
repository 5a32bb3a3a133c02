/*
 * Formats messaging-SDK messages into readable one-line strings and writes them to IMLogger from a
 * single background thread. logReceived, logSent and logSendError each post a task to the shared
 * worker handler. That task calls describe and then the debug or error logger, so callers never
 * wait on formatting or logging. Tasks run one at a time, in the order they were posted.
 */
package com.lorrorex.im.convert;

import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrorex.im.logging.IMLogger;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

/**
 * IMessage log
 */

public final class ImMessageLogger {

    /**
     * Created once when the class loads. The looper thread behind it is started inside
     * createHandler and is never quit here, so it lasts for the rest of the process.
     */
    private static final Handler workerHandler = createHandler();

    /**
     * 记录接收到的消息
     */
    public static void logReceived(@Nullable final Message message) {
        // The message is read when the task runs, not when it is posted, so any fields the caller
        // changes in between show up in the log.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any exception from formatting or logging is caught and printed here, so it does
                // not escape the task on the worker thread.
                try {
                    IMLogger.debug(String.format("IMMessage onReceived: { %s } ", describe(message)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 记录发送的消息
     */
    public static void logSent(@Nullable final Message message) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    IMLogger.debug(String.format("IMMessage onSend: { %s } ", describe(message)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 记录发送消息失败的日志
     */
    public static void logSendError(final int errorCode, final String errMsg, @Nullable final Message message) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The error code is formatted with %s, so the int prints as its decimal text,
                    // e.g. "IMMessage onSend error(5,timeout): { objectName=..., ... } ".
                    IMLogger.error(String.format("IMMessage onSend error(%s,%s): { %s } ", errorCode, errMsg, describe(message)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取具体的消息记录
     */
    @NonNull
    public static String describe(@Nullable Message message) {
        // A null message yields an empty string, so the log line reads "{  } ".
        if (message == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        MessageContent content = message.getContent();

        builder.append("objectName=").append(message.getObjectName()).append(", ");

        builder.append("content={");
        // Text and command contents get their own fields. Any other content type, including null,
        // is appended through its toString, and null appears as "null".
        if (content instanceof TextMessage) {
            //content
            builder.append(String.format("content=%s, extra=%s", ((TextMessage) content).getContent(), ((TextMessage) content).getExtra()));
        } else if (content instanceof CommandMessage) {
            // name,data
            builder.append(String.format("name=%s, data=%s", ((CommandMessage) content).getName(), ((CommandMessage) content).getData()));
        } else {
            builder.append("content=").append(content);
        }
        builder.append("}, ");
        // The remaining fields are appended in a fixed order, each followed by ", " except the
        // last one, uId.
        builder.append("targetId=").append(message.getTargetId()).append(", ");
        builder.append("senderUserId=").append(message.getSenderUserId()).append(", ");
        builder.append("conversationType=").append(message.getConversationType()).append(", ");
        builder.append("messageId=").append(message.getMessageId()).append(", ");
        builder.append("sentTime=").append(message.getSentTime()).append(", ");
        builder.append("receivedTime=").append(message.getReceivedTime()).append(", ");
        builder.append("uId=").append(message.getUId());
        return builder.toString();
    }

    /**
     * Runs during static initialisation. The thread must be started before getLooper, because
     * getLooper returns null for a thread that has not started.
     */
    private static Handler createHandler() {
        HandlerThread handlerThread = new HandlerThread("LorrorexImLogThread");
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }
}
