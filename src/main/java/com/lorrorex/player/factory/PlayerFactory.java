/*
 * Forwards setOptions to the core factory's init and create to its createPlayer. Options adds
 * nothing to the core Options, so its set calls are kept and applied the same way, and a null
 * resets the options for all later players.
 */
package com.lorrorex.player.factory;

import com.lorrorex.player.core.MediaPlayerFactory;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The factory's name as the recorded-video page imports it: setOptions, then create.
 */
public final class PlayerFactory {

    private PlayerFactory() {
    }

    public static void setOptions(Options options) {
        MediaPlayerFactory.init(options);
    }

    public static IMediaPlayer create(boolean live) {
        return MediaPlayerFactory.createPlayer(live);
    }

    public static class Options extends MediaPlayerFactory.Options {
    }
}
