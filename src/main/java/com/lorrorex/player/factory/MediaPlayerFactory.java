/*
 * Gives two names to the same call: create and createPlayer both pass the live flag to the core
 * factory's createPlayer. Players made here therefore carry whatever options were last given to
 * the core factory's init.
 */
package com.lorrorex.player.factory;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The factory's name as the forced-login background video and the live view import it; players
 * come from {@link com.lorrorex.player.core.MediaPlayerFactory}.
 */
public final class MediaPlayerFactory {

    private MediaPlayerFactory() {
    }

    public static IMediaPlayer create(boolean live) {
        return com.lorrorex.player.core.MediaPlayerFactory.createPlayer(live);
    }

    public static IMediaPlayer createPlayer(boolean live) {
        return com.lorrorex.player.core.MediaPlayerFactory.createPlayer(live);
    }
}
