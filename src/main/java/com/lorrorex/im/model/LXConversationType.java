/*
 * Lists the three kinds of conversation a chat can belong to: private, chat room and group.
 */
package com.lorrorex.im.model;

public enum LXConversationType {

    PRIVATE,
    CHAT_ROOM,
    GROUP
}
