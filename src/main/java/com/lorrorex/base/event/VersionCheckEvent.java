/*
 * create returns a new instance each call; the event carries no data.
 */
package com.lorrorex.base.event;

/**
 * Asks the main page to check the app version again.
 */
public class VersionCheckEvent extends EventBase {

    public static VersionCheckEvent create() {
        return new VersionCheckEvent();
    }
}
