/*
 * A receiver of VersionCheckEvent also gets this one; create returns a new instance each call.
 */
package com.lorrorex.base.event;

/**
 * Posted when the server says this version must be upgraded. It is a VersionCheckEvent, so the
 * main page runs its version check and shows the upgrade.
 */
public class ForcedUpgradeEvent extends VersionCheckEvent {

    public static ForcedUpgradeEvent create() {
        return new ForcedUpgradeEvent();
    }
}
