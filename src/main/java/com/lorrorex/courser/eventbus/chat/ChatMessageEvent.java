/*
 * Carries one chat message together with an offline flag; build fills both public fields, which
 * stay writable after the event is created.
 */
package com.lorrorex.courser.eventbus.chat;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.im.msg.LXMessage;

public class ChatMessageEvent extends EventBase {
	public LXMessage lxMessage;
	public boolean offline;

	public static ChatMessageEvent build(LXMessage lxMessage, boolean offline) {
		ChatMessageEvent chatMessageEvent = new ChatMessageEvent();
		chatMessageEvent.lxMessage = lxMessage;
		chatMessageEvent.offline = offline;
		return chatMessageEvent;
	}
}
