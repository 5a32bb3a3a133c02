/*
 * Event type with no build method; it only defines one key constant for eventKey.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;

/**
 * Desc ${刷新缓存空间}
 */

public class UpdateStorageSpaceEvent extends EventBase {
    public static final String UPDATE_STORAGE_SPACE = "update_storage_space";
}
