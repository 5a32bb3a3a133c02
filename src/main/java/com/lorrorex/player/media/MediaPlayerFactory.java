/*
 * Forwards init and createPlayer unchanged to the core factory. The options are held there, so
 * options given through this class, PlayerFactory or the core class all replace the same shared
 * set.
 */
package com.lorrorex.player.media;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The factory's name as the product and experience video pages import it: init, then
 * createPlayer.
 */
public final class MediaPlayerFactory {

    private MediaPlayerFactory() {
    }

    public static void init(Options options) {
        com.lorrorex.player.core.MediaPlayerFactory.init(options);
    }

    public static IMediaPlayer createPlayer(boolean live) {
        return com.lorrorex.player.core.MediaPlayerFactory.createPlayer(live);
    }

    public static class Options extends com.lorrorex.player.core.MediaPlayerFactory.Options {
    }
}
