/*
 * Builds every IjkMediaPlayer the app plays with. It first sets the live or recorded defaults,
 * then applies the options given to init. One static Options instance is shared by all callers.
 * init and createPlayer both lock on the class, so a player is always made from one whole Options
 * instance.
 */
package com.lorrorex.player.core;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Makes the players of the app's video views. A recorded video and a live stream take different
 * options: a live stream starts playing as soon as data arrives and drops late frames, a recorded
 * video buffers first. Options set through init are added to every player made afterwards.
 */
public final class MediaPlayerFactory {

    private static Options options = new Options();

    private MediaPlayerFactory() {
    }

    public static synchronized void init(Options newOptions) {
        // A null argument resets to an empty Options, so later players get only the live or
        // recorded defaults.
        options = newOptions != null ? newOptions : new Options();
    }

    /**
     * @param live true for a live stream, false for a recorded video or a local file
     */
    public static synchronized IMediaPlayer createPlayer(boolean live) {
        IjkMediaPlayer player = new IjkMediaPlayer();
        if (live) {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        } else {
            player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        }
        // Applied after the defaults, in the order the options were set.
        options.applyTo(player);
        player.setScreenOnWhilePlaying(true);
        return player;
    }

    /**
     * Player options given to each new player, as category, name and value.
     */
    public static class Options {
        /**
         * Each entry holds a category, a name and a value, boxed as Integer, String and Long.
         * applyTo casts them back in that order.
         */
        private final List<Object[]> entries = new ArrayList<>();

        public Options set(int category, String name, long value) {
            entries.add(new Object[]{category, name, value});
            return this;
        }

        void applyTo(IjkMediaPlayer player) {
            for (Object[] entry : entries) {
                player.setOption((Integer) entry[0], (String) entry[1], (Long) entry[2]);
            }
        }
    }
}
