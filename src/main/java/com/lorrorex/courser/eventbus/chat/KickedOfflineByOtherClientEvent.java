/*
 * Event type with no fields, so its class alone is the signal subscribers react to.
 */
package com.lorrorex.courser.eventbus.chat;

import com.lorrorex.base.event.EventBase;

public class KickedOfflineByOtherClientEvent extends EventBase {

}
