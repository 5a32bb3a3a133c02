/*
 * Subclasses the IM client and its config to give them these names. ImConfig overrides each setter
 * to call the parent and return itself, so new ImConfig().setServerUrl(url).setDebug(true) stays
 * typed as ImConfig.
 */
package com.lorrorex.im;

/**
 * The same process-wide IM client as LorrorexImClient, under the name the application uses.
 */
public class ImClient extends LorrorexImClient {

    /**
     * LorrorexImConfig whose setters keep the ImConfig type for chaining.
     */
    public static class ImConfig extends LorrorexImConfig {

        @Override
        public ImConfig setServerUrl(String serverUrl) {
            super.setServerUrl(serverUrl);
            return this;
        }

        @Override
        public ImConfig setDebug(boolean debug) {
            super.setDebug(debug);
            return this;
        }

        /**
         * The timeout is a double in seconds, so a value such as 1.5 passes to the parent
         * unchanged.
         */
        @Override
        public ImConfig setTimeoutSeconds(double timeoutSeconds) {
            super.setTimeoutSeconds(timeoutSeconds);
            return this;
        }

        @Override
        public ImConfig setAppKey(String appKey) {
            super.setAppKey(appKey);
            return this;
        }
    }
}
