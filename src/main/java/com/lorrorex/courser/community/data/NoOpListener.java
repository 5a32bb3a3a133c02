package com.lorrorex.courser.community.data;

/**
 * Gives onStart, onStop, onPause and onResume empty bodies, so calling any of them does nothing.
 */
public class NoOpListener {

    public void onStart() {
        // no-op
    }

    public void onStop() {
        // no-op
    }

    public void onPause() {
        // no-op
    }

    public void onResume() {
        // no-op
    }
}
