/*
 * Sets up the chat client and the message sender in one static place and hands them out through
 * static getters. `init` builds one `MessageMapper` and gives it to both the `RongImClient` and
 * the `RongMessageSender`, so both use the same mapping. It starts the client with the server URL
 * before it creates the sender. The getters return null until `init` has run.
 */
package com.lorrorex.im;

import android.content.Context;

import com.lorrorex.im.callback2.ChatClient;
import com.lorrorex.im.callback2.MessageSender;
import com.lorrorex.im.common.MessageSource;
import com.lorrorex.im.common.ScreenUtils2;
import com.lorrorex.im.convert.MessageMapper;
import com.lorrorex.im.convert.RongImClient;
import com.lorrorex.im.convert.RongMessageSender;
import com.lorrorex.im.logging.IMLogger;

public class LorrorexImClient {
    private static MessageSender messageHub;
    private static ChatClient chatClient;

    /**
     * `config` must not be null, because its fields are read directly. A second call replaces both
     * static instances.
     */
    public static void init(Context context, LorrorexImConfig config) {
        MessageMapper messageMapper = new MessageMapper();
        chatClient = new RongImClient(messageMapper);
        chatClient.init(context, config.serverUrl);
        messageHub=new RongMessageSender(messageMapper);
        IMLogger.setEnabled(config.debug);
        messageHub.cancelSend(config.appKey);
        // The value starts at 2 and becomes 3 when `isScreenSizeAtLeast` returns true for the
        // configured `timeoutSeconds` (default 7). The result goes to `setDeviceType`.
        int concurrency = 2;
        if (ScreenUtils2.isScreenSizeAtLeast(context, config.timeoutSeconds)) {
            concurrency = 3;
        }
        messageHub.setDeviceType(concurrency);
        IMLogger.debug("LorrorexIM init over");
    }

    public static MessageSender getMessageHub() {
        return messageHub;
    }

    public static ChatClient getChatClient() {
        return chatClient;
    }

    /**
     * A fluent builder where each setter returns `this`. The defaults are a null server URL, debug
     * off, `appKey` equal to `MessageSource.DEFAULT_SOURCE` and `timeoutSeconds` of 7.
     */
    public static class LorrorexImConfig {
        private String serverUrl;
        private boolean debug;
        private String appKey = MessageSource.DEFAULT_SOURCE;
        private double timeoutSeconds = 7;

        public LorrorexImConfig setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public LorrorexImConfig setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public LorrorexImConfig setTimeoutSeconds(double timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        public LorrorexImConfig setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }
    }
}
