/*
 * Chapter entry with play status, duration, video id, and anchor title and time.
 */
package com.lorrorex.courser.bean.player;

import com.google.gson.annotations.Expose;

public class CourseChapter {
    @Expose
    public boolean isLastChapter;
    /**
     * 播放状态
     */
    @Expose
    public Status status = Status.Init;
    @Expose
    public int duration;
    public int video_id;
    public String anchor_title;
    public long anchor_time;

    public enum Status {
        Init,
        Playing,
        Played
    }

    /**
     * Adds two fixed 32s to the title's byte length in the platform default charset. For example,
     * title "abc" gives 32 + 3 + 32 = 67, and a null title gives 64.
     */
    public int getByteSize() {
        int size = 0;
        size += 32;
        size += (anchor_title == null ? 0 : anchor_title.getBytes().length);
        size += 32;
        return size;
    }
}
