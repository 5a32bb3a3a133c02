/*
 * One lazily created instance holds at most one listener; setListener replaces it, and a report
 * made while none is set is dropped. OneKeyLoginManager sets the listener when it is created and
 * turns every reported code into a 1023 failure for its current request.
 */
package com.chuanglan.shanyan_sdk.login;

/**
 * Passes init outcomes found outside init itself (an auth request that finds the SDK not
 * initialised reports code 11) to the one listener set.
 */
public class InitResultNotifier {
    private static volatile InitResultNotifier instance;
    private Listener listener;

    public static InitResultNotifier getInstance() {
        if (null == instance) {
            synchronized (InitResultNotifier.class) {
                if (null == instance) {
                    instance = new InitResultNotifier();
                }
            }
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * @param code          result code, 11 for "not initialised"
     * @param uptime        SystemClock.uptimeMillis() when it was found
     * @param timestamp     System.currentTimeMillis() when it was found
     */
    public void notifyResult(int code, long uptime, long timestamp) {
        // Read once into a local, so a setListener running at the same time cannot swap it between
        // the null check and the call.
        Listener l = listener;
        if (l != null) {
            l.onInitResult(code, uptime, timestamp);
        }
    }

    public interface Listener {
        void onInitResult(int code, long uptime, long timestamp);
    }
}
