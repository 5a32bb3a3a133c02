/*
 * Holds two numeric codes, one for joining and one for quitting a chat room.
 */
package com.lorrorex.im.payload;

public final class ChatRoomCodes {
    public static final int JOIN_ROOM_CODE = 23408;
    public static final int QUIT_ROOM_CODE = 23409;
}
