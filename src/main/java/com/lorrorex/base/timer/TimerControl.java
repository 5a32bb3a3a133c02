/*
 * Timer contract: start takes a long interval whose unit the implementation defines.
 */
package com.lorrorex.base.timer;

/**
 * Implemented outside these files; stop takes no arguments.
 */
public interface TimerControl {
    void stop();
    void start(long timeInterval);
}
