/*
 * Callback for room text and colour updates, title and mute flags, and an active-course toggle.
 */
package com.lorrorex.courser.threescreen.listener;

public interface RoomStateListener {

    void onTextUpdate(String text, String color);

    void onTextTripleUpdate(String text, String color, String subtext);

    void onFlagsUpdate(String title, boolean isMute, boolean isShowAnnounced);

    void onToggle(boolean hasCourseActive);
}
